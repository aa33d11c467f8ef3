/*
 * Robolectric tests of which ads appear under the remote-config flags, the launch count and the
 * pro status. Each test starts a stub catalogue server, a temporary storage tree with the Zepp
 * data folder and a stub Zepp app. It sets its flags as remote-config defaults and then launches
 * MainActivity. Assertions use the ad logs under "AdsDebug", the banner wrapper, the rewarded row
 * and the stored time the interstitial was last shown. Because the ad managers are singletons,
 * tearDown clears them along with the defaults.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import host.AppHost;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefHelper;
import stubs.catalogue.CatalogueServer;
import stubs.documents.ExternalStorageDocuments;
import stubs.zepp.ZeppApp;

/** Ads as remote config turns them on: banner, app-open, interstitial before a download's success step, rewarded row. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The relative path of Zepp's data folder, created under the temporary storage root and later
     * granted through the folder picker.
     */
    static final String ZEPP = "Android/data/" + ZeppApp.PACKAGE;
    /**
     * The first two entries of ALL; the assertNoAds tests leave out one or both of them.
     */
    static final String[] MASTER = {"trex_enable_ads", "enable_ads"};
    /**
     * Every flag the tests can turn on; copyOfRange(ALL, 1, …) drops only "trex_enable_ads".
     */
    static final String[] ALL = {"trex_enable_ads", "enable_ads", "enable_banner_ads", "trex_enable_banner_ads",
            "enable_interstitial_ads", "trex_enable_interstitial_ads", "enable_reward_ads", "trex_enable_reward_ads",
            "enable_app_open_ads", "trex_enable_app_open_ads"};
    private CatalogueServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        File storage = Files.createTempDirectory("storage").toFile();
        new File(storage, ZEPP).mkdirs();
        // Storage documents and the Zepp app must be installed before any activity starts, because
        // the download flow needs both.
        ExternalStorageDocuments.install(RuntimeEnvironment.getApplication(), storage);
        ZeppApp.install(RuntimeEnvironment.getApplication(), 100000);
    }

    /** The ad managers and remote config live as long as the process: a new test is a new process. */
    @After
    public void tearDown() {
        // controller is set only by start, so every test must call start (or set it) before
        // tearDown runs.
        controller.pause().stop().destroy();
        server.stop();
        // Empty defaults stop flags from one test leaking into the next through the shared
        // FirebaseRemoteConfig instance.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        AppOpenManager.instance = null;
        InterstitialManager.instance = null;
        RewardedManager.instance = null;
    }

    /** Remote config serves these flags on; then the app starts and the watch is chosen. */
    private void start(String... flags) {
        Map<String, Object> on = new HashMap<>();
        for (String flag : flags) {
            on.put(flag, true);
        }
        // Defaults stand in for fetched values, so any flag not passed here reads as false.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(on);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Idling the main looper lets queued startup work, such as the app-open ad, finish before
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.chooseWatch(0);
    }

    private String screen() {
        return AppHost.texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    private boolean logged(String message) {
        // Exact match on the message, so a log line that only contains the text does not count.
        return ShadowLog.getLogsForTag("AdsDebug").stream().anyMatch(l -> l.msg.equals(message));
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Download on the detail screen; the user allows the Zepp folder; the download's success step shows. */
    private void download() {
        click(activity.findViewById(R.id.btn_download));
        // OK on the storage-access dialog opens the folder picker, whose launch intent is read
        // next.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Replying with a tree Uri for the Zepp folder stands for the user granting that folder.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildTreeDocumentUri(ExternalStorageDocuments.AUTHORITY, "primary:" + ZEPP)));
        // The toast text marks the end of the download, after any interstitial has been handled.
        AppHost.waitFor(() -> "Download succeeded".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull("sync guide", ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_mifit));
    }

    private long interstitialShownAt() {
        // 0 is the default when the key was never written, so 0 means no interstitial has been
        // shown.
        return PrefHelper.getInstance().prefs.getLong("LAST_SHOW_FULL__SCREEN_ADS", 0);
    }

    private void reachFreeLimit() {
        // A last free download at the current time leaves a free user at the limit, which brings
        // up the rewarded row.
        PrefHelper.getInstance().prefs.edit().putLong("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI", System.currentTimeMillis()).apply();
    }

    private long appOpenAdsShown() {
        return ShadowLog.getLogsForTag("AdsDebug").stream().filter(l -> l.msg.equals("AppOpenAds: onAdShowedFullScreenContent.")).count();
    }

    @Test
    public void adsForFreeUser() {
        PrefHelper.putInt(5, "RATING_COUNT");
        start(ALL);
        // One app-open ad shows on the first launch; the dismissed log proves it was closed again.
        assertEquals(1, appOpenAdsShown());
        assertTrue(logged("AppOpenAds: onAdDismissedFullScreenContent."));
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // A background and foreground round trip must show a second app-open ad, making the count
        // 2.
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, appOpenAdsShown());
        ShimmerFrameLayout shimmer = activity.findViewById(R.id.shimmer_view_container);
        // Once the grid has items, the loading shimmer must be stopped and gone.
        assertFalse(shimmer.isShimmerStarted());
        assertEquals(View.GONE, shimmer.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flAddWrapper).getVisibility());
        // The banner's label comes first on the screen, ahead of the rest of the text.
        assertTrue(screen(), screen().startsWith("Ad\n"));

        AppHost.openFace(activity, 0);
        download();
        assertTrue("interstitial shown", interstitialShownAt() > 0);
    }

    @Test
    public void rewardedAdLetsTheInstallGoOn() {
        reachFreeLimit();
        start(MASTER[0], MASTER[1], "enable_reward_ads", "trex_enable_reward_ads");
        AppHost.openFace(activity, 0);
        // The limit set by reachFreeLimit replaces the download with the limit message.
        assertTrue(screen(), screen().contains("Free download limit reached"));
        View watchAd = activity.findViewById(R.id.adReward);
        assertEquals(View.VISIBLE, watchAd.getVisibility());
        click(watchAd);
        assertTrue(logged("RewardedAd was shown."));
        // After the rewarded ad, the install continues to the storage-access dialog, the first
        // step of download().
        assertNotNull("storage access dialog", ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));

        // With Zepp removed, reopening the face must hide the rewarded row even though the limit
        // still holds.
        ZeppApp.uninstall(RuntimeEnvironment.getApplication());
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppHost.openFace(activity, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.adReward).getVisibility());
    }

    /** The ads SDK reports that a loaded ad could not be shown: the app drops it and loads another. */
    @Test
    public void anAdThatFailsToShowIsReplaced() {
        start(ALL);
        AdError notShown = new AdError(0, "The ad could not be shown", "test");
        InterstitialManager interstitials = InterstitialManager.instance;
        InterstitialAd interstitial = interstitials.interstitialAd;
        // Each callback is built directly with the manager and fed the failure, with no ad
        // actually shown.
        new InterstitialFullScreenCallback(interstitials, activity).onAdFailedToShowFullScreenContent(notShown);
        assertNotNull(interstitials.interstitialAd);
        // A different object proves a new ad was loaded, rather than the old one kept or cleared.
        assertNotSame(interstitial, interstitials.interstitialAd);

        RewardedManager rewards = RewardedManager.instance;
        RewardedAd rewarded = rewards.rewardedAd;
        new RewardedFullScreenCallback(rewards, activity).onAdFailedToShowFullScreenContent(notShown);
        assertNotNull(rewards.rewardedAd);
        assertNotSame(rewarded, rewards.rewardedAd);
    }

    /** With the flags given on, no banner, app-open ad, rewarded row or interstitial: the success step comes at once. */
    private void assertNoAds(int ratingCount, String... flags) {
        // The rating count is set before start, because start launches the app that reads it.
        PrefHelper.putInt(ratingCount, "RATING_COUNT");
        reachFreeLimit();
        start(flags);
        assertEquals(0, appOpenAdsShown());
        assertEquals(View.GONE, activity.findViewById(R.id.flAddWrapper).getVisibility());
        AppHost.openFace(activity, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.adReward).getVisibility());
        // Removing the limit lets download() reach the success step, where an interstitial would
        // otherwise appear.
        PrefHelper.remove("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI");
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppHost.openFace(activity, 0);
        download();
        assertEquals("no interstitial", 0, interstitialShownAt());
    }

    @Test
    public void eachAdTypeHasItsOwnGate() {
        // Both master flags are on but no per-type flag, with a count of 5 as in adsForFreeUser:
        // no ad type shows.
        assertNoAds(5, MASTER);
    }

    @Test
    public void noAdIsLoadedWithoutTheMasterFlagOrBeforeTheSixthLaunch() {
        // All flags but "trex_enable_ads", with a count of 4: nothing shows.
        assertNoAds(4, Arrays.copyOfRange(ALL, 1, ALL.length));
    }

    @Test
    public void noAdsForPro() {
        start(ALL);
        // The stub billing client delivers a purchase, and the wait lasts until the pro flag is
        // stored.
        BillingClient.deliverTestPurchase(false);
        AppHost.waitFor(() -> PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED"));
        controller.pause().stop().destroy();
        // Clearing the logs keeps the first launch's ad lines out of the checks on the second
        // launch.
        ShadowLog.reset();
        PrefHelper.putInt(5, "RATING_COUNT");
        // The second launch reads the stored pro flag from the start, so no ad should load at all.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AppHost.openFace(activity, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.adReward).getVisibility());
        download();
        assertEquals(0, interstitialShownAt());
        // None of the three load or show log lines may appear for a pro user.
        assertFalse(logged("InterstitialAd loadAds") || logged("RewardedAd.load") || logged("AppOpenAds: onAdShowedFullScreenContent."));
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.flAddWrapper).getVisibility());
    }
}
