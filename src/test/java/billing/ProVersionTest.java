/*
 * Each test starts the catalogue server, then launches MainActivity through launch(), which
 * destroys any earlier activity and answers the watch picker only when no device name is stored
 * yet. Purchase screens are counted from "Purchase not paid" lines logged under the BillingClient
 * tag, and review requests from PlayCore lines that mention requestInAppReview. goProFromMenu runs
 * from the menu item through a delivered purchase to a relaunch. The other tests cover a pending
 * purchase and the donation and review prompts, which depend on the stored RATING_COUNT.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuItemImpl;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import prefs.PrefHelper;
import stubs.catalogue.CatalogueServer;

/** Going pro from the action bar, and the launch-count prompts (donation, review). */
@RunWith(RobolectricTestRunner.class)
public class ProVersionTest {
    private CatalogueServer server;
    /**
     * Kept across launch calls so that a relaunch and tearDown can take the previous activity
     * through pause, stop and destroy.
     */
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

    /** Launches the app; on the first launch the watch is chosen on the picker. */
    private void launch() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // This is read before setup: only a launch with no stored DEVICE_NAME shows the picker
        // that needs an answer.
        boolean first = !PrefHelper.contains("DEVICE_NAME");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Idling runs the tasks that setup posted to the main looper before the picker is answered
        // or the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        if (first) {
            AppHost.chooseWatch(0);
        }
    }

    private String screen() {
        return AppHost.texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    private MenuItemImpl goProItem() {
        return ((ActionMenuItemView) activity.findViewById(R.id.remove_ads)).getItemData();
    }

    private void assertMenu(boolean pro) {
        assertEquals(pro ? "Pro version" : "Remove ads", goProItem().getTitle().toString());
        // getCreatedFromResId tells which resource the icon came from, so the check tells the
        // diamond icon for pro from the coin icon.
        assertEquals(pro ? R.drawable.ic_diamond : R.drawable.ic_coin, shadowOf(goProItem().getIcon()).getCreatedFromResId());
        assertEquals(pro, PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED"));
    }

    /** How many purchase screens have opened: the billing stand-in's each answers unpaid. */
    private long unpaidAnswers() {
        // This counts log lines, and the log grows during a test, so callers compare against a
        // running total rather than a per-tap number.
        return ShadowLog.getLogsForTag("BillingClient").stream().filter(l -> "Purchase not paid".equals(l.msg)).count();
    }

    private void waitForUnpaidAnswers(int screens) {
        AppHost.waitFor(() -> unpaidAnswers() >= screens);
    }

    @Test
    public void goProFromMenu() throws Exception {
        launch();
        assertMenu(false);
        activity.findViewById(R.id.remove_ads).performClick();
        waitForUnpaidAnswers(1);
        assertMenu(false);
        // A second tap opens one more purchase screen, not one more for every earlier tap.
        activity.findViewById(R.id.remove_ads).performClick();
        waitForUnpaidAnswers(2);
        // The sleep and the idle give any extra purchase screen from the first tap time to log, so
        // the exact count of 2 below means something.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, unpaidAnswers());
        // Each tap's wait for the product ends with its one purchase screen.
        AppHost.waitFor(() -> activity.billingClientWrapper.getProductDetails().getSubscriptionCount().getValue() == 0);

        AppHost.openFace(activity, 3);
        assertTrue(screen(), screen().contains("This watch face is for Pro users\nGo Pro for unlimited downloads"));
        // false delivers a purchase that is not pending; the test then waits until the app has
        // acknowledged it.
        Purchase purchase = BillingClient.deliverTestPurchase(false);
        AppHost.waitFor(purchase::isAcknowledged);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED"));
        // Once pro, the detail screen shows none of the free-user or premium notices.
        assertFalse(screen(), screen().contains("Pro users") || screen().contains("Free users") || screen().contains("left today"));
        activity.findViewById(R.id.btn_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The download tap now leads to the install flow, whose dialog holds btn_ignore.
        assertNotNull("the install flow starts", ShadowDialog.getLatestDialog().findViewById(R.id.btn_ignore));
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertMenu(true);

        // Kept so that after the relaunch the test can check that the destroyed activity's wrapper
        // no longer has observers of purchases.
        BillingClientWrapper closed = activity.billingClientWrapper;
        launch();
        assertMenu(true);
        // The closed screen no longer follows the purchases.
        AppHost.waitFor(() -> closed.purchases.getSubscriptionCount().getValue() == 0);
    }

    @Test
    public void pendingPurchaseDoesNotUnlock() {
        launch();
        Purchase purchase = BillingClient.deliverTestPurchase(true);
        // There is no wait here: the idle runs what the delivery posted, and a pending purchase
        // must leave the menu unpaid and the purchase unacknowledged.
        shadowOf(Looper.getMainLooper()).idle();
        assertMenu(false);
        assertFalse(purchase.isAcknowledged());
    }

    @Test
    public void donationDialogOnEvery24thLaunch() {
        // A stored count of 24 makes this launch fall on the every-24th rule, so the donation
        // dialog is the first dialog shown.
        PrefHelper.putInt(24, "RATING_COUNT");
        launch();
        Dialog donation = ShadowDialog.getShownDialogs().get(0);
        assertTrue(donation.isShowing());
        // The coffee button opens a purchase screen, which shows up as one unpaid answer in the
        // log, and the dialog stays open for the next button.
        donation.findViewById(R.id.btn_coffee).performClick();
        waitForUnpaidAnswers(1);
        donation.findViewById(R.id.btn_no_thanks).performClick();
        assertFalse(donation.isShowing());
        // No thanks only closes the dialog; the don't-ask flag stays unset, so the prompt can
        // return at 48.
        assertFalse(PrefHelper.getBoolean("DONT_ASK_DONATION_AGAIN"));

        PrefHelper.putInt(48, "RATING_COUNT");
        launch();
        donation = ShadowDialog.getLatestDialog();
        donation.findViewById(R.id.btn_dont_ask).performClick();
        assertFalse(donation.isShowing());
        assertTrue(PrefHelper.getBoolean("DONT_ASK_DONATION_AGAIN"));
    }

    private boolean reviewRequested() {
        return ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.contains("requestInAppReview"));
    }

    @Test
    public void reviewRequestOnEvery9thLaunch() {
        PrefHelper.putInt(9, "RATING_COUNT");
        launch();
        assertTrue(reviewRequested());
        // Asking for a review still counts the launch: 9 becomes 10.
        assertEquals(10, PrefHelper.getInt(1, "RATING_COUNT"));
        // The one shown dialog is this first launch's watch picker; the review request adds no
        // dialog of its own.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The log is cleared so that the second launch's check sees only its own lines.
        ShadowLog.reset();
        PrefHelper.putInt(18, "RATING_COUNT");
        PrefHelper.putBoolean("DONT_ASK_RATING_AGAIN", true);
        launch();
        assertFalse(reviewRequested());
        // With DONT_ASK_RATING_AGAIN set, the count stays at 18 and no review is requested, so the
        // flag also stops the counting.
        assertEquals(18, PrefHelper.getInt(1, "RATING_COUNT"));
    }
}
