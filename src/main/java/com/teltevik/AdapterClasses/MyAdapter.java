/*
 * Builds the pages of a tabbed screen, one fragment per TabGameList entry. The fragment is chosen
 * by the entry's market game id and is given the market id, that game id, the market name and the
 * market status. Page titles come from each entry's tab game name.
 */
package com.teltevik.AdapterClasses;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.teltevik.Models.TabGameList;
import com.teltevik.TabFragments.CategoriesGameFragment;
import com.teltevik.TabFragments.JantariFragment;
import com.teltevik.TabFragments.OpenGameFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends FragmentPagerAdapter {
    private Context myContext;
    int totalTabs;
    List<TabGameList> list = new ArrayList<>();
    String marketId;
    String gameId = "";
    String marketName = "";
    String marketStatus = "";



    public MyAdapter(Context context, FragmentManager fm, int totalTabs,List<TabGameList> list,String marketId,String marketName,String marketStatus) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.list = list;
        this.marketId = marketId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
    }

    @Override
    public Fragment getItem(int position) {
        // The gameId field is overwritten on every call, so it holds only the id of the page built
        // last.
        gameId = list.get(position).getMarket_game_id();

        // Id "1" gives the categories page, "2" the open page, and "3" or "4" the Jantari page;
        // for example "4" builds a JantariFragment with "4" as its game id. Any other id returns
        // null.
        if(gameId.equalsIgnoreCase("1")){
            return new CategoriesGameFragment(marketId,list.get(position).getMarket_game_id(),marketName,marketStatus);
        }else if(gameId.equalsIgnoreCase("2")){
            return new OpenGameFragment(marketId,list.get(position).getMarket_game_id(),marketName,marketStatus);
        }else if(gameId.equalsIgnoreCase("3") || gameId.equalsIgnoreCase("4")){
            return new JantariFragment(marketId,list.get(position).getMarket_game_id(),marketName,marketStatus);
        }

        return null;
    }

    @Override
    public int getCount() {
        // The page count is totalTabs, not the list size, so getItem and getPageTitle index the
        // list up to totalTabs - 1 and the list must have at least that many entries.
        return totalTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Each tab is titled with its game's name.
        String title = null;
        // Each branch reads the same name, so every position from 0 up is titled by its own entry;
        // a negative position gets null.
        if (position == 0) {
            title = list.get(position).getTab_game_name();
        } else if (position == 1) {
            title = list.get(position).getTab_game_name();
        } else if (position >= 2) {
            title = list.get(position).getTab_game_name();
        }
        return title;
    }
}
