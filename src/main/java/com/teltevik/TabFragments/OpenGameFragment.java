package com.teltevik.TabFragments;

/**
 * The open game: like the categories game, one number and its points.
 */
public class OpenGameFragment extends CategoriesGameFragment {
    public OpenGameFragment(String marketId, String gameId, String marketName, String marketStatus) {
        super(marketId, gameId, marketName, marketStatus);
    }
}
