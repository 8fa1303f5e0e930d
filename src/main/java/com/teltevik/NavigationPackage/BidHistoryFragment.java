/*
 * Loads the signed-in member's bids from the backend once the list view exists and shows them in a
 * plain list with one line per bid.
 */
package com.teltevik.NavigationPackage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.ListFragment;

import com.teltevik.Activity.HomePageActivity;
import com.teltevik.Connection.ApiConfig;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Models.BidHistoryModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's bids, a line each.
 */
public class BidHistoryFragment extends ListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HomePageActivity.isHomeFragment = false;
        view.setBackgroundColor(Color.WHITE);
        setEmptyText("No bids yet");
        // Reads the preference key the rest of the app stores the member under; with none stored,
        // an empty id goes to the backend.
        String memberId = requireActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getBids(memberId).enqueue(new Callback<List<BidHistoryModel>>() {
            @Override
            public void onResponse(Call<List<BidHistoryModel>> call, Response<List<BidHistoryModel>> response) {
                // The reply can arrive after the fragment is detached; getContext is then null and
                // the list is left untouched.
                if (response.isSuccessful() && response.body() != null && getContext() != null) {
                    // ArrayAdapter with simple_list_item_1 shows each BidHistoryModel by its
                    // toString text, one row per bid.
                    setListAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<BidHistoryModel>> call, Throwable t) {
            }
        });
    }
}
