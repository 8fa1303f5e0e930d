package com.teltevik.Activity;

/**
 * The Gali Deshawar markets: those of type delhi, shown and opened as the starline ones are.
 */
public class PlayGaliDeshawarActivity extends StarLineMarketActivity {
    {
        marketType = "delhi";
    }
}
