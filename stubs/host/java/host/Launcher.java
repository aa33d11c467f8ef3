// The README's start command: Robolectric is the app's host here, so the app is launched inside its JUnit runner.
// Starts the catalogue stand-in, launches MainActivity with the base URL pointed at it and the network on Wi-Fi,
// chooses a watch on the first-start picker, waits for the home grid, prints the screen's texts and writes a PNG.
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubs.catalogue.CatalogueServer;

public final class Launcher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Start {
        @Test
        public void start() throws Exception {
            CatalogueServer server = AppHost.start();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppHost.chooseWatch(Integer.getInteger("watch", 0));
            RecyclerView grid = activity.findViewById(R.id.recycler_view);
            AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
            View window = activity.getWindow().getDecorView();
            System.out.println("Title: " + activity.getSupportActionBar().getTitle());
            System.out.println(AppHost.texts(window, new StringBuilder()));
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot", "target/start.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + System.getProperty("screenshot", "target/start.png"));
            server.stop();
        }
    }
}
