/*
 * Holds where payments can be sent, from payment_details: the numbers for three payment apps and a
 * bank account's details. All are read-only text filled by Gson, and an absent key gives null.
 */
package com.teltevik.Models;

public class PaymentDetailsModel {
    private String paytmNum;
    private String googlePayNum;
    private String phonePayNum;
    private String accountHolderName;
    /**
     * The account number and IFSC code stay Strings, which keeps any leading zeros.
     */
    private String accountNum;
    private String ifscCode;
    private String bankName;
    private String branchName;

    public String getPaytmNum() {
        return paytmNum;
    }

    public String getGooglePayNum() {
        return googlePayNum;
    }

    public String getPhonePayNum() {
        return phonePayNum;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }
}
