package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.favorite.viewmodel.FavoriteViewModel;
import app.home.HomeViewModel;
import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.trex.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefHelper;
import host.AppHost;
import stubs.catalogue.CatalogueServer;

/** HomeViewModel and FavoriteViewModel against the catalogue stand-in, through the real Retrofit API. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CatalogueServer server;
    private WatchFaceApi api;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        api = WatchFaceApiKt.createWatchFaceApi(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeLoadsPagesAndFilters() throws Exception {
        PrefHelper.putString("TREX_PATH", "trexv2");
        HomeViewModel model = new HomeViewModel(api, app);
        await(() -> !model.isLoading().getValue());
        List<WatchFaceItem> page1 = model.getWatchFaces().getValue();
        assertEquals("trexv2-001", page1.get(0).getId());
        assertEquals(10, page1.size());
        String file = page1.get(0).getDownloadUrls().get(0);
        assertTrue(file.startsWith(server.baseUrl()));
        try (InputStream in = new URL(file).openStream()) {
            assertTrue(in.readAllBytes().length >= 1024);
        }

        model.loadData(2, false);
        await(() -> Boolean.FALSE.equals(model.getLoadingState().getValue()));
        assertEquals("[trexv2-011, trexv2-012, trexv2-013, trexv2-014]", ids(model.getWatchFaces().getValue()).toString());
        assertEquals(2, model.getPage());

        PrefHelper.putBoolean("FILTER_ANALOG", true);
        PrefHelper.putBoolean("FILTER_PULSE", true);
        model.loadData(1, true);
        await(() -> !model.isLoading().getValue());
        assertEquals("[trexv2-001, trexv2-010]", ids(model.getWatchFaces().getValue()).toString());

        PrefHelper.putBoolean("FILTER_ANALOG", false);
        PrefHelper.putBoolean("FILTER_PULSE", false);
        PrefHelper.putString("LIST_FILTER_COMPATIBLE", "T-Rex Pro");
        PrefHelper.putString("FILTER_SEARCH_VALUE", "trailhead");
        model.loadData(1, true);
        await(() -> !model.isLoading().getValue());
        assertEquals("[trexv2-002]", ids(model.getWatchFaces().getValue()).toString());
    }

    @Test
    public void homeServerErrorAndOffline() throws Exception {
        PrefHelper.putString("API_ENDING_PATH", "falcon");
        HomeViewModel model = new HomeViewModel(api, app);
        await(() -> !model.isLoading().getValue());
        assertNull(model.getWatchFaces().getValue());
        assertEquals("HTTP 404 Not Found", model.getErrorMessage().getValue());

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        model.loadData(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.no_network_connection), ShadowToast.getTextOfLatestToast());
        assertNull(model.getLoadingState().getValue());
        assertEquals(1, model.getPage());
        assertEquals(1, server.requestCount());
    }

    @Test
    public void favourites() throws Exception {
        PrefHelper.putString("TREX_PATH", "trexpro");
        FavoriteViewModel none = new FavoriteViewModel(api, app);
        await(() -> Boolean.FALSE.equals(none.getLoading().getValue()));
        assertTrue(none.getFaces().getValue().isEmpty());
        assertEquals(0, server.requestCount());

        PrefHelper.putString("FAVORITES_IDS", "trexpro-005\u201a\u2017\u201atrexpro-002\u201a\u2017\u201atrexv2-003");
        FavoriteViewModel two = new FavoriteViewModel(api, app);
        await(() -> Boolean.FALSE.equals(two.getLoading().getValue()));
        assertEquals("[trexpro-002, trexpro-005]", ids(two.getFaces().getValue()).toString());

        PrefHelper.putString("API_ENDING_PATH", "falcon");
        FavoriteViewModel failing = new FavoriteViewModel(api, app);
        await(() -> Boolean.FALSE.equals(failing.getLoading().getValue()));
        assertEquals("HTTP 404 Not Found", failing.getError().getValue());
    }

    private static List<String> ids(List<WatchFaceItem> faces) {
        List<String> ids = new ArrayList<>();
        for (WatchFaceItem face : faces) ids.add(face.getId());
        return ids;
    }

    /** Runs the main looper until the view model's work (on OkHttp and IO threads) has come back. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
