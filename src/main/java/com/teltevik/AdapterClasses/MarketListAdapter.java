/*
 * Binds each MarketListModel to a card showing its name, winning number, open and close times, an
 * active or closed status with a matching button, and an optional countdown. Each holder owns one
 * CountDownTimer: binding cancels it and starts a new one for the market's duration, and recycling
 * cancels it, so a reused card never runs two. Taps on the card and on the chart text go to the
 * one listener supplied, each view tagged with its position. formatTimeTo24Hour turns times into
 * 24-hour text by trying a 12-hour parse, then a 24-hour parse, then stripping AM and PM.
 */
package com.teltevik.AdapterClasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevik.Models.MarketListModel;
import com.teltevik.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.Holder> {
    public Context context;
    List<MarketListModel> marketList;
    /**
     * Reused by every bind; it holds the market bound last, and the timer callbacks do not read
     * it.
     */
    MarketListModel model;
    View.OnClickListener onClickListener;
    int count = 30;
    CountDownTimer countDownTimer;
    Handler handler;
    String bettingStatus;
    String market_type_string;
    String memberStatus;

    public MarketListAdapter(Context context, List<MarketListModel> marketList,
                             View.OnClickListener onClickListener,String memberStatus) {
        this.context = context;
        this.marketList = marketList;
        this.onClickListener = onClickListener;
        this.memberStatus = memberStatus;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.game_list_raw, parent, false));
    }

    /**
     * Highest position animated so far by setAnimation(View, int); starting at -1 lets position 0
     * animate.
     */
    private int lastPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        model = marketList.get(position);

        // Each bind stops the holder's earlier timer and clears its text, then counts down the
        // bound market's own duration. A market with duration 0 shows no countdown.
        if (holder.counttimer != null) {
            holder.counttimer.cancel();
        }
        holder.timer.setText("");
        if (model.getDuration() > 0) {
            // Duration is in minutes, e.g. 90 becomes 5,400,000 ms.
            long time = TimeUnit.MINUTES.toMillis(model.getDuration());
            // Ticks every 1000 ms, and each tick writes the remaining time straight into this
            // holder's timer view.
            holder.counttimer = new CountDownTimer(time, 1000) {
                public void onTick(long millisUntilFinished) {

                    // Hours are not wrapped, minutes are taken mod 60, and seconds are the
                    // remainder past whole minutes. For 5,400,000 ms: hours 1, minutes 90 % 60 =
                    // 30, seconds 5,400 - 90 * 60 = 0, giving "01 : 30 : 00". A duration of 1,500
                    // minutes would show "25 : 00 : 00".
                    @SuppressLint("DefaultLocale")
                    String duration = String.format(
                            Locale.ENGLISH,
                            "%02d : %02d : %02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                    );
                    holder.timer.setText(duration);
                }

                // Nothing runs at the end, so the view keeps the text of the last tick.
                public void onFinish() {

                }
            };
            holder.counttimer.start();
        }


        if (marketList != null) {
            // Market type and active status are both compared by calling equalsIgnoreCase on them,
            // so each must be non-null.
            market_type_string = model.getMarket_type();
            bettingStatus = model.getMarketActiveStatus();
            holder.marketName.setText(model.getMarketName());

            // Markets whose type is delhi in any case show the Delhi number; every other type
            // shows today's open number.
            if (market_type_string.equalsIgnoreCase("delhi")) {
                holder.marketWinningNumber.setText(model.getDelhiNumber());
            } else {
                holder.marketWinningNumber.setText(model.getMarketTodayOpenNumber());
            }
            
            // Format time to 24-hour format without AM/PM
            String openTime = formatTimeTo24Hour(model.getMarketOpenTime());
            String closeTime = formatTimeTo24Hour(model.getMarketCloseTime());
            // For "09:30 PM" and "10:00 AM" this shows "21:30 - 10:00".
            holder.timeDisplay.setText(openTime + " - " + closeTime);

            // Update button text and market status
            if (bettingStatus.equalsIgnoreCase("Active") || bettingStatus.equalsIgnoreCase("active")) {
                holder.marketStatus.setText("Active");
                holder.marketStatus.setTextColor(ContextCompat.getColor(context, R.color.light_green));
                holder.gameButton.setText("Play Game");
                holder.gameButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_play_game));
            } else if (bettingStatus.equalsIgnoreCase("Close") || bettingStatus.equalsIgnoreCase("close")) {
                holder.marketStatus.setText("Closed");
                holder.marketStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                holder.gameButton.setText("Closed Game");
                holder.gameButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_closed_game));
            } else {
                holder.marketStatus.setText("Closed");
                holder.marketStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                holder.gameButton.setText("Closed Game");
                holder.gameButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_closed_game));
            }

            holder.game_list_linear_layout.setOnClickListener(onClickListener);
            // The card carries the position as its plain tag and itself under the
            // game_list_recycler_position key, while the chart text carries only the position. The
            // shared listener can therefore tell the two apart by the view and read the row from
            // getTag().
            holder.game_list_linear_layout.setTag(position);
            holder.game_list_linear_layout.setTag(R.integer.game_list_recycler_position, holder.game_list_linear_layout);

            holder.chartText.setOnClickListener(onClickListener);
            holder.chartText.setTag(position);
            
            // Set the original time values
            holder.marketOpenTime.setText(model.getMarketOpenTime());
            holder.marketCloseTime.setText(model.getMarketCloseTime());
        }
    }
    
    // Helper method to convert time to 24-hour format without AM/PM
    private String formatTimeTo24Hour(String timeString) {
        // Null or empty input gives an empty string.
        if (timeString == null || timeString.isEmpty()) {
            return "";
        }
        
        try {
            // Try parsing different time formats
            SimpleDateFormat inputFormat12 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            SimpleDateFormat inputFormat24 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            // Only the HH:mm of the parsed Date is printed, so the date part the parse leaves does
            // not matter.
            SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            
            Date date = null;
            
            // Try 12-hour format first (with AM/PM)
            try {
                // "09:30 PM" parses here and prints as "21:30"; "21:30" has no AM/PM marker, so it
                // throws and goes on to the 24-hour form.
                date = inputFormat12.parse(timeString);
            } catch (ParseException e) {
                // Try 24-hour format (without AM/PM)
                try {
                    date = inputFormat24.parse(timeString);
                } catch (ParseException e2) {
                    // If neither works, just strip AM/PM from the text
                    String cleanTime = timeString.replaceAll("(?i)(AM|PM)", "").trim();
                    return cleanTime;
                }
            }
            
            if (date != null) {
                return outputFormat.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // If all else fails, return the original with AM/PM removed
        return timeString.replaceAll("(?i)(AM|PM)", "").trim();
    }

    /**
     * Starts an endlessly repeating shake on the view, but only for a position above any animated
     * before, so rows seen again when scrolling back are not animated a second time.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake_text);
            animation.setRepeatCount(Animation.INFINITE);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Toggles the holder's shimmer on the betting-status text: a running shimmer is cancelled,
     * otherwise a new Shimmer is made and started, so the next call after a cancel starts a fresh
     * one.
     */
    private void setAnimation(final Holder holder) {
        if (holder.shimmer != null && holder.shimmer.isAnimating()) {
            holder.shimmer.cancel();
        } else {
            holder.shimmer = new Shimmer();
            holder.shimmer.start(holder.marketBettingStatus);
        }
    }

    /**
     * Swaps the list and redraws all rows. Each row bound again restarts its timer with its own
     * market's duration.
     */
    public void setData(List<MarketListModel> marketList) {
        this.marketList = marketList;
        notifyDataSetChanged();
    }

    /**
     * A recycled row stops its countdown, as do all rows when the screen sets its adapter to null.
     */
    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        if (holder.counttimer != null) {
            holder.counttimer.cancel();
        }
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so after setData the count follows the new list.
        return marketList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView marketName, marketWinningNumber, marketOpenTime, marketCloseTime;
        ShimmerTextView marketBettingStatus;
        TextView img_graph, timer, timeDisplay, marketStatus, gameButton;
        CardView game_list_linear_layout;
        ImageView play_img;
        /**
         * Made anew on each bind, for the bound market's duration.
         */
        CountDownTimer counttimer;
        /**
         * Set and toggled by setAnimation(Holder); null until that first runs for this holder.
         */
        Shimmer shimmer;
        LinearLayout layout_relative, gameButtonLayout;
        TextView chartText;

        public Holder(View itemView) {
            super(itemView);
            marketName = itemView.findViewById(R.id.market_name);
            marketWinningNumber = itemView.findViewById(R.id.market_winning_number);
            marketOpenTime = itemView.findViewById(R.id.market_open_time);
            marketCloseTime = itemView.findViewById(R.id.market_close_time);
            marketBettingStatus = itemView.findViewById(R.id.market_betting_status_title);

            game_list_linear_layout = itemView.findViewById(R.id.game_list_linear_layout);
            img_graph = itemView.findViewById(R.id.img_graph);
            timer = itemView.findViewById(R.id.timer);
            play_img = itemView.findViewById(R.id.play_img);
            layout_relative = itemView.findViewById(R.id.layoutBetting);
            timeDisplay = itemView.findViewById(R.id.time_display);
            marketStatus = itemView.findViewById(R.id.market_status);
            gameButton = itemView.findViewById(R.id.game_button);
            gameButtonLayout = itemView.findViewById(R.id.game_button_layout);
            chartText = itemView.findViewById(R.id.chartText);
        }
    }
}
