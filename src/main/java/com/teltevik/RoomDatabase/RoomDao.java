/*
 * Room access for the two JSON tables: one replacing market insert and observable reads of both.
 */
package com.teltevik.RoomDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RoomDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMarketDetailListTable(MarketDetailsListTable marketDetailsListTable);

    /**
     * Room runs these queries off the main thread and emits again whenever the table changes.
     */
    @Query("SELECT * FROM MarketDetailsListTable")
    LiveData<List<MarketDetailsListTable>> getAllMarketList();

    @Query("SELECT * FROM ProfileDetailListTable")
    LiveData<List<ProfileDetailListTable>> getProfileDetailsList();
}
