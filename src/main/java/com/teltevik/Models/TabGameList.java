/*
 * One game tab of a market: its id and its shown name, from game_tabs.
 */
package com.teltevik.Models;

public class TabGameList {
    private String market_game_id;
    private String tab_game_name;

    public String getMarket_game_id() {
        return market_game_id;
    }

    public String getTab_game_name() {
        return tab_game_name;
    }
}
