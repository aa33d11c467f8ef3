// The host's side of running the app here: Robolectric is the device. Starts the catalogue stand-in, points the app's
// base URL at it, gives the device a Wi-Fi network, and waits for background work while the main looper runs.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.ApiConfig;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.catalogue.CatalogueServer;

public final class AppHost {
    private AppHost() {
    }

    /** Starts the catalogue stand-in, points the app at it and puts the device on Wi-Fi. */
    public static CatalogueServer start() throws Exception {
        CatalogueServer server = new CatalogueServer().start();
        ApiConfig.baseUrl = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
        return server;
    }

    /** Runs the main looper until the condition holds (background work finishes on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** On the watch-model picker sheet that is showing, taps the given row and then the confirm button. */
    public static void chooseWatch(int row) {
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = sheet.findViewById(com.welvorix.amazfitwatchface.trex.R.id.rvChooseDevice);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        sheet.findViewById(com.welvorix.amazfitwatchface.trex.R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** On the home grid, waits for the face at row and taps its image: the face's detail screen opens. */
    public static void openFace(android.app.Activity activity, int row) {
        androidx.recyclerview.widget.RecyclerView grid = activity.findViewById(com.welvorix.amazfitwatchface.trex.R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > row);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(com.welvorix.amazfitwatchface.trex.R.id.face_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
