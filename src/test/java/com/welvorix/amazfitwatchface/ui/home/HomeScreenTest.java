/*
 * setUp starts the server and MainActivity, then takes the HomeFragment from the nav host and the
 * home grid. The watch picker sheet is still open after setUp, so each test answers it first.
 * Helpers click a view and then advance the main looper one second, read chip and visibility
 * states as strings of 1s and 0s, and pull to refresh by dispatching touch events and then calling
 * the refresh listener by reflection. The tests cover picking and switching watches, paging and
 * refresh, the search and filter dialog, the FAB menu, and the empty, error and offline states.
 */
package com.welvorix.amazfitwatchface.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import host.AppHost;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefHelper;
import stubs.catalogue.CatalogueServer;

/** The home screen as a user runs it: watch picker, paged grid, search and filter dialog, FAB menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private CatalogueServer server;
    private MainActivity activity;
    private HomeFragment home;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        home = (HomeFragment) host.getChildFragmentManager().getFragments().get(0);
        grid = activity.findViewById(R.id.recycler_view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickThenSwitchWatch() {
        // Right after setup the picker is the latest dialog; its texts list the three models in
        // order, one per line.
        String sheet = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(sheet, sheet.contains("Amazfit T-Rex\nAmazfit T-Rex Pro\nAmazfit T-Rex 2\n"));
        AppHost.chooseWatch(2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Picker index 2 stores folder number 0 and the path gtr3, so the stored path need not
        // match the model's name.
        assertEquals(0, PrefHelper.getInt(-1, "TREX_FOLDER_NUMBER"));
        assertEquals("gtr3", PrefHelper.getString("TREX_PATH"));
        assertEquals("Amazfit T-Rex 2", activity.getSupportActionBar().getTitle());
        // Checking both the first face and the count ends the wait only once this watch's 13
        // faces, led by Thunder, fill the grid.
        AppHost.waitFor(() -> shown().startsWith("Thunder") && grid.getAdapter().getItemCount() == 13);

        click(R.id.add_fab);
        click(R.id.fab_switch_device);
        // Tapping switch device closes the FAB menu before the picker opens again.
        assertFalse(home.isFabMenuOpen);
        AppHost.chooseWatch(1);
        // Index 1 stores its own folder number, watch face id, path and device name, all of which
        // replace the values stored for index 2.
        assertEquals(200, PrefHelper.getInt(-1, "TREX_FOLDER_NUMBER"));
        assertEquals("9037be9595ef4e7186aeefc25afc8d98", PrefHelper.getString("TREX_WF_ID"));
        assertEquals("trexpro", PrefHelper.getString("TREX_PATH"));
        assertEquals("Amazfit T-Rex Pro", PrefHelper.getString("DEVICE_NAME"));
        assertEquals("Amazfit T-Rex Pro", activity.getSupportActionBar().getTitle());
        // This model's catalogue has 10 faces, and the first is Sandstone.
        AppHost.waitFor(() -> shown().startsWith("Sandstone") && grid.getAdapter().getItemCount() == 10);
    }

    @Test
    public void browsePagesAndRefresh() throws Exception {
        View shimmer = activity.findViewById(R.id.shimmer_view_container);
        View loadMore = activity.findViewById(R.id.progress_loadmore);
        // The shimmer runs from the start until the first page arrives.
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        AppHost.chooseWatch(0);
        // Page 1 (10 faces) fills the screen, and the grid's first scroll event is already near its end: page 2 follows.
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 14);
        assertEquals(View.GONE, shimmer.getVisibility());
        // The page counter reads 2 after both loads, and 3 once a scroll to the end has asked for
        // a third page.
        assertEquals(2, home.getViewModel().getPage());
        grid.scrollBy(0, 5000);
        assertEquals(3, home.getViewModel().getPage());
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        AppHost.waitFor(() -> loadMore.getVisibility() == View.GONE);
        // The third page adds nothing, so the count stays at 14 after its spinner hides.
        assertEquals(14, grid.getAdapter().getItemCount());

        grid.scrollBy(0, -5000);
        pull();
        // A refresh starts again from page 1 and shows the shimmer while it loads.
        assertEquals(1, home.getViewModel().getPage());
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 10 && !swipe().isRefreshing());
        assertTrue(shown().startsWith("Summit"));
        grid.scrollBy(0, 300);
        // After the refresh, a 300-pixel scroll asks for page 2 again, and the count returns to
        // 14.
        assertEquals(2, home.getViewModel().getPage());
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 14);
    }

    @Test
    public void searchAndFilterDialog() throws Exception {
        AppHost.chooseWatch(0);
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 14);
        // The filter state is seeded in prefs before the dialog opens, so the dialog has to read
        // it back from there.
        PrefHelper.putBoolean("FILTER_DATE", true);
        PrefHelper.putString("FILTER_SEARCH_VALUE", "ridge");
        PrefHelper.putInt(3, "SELECTED_LANGUAGE");
        click(R.id.add_fab);
        click(R.id.fab_search);
        assertFalse(home.isFabMenuOpen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner language = dialog.findViewById(R.id.spinner_language);
        TextView search = dialog.findViewById(R.id.edt_search);
        // The digits follow the order digital, analog, date, seconds, steps, pulse, distance,
        // calories; only date is set, as seeded.
        assertEquals("00100000", chips(dialog));
        assertEquals("ridge", search.getText().toString());
        assertEquals("Russian", language.getSelectedItem());

        // Date is turned off, digital and distance are turned on, and calories is tapped twice so
        // it ends off, giving 10000010.
        for (int chip : new int[] {R.id.chk_date, R.id.chk_btn_digital, R.id.chk_distance, R.id.chk_calories, R.id.chk_calories}) {
            dialog.findViewById(chip).performClick();
        }
        assertEquals("10000010", chips(dialog));
        search.setText("aurora");
        // Spinner position 1 is saved as the language value en.
        language.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.pull_refresh_to_clear_search), ShadowToast.getTextOfLatestToast());
        assertTrue(PrefHelper.getBoolean("FILTER_DIGITAL") && PrefHelper.getBoolean("FILTER_DISTANCE"));
        assertFalse(PrefHelper.getBoolean("FILTER_DATE") || PrefHelper.getBoolean("FILTER_CALORIES"));
        assertEquals("aurora", PrefHelper.getString("FILTER_SEARCH_VALUE"));
        assertEquals("en", PrefHelper.getString("SELECTED_LANGUAGE_VALUE"));
        // Applying the dialog restarts paging at page 1.
        assertEquals(1, home.getViewModel().getPage());
        // Digital, distance, English and "aurora" together leave one face of the T-Rex's 14.
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertTrue(shown().startsWith("Aurora"));

        click(R.id.add_fab);
        click(R.id.fab_search);
        Dialog again = ShadowDialog.getLatestDialog();
        // When reopened, the dialog shows the saved chips again.
        assertEquals("10000010", chips(again));
        again.findViewById(R.id.chk_btn_analog).performClick();
        again.findViewById(R.id.btn_cancel).performClick();
        assertFalse(again.isShowing());
        // Cancel drops the analog tap, so its pref stays false.
        assertFalse(PrefHelper.getBoolean("FILTER_ANALOG"));

        // A pull clears the search and the filters, and the whole catalogue comes back.
        pull();
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 14 && !swipe().isRefreshing());
        assertTrue(shown().startsWith("Summit"));
        // The pull removes the search and language keys altogether; it does not just empty them.
        assertFalse(PrefHelper.contains("FILTER_SEARCH_VALUE") || PrefHelper.contains("SELECTED_LANGUAGE_VALUE"));
        assertFalse(PrefHelper.getBoolean("FILTER_DIGITAL") || PrefHelper.getBoolean("FILTER_DISTANCE"));
    }

    @Test
    public void fabMenuAndPrivacyPolicy() {
        AppHost.chooseWatch(0);
        int[] items = {R.id.fab_switch_device, R.id.fab_external_install, R.id.fab_search, R.id.fab_favorite, R.id.fab_privacy_policy,
                R.id.tv_switch_device, R.id.tv_install_local, R.id.tv_search, R.id.tv_favorite, R.id.tv_privacy_policy};
        ExtendedFloatingActionButton fab = activity.findViewById(R.id.add_fab);
        // Ten digits cover the five FAB items and their five labels, all hidden while the menu is
        // closed.
        assertEquals("0000000000", visible(items));
        click(R.id.add_fab);
        assertEquals("1111111111", visible(items));
        assertTrue(fab.isExtended());
        // While the menu is open, the extended FAB shows the clear icon, and it goes back to the
        // menu icon when the menu closes.
        assertEquals(R.drawable.ic_clear_white_24dp, shadowOf(fab.getIcon()).getCreatedFromResId());
        click(R.id.add_fab);
        assertEquals("0000000000", visible(items));
        assertFalse(fab.isExtended());
        assertEquals(R.drawable.ic_menu, shadowOf(fab.getIcon()).getCreatedFromResId());

        click(R.id.add_fab);
        click(R.id.fab_privacy_policy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit", intent.getDataString());
        // Tapping a menu item also closes the menu.
        assertEquals("0000000000", visible(items));
    }

    @Test
    public void emptyServerErrorAndOffline() throws Exception {
        AppHost.chooseWatch(0);
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 14);
        View empty = activity.findViewById(R.id.tv_empty);
        click(R.id.add_fab);
        click(R.id.fab_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_search)).setText("no such face");
        dialog.findViewById(R.id.btn_ok).performClick();
        // A search with no match empties the grid and shows the empty text.
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // An API_ENDING_PATH the server does not know makes the next request fail with 404, and
        // the status line becomes the toast.
        PrefHelper.putString("API_ENDING_PATH", "falcon");
        pull();
        AppHost.waitFor(() -> !swipe().isRefreshing());
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());

        // With no active network, the app treats the device as offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int requests = server.requestCount();
        pull();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_network_connection), ShadowToast.getTextOfLatestToast());
        // The request count is unchanged, so the offline check ran before any request was sent.
        assertEquals(requests, server.requestCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());

        // A later start while offline: the first load stops at once and leaves no shimmer running.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, later.findViewById(R.id.shimmer_view_container).getVisibility());
    }

    private String chips(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[] {R.id.chk_btn_digital, R.id.chk_btn_analog, R.id.chk_date, R.id.chk_seconds, R.id.chk_step_count,
                R.id.chk_pulse, R.id.chk_distance, R.id.chk_calories}) {
            // The chips report their state through isSelected, not a checked state.
            out.append(dialog.findViewById(id).isSelected() ? 1 : 0);
        }
        return out.toString();
    }

    private String visible(int[] ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) out.append(activity.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        return out.toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // The one-second idle runs main-looper tasks posted with delays of up to a second before
        // the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private SwipeRefreshLayout swipe() {
        return activity.findViewById(R.id.swipeRefreshLayout);
    }

    /** Drags the grid down from its top and lets go, as a user pulls to refresh. */
    private void pull() throws ReflectiveOperationException {
        long t = SystemClock.uptimeMillis();
        // Four samples go from y=10 to y=400 at 10 ms steps; the 390-pixel drag down passes the
        // layout's trigger distance, so letting go starts a refresh.
        float[] ys = {10, 40, 200, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            swipe().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0));
        }
        // The lift ends the gesture at y=400, 50 ms after the down.
        swipe().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(swipe().isRefreshing());
        // The spinner calls its listener when its settle animation ends in a drawn frame, which Robolectric never draws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private, so reflection must make it accessible before reading it.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe())).onRefresh();
    }

    private String shown() {
        // Reads every text under the grid, in view order, with each text on its own line.
        return AppHost.texts(grid, new StringBuilder()).toString();
    }
}
