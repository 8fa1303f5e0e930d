/*
 * Holds the admin and app settings that the admin_details endpoint returns, read-only. Gson fills
 * the private fields by name, and only getters are offered. Every value, including the deposit
 * limits, stays a String as sent, so a caller that needs a number must parse it and handle a
 * missing or non-numeric value.
 */
package com.teltevik.Models;

/**
 * The field names are the JSON keys, spelling included, so renaming a field stops Gson from
 * filling it.
 */
public class AdminDetaisModel {
    private String mobile;
    private String whatsappNumber;
    private String name;
    private String upi_id;
    private String marchant_conde;
    private String app_url;
    private String app_content;
    private String welcome_description;
    private String welcome_title;
    private String home_title_message1;
    private String home_title_message2;
    private String pending_account_message;
    /**
     * Held as text, so an absent key leaves it null rather than zero.
     */
    private String min_deposit_rate;
    private String max_deposite_rate;
    /**
     * Each payment app has its own UPI id and its own note, kept as separate fields rather than a
     * map.
     */
    private String paytm_upiid;
    private String phonpe_upiid;
    private String googlepay_upiid;
    private String otherupi_id;
    private String google_paynote;
    private String paytm_upinote;
    private String phonepe_upinote;
    private String other_paynote;

    public String getMobile() {
        return mobile;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public String getName() {
        return name;
    }

    public String getUpi_id() {
        return upi_id;
    }

    public String getMarchant_conde() {
        return marchant_conde;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getApp_content() {
        return app_content;
    }

    public String getWelcome_description() {
        return welcome_description;
    }

    public String getWelcome_title() {
        return welcome_title;
    }

    public String getHome_title_message1() {
        return home_title_message1;
    }

    public String getHome_title_message2() {
        return home_title_message2;
    }

    public String getPending_account_message() {
        return pending_account_message;
    }

    public String getMin_deposit_rate() {
        return min_deposit_rate;
    }

    public String getMax_deposite_rate() {
        return max_deposite_rate;
    }

    public String getPaytm_upiid() {
        return paytm_upiid;
    }

    public String getPhonpe_upiid() {
        return phonpe_upiid;
    }

    public String getGooglepay_upiid() {
        return googlepay_upiid;
    }

    public String getOtherupi_id() {
        return otherupi_id;
    }

    public String getGoogle_paynote() {
        return google_paynote;
    }

    public String getPaytm_upinote() {
        return paytm_upinote;
    }

    public String getPhonepe_upinote() {
        return phonepe_upinote;
    }

    public String getOther_paynote() {
        return other_paynote;
    }
}
