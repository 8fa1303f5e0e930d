/*
 * Lists game rates, one row per GameRateModel, showing the game's name and its amount as a range
 * that starts at 10.
 */
package com.teltevik.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltevik.Models.GameRateModel;
import com.teltevik.R;

import java.util.List;

public class GameRateAdapter extends RecyclerView.Adapter<GameRateAdapter.Holder> {
    Context context;
    List<GameRateModel> rateList;
    GameRateModel model;

    public GameRateAdapter(List<GameRateModel> rateList, Context context) {
        this.rateList = rateList;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.game_rate_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The model field holds only the row bound last; a null entry skips both setText calls, so
        // a reused row keeps the text it had before.
        model = rateList.get(position);
        if (model != null) {
            holder.gameName.setText(model.getGameName());
            // For an amount of "950" the row reads "10 - 950"; the amount is appended as given,
            // without formatting.
            holder.gameAmount.setText("10 - "+model.getGameAmount());
        }
    }

    @Override
    public int getItemCount() {
        return rateList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView gameName, gameAmount;

        public Holder(View itemView) {
            super(itemView);
            gameName = itemView.findViewById(R.id.game_rate_name);
            gameAmount = itemView.findViewById(R.id.game_rate_amount);
        }
    }
}
