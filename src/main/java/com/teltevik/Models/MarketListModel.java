/*
 * One market's data from the markets endpoint, all text except duration. Its status is compared,
 * ignoring case, with "active" and "Close" to decide whether the market opens.
 */
package com.teltevik.Models;

public class MarketListModel {
    private String marketId;
    private String marketName;
    private String marketActiveStatus;
    private String market_type;
    private String delhiNumber;
    private String marketTodayOpenNumber;
    private String marketOpenTime;
    private String marketCloseTime;
    /**
     * A primitive long, so a missing key leaves it 0 rather than null.
     */
    private long duration;

    public String getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMarketActiveStatus() {
        return marketActiveStatus;
    }

    public String getMarket_type() {
        return market_type;
    }

    public String getDelhiNumber() {
        return delhiNumber;
    }

    public String getMarketTodayOpenNumber() {
        return marketTodayOpenNumber;
    }

    public String getMarketOpenTime() {
        return marketOpenTime;
    }

    public String getMarketCloseTime() {
        return marketCloseTime;
    }

    public long getDuration() {
        return duration;
    }
}
