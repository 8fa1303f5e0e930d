/*
 * The member's profile, sent as a list by the profile endpoint. The balance arrives as text, and
 * the keys mix underscores with camel case, each matching its JSON key.
 */
package com.teltevik.Models;

public class ProfileDetailsModal {
    private String member_name;
    private String member_mobile;
    private String member_wallet_balance;
    private String memberStatus;
    private String member_transferstatus;

    public String getMember_name() {
        return member_name;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public String getMember_wallet_balance() {
        return member_wallet_balance;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public String getMember_transferstatus() {
        return member_transferstatus;
    }
}
