/*
 * Stores the member's profile list as one Room row, converting the list to JSON text and back with
 * Gson through its own converters.
 */
package com.teltevik.RoomDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltevik.Models.ProfileDetailsModal;

import java.util.List;

/**
 * The member's profile, kept as JSON in one row.
 */
@Entity
@TypeConverters(ProfileDetailListTable.class)
public class ProfileDetailListTable {
    /**
     * Every row built here has id 1, so the table holds at most one such profile row.
     */
    @PrimaryKey
    public int id = 1;
    public List<ProfileDetailsModal> profileDetailsModals;

    public ProfileDetailListTable(List<ProfileDetailsModal> profileDetailsModals) {
        this.profileDetailsModals = profileDetailsModals;
    }

    public List<ProfileDetailsModal> getProfileDetailsModals() {
        return profileDetailsModals;
    }

    @TypeConverter
    public static String toJson(List<ProfileDetailsModal> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public static List<ProfileDetailsModal> fromJson(String json) {
        // The TypeToken carries the element type, so Gson builds ProfileDetailsModal objects
        // instead of generic maps.
        return new Gson().fromJson(json, new TypeToken<List<ProfileDetailsModal>>() {}.getType());
    }
}
