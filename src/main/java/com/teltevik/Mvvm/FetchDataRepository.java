/*
 * Fetches backend data with Retrofit and posts each successful reply body into one of the public
 * static MutableLiveData fields, where any observer can pick it up. Each public method builds a
 * fresh ApiConfig service, starts one asynchronous call and passes it to fetch along with the
 * field to fill. The profile request reads the member id through the static context, so context
 * must be set before profileDetails or getMemberDetail runs.
 */
package com.teltevik.Mvvm;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.teltevik.Connection.ApiConfig;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Models.AdminDetaisModel;
import com.teltevik.Models.BannerModel;
import com.teltevik.Models.MarketListModel;
import com.teltevik.Models.ProfileDetailsModal;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches from the backend for the stored member and posts each reply into the LiveData that
 * DataViewModel hands out.
 */
public class FetchDataRepository {
    /**
     * Static and reassignable, so every caller shares the same holders; replacing a holder leaves
     * its observers on the old object.
     */
    public static MutableLiveData<String> walletbalance = new MutableLiveData<>();
    public static MutableLiveData<List<AdminDetaisModel>> adminDetails = new MutableLiveData<>();
    public static MutableLiveData<List<ProfileDetailsModal>> profile = new MutableLiveData<>();
    public static MutableLiveData<List<MarketListModel>> markets = new MutableLiveData<>();
    public static MutableLiveData<List<BannerModel>> banners = new MutableLiveData<>();
    static Context context;

    static ApiConfig api() {
        return AppConfig.getRetrofit().create(ApiConfig.class);
    }

    static String memberId() {
        // A member with no stored CustomerId yields an empty string, which is sent as is.
        return context.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
    }

    static <T> void fetch(Call<T> call, MutableLiveData<T> data) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Only 2xx replies reach the LiveData; an error reply or a failed call leaves the
                // last value in place.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        });
    }

    public static void getAdminDetails() {
        getAdminDetailsall();
    }

    public static void getAdminDetailsall() {
        fetch(api().getAdminDetails(), adminDetails);
    }

    public static void getMemberDetail() {
        profileDetails();
    }

    public static void profileDetails() {
        fetch(api().getProfile(memberId()), profile);
    }

    public static void marketListModel() {
        fetch(api().getMarkets(""), markets);
    }

    public static void getsliderimages() {
        fetch(api().getBanners(), banners);
    }
}
