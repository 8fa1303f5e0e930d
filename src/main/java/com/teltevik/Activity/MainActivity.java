/*
 * Routes the user at launch. An empty or missing CustomerId in the CustomerDetails preferences
 * opens the sign-in screen, and any other value opens the home screen. This activity then
 * finishes, so Back does not return to it.
 */
package com.teltevik.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: home for a stored member, else sign-in.
 */
public class MainActivity extends AppCompatActivity {
    public static String offerCode = "", offerAmount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        if (pref.getString("CustomerId", "").isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, HomePageActivity.class));
        }
        finish();
    }
}
