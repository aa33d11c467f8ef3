/*
 * startWith stores the favourite ids, starts the server and the app on the first watch, and waits
 * for the home grid. openFavourites opens the FAB menu, taps its favourites entry and waits until
 * a new RecyclerView with id recycler_view has replaced the home one. The tests cover favourites
 * loaded from the server, an empty list that makes no request, and a connection failure shown as a
 * toast.
 */
package com.welvorix.amazfitwatchface.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import host.AppHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefHelper;
import stubs.catalogue.CatalogueServer;

/** The favourites screen, opened from the home screen's FAB menu. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private CatalogueServer server;
    private MainActivity activity;
    private RecyclerView grid;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app with these favourite ids on the first watch model, waiting for the home grid. */
    private void startWith(String favoriteIds) throws Exception {
        PrefHelper.putString("FAVORITES_IDS", favoriteIds);
        server = AppHost.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> true);
        AppHost.chooseWatch(0);
        RecyclerView home = activity.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
    }

    /** Opens the FAB menu and taps its favourites entry. */
    private void openFavourites() {
        RecyclerView home = activity.findViewById(R.id.recycler_view);
        activity.findViewById(R.id.add_fab).performClick();
        View favourites = activity.findViewById(R.id.fab_favorite);
        assertEquals(View.VISIBLE, favourites.getVisibility());
        favourites.performClick();
        // The favourites screen has its own grid under the same id, so the wait looks for a
        // different view object, not a different id.
        AppHost.waitFor(() -> activity.findViewById(R.id.recycler_view) != home);
        grid = activity.findViewById(R.id.recycler_view);
    }

    private List<String> names() {
        // Measuring and laying out in a 1000x4000 frame binds every item, since
        // findViewHolderForAdapterPosition can return null for items that were never laid out.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_file_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void favouritesScreenShowsTheStoredFacesFromTheServer() throws Exception {
        startWith("trexv2-003\u201a\u2017\u201atrexv2-001");

        openFavourites();
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(activity.getString(R.string.favorites), activity.getSupportActionBar().getTitle());
        // trexv2-001 (Summit) is listed first, although trexv2-003 comes first in the stored list.
        assertEquals(Arrays.asList("Summit", "Desert Storm"), names());
        // The shimmer is hidden once the favourites have loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());

        AppHost.openFace(activity, 1);
        AppHost.waitFor(() -> activity.findViewById(R.id.ivFavorite) != null);
        assertEquals("Desert Storm", activity.getSupportActionBar().getTitle());
        ImageView heart = activity.findViewById(R.id.ivFavorite);
        // A detail screen opened from favourites shows its heart already selected.
        assertEquals(activity.getDrawable(R.drawable.ic_favorites_selected).getConstantState(), heart.getDrawable().getConstantState());
    }

    @Test
    public void noFavouritesShowEmptyWithoutARequest() throws Exception {
        startWith("");
        // Both home pages (10 + 4 faces) are in before the server goes; then any request would end in the error toast.
        RecyclerView home = activity.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> home.getAdapter().getItemCount() == 14);
        // With the server gone, any request from here on fails.
        server.stop();

        openFavourites();
        AppHost.waitFor(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
        // No toast at all shows that the empty list made no request to the stopped server.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverFailureShowsTheError() throws Exception {
        startWith("trexv2-001");
        String address = server.baseUrl().substring("http://".length(), server.baseUrl().length() - 1);
        server.stop();

        openFavourites();
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the connection exception's message, which puts a slash in front of the
        // address.
        assertEquals("Failed to connect to /" + address, ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
