package app;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import host.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubs.catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private CatalogueServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appStarts() throws Exception {
        server = AppHost.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        AppHost.chooseWatch(0);
        androidx.recyclerview.widget.RecyclerView grid = activity.findViewById(com.welvorix.amazfitwatchface.trex.R.id.recycler_view);
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        System.out.println(activity.getSupportActionBar().getTitle() + " / " + grid.getAdapter().getItemCount());
        System.out.println(AppHost.texts(activity.getWindow().getDecorView(), new StringBuilder()));
    }
}
