package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Stand-in for Firebase Dynamic Links' short link: the link it was built from, and the same link
 * asking for its preview page.
 */
public class ShortDynamicLink {
    private final Uri link;

    ShortDynamicLink(Uri link) {
        this.link = link;
    }

    public Uri getShortLink() {
        return link;
    }

    public Uri getPreviewLink() {
        return link.buildUpon().appendQueryParameter("d", "1").build();
    }
}
