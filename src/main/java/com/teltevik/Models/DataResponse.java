/*
 * The common reply of the POST endpoints. Each endpoint fills only the keys it sends, and the rest
 * stay null; login, for example, supplies member_id.
 */
package com.teltevik.Models;

public class DataResponse {
    private String status;
    private String message;
    private String transection_id;
    private String member_id;
    private String member_status;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTransection_id() {
        return transection_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_status() {
        return member_status;
    }
}
