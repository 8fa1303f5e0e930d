/*
 * Shows a chat thread with four kinds of row chosen by each Message's type string: "1" sent text,
 * "2" sent image, "3" received text and "4" received image. getItemViewType turns that string into
 * a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder reads the
 * type again to cast the holder and fill it. Text rows show the content as text, image rows load
 * the content through Glide, and received rows also show the sender's username. Taps on image rows
 * go to the listener supplied, tagged with the position and the image view.
 */
package com.teltevik.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltevik.Models.Message;
import com.teltevik.R;

import java.util.ArrayList;
import java.util.List;

public class MessagingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is replaced by the constructor's argument, which is kept as given.
     */
    private List<Message> messages = new ArrayList<>();
    View.OnClickListener onClickListener;
    private Context context;

    public MessagingAdapter(List<Message> messages, Context context,View.OnClickListener onClickListener) {
        this.messages = messages;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The numbers match those getItemViewType returns; any other view type, including the 0
        // given to unknown message types, gets null.
        if (viewType == 1) {
            return new SentTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sent_message_text, parent, false));
        } else if (viewType == 2) {
            return new SentImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sent_message_img, parent, false));
        } else if (viewType == 3) {
            return new ReceivedTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_received_message_text, parent, false));
        } else if (viewType == 4) {
            return new ReceivedImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_received_message_img, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        // The type is worked out again from the same message, so each cast below matches the
        // holder created for that type.
        int type = getItemViewType(position);
        Message message = messages.get(position);
        if (type == 1) {
            SentTextHolder holder = (SentTextHolder) mHolder;
            holder.tvTime.setText(message.getTimestamp());
            holder.tvMessageContent.setText(message.getContent());
        } else if (type == 2) {
            SentImageHolder holder = (SentImageHolder) mHolder;
            holder.tvTime.setText(message.getTimestamp());
            // Both tags use resource ids as keys: the position under type and the ImageView under
            // type2, so the listener can find the tapped message and its image view.
            holder.layout_dialog.setTag(R.integer.type, position);
            holder.layout_dialog.setTag(R.integer.type2, holder.imgMsg);
            holder.layout_dialog.setOnClickListener(onClickListener);
            // For image rows the content string is the load source handed to Glide, bound to the
            // adapter's context.
            Glide.with(context).load(message.getContent()).into(holder.imgMsg);
        } else if (type == 3) {
            ReceivedTextHolder holder = (ReceivedTextHolder) mHolder;
            holder.tvTime.setText(message.getTimestamp());
            // Received rows add the sender's username, which sent rows have no view for.
            holder.tvUsername.setText(message.getUsername());
            holder.tvMessageContent.setText(message.getContent());
        } else if (type == 4) {
            ReceivedImageHolder holder = (ReceivedImageHolder) mHolder;
            holder.tvTime.setText(message.getTimestamp());
            holder.tvUsername.setText(message.getUsername());
            holder.layout_dialog.setTag(R.integer.type, position);
            holder.layout_dialog.setTag(R.integer.type2, holder.imgMsg);
            holder.layout_dialog.setOnClickListener(onClickListener);
            Glide.with(context).load(message.getContent()).into(holder.imgMsg);
        }

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        Message message = messages.get(position);
        // The type string is compared with equals, so it must be non-null; any value other than
        // "1" to "4" falls back to the base class, which returns 0.
        if (message.getType().equals("1")) {
            return 1;
        } else if (message.getType().equals("2")) {
            return 2;
        } else if (message.getType().equals("3")) {
            return 3;
        } else if (message.getType().equals("4")) {
            return 4;
        }
        return super.getItemViewType(position);
    }

    /**
     * Base holders look up the views every sent or received row shares, so each subclass adds only
     * its content views.
     */
    class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView tvTime;

        public SentMessageHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvUsername;

        public ReceivedMessageHolder(View itemView) {
            super(itemView);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    class SentTextHolder extends SentMessageHolder {
        TextView tvMessageContent;

        public SentTextHolder(View itemView) {
            super(itemView);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
        }
    }

    class SentImageHolder extends SentMessageHolder {
        ImageView imgMsg;
        FrameLayout layout_dialog;

        public SentImageHolder(View itemView) {
            super(itemView);
            imgMsg = itemView.findViewById(R.id.img_msg);
            layout_dialog = itemView.findViewById(R.id.layout_dialog);
        }
    }

    class ReceivedTextHolder extends ReceivedMessageHolder {
        TextView tvMessageContent;

        public ReceivedTextHolder(View itemView) {
            super(itemView);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
        }
    }

    /**
     * Image rows add the tap target that carries the tags set in onBindViewHolder.
     */
    class ReceivedImageHolder extends ReceivedMessageHolder {
        ImageView imgMsg;
        FrameLayout layout_dialog;

        public ReceivedImageHolder(View itemView) {
            super(itemView);
            imgMsg = itemView.findViewById(R.id.img_msg);
            layout_dialog = itemView.findViewById(R.id.layout_dialog);
        }
    }
}
