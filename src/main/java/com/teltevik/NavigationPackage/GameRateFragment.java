/*
 * Shows the backend's game rates in a RecyclerView built in code with no layout file; the view is
 * returned at once and filled when the reply lands.
 */
package com.teltevik.NavigationPackage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevik.Activity.HomePageActivity;
import com.teltevik.AdapterClasses.GameRateAdapter;
import com.teltevik.Connection.ApiConfig;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Models.GameRateModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The backend's game rates.
 */
public class GameRateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HomePageActivity.isHomeFragment = false;
        // The inflater's context is used because the view is built before it is attached to any
        // parent.
        RecyclerView rates = new RecyclerView(inflater.getContext());
        rates.setBackgroundColor(Color.WHITE);
        rates.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getGameRates().enqueue(new Callback<List<GameRateModel>>() {
            @Override
            public void onResponse(Call<List<GameRateModel>> call, Response<List<GameRateModel>> response) {
                // Until a successful reply arrives the list has no adapter and shows nothing; a
                // detached fragment gets none either, since getContext is then null.
                if (response.isSuccessful() && response.body() != null && getContext() != null) {
                    rates.setAdapter(new GameRateAdapter(response.body(), getContext()));
                }
            }

            @Override
            public void onFailure(Call<List<GameRateModel>> call, Throwable t) {
            }
        });
        // The callback holds this same RecyclerView, so the adapter lands on the view that was
        // returned.
        return rates;
    }
}
