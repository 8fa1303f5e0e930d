/*
 * Covers the market screens: the home grid opening games or charts, bids in each game tab, the
 * Jantari number grids, refused bids, and the Starline and Gali Deshawar lists. games() opens
 * GameCategoriesActivity with market extras and waits for its tabs, and bid() fills the number and
 * points fields and submits. Results are checked against the backend's wallet balance and bids
 * array, not only against the screen. Jantari tabs are reached through the ViewPager by the tag
 * FragmentPagerAdapter gives each page, and their rows count as ready only once 100 children are
 * laid out.
 */
package com.teltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teltevik.Activity.ChartActivity;
import com.teltevik.Activity.GameCategoriesActivity;
import com.teltevik.Activity.HomePageActivity;
import com.teltevik.Activity.PlayGaliDeshawarActivity;
import com.teltevik.Activity.StarLineMarketActivity;
import com.teltevik.Models.JantariViewmodel;
import com.teltevik.NavigationPackage.HomeFragment;
import com.teltevik.TabFragments.JantariFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The tall screen lets the market grid and all 100 Jantari rows lay out at once, so lookups by
 * adapter position find items that would otherwise be off screen.
 */
@Config(qualifiers = "w411dp-h1600dp")
public class MarketGamesTest extends AppTestBase {

    /**
     * RecyclerView returns null for a position that is not laid out, so callers rely on the data
     * being bound and the tall screen.
     */
    private static RecyclerView.ViewHolder card(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position);
    }

    /**
     * The wait ends when the TabLayout has as many tabs as the backend's game_tabs array, so a
     * test may add tabs to that array before calling this.
     */
    private GameCategoriesActivity games(String marketId, String name, String status) {
        Intent intent = new Intent().putExtra("marketId", marketId).putExtra("marketName", name).putExtra("marketStatus", status);
        GameCategoriesActivity activity = Robolectric.buildActivity(GameCategoriesActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.game_tabs);
        waitFor(() -> tabs.getTabCount() == backend.data.getAsJsonArray("game_tabs").size());
        return activity;
    }

    /**
     * Fills the bid_number and bid_points fields found from the activity and presses bid_submit;
     * the outcome shows up as a toast or as an error on a field.
     */
    private static void bid(Activity activity, String number, String points) {
        EditText numberField = activity.findViewById(R.id.bid_number), pointsField = activity.findViewById(R.id.bid_points);
        numberField.setText(number);
        pointsField.setText(points);
        activity.findViewById(R.id.bid_submit).performClick();
    }

    /**
     * Reads member 101's balance from the backend record, so checks see what the bid requests did
     * rather than what the screen shows.
     */
    private long balance() {
        return backend.member("101").get("member_wallet_balance").getAsLong();
    }

    @Test
    public void homeGridOpensActiveAndClosedMarketsRefusesBettingAndOpensCharts() {
        HomePageActivity home = home("101", "Active");
        RecyclerView grid = home.findViewById(R.id.marketListRecycler);
        // Card 0 opens the games screen for Kalyan with id "1" and status "active", and card 1
        // passes "Close"; card 4 refuses with a toast and starts nothing, so
        // getNextStartedActivity returns null.
        card(grid, 0).itemView.performClick();
        Intent games = shadowOf(home).getNextStartedActivity();
        assertEquals(GameCategoriesActivity.class.getName(), games.getComponent().getClassName());
        assertEquals("1", games.getStringExtra("marketId"));
        assertEquals("Kalyan", games.getStringExtra("marketName"));
        assertEquals("active", games.getStringExtra("marketStatus"));
        card(grid, 1).itemView.performClick();
        assertEquals("Close", shadowOf(home).getNextStartedActivity().getStringExtra("marketStatus"));

        card(grid, 4).itemView.performClick();
        assertEquals("Batting Closed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // The chart link inside card 2 opens ChartActivity with the extra key "MarketId",
        // capitalised, unlike the games screen's "marketId".
        card(grid, 2).itemView.findViewById(R.id.chartText).performClick();
        Intent chart = shadowOf(home).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("3", chart.getStringExtra("MarketId"));
    }

    @Test
    public void bidsInEachTabAreTakenFromTheWallet() {
        signIn("101", "Active");
        GameCategoriesActivity activity = games("1", "Kalyan", "active");
        assertEquals("Kalyan", ((TextView) activity.findViewById(R.id.game_market_name)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.game_tabs);
        assertEquals("Single", tabs.getTabAt(0).getText());
        assertEquals("Jantari", tabs.getTabAt(2).getText());

        // A bid of 100 from 1000 leaves 900, the second tab's 50 leaves 850, and the Jantari rows
        // 07 and 42 with 20 and 30 points total 50 and leave 800.
        bid(activity, "5", "100");
        waitFor(() -> "Bid placed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(900, balance());

        ViewPager pager = activity.findViewById(R.id.game_pager);
        // The page switch and wait let the second tab take over, and the toast reset makes the
        // next wait see this bid's toast rather than the previous one.
        pager.setCurrentItem(1);
        waitFor(() -> true);
        ShadowToast.reset();
        bid(activity, "7", "50");
        waitFor(() -> "Bid placed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(850, balance());

        pager.setCurrentItem(2);
        // jantariViewmodels is a static list that JantariFragment fills with one entry per number
        // from 00 to 99, and the index equals the number, so index 7 shows "07".
        waitFor(() -> JantariFragment.jantariViewmodels.size() == 100);
        JantariViewmodel row07 = JantariFragment.jantariViewmodels.get(7), row42 = JantariFragment.jantariViewmodels.get(42);
        assertEquals("07", row07.getListCounting().getText().toString());
        row07.getJan_enumber().setText("20");
        row42.getJan_enumber().setText("30");
        // The total changes as points are typed, before anything is submitted.
        assertEquals("Total: 50", ((TextView) activity.findViewById(R.id.jantari_total)).getText().toString());
        ShadowToast.reset();
        activity.findViewById(R.id.jantari_submit).performClick();
        waitFor(() -> "Bid placed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(800, balance());
        // There are four bids in all, one from each simple tab and one for each filled Jantari
        // row; the fourth is row 42, whose field is cleared after a successful submit.
        assertEquals(4, backend.data.getAsJsonArray("bids").size());
        assertEquals("42", backend.data.getAsJsonArray("bids").get(3).getAsJsonObject().get("number").getAsString());
        assertEquals("", row42.getJan_enumber().getText().toString());
    }

    /** The view of the pager's Jantari tab at the position, once its 100 rows are laid out. */
    private static View jantariTab(GameCategoriesActivity activity, int position) {
        // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>",
        // so a tab's fragment is found without the adapter.
        String tag = "android:switcher:" + R.id.game_pager + ":" + position;
        // Pages are created as the pager moves, so the wait covers both the fragment existing and
        // its list holding 100 laid-out rows.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null && ((RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag(tag).getView().findViewById(R.id.jantari_list)).getChildCount() == 100);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Returns the points field of the row for a number, since the row position equals the number
     * from 0 to 99.
     */
    private static EditText points(View jantariTab, int number) {
        return ((RecyclerView) jantariTab.findViewById(R.id.jantari_list)).findViewHolderForAdapterPosition(number).itemView.findViewById(R.id.jan_enumber);
    }

    @Test
    public void eachJantariTabTotalsAndBidsItsOwnRows() {
        // A fourth tab with game id 4 is added before sign-in, so the screen builds two Jantari
        // tabs, at positions 2 and 3.
        JsonObject game4 = new JsonObject();
        game4.addProperty("market_game_id", "4");
        game4.addProperty("tab_game_name", "Jantari Close");
        backend.data.getAsJsonArray("game_tabs").add(game4);
        signIn("101", "Active");
        GameCategoriesActivity activity = games("1", "Kalyan", "active");
        assertEquals("Jantari Close", ((TabLayout) activity.findViewById(R.id.game_tabs)).getTabAt(3).getText());
        ViewPager pager = activity.findViewById(R.id.game_pager);
        // The pager steps to page 1 and then to page 2; ViewPager's default of one page kept on
        // each side means page 3 is created too, so both Jantari tabs can be fetched while page 2
        // shows.
        pager.setCurrentItem(1);
        waitFor(() -> true);
        pager.setCurrentItem(2);
        View game3Tab = jantariTab(activity, 2), game4Tab = jantariTab(activity, 3);
        points(game3Tab, 0).setText("15");
        points(game3Tab, 55).setText("25");
        // Tab 2 totals 15 + 25 = 40, while tab 3's total counts only its own 60.
        assertEquals("Total: 40", ((TextView) game3Tab.findViewById(R.id.jantari_total)).getText().toString());
        pager.setCurrentItem(3);
        waitFor(() -> true);
        points(game4Tab, 99).setText("60");
        assertEquals("Total: 60", ((TextView) game4Tab.findViewById(R.id.jantari_total)).getText().toString());
        pager.setCurrentItem(2);
        waitFor(() -> true);
        // Submitting tab 2 sends only its own rows: two bids, "00" and "55", under the game name
        // Jantari, leaving 1000 − 40 = 960; its field for 55 clears while tab 3's 60 stays.
        game3Tab.findViewById(R.id.jantari_submit).performClick();
        waitFor(() -> "Bid placed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(960, balance());
        JsonArray bids = backend.data.getAsJsonArray("bids");
        assertEquals(2, bids.size());
        assertEquals("Jantari", bids.get(0).getAsJsonObject().get("game_name").getAsString());
        assertEquals("00 55", bids.get(0).getAsJsonObject().get("number").getAsString() + " " + bids.get(1).getAsJsonObject().get("number").getAsString());
        assertEquals("", points(game3Tab, 55).getText().toString());
        assertEquals("60", points(game4Tab, 99).getText().toString());
    }

    @Test
    public void bidsOnAClosedMarketAboveTheBalanceOrEmptyAreRefused() {
        signIn("101", "Active");
        // A market opened with status "Close" refuses the bid with a toast when it is submitted.
        GameCategoriesActivity closed = games("2", "Milan Day", "Close");
        bid(closed, "5", "10");
        waitFor(() -> "Market is closed for bidding".equals(ShadowToast.getTextOfLatestToast()));

        GameCategoriesActivity open = games("1", "Kalyan", "active");
        // 5000 points exceed the 1000 balance, and an empty number is caught as an error on its
        // field before any request is made.
        bid(open, "5", "5000");
        waitFor(() -> "Insufficient wallet balance".equals(ShadowToast.getTextOfLatestToast()));
        bid(open, "", "10");
        assertEquals("enter number", ((EditText) open.findViewById(R.id.bid_number)).getError().toString());

        ((ViewPager) open.findViewById(R.id.game_pager)).setCurrentItem(2);
        waitFor(() -> JantariFragment.jantariViewmodels.size() == 100);
        // Submitting the Jantari tab with no points in any row shows a toast, the balance stays
        // 1000 and no bid reaches the backend.
        open.findViewById(R.id.jantari_submit).performClick();
        assertEquals("Enter points for at least one number", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, balance());
        assertTrue(backend.data.getAsJsonArray("bids").size() == 0);
    }

    @Test
    public void chartShowsTheMarketsWeeksAndDays() {
        // ChartActivity reads the MarketId extra, and its day and result texts are checked as runs
        // of lines in the order the screen joins them.
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, new Intent().putExtra("MarketId", "1")).setup().get();
        waitFor(() -> texts(chart.getWindow().getDecorView()).contains("08-12\n05\n09-12\n63"));
        assertTrue(texts(chart.getWindow().getDecorView()).contains("01-12\n12\n02-12\n47\n03-12\n90"));
    }

    @Test
    public void starlineAndGaliDeshawarListTheirMarketsAndOpenThem() {
        signIn("101", "Active");
        // The controller is kept so the activity can be paused, stopped and destroyed later in the
        // test.
        ActivityController<StarLineMarketActivity> controller = Robolectric.buildActivity(StarLineMarketActivity.class).setup();
        StarLineMarketActivity starline = controller.get();
        // The Starline list shows Starline markets only: a Starline name appears and Kalyan does
        // not.
        waitFor(() -> texts(starline.getWindow().getDecorView()).contains("Star 10:00"));
        assertFalse(texts(starline.getWindow().getDecorView()).contains("Kalyan"));
        // The first card carries the Integer tag 0, and clicking it opens market id "4".
        starline.getWindow().getDecorView().findViewWithTag(0).performClick();
        assertEquals("4", shadowOf(starline).getNextStartedActivity().getStringExtra("marketId"));
        // A closed list's countdowns stop.
        TextView timer = starline.findViewById(R.id.timer);
        // After destroy, idling the main looper for 3 seconds must leave the timer text unchanged.
        controller.pause().stop().destroy();
        String left = timer.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, timer.getText().toString());

        PlayGaliDeshawarActivity gali = Robolectric.buildActivity(PlayGaliDeshawarActivity.class).setup().get();
        // The Gali Deshawar list also tags its first card 0, and that card opens the games screen.
        waitFor(() -> texts(gali.getWindow().getDecorView()).contains("Desawar\n45"));
        gali.getWindow().getDecorView().findViewWithTag(0).performClick();
        assertEquals(GameCategoriesActivity.class.getName(), shadowOf(gali).getNextStartedActivity().getComponent().getClassName());

        HomePageActivity home = home("101", "Active");
        // started returns the class name of the next started activity, so each tile is checked by
        // the screen it opens.
        HomeFragment.startLineLayout.performClick();
        assertEquals(StarLineMarketActivity.class.getName(), started(home));
        HomeFragment.galideshwar.performClick();
        assertEquals(PlayGaliDeshawarActivity.class.getName(), started(home));
    }
}
