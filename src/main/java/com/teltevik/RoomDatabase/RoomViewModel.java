/*
 * Gives screens Room access that outlives configuration changes, passing each call straight to the
 * DAO of the shared database.
 */
package com.teltevik.RoomDatabase;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class RoomViewModel extends AndroidViewModel {
    private final RoomDao roomDao;

    public RoomViewModel(@NonNull Application application) {
        super(application);
        // The application is used so the ViewModel holds the process-wide database, not an
        // activity.
        roomDao = AppDatabase.getInstance(application).roomDao();
    }

    public LiveData<List<MarketDetailsListTable>> getmAllMarketList() {
        // Each call returns a new LiveData, so observers should keep the one they get.
        return roomDao.getAllMarketList();
    }

    /**
     * Writes on the calling thread, which must not be the main one.
     */
    public void InsertMarketDetailListTable(MarketDetailsListTable marketDetailsListTable) {
        roomDao.insertMarketDetailListTable(marketDetailsListTable);
    }

    public LiveData<List<ProfileDetailListTable>> getprofiledetailslist() {
        return roomDao.getProfileDetailsList();
    }
}
