/*
 * Stores a whole market list as one Room row, turning the list into JSON text and back with Gson
 * through its own converters.
 */
package com.teltevik.RoomDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltevik.Models.MarketListModel;

import java.util.List;

/**
 * The latest market list, kept as JSON in one row.
 */
@Entity
@TypeConverters(MarketDetailsListTable.class)
public class MarketDetailsListTable {
    /**
     * Every row built here has id 1, so with the DAO's REPLACE insert each save overwrites the
     * previous list.
     */
    @PrimaryKey
    public int id = 1;
    public List<MarketListModel> marketListModels;

    public MarketDetailsListTable(List<MarketListModel> marketListModels) {
        this.marketListModels = marketListModels;
    }

    public List<MarketListModel> getMarketListModels() {
        return marketListModels;
    }

    @TypeConverter
    public static String toJson(List<MarketListModel> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public static List<MarketListModel> fromJson(String json) {
        // The TypeToken keeps the element type, so Gson returns MarketListModel objects rather
        // than generic maps.
        return new Gson().fromJson(json, new TypeToken<List<MarketListModel>>() {}.getType());
    }
}
