/*
 * Runs with native graphics so that preview bitmaps have real pixels to read. openFace starts the
 * server and MainActivity, picks the first watch, taps a grid position through AppHost and waits
 * until the detail view's heart exists. The tests then read the action bar, the tag chips, the
 * visible texts and the drawables. One test goes back with the Up arrow, found by its content
 * description; one checks the notices for a premium face; one toggles the favourite heart and the
 * stored id list.
 */
package com.welvorix.amazfitwatchface.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.nex3z.flowlayout.FlowLayout;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefHelper;
import stubs.catalogue.CatalogueServer;

/** Face details as a user reaches them: a tap on a face in the home grid, then the Up arrow back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceDetailTest {
    private CatalogueServer server;
    private MainActivity activity;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app on the first watch model and taps the face at this grid position. */
    private void openFace(int position) throws Exception {
        server = AppHost.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> true);
        AppHost.chooseWatch(0);
        AppHost.openFace(activity, position);
        AppHost.waitFor(() -> activity.findViewById(R.id.ivFavorite) != null);
    }

    /** Waits until the preview shows the catalogue's picture for this path (the stand-in draws each in its own colour). */
    private void waitForPreview(String path) {
        ImageView preview = activity.findViewById(R.id.face_image);
        // The expected colour is opaque alpha over the low 24 bits of the path's
        // String.hashCode(), so it matches only the picture for that path.
        int colour = 0xff000000 | (path.hashCode() & 0xffffff);
        AppHost.waitFor(() -> {
            Drawable shown = preview.getDrawable();
            // Until the image loads, the view can hold a placeholder or nothing, and only a
            // BitmapDrawable can be sampled.
            if (!(shown instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
            // Only the centre pixel is compared, so scaling or cropping at the edges does not
            // change the result.
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == colour;
        });
    }

    /** The action bar's Up arrow. */
    private static View upButton(View view) {
        // String.valueOf turns a missing description into "null", so views without a description
        // never match.
        if ("Navigate up".contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        // This is a depth-first search: the loop runs only for ViewGroups and returns the first
        // descendant that matches; the method returns null when none does.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View up = upButton(((android.view.ViewGroup) view).getChildAt(i));
            if (up != null) {
                return up;
            }
        }
        return null;
    }

    private List<String> chips() {
        FlowLayout tags = activity.findViewById(R.id.flow_layout);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            chips.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return chips;
    }

    private String text(int id) {
        TextView view = activity.findViewById(id);
        // Hidden or gone views read as "", so a notice that is not shown compares equal to the
        // empty string.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private Drawable.ConstantState drawable(int id) {
        // ConstantState is compared because each getDrawable call returns a new object, while
        // drawables from the same resource share one state.
        return activity.getDrawable(id).getConstantState();
    }

    @Test
    public void tappedFaceShowsItsDetailsAndUpReturnsToTheGrid() throws Exception {
        openFace(0);

        assertEquals("Summit", activity.getSupportActionBar().getTitle());
        // The Up flag in the display options shows that the detail screen offers a way back.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // "heart rate" and "always on" hold a space: one chip per part.
        assertEquals(Arrays.asList("analog", "date", "seconds", "heart", "rate", "outdoor", "always", "on"), chips());
        ImageView heart = activity.findViewById(R.id.ivFavorite);
        assertEquals(drawable(R.drawable.ic_favorites_normal), heart.getDrawable().getConstantState());
        // On this face a free user sees how many downloads are left, here 3, formatted into
        // download_times_left.
        assertEquals(activity.getString(R.string.download_times_left, 3), text(R.id.tv_free_user_alert));
        assertEquals(activity.getString(R.string.download), text(R.id.btn_download));
        waitForPreview("/thumbs/trexv2-001-preview.png");

        upButton(activity.getWindow().getDecorView()).performClick();
        // The heart leaves the view hierarchy once the detail screen is gone, and that marks the
        // return to the grid.
        AppHost.waitFor(() -> activity.findViewById(R.id.ivFavorite) == null);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertTrue(grid.getAdapter().getItemCount() > 0);
        // Back on the grid, the Up flag is cleared again.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void premiumFaceAsksAFreeUserToGoPro() throws Exception {
        openFace(3);

        assertEquals("Night Ops", activity.getSupportActionBar().getTitle());
        assertEquals(activity.getString(R.string.face_for_premium), text(R.id.tv_free_user_alert));
        // The description is not visible, so text() gives the empty string.
        assertEquals("", text(R.id.tv_free_user_description));
        assertEquals(activity.getString(R.string.go_pro_to_unlimited), text(R.id.btn_download));
        // Its updatedAt is no URL: the preview is the normal thumbnail.
        waitForPreview("/thumbs/trexv2-004.png");
    }

    @Test
    public void heartAddsTheFaceToFavouritesAndASecondTapRemovesIt() throws Exception {
        openFace(1);
        ImageView heart = activity.findViewById(R.id.ivFavorite);

        heart.performClick();
        assertEquals(activity.getString(R.string.added_to_favorites), ShadowToast.getTextOfLatestToast());
        // A single favourite is stored as just its id, with no separator.
        assertEquals("trexv2-002", PrefHelper.getStringVal("FAVORITES_IDS", ""));
        assertEquals(drawable(R.drawable.ic_favorites_selected), heart.getDrawable().getConstantState());
        // The background switches along with the icon.
        assertEquals(drawable(R.drawable.bg_favorite_selected), heart.getBackground().getConstantState());

        heart.performClick();
        // Removing the only id leaves an empty string behind.
        assertEquals("", PrefHelper.getStringVal("FAVORITES_IDS", ""));
        assertEquals(drawable(R.drawable.ic_favorites_normal), heart.getDrawable().getConstantState());
        assertEquals(drawable(R.drawable.bg_favorite), heart.getBackground().getConstantState());
    }
}
