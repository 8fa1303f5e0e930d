/*
 * Shows a market's chart as a vertical list built in code, with no layout file. The RecyclerView
 * starts on an empty WeekChartListAdapter and is filled when the backend answers. The market's id
 * comes from the "MarketId" intent extra, and the reply is a list of weeks, each a list of
 * ChartDayListModel days.
 */
package com.teltevik.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevik.Connection.ApiConfig;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Models.ChartDayListModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The market's results, a row a week.
 */
public class ChartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView weeks = new RecyclerView(this);
        weeks.setLayoutManager(new LinearLayoutManager(this));
        WeekChartListAdapter adapter = new WeekChartListAdapter(this, new ArrayList<>(), null);
        weeks.setAdapter(adapter);
        setContentView(weeks);
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // The request runs in the background, and its whole reply is handed to the adapter at
        // once. A failed or unsuccessful request leaves the list empty and shows the user no
        // message.
        apiConfig.getChart(getIntent().getStringExtra("MarketId")).enqueue(new Callback<List<List<ChartDayListModel>>>() {
            @Override
            public void onResponse(Call<List<List<ChartDayListModel>>> call, Response<List<List<ChartDayListModel>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    adapter.setData(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<List<ChartDayListModel>>> call, Throwable t) {
            }
        });
    }
}
