/*
 * Drives the home screen's drawer, bottom tabs and wallet buttons under Robolectric against the
 * test backend, checking that each opens its screen and that back returns home. Other tests check
 * that game rates and bid history show backend data, that how-to-play opens its video link, that
 * invite shares the app link once per visit, and that logout asks before signing out. The helpers
 * find the screen shown in the NavHostFragment and wait on the main looper until it matches.
 */
package com.teltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.teltevik.Activity.HomePageActivity;
import com.teltevik.Activity.LoginActivity;
import com.teltevik.Activity.WalletReplaceActivity;
import com.teltevik.NavigationPackage.AddFundsFragment;
import com.teltevik.NavigationPackage.BidHistoryFragment;
import com.teltevik.NavigationPackage.GameRateFragment;
import com.teltevik.NavigationPackage.HomeFragment;
import com.teltevik.NavigationPackage.HowToPlayFragment;
import com.teltevik.NavigationPackage.InviteEarnFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@Config(qualifiers = "w411dp-h1600dp")
public class DrawerTest extends AppTestBase {

    /**
     * The navigation host's primary child is the screen on show; this returns null while no host
     * exists yet.
     */
    private static Fragment shown(HomePageActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment) {
                return fragment.getChildFragmentManager().getPrimaryNavigationFragment();
            }
        }
        return null;
    }

    private static void open(HomePageActivity activity, int item, Class<?> screen) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        waitFor(() -> screen.isInstance(shown(activity)));
    }

    private static void backHome(HomePageActivity activity) {
        // A condition that always holds makes waitFor run one idle slice, so the back navigation
        // settles before the check.
        activity.onBackPressed();
        waitFor(() -> true);
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Both the static flag and the last fragment must say home; one without the other fails.
        assertTrue(HomePageActivity.isHomeFragment && fragments.get(fragments.size() - 1) instanceof HomeFragment);
    }

    @Test
    public void drawerItemsBottomTabsAndWalletButtonsOpenTheirScreensAndBackReturnsHome() {
        HomePageActivity activity = home("101", "Active");
        activity.findViewById(R.id.hamburgerMenuIcon).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // computeScroll advances the drawer's slide on each pass, so the open state can be reached
        // while the looper idles.
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        // items and screens pair by index, e.g. nav_gameRate with GameRateFragment; nav_home comes
        // last and returns to the home screen.
        int[] items = {R.id.nav_addFunds, R.id.nav_bidHistory, R.id.nav_gameRate, R.id.nav_howToPlay, R.id.nav_Refer, R.id.nav_home};
        Class<?>[] screens = {AddFundsFragment.class, BidHistoryFragment.class, GameRateFragment.class,
                HowToPlayFragment.class, InviteEarnFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            open(activity, items[i], screens[i]);
            backHome(activity);
        }
        int[] tabs = {R.id.nav_bids, R.id.nav_game_rate, R.id.nav_funds, R.id.nav_home_bottom};
        Class<?>[] tabScreens = {BidHistoryFragment.class, GameRateFragment.class, AddFundsFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Bottom tabs are clicked as views rather than menu items, and no back press comes
            // between them.
            activity.findViewById(tabs[i]).performClick();
            Class<?> screen = tabScreens[i];
            waitFor(() -> screen.isInstance(shown(activity)));
        }
        // Clearing earlier started activities makes the next two reads return the add and withdraw
        // intents in click order.
        shadowOf(activity).clearNextStartedActivities();
        HomeFragment.addMoneyButton.performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        HomeFragment.withdrawButton.performClick();
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletReplaceActivity.class.getName(), add.getComponent().getClassName());
        // Add opens WalletReplaceActivity with typeId 1; withdraw carries typeId 2.
        assertEquals("1", add.getStringExtra("typeId"));
        assertEquals("2", withdraw.getStringExtra("typeId"));
    }

    @Test
    public void gameRatesAndBidHistoryListTheBackendsData() {
        JsonObject bid = new JsonObject();
        for (String[] field : new String[][]{{"member_id", "101"}, {"market_name", "Kalyan"}, {"game_name", "Single"},
                {"number", "5"}, {"points", "100"}, {"date", "15-12-2026"}}) {
            bid.addProperty(field[0], field[1]);
        }
        // The bid is added before the home screen opens, so it is in the backend data when the
        // history request runs.
        backend.data.getAsJsonArray("bids").add(bid);
        HomePageActivity activity = home("101", "Active");
        open(activity, R.id.nav_gameRate, GameRateFragment.class);
        // Each rate name and range appears as its own TextView line, e.g. Single, then 10 - 95.
        waitFor(() -> texts(shown(activity).getView()).contains("Single\n10 - 95\nJodi\n10 - 950"));
        open(activity, R.id.nav_bidHistory, BidHistoryFragment.class);
        // The bid shows as one line joining market, game, number, points and date.
        waitFor(() -> texts(shown(activity).getView()).contains("Kalyan | Single | 5 | 100 points | 15-12-2026"));
    }

    @Test
    public void howToPlayShowsItsLinkAndInviteSharesTheAppUrl() {
        HomePageActivity activity = home("101", "Active");
        open(activity, R.id.nav_howToPlay, HowToPlayFragment.class);
        waitFor(() -> texts(shown(activity).getView()).contains("Pick a market, choose a game and place your points."));
        shown(activity).getView().findViewById(R.id.youtube_link).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://127.0.0.1/how-to-play", video.getDataString());

        open(activity, R.id.nav_Refer, InviteEarnFragment.class);
        // The invite screen starts the share by itself after opening, so the test waits for it
        // rather than clicking.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("http://127.0.0.1/app", share.getStringExtra(Intent.EXTRA_TEXT));

        // A second visit shares once: the first visit's screen no longer answers the refer details.
        backHome(activity);
        open(activity, R.id.nav_Refer, InviteEarnFragment.class);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        // One more idle slice gives a late second share time to appear before the check that there
        // is none.
        waitFor(() -> true);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logoutAsksAndNoStaysWhileYesSignsOut() {
        HomePageActivity activity = home("101", "Active");
        // Fragment.class matches whatever screen the host shows, since the logout entry only needs
        // to run.
        open(activity, R.id.nav_logout, Fragment.class);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !ask.isShowing());
        // Choosing no leaves the stored member id in place.
        assertEquals("101", activity.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", ""));

        // logout is called directly to raise a fresh dialog for the yes path.
        activity.logout();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started(activity));
        // After yes, the stored id reads as the empty default and LoginActivity has been started.
        assertEquals("", activity.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", ""));
    }
}
