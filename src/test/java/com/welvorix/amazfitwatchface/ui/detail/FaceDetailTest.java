package com.welvorix.amazfitwatchface.ui.detail;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import host.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class FaceDetailTest {
    private CatalogueServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensDetails() throws Exception {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) { }
            @Override public void checkExit(int status) { new Throwable("exit " + status).printStackTrace(); throw new SecurityException("exit"); }
        });
        server = AppHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        AppHost.chooseWatch(0);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity.getSupportActionBar().getTitle());
        System.out.println(AppHost.texts(activity.getWindow().getDecorView(), new StringBuilder()));
    }
}
