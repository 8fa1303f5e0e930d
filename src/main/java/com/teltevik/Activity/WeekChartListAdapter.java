/*
 * Shows a list of weeks in which each row holds its own horizontal RecyclerView of days. Each
 * outer entry is one week's List of ChartDayListModel. Binding a row hands that inner list to a
 * new DayListAdapter along with the click listener given here, so one listener gets clicks from
 * the days of every week. setData swaps the whole nested list and redraws all rows.
 */
package com.teltevik.Activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevik.Models.ChartDayListModel;
import com.teltevik.R;

import java.util.List;

public class WeekChartListAdapter extends RecyclerView.Adapter<WeekChartListAdapter.Holder> {
    Context context;
    List<List<ChartDayListModel>> chartDayListModels;
    View.OnClickListener onClickListener;
    ChartDayListModel model;
    int count = 30;
    CountDownTimer countDownTimer;
    Handler handler;
    String bettingStatus;

    public WeekChartListAdapter(Context context, List<List<ChartDayListModel>> chartDayListModels,View.OnClickListener onClickListener) {
        this.context = context;
        this.chartDayListModels = chartDayListModels;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_weeklistraw, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // The position indexes the outer list, so each row gets one inner list; an empty inner
        // list gives a row with no days.
        List<ChartDayListModel> daylistmodel=chartDayListModels.get(position);
        // false keeps left-to-right order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        // A new layout manager and DayListAdapter are set on every bind, so a recycled row
        // rebuilds its inner list from scratch instead of keeping the previous week's adapter.
        holder.list_chartweek.setLayoutManager(linearLayoutManager);
        DayListAdapter dayListAdapter = new DayListAdapter(context, daylistmodel,onClickListener);
        holder.list_chartweek.setAdapter(dayListAdapter);
    }

    @Override
    public int getItemCount() {
        return chartDayListModels.size();
    }

    /**
     * The list is replaced by reference, and notifyDataSetChanged rebinds every row, which
     * rebuilds every inner day list.
     */
    public void setData(List<List<ChartDayListModel>> chartDayListModels) {
        this.chartDayListModels = chartDayListModels;
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        RecyclerView list_chartweek;
        CountDownTimer counttimer;

        public Holder(@NonNull View itemView) {
            super(itemView);
            list_chartweek = itemView.findViewById(R.id.list_chartweek);
        }
    }
}
