/*
 * One chart day, with its date and number as text, filled by Gson from the chart reply.
 */
package com.teltevik.Models;

public class ChartDayListModel {
    private String date;
    private String number;

    public String getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }
}
