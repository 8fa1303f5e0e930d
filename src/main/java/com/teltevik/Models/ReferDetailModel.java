/*
 * The referral details: a video link, a description and an app link, all as text.
 */
package com.teltevik.Models;

public class ReferDetailModel {
    private String youtubelink;
    private String playdescription;
    private String appurl;

    public String getYoutubelink() {
        return youtubelink;
    }

    public String getPlaydescription() {
        return playdescription;
    }

    public String getAppurl() {
        return appurl;
    }
}
