package billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import host.AppHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import prefs.PrefHelper;
import stubs.catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class ProVersionTest {
    private CatalogueServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private String screen() {
        return AppHost.texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.chooseWatch(0);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
    }

    @Test
    public void goPro() {
        start();
        System.out.println("SCREEN:\n" + screen());
        View item = activity.findViewById(R.id.remove_ads);
        System.out.println("ITEM " + item);
        item.performClick();
        AppHost.waitFor(() -> ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(l -> l.msg.contains("not paid")));
        assertFalse(PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED"));
        Purchase purchase = BillingClient.deliverTestPurchase(false);
        AppHost.waitFor(() -> PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED"));
        assertTrue(purchase.isAcknowledged());
        System.out.println("SCREEN2:\n" + screen());
        System.out.println("ANALYTICS:\n" + ShadowLog.getLogs().stream().filter(l -> l.tag.startsWith("FA")).map(l -> l.tag + " " + l.msg).reduce("", (a, b) -> a + "\n" + b));
    }
}
