/*
 * Starts the catalogue server, launches MainActivity under Robolectric, answers the watch picker
 * with index 1 and waits until the home grid holds at least one face. It then checks that the nav
 * host's first child is HomeFragment, and that the action bar title, the stored path and the grid
 * texts all belong to that watch.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;
import host.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.PrefHelper;
import stubs.catalogue.CatalogueServer;

/** The app starts: the home screen in the nav host, titled with the chosen watch, showing that watch's faces. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private CatalogueServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appStartsOnTheHomeScreenOfTheChosenWatch() throws Exception {
        server = AppHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.chooseWatch(1);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Until the first page arrives the grid may have no adapter, so the wait checks for null
        // before counting items.
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(host.getChildFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertEquals("Amazfit T-Rex Pro", activity.getSupportActionBar().getTitle());
        assertEquals("trexpro", PrefHelper.getString("TREX_PATH"));
        String screen = AppHost.texts(grid, new StringBuilder()).toString();
        assertTrue(screen, screen.contains("T-Rex Pro"));
        // The launch counter is read with default 1 and reads 2, so this single start counted
        // itself once.
        assertEquals(2, PrefHelper.getInt(1, "RATING_COUNT"));
    }
}
