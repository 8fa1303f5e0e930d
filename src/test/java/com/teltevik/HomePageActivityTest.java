package com.teltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.teltevik.Activity.HomePageActivity;
import com.teltevik.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomePageActivityTest extends AppTestBase {

    @Test
    public void activeMemberSeesProfileWelcomeMarqueeAndMarkets() {
        signIn("101", "Active");
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        waitFor(() -> nav.getHeaderCount() > 0 && texts(activity.getWindow().getDecorView()).contains("Kalyan"));
        String header = texts(nav.getHeaderView(0));
        assertTrue(header, header.contains("Ravi Kumar") && header.contains("Mobile: 9876543210") && header.contains("₹ 1000"));
        assertEquals("₹ 1000", ((TextView) activity.findViewById(R.id.wallet_balanceToolbar)).getText().toString());
        assertEquals(7, nav.getMenu().size());
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals("Welcome", ((TextView) welcome.findViewById(R.id.txt_weltitle)).getText().toString());
        String screen = texts(activity.getWindow().getDecorView());
        System.out.println(screen);
        assertTrue(screen, screen.contains("Fast results, fast withdrawals") && screen.contains("14:30 - 23:00") && screen.contains("123-45-780"));
    }
}
