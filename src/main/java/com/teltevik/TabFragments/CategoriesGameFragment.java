/*
 * Takes one number and its points, checks that both are filled, and sends them as a bid for the
 * market and game given at construction. placeBid makes the request with parallel lists, so
 * subclasses that collect many rows reuse it. clear resets the inputs after a successful reply,
 * and JantariFragment overrides it for its own rows.
 */
package com.teltevik.TabFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.teltevik.Connection.ApiConfig;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Models.DataResponse;
import com.teltevik.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One number and its points, bid on the market's game.
 */
public class CategoriesGameFragment extends Fragment {
    /**
     * marketId and gameId go into every bid request.
     */
    String marketId, gameId, marketName, marketStatus;
    EditText number, points;

    public CategoriesGameFragment(String marketId, String gameId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_bid, container, false);
        number = view.findViewById(R.id.bid_number);
        points = view.findViewById(R.id.bid_points);
        view.findViewById(R.id.bid_submit).setOnClickListener(v -> {
            // The number is checked first, so with both fields empty only the number field shows
            // an error.
            if (number.getText().toString().trim().isEmpty()) {
                number.setError("enter number");
            } else if (points.getText().toString().trim().isEmpty()) {
                points.setError("enter points");
            } else {
                // Values are trimmed and wrapped as one-element lists to fit placeBid's list form.
                placeBid(Collections.singletonList(number.getText().toString().trim()),
                        Collections.singletonList(points.getText().toString().trim()));
            }
        });
        return view;
    }

    /**
     * Sends the bids to the backend and shows its reply; on success the fields are cleared.
     */
    void placeBid(List<String> numbers, List<String> pointList) {
        String memberId = requireActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // numbers and pointList pair by index, so callers pass them in the same length and order.
        apiConfig.placeBid(memberId, marketId, gameId, numbers, pointList).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful() && response.body() != null && getContext() != null) {
                    // The backend's message is shown for any successful reply, whether or not the
                    // bid went through.
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // Only a status of success, in any letter case, clears the inputs; other
                    // statuses keep them for correction.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    void clear() {
        number.setText("");
        points.setText("");
    }
}
