/*
 * Shows the member's message thread and sends new messages, using the member id stored at sign-in
 * for both requests. After a send, the field is cleared, and the whole thread is fetched again,
 * given a new MessagingAdapter and scrolled to the last message. This activity is the adapter's
 * click listener. The clicked view's tags give the thumbnail to show at once and the index of the
 * message whose content Glide loads into a full-screen dialog.
 */
package com.teltevik.Chat;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltevik.AdapterClasses.MessagingAdapter;
import com.teltevik.Connection.ApiConfig;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Models.DataResponse;
import com.teltevik.Models.Message;
import com.teltevik.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's messages with support; a tapped image opens larger in a dialog.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView chatList;
    /**
     * Replaced on each load. onClick indexes it, so it must match the adapter in use.
     */
    List<Message> messages;
    String memberId;
    ApiConfig apiConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        chatList = findViewById(R.id.chat_list);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        EditText text = findViewById(R.id.chat_message);
        findViewById(R.id.chat_send).setOnClickListener(v -> {
            // Blank text is not sent, and the text that is sent is trimmed.
            if (text.getText().toString().trim().isEmpty()) {
                return;
            }
            apiConfig.sendMessage(memberId, text.getText().toString().trim()).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // Runs on any reply, even an unsuccessful one, so the field is cleared and the
                    // thread reloaded whenever the backend answered. On a network failure, the
                    // typed text stays.
                    text.setText("");
                    loadMessages();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                }
            });
        });
        loadMessages();
    }

    void loadMessages() {
        apiConfig.getMessages(memberId).enqueue(new Callback<List<Message>>() {
            @Override
            public void onResponse(Call<List<Message>> call, Response<List<Message>> response) {
                // isDestroyed stops a late reply from touching the views of a closed screen.
                if (response.isSuccessful() && response.body() != null && !isDestroyed()) {
                    messages = response.body();
                    chatList.setAdapter(new MessagingAdapter(messages, ChatActivity.this, ChatActivity.this));
                    // Each load builds a new adapter, so the whole list is rebuilt and then jumps
                    // to the newest message.
                    chatList.scrollToPosition(messages.size() - 1);
                }
            }

            @Override
            public void onFailure(Call<List<Message>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        ImageView large = new ImageView(this);
        // The thumbnail's drawable shows at once, and Glide later replaces it with the image
        // loaded from the message's content.
        large.setImageDrawable(((ImageView) v.getTag(R.integer.type2)).getDrawable());
        Glide.with(this).load(messages.get((int) v.getTag(R.integer.type)).getContent()).into(large);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(large);
        dialog.show();
        // Sized after show(), as the welcome dialog is: an empty wrap-content window gives Glide no size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
