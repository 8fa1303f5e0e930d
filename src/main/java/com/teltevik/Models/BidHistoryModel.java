/*
 * Holds one past bid. With no getters, toString is its only output: it joins the fields with bars,
 * and a missing field prints as null.
 */
package com.teltevik.Models;

public class BidHistoryModel {
    private String market_name;
    private String game_name;
    private String number;
    private String points;
    private String date;

    @Override
    public String toString() {
        return market_name + " | " + game_name + " | " + number + " | " + points + " points | " + date;
    }
}
