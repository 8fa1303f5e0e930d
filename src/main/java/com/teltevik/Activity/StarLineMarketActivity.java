/*
 * Lists the markets of one type in a two-column grid built in code. marketType is read in
 * onCreate, so a subclass that sets it in an instance initializer, as the delhi one does, gets its
 * own markets from the same code. The member status from CustomerDetails goes to
 * MarketListAdapter, and this activity passes itself as the adapter's click listener.
 */
package com.teltevik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevik.AdapterClasses.MarketListAdapter;
import com.teltevik.Connection.ApiConfig;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Models.MarketListModel;
import com.teltevik.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The markets of one type, starline here, in the home screen's grid. A market opens as it does
 * there.
 */
public class StarLineMarketActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * A superclass's field initializers run before a subclass's initializer block, so a subclass's
     * value replaces this default before onCreate runs.
     */
    String marketType = "starline";
    List<MarketListModel> marketList = new ArrayList<>();
    RecyclerView markets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        markets = new RecyclerView(this);
        markets.setLayoutManager(new GridLayoutManager(this, 2));
        String memberStatus = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerStatus", "");
        MarketListAdapter adapter = new MarketListAdapter(this, marketList, this, memberStatus);
        markets.setAdapter(adapter);
        setContentView(markets);
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getMarkets(marketType).enqueue(new Callback<List<MarketListModel>>() {
            @Override
            public void onResponse(Call<List<MarketListModel>> call, Response<List<MarketListModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The field is replaced rather than filled, so onClick indexes the same list
                    // that was handed to the adapter.
                    marketList = response.body();
                    adapter.setData(marketList);
                }
            }

            @Override
            public void onFailure(Call<List<MarketListModel>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Recycles the cards, which stops their countdowns.
        markets.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold its row position as an Integer. A view whose id is
        // chartText opens the chart, and any other clicked view is treated as opening the market.
        MarketListModel market = marketList.get((int) v.getTag());
        if (v.getId() == R.id.chartText) {
            startActivity(new Intent(this, ChartActivity.class).putExtra("MarketId", market.getMarketId()));
        } else if (market.getMarketActiveStatus().equalsIgnoreCase("active") || market.getMarketActiveStatus().equalsIgnoreCase("Close")) {
            Intent intent = new Intent(this, GameCategoriesActivity.class);
            intent.putExtra("marketStatus", market.getMarketActiveStatus());
            intent.putExtra("marketId", market.getMarketId());
            intent.putExtra("marketName", market.getMarketName());
            startActivity(intent);
        } else {
            Toast.makeText(this, "Batting Closed", Toast.LENGTH_SHORT).show();
        }
    }
}
