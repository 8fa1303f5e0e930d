/*
 * Drives the home screen under Robolectric and checks what an active member and a pending member
 * each see, against backend data that the tests edit through `backend.data`. Each test opens
 * HomePageActivity with home(...), then reads the activity's views and the static views
 * HomeFragment exposes. It calls FetchDataRepository's fetch methods to load data again after
 * changing the backend. Loads finish later on the main looper, so any assertion about fetched data
 * comes after a waitFor on a visible result.
 */
package com.teltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.teltevik.Activity.HomePageActivity;
import com.teltevik.Mvvm.FetchDataRepository;
import com.teltevik.NavigationPackage.HomeFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The tall screen keeps the drawer, the market grid and the dialogs laid out together, so the
 * screen texts searched below include the lower cards.
 */
@Config(qualifiers = "w411dp-h1600dp")
public class HomePageActivityTest extends AppTestBase {

    @Test
    public void activeMemberSeesProfileWelcomeMarqueeAndMarkets() {
        HomePageActivity activity = home("101", "Active");
        NavigationView nav = activity.findViewById(R.id.nav_view);
        String header = texts(nav.getHeaderView(0));
        // The header is checked through its joined texts, and the assertion message carries the
        // whole header so a failure shows what was there.
        assertTrue(header, header.contains("Ravi Kumar") && header.contains("Mobile: 9876543210") && header.contains("₹ 1000"));
        assertEquals("₹ 1000", ((TextView) activity.findViewById(R.id.wallet_balanceToolbar)).getText().toString());
        assertNotEquals(View.GONE, nav.getVisibility());
        // Seven items for an active member, against the four the pending test expects, so a change
        // to either menu shows up in both tests.
        assertEquals(7, nav.getMenu().size());

        // The welcome dialog opened on arrival is the latest dialog, and its title is looked up in
        // the dialog's own view tree, not the activity's.
        assertEquals("Welcome", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_weltitle)).getText().toString());
        // The admin's support numbers are saved in two preference files, AppData and AppData1,
        // which SupportChatTest's dialog actions later depend on.
        assertEquals("9123456780", activity.getSharedPreferences("AppData", Context.MODE_PRIVATE).getString("mobileNumber", ""));
        assertEquals("9123456781", activity.getSharedPreferences("AppData1", Context.MODE_PRIVATE).getString("whatesappNumber", ""));
        // Opening home also records a token for member 101 in the backend, and the wait ends once
        // the tokens object has that key.
        waitFor(() -> backend.data.getAsJsonObject("tokens").has("101"));

        // A countdown containing 01 : 29 : 5 appears only once the grid is bound and timers tick,
        // so the substring checks after it see a filled screen, including a card whose name,
        // result and hours are joined by newlines.
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("01 : 29 : 5"));
        String screen = texts(activity.getWindow().getDecorView());
        for (String shown : new String[]{"Fast results, fast withdrawals", "Support is open 10 AM to 10 PM", "Starline",
                "Kalyan", "123-45-780", "14:30 - 23:00", "Active", "Milan Day", "Closed",
                "Desawar\n45\n04:00 - 05:00", "Night Main", "21:00 - 23:30"}) {
            // The message carries the full screen text so a missing item can be found in the
            // failure output.
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        // showToast is public on the activity, and ShadowToast reports the text of the last toast
        // shown.
        activity.showToast("Results are out");
        assertEquals("Results are out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pendingMemberGetsThePendingMenuAndNoDrawerOrTiles() {
        // The admin details are swapped for an empty array before the activity opens, so the tiles
        // are clicked while none exist; the saved array is put back and refetched with
        // getAdminDetailsall afterwards.
        JsonArray admin = backend.data.remove("admin_details").getAsJsonArray();
        backend.data.add("admin_details", new JsonArray());
        HomePageActivity activity = home("102", "pending");
        // Before any admin details have come, a tile answers nothing.
        ShadowToast.reset();
        // Toasts were reset just above, so a count of 0 proves that neither click showed one.
        HomeFragment.startLineLayout.performClick();
        HomeFragment.roulatteGame.performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        backend.data.add("admin_details", admin);
        FetchDataRepository.getAdminDetailsall();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // A pending member's drawer is hidden and holds four items, with how-to-play present and
        // add-funds absent.
        assertEquals(View.GONE, nav.getVisibility());
        assertEquals(4, nav.getMenu().size());
        assertTrue(nav.getMenu().findItem(R.id.nav_howToPlay) != null && nav.getMenu().findItem(R.id.nav_addFunds) == null);
        // The pending message arrives only after the admin details refetch, so this wait comes
        // before the tile visibility checks.
        waitFor(() -> HomeFragment.txt_hometitle2.getText().toString().equals("Your account is pending approval"));
        assertEquals(View.GONE, HomeFragment.startLineLayout.getVisibility());
        assertEquals(View.GONE, HomeFragment.galideshwar.getVisibility());
        // A hidden tile still answers performClick, and once admin details exist it shows the
        // pending message as a toast.
        HomeFragment.startLineLayout.performClick();
        assertEquals("Your account is pending approval", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshFetchesAgainButTheWelcomeStaysShownOnce() throws Exception {
        HomePageActivity activity = home("101", "Active");
        // The number of dialogs is taken before the refresh; an equal count afterwards proves the
        // welcome dialog was not shown a second time.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The balance and the first market's name are changed in the backend so the refresh has
        // something new to show.
        backend.member("101").addProperty("member_wallet_balance", "750");
        backend.data.getAsJsonArray("markets").get(0).getAsJsonObject().addProperty("marketName", "Kalyan Night");
        // SwipeRefreshLayout keeps its listener in the private field mListener, which reflection
        // reads so onRefresh can be called without a pull gesture; getDeclaredField throws
        // NoSuchFieldException if the field is absent.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.homePageSwipe))).onRefresh();
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Kalyan Night"));
        // The toolbar balance follows the backend's new 750 after the refresh.
        assertEquals("₹ 750", ((TextView) activity.findViewById(R.id.wallet_balanceToolbar)).getText().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // The market list set again in another order: each card, bound again, counts down its own market's duration.
        JsonArray markets = backend.data.getAsJsonArray("markets");
        // Moves the first market to the end of the array, and the marketListModel refetch binds
        // the grid again with Milan Day first.
        markets.add(markets.remove(0));
        FetchDataRepository.marketListModel();
        RecyclerView grid = HomeFragment.marketListRecycler;
        waitFor(() -> texts(grid).startsWith("Milan Day"));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            // Each card's name is matched to the market of the same name to find its duration in
            // minutes, multiplied by 60 to give seconds.
            String name = ((TextView) card.findViewById(R.id.market_name)).getText().toString(), shown = ((TextView) card.findViewById(R.id.timer)).getText().toString();
            long duration = 0;
            for (JsonElement market : markets) {
                if (market.getAsJsonObject().get("marketName").getAsString().equals(name)) {
                    duration = market.getAsJsonObject().get("duration").getAsLong() * 60;
                }
            }
            // A card whose name matches no market, or whose market has a duration of 0, must show
            // an empty timer.
            if (duration == 0) {
                assertEquals(name + " shows " + shown, "", shown);
                continue;
            }
            String[] left = shown.split(" : ");
            // The "HH : MM : SS" text is turned into seconds, so "01 : 29 : 57" gives 3600 + 1740
            // + 57 = 5397.
            long seconds = Long.parseLong(left[0]) * 3600 + Long.parseLong(left[1]) * 60 + Long.parseLong(left[2]);
            // The timer must fall within the last minute of its own market's duration: a 90-minute
            // market (5400 s) passes with 5397 but fails with 5340, which catches a rebound card
            // still counting another market down.
            assertTrue(name + " shows " + shown, seconds <= duration && seconds > duration - 60);
        }
    }

    @Test
    public void offeredUpdateShowsTheSnackbarAndInstallCompletesIt() {
        // offerUpdate is called before the activity starts, so the activity's update check finds
        // an available update and shows the snackbar.
        AppUpdateManager.offerUpdate();
        HomePageActivity activity = home("101", "Active");
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("New App is Ready"));
        // The snackbar's action button is found through the Material library's snackbar_action id.
        View install = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        install.performClick();
        // The flag starts true, so the wait ends only once a fresh getAppUpdateInfo no longer
        // reports UPDATE_AVAILABLE, that is, after the install click has completed the update.
        boolean[] offered = {true};
        new AppUpdateManager().getAppUpdateInfo().addOnSuccessListener(info -> offered[0] = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE);
        waitFor(() -> !offered[0]);
    }

    @Test
    public void backGoesHomeThenAsksBeforeLeaving() {
        HomePageActivity activity = home("101", "Active");
        // Opens the game-rate screen from the drawer, and isHomeFragment turns false once that
        // screen replaces home.
        activity.findViewById(R.id.nav_game_rate).performClick();
        waitFor(() -> !HomePageActivity.isHomeFragment);
        activity.onBackPressed();
        // The condition is always true, so this wait only lets queued UI work run before the
        // fragment list is read.
        waitFor(() -> true);
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment is HomeFragment again and the activity is not finishing, so the first
        // back press only returns home.
        assertTrue(fragments.get(fragments.size() - 1) instanceof HomeFragment);
        assertFalse(activity.isFinishing());

        // A second back press on home asks first in an AlertDialog, and its positive button starts
        // an intent in the HOME category, which sends the user to the device's home screen.
        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
