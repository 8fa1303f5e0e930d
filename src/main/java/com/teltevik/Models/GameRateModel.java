/*
 * One game's name and rate, both as text from the game_rates endpoint.
 */
package com.teltevik.Models;

public class GameRateModel {
    private String gameName;
    private String gameAmount;

    public String getGameName() {
        return gameName;
    }

    public String getGameAmount() {
        return gameAmount;
    }
}
