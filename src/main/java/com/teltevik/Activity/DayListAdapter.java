/*
 * Binds one week's days to day_list_row rows, each showing a day's date and number. The list is
 * held by reference as given, so the caller owns it, and the item count is read from its size on
 * each call. Every row gets the same click listener, which may be null.
 */
package com.teltevik.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevik.Models.ChartDayListModel;
import com.teltevik.R;

import java.util.List;

/**
 * One week of a chart: each day's date and number.
 */
public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.Holder> {
    Context context;
    List<ChartDayListModel> days;
    View.OnClickListener onClickListener;

    public DayListAdapter(Context context, List<ChartDayListModel> days, View.OnClickListener onClickListener) {
        this.context = context;
        this.days = days;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.day_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position indexes the held list directly, so the list must not shrink without
        // notifying the adapter.
        holder.date.setText(days.get(position).getDate());
        holder.number.setText(days.get(position).getNumber());
        // Set on every bind rather than once in the Holder, because recycled rows are rebound; a
        // null listener clears whatever listener the row had.
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once for each inflated row, so binding does no view search.
         */
        TextView date, number;

        public Holder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.day_date);
            number = itemView.findViewById(R.id.day_number);
        }
    }
}
