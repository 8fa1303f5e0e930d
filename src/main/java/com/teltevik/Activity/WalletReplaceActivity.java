/*
 * Serves two wallet actions from one layout, chosen by the typeId extra. For "1", the withdraw
 * form is hidden and AddFundsFragment fills the container. For any other value, including a
 * missing extra, the form stays, and its button posts the typed amount with the stored member id
 * to the withdraw endpoint.
 */
package com.teltevik.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teltevik.Connection.ApiConfig;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Models.DataResponse;
import com.teltevik.NavigationPackage.AddFundsFragment;
import com.teltevik.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * typeId "1" adds money through AddFundsFragment; "2" withdraws an amount from the wallet.
 */
public class WalletReplaceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_replace);
        // The constant is the receiver, so a missing extra compares false instead of throwing.
        if ("1".equals(getIntent().getStringExtra("typeId"))) {
            findViewById(R.id.withdraw_layout).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.wallet_container, new AddFundsFragment()).commit();
            // Returns early so the hidden withdraw views get no listener.
            return;
        }
        EditText amount = findViewById(R.id.withdraw_amount);
        findViewById(R.id.withdraw_button).setOnClickListener(v -> {
            // Only emptiness is checked. The amount is sent as trimmed text, with no number or
            // range check before sending.
            if (amount.getText().toString().trim().isEmpty()) {
                amount.setError("enter amount");
                return;
            }
            // Read on every tap; if no member was stored, an empty id is still sent.
            String memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            apiConfig.withdraw(memberId, amount.getText().toString().trim()).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // The backend's message is shown for any successful reply, whatever its
                    // status. An unsuccessful reply shows nothing.
                    if (response.isSuccessful() && response.body() != null) {
                        Toast.makeText(WalletReplaceActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(WalletReplaceActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
