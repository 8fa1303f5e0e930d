/*
 * Shows a market's games as tabs. The market's id, name and status arrive as intent extras, and
 * the name fills the header. The games are then fetched by market id. When the reply arrives, a
 * MyAdapter built from the game list and the three market values backs the ViewPager, and the
 * TabLayout takes its tabs from that pager.
 */
package com.teltevik.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teltevik.AdapterClasses.MyAdapter;
import com.teltevik.Connection.ApiConfig;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Models.TabGameList;
import com.teltevik.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The market's games, one tab each, from the backend.
 */
public class GameCategoriesActivity extends AppCompatActivity {
    String marketId, marketName, marketStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_categories);
        marketId = getIntent().getStringExtra("marketId");
        marketName = getIntent().getStringExtra("marketName");
        marketStatus = getIntent().getStringExtra("marketStatus");
        ((TextView) findViewById(R.id.game_market_name)).setText(marketName);
        TabLayout tabLayout = findViewById(R.id.game_tabs);
        ViewPager viewPager = findViewById(R.id.game_pager);
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getGameTabs(marketId).enqueue(new Callback<List<TabGameList>>() {
            @Override
            public void onResponse(Call<List<TabGameList>> call, Response<List<TabGameList>> response) {
                // isFinishing keeps a late reply from attaching a fragment adapter to a closing
                // activity. A failed request leaves the pager with no adapter and no tabs.
                if (response.isSuccessful() && response.body() != null && !isFinishing()) {
                    List<TabGameList> list = response.body();
                    viewPager.setAdapter(new MyAdapter(GameCategoriesActivity.this, getSupportFragmentManager(),
                            list.size(), list, marketId, marketName, marketStatus));
                    // Called after setAdapter, because setupWithViewPager builds the tabs from the
                    // pager's current adapter.
                    tabLayout.setupWithViewPager(viewPager);
                }
            }

            @Override
            public void onFailure(Call<List<TabGameList>> call, Throwable t) {
            }
        });
    }
}
