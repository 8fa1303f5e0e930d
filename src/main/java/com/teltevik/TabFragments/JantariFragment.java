/*
 * Builds rows 00 to 99 in a RecyclerView, totals the points typed in them on every edit, and on
 * submit sends each filled row as a bid through placeBid. showRows rebuilds the static
 * jantariViewmodels from the rows currently laid out. The watcher, submit and clear all call it
 * before reading the list.
 */
package com.teltevik.TabFragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevik.AdapterClasses.JantariAdapter;
import com.teltevik.Models.JantariViewmodel;
import com.teltevik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers 00 to 99, each with its points field, and one submit for every row with points.
 * The list sits in a scroll view at full height, so each row is bound once. The pager builds the
 * tab beside the shown one in advance, and its adapter fills jantariViewmodels with its own rows,
 * so the tab takes its rows back there before it totals, submits or clears them.
 */
public class JantariFragment extends CategoriesGameFragment {
    /**
     * Static, so it is shared by every instance; showRows replaces it rather than editing it.
     */
    public static List<JantariViewmodel> jantariViewmodels = new ArrayList<>();
    TextView total;
    RecyclerView list;

    public JantariFragment(String marketId, String gameId, String marketName, String marketStatus) {
        super(marketId, gameId, marketName, marketStatus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jantari, container, false);
        total = view.findViewById(R.id.jantari_total);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            // Two-digit padding: 7 becomes "07" and 42 stays "42".
            numbers.add(String.format("%02d", i));
        }
        list = view.findViewById(R.id.jantari_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new JantariAdapter(getContext(), numbers, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showRows();
                int sum = 0;
                for (JantariViewmodel row : jantariViewmodels) {
                    String points = row.getJan_enumber().getText().toString().trim();
                    // Fields that are not all digits count as zero, so "12", "abc" and an empty
                    // field add up to 12.
                    sum += points.matches("\\d+") ? Integer.parseInt(points) : 0;
                }
                total.setText("Total: " + sum);
            }
        }));
        view.findViewById(R.id.jantari_submit).setOnClickListener(v -> {
            showRows();
            List<String> bidNumbers = new ArrayList<>(), bidPoints = new ArrayList<>();
            for (JantariViewmodel row : jantariViewmodels) {
                String points = row.getJan_enumber().getText().toString().trim();
                // Only rows with some points become bids; the points text is sent trimmed, as
                // typed.
                if (!points.isEmpty()) {
                    // The number comes from the row's listCounting label, which keeps each number
                    // at the same index as its points.
                    bidNumbers.add(row.getListCounting().getText().toString());
                    bidPoints.add(points);
                }
            }
            // With no filled rows no request is made, and a toast asks for points instead.
            if (bidNumbers.isEmpty()) {
                Toast.makeText(getContext(), "Enter points for at least one number", Toast.LENGTH_SHORT).show();
            } else {
                placeBid(bidNumbers, bidPoints);
            }
        });
        return view;
    }

    void showRows() {
        List<JantariViewmodel> rows = new ArrayList<>();
        // Only child views that currently exist are read, so the list holds as many rows as are
        // laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(new JantariViewmodel(list.getChildAt(i).findViewById(R.id.listCounting), list.getChildAt(i).findViewById(R.id.jan_enumber)));
        }
        jantariViewmodels = rows;
    }

    @Override
    void clear() {
        // Reads the rows first so the blanking reaches this tab's fields; the number labels stay
        // as they are.
        showRows();
        for (JantariViewmodel row : jantariViewmodels) {
            row.getJan_enumber().setText("");
        }
    }
}
