/*
 * Signs a member in with a mobile number and password. The button checks both fields, then login
 * posts them to the backend behind a progress dialog the user cannot cancel. On a "success"
 * status, the member's id and status are saved in the CustomerDetails preferences, which other
 * screens read, and the home screen replaces this one.
 */
package com.teltevik.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teltevik.Classes.ProgressBar;
import com.teltevik.Connection.ApiConfig;
import com.teltevik.Connection.AppConfig;
import com.teltevik.Models.DataResponse;
import com.teltevik.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    EditText mobile, password;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobile = findViewById(R.id.login_mobile);
        password = findViewById(R.id.login_password);
        progressBar = new ProgressBar(this);
        findViewById(R.id.login_button).setOnClickListener(v -> {
            // The mobile number is trimmed for both the check and the request, but the password is
            // sent as typed. Spaces in the password therefore count, and a password of only spaces
            // passes this check.
            if (mobile.getText().toString().trim().isEmpty()) {
                mobile.setError("enter mobile number");
            } else if (password.getText().toString().isEmpty()) {
                password.setError("enter password");
            } else {
                login();
            }
        });
    }

    private void login() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.login(mobile.getText().toString().trim(), password.getText().toString());
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Dismissed before the reply is read, so the dialog closes on every outcome. An
                // unsuccessful reply or an empty body then shows no message.
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body() != null) {
                    // The status is compared ignoring case, so "Success" also signs the member in.
                    // Any other status shows the backend's message.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        SharedPreferences.Editor editor = getSharedPreferences("CustomerDetails", MODE_PRIVATE).edit();
                        editor.putString("CustomerId", response.body().getMember_id());
                        editor.putString("CustomerStatus", response.body().getMember_status());
                        // commit writes synchronously, so the id is stored before the home screen
                        // starts and before MainActivity next reads it.
                        editor.commit();
                        startActivity(new Intent(LoginActivity.this, HomePageActivity.class));
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(LoginActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
