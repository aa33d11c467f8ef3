/*
 * Drives MainActivity through installing faces into the companion app's data folder, and through
 * the free download limit, with the documents provider rooted at a temporary storage folder. Each
 * test calls start first: it starts the catalogue server, builds the ZEPP folder and the provider,
 * installs ZeppApp if a version is given, opens the activity and chooses a watch. The server,
 * activity and storage fields are set there and used by every helper, and tearDown stops the
 * server and clears the remote-config limit flag. The click and download helpers return the newest
 * dialog, so a test can chain taps from one dialog to the next.
 */
package install;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.CheckBox;
import androidx.fragment.app.Fragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import host.AppHost;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefHelper;
import stubs.catalogue.CatalogueServer;
import stubs.documents.ExternalStorageDocuments;
import stubs.zepp.ZeppApp;

/** Installing a face through the Zepp folder (detail screen and a local file) and the free download limit. */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    /**
     * ZEPP is the folder's path relative to storage, and TREE is the document-tree URI for that
     * same folder under the "primary:" root, so a grant on TREE covers every file proFolder points
     * to.
     */
    static final String ZEPP = "Android/data/" + ZeppApp.PACKAGE;
    /**
     * Folder and file name the PRO watch's installed face is written under; tests read PRO_ID +
     * ".bin" back from proFolder.
     */
    static final String PRO_ID = "9037be9595ef4e7186aeefc25afc8d98";
    static final Uri TREE = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocuments.AUTHORITY, "primary:" + ZEPP);
    /**
     * Row indexes on the watch-model picker, passed to AppHost.chooseWatch by start.
     */
    static final int REX = 0;
    static final int PRO = 1;
    CatalogueServer server;
    MainActivity activity;
    File storage;
    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so storage
     * contents and picked files never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        server.stop();
        // Puts the unlimited-download flag back to false after every test, even one that failed
        // before its own reset.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("trex_remove_free_user_limit", false));
    }

    /** Starts the app with the documents provider and Zepp (version 0: not installed) and chooses the watch. */
    void start(long zeppVersion, int watch) throws Exception {
        // AppHost.start runs before the activity is built, so the base URL and the Wi-Fi network
        // are already set when the app first loads the catalogue.
        server = AppHost.start();
        storage = tmp.newFolder("storage");
        // The folder exists on disk before the provider is installed over storage, so TREE
        // resolves to a real directory.
        new File(storage, ZEPP).mkdirs();
        ExternalStorageDocuments.install(RuntimeEnvironment.getApplication(), storage);
        // Version 0 leaves ZeppApp uninstalled, which zeppVersionDecidesOnWarning uses to get the
        // warning sheet.
        if (zeppVersion > 0) {
            ZeppApp.install(RuntimeEnvironment.getApplication(), zeppVersion);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the activity's posted work so the watch picker is the latest dialog when
        // chooseWatch looks for it.
        idle();
        AppHost.chooseWatch(watch);
    }

    /** The Zepp folder was granted on an earlier run. */
    void granted() {
        // Takes the persistable grant the picker result would give, so downloads in these tests
        // skip the folder-access dialog.
        activity.getContentResolver().takePersistableUriPermission(TREE,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    static void idle() {
        // Runs only main-looper tasks due now; it does not wait for background threads, which
        // waitFor handles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void openFace(int row) {
        AppHost.openFace(activity, row);
    }

    void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    String screen() {
        return AppHost.texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        // The dialog the tap opened, or the previous latest dialog if the tap opened none.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps Download on the detail screen and answers what shows next. */
    Dialog download() {
        activity.findViewById(R.id.btn_download).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The folder-access dialog's OK opens the system folder picker, where the user grants the Zepp folder. */
    void grantZeppFolder(Dialog explain) {
        click(explain, R.id.btn_ok);
        // The OK must launch ACTION_OPEN_DOCUMENT_TREE; returning TREE with RESULT_OK plays the
        // user choosing the folder.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(TREE));
    }

    void waitForToast(String text) {
        // waitFor keeps running the main looper and fails with an AssertionError after 10 seconds.
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    File proFolder(String name) {
        // Resolves to storage/ZEPP/files/watch_skin_local/200/PRO_ID/name; with name PRO_ID +
        // ".bin" this is the face binary itself.
        return new File(storage, ZEPP + "/files/watch_skin_local/200/" + PRO_ID + "/" + name);
    }

    byte[] served(String path) throws Exception {
        // Fetches the file again from the catalogue server, so the installed copy is compared with
        // exactly what was served.
        return new URL(server.baseUrl() + path).openStream().readAllBytes();
    }

    @Test
    public void downloadsFaceIntoZeppFolder() throws Exception {
        start(100000, PRO);
        openFace(0);
        // A free user starts at 3, and each succeeded download lowers it: 3, then 2, then 1 over
        // the three visits here.
        assertTrue(screen().contains("3 downloads left today"));
        Dialog sheet = download();
        assertEquals(View.GONE, sheet.findViewById(R.id.tvAndroid12Notice).getVisibility());
        ((CheckBox) sheet.findViewById(R.id.chkRememberMethod)).setChecked(true);
        grantZeppFolder(click(sheet, R.id.btnSyncViaZepp));
        waitForToast("Download succeeded");
        assertArrayEquals(served("files/trexpro-001.bin"), Files.readAllBytes(proFolder(PRO_ID + ".bin").toPath()));
        File thumb = proFolder("736b5b54f03b15215f9d6a559aa174c71599824584561.png");
        // The thumbnail is written in the background; bytes 1 to 3 of a PNG file's signature read
        // "PNG", which the next assertion checks.
        AppHost.waitFor(() -> thumb.length() > 8);
        assertEquals("PNG", new String(Files.readAllBytes(thumb.toPath()), 1, 3));

        // After success the latest dialog is the install guide; its two links are checked through
        // the intents they start.
        Dialog guide = ShadowDialog.getLatestDialog();
        click(guide, R.id.tv_open_youtube);
        assertEquals("vnd.youtube:yoWaQTgkVLU", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        click(guide, R.id.btn_open_mifit);
        assertEquals(ZeppApp.LAUNCH_ACTIVITY, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());

        // On the next visit the remembered method and the kept grant go straight to the download.
        back();
        openFace(0);
        assertTrue(screen().contains("2 downloads left today"));
        ShadowToast.reset();
        Dialog next = download();
        // Neither the folder OK button nor the method button is there: the remembered method and
        // the kept grant skip both dialogs.
        assertNull(next.findViewById(R.id.btn_ok));
        assertNull(next.findViewById(R.id.btnSyncViaZepp));
        waitForToast("Download succeeded");
        assertTrue(screen().contains("100%"));
        back();
        openFace(0);
        assertTrue(screen().contains("1 downloads left today"));
    }

    @Test
    public void zeppVersionDecidesOnWarning() throws Exception {
        start(0, REX);
        openFace(0);
        // Not installed: the warning sheet with its two download links; OK goes on to the folder access.
        Dialog warning = download();
        // Either download link starts an ACTION_VIEW intent.
        click(warning, R.id.tv_link_zepp_server_2);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
        Dialog explain = click(warning, R.id.btn_ok);
        // Having no Ignore button marks this as the folder-access dialog rather than the warning
        // sheet.
        assertNull(explain.findViewById(R.id.btn_ignore));
        explain.dismiss();

        // Version 100639 goes straight to folder access with no warning, while 100640 brings the
        // warning back with an Ignore button.
        ZeppApp.install(activity, 100639);
        explain = download();
        assertNull(explain.findViewById(R.id.btn_ignore));
        explain.dismiss();

        ZeppApp.install(activity, 100640);
        warning = download();
        explain = click(warning, R.id.btn_ignore);
        assertNull(explain.findViewById(R.id.btn_ignore));
        explain.dismiss();
        // Ignore is remembered.
        assertNull(download().findViewById(R.id.btn_ignore));
    }

    @Test
    public void choosesVersionWithGrantKept() throws Exception {
        start(100000, PRO);
        granted();
        // The face at row 4 offers more than one file, so syncing opens a version list; item 1 is
        // chosen, and its bytes must still land under PRO_ID + ".bin".
        openFace(4);
        click(download(), R.id.btnSyncViaZepp);
        ShadowAlertDialog versions = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Choose a version", versions.getTitle().toString());
        assertEquals("trexpro-005-aod.bin", versions.getItems()[1].toString());
        versions.clickOnItem(1);
        waitForToast("Download succeeded");
        assertArrayEquals(served("files/trexpro-005-aod.bin"), Files.readAllBytes(proFolder(PRO_ID + ".bin").toPath()));
    }

    @Test
    public void downloadFailureGivesButtonBack() throws Exception {
        start(100000, PRO);
        granted();
        openFace(0);
        // Stopping the server before the tap makes the file request fail.
        server.stop();
        click(download(), R.id.btnSyncViaZepp);
        waitForToast("Download error, try again");
        // After the error the Download button is back and the progress bar is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_download).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlProgressBar).getVisibility());
    }

    @Test
    public void freeLimitLocksForOneDay() throws Exception {
        start(100000, PRO);
        granted();
        // The preferences are preset: the remembered method plus a countdown of 1, so a single
        // download with no sheet uses up the free allowance.
        PrefHelper.putBoolean("CHECKBOX_REMEMBER_INSTALLATION_METHOD", true);
        PrefHelper.putInt(1, "FREE_USER_DOWNLOAD_COUNTDOWN");
        openFace(0);
        download();
        waitForToast("Download succeeded");
        back();
        openFace(0);
        long lock = PrefHelper.getInstance().prefs.getLong("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI", 0);
        // The unlock time is the stored time plus 86400000 ms (24 hours), shown as dd/MM/yyyy
        // hh:mm a in English.
        String until = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH).format(lock + 86400000);
        assertTrue(screen().contains("Free download limit reached. Next download after " + until));
        assertTrue(screen().contains("Go Pro for unlimited downloads"));

        // With the flag on, reopening shows Download with neither the count nor the lock message,
        // and the flag is then turned off again.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("trex_remove_free_user_limit", true));
        back();
        openFace(0);
        assertTrue(screen().contains("\nDownload\n"));
        assertTrue(!screen().contains("left today") && !screen().contains("limit reached"));
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("trex_remove_free_user_limit", false));

        // Moving the stored time back a full day puts lock + 24 hours at the original download
        // time, which is already past, so the count is back to 3 and Download returns.
        PrefHelper.getInstance().prefs.edit().putLong("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI", lock - 86400000).apply();
        back();
        openFace(0);
        assertTrue(screen().contains("3 downloads left today\n"));
        assertTrue(screen().contains("\nDownload\n"));
    }

    /** The FAB menu's "install local": the picked file is copied into the Zepp folder. */
    @Test
    public void installsLocalFile() throws Exception {
        start(100000, PRO);
        File picked = tmp.newFile("myface.bin");
        Files.write(picked.toPath(), new byte[]{7, 8, 9});
        // The FAB menu is opened first so its external-install item can be tapped.
        activity.findViewById(R.id.add_fab).performClick();
        activity.findViewById(R.id.fab_external_install).performClick();
        idle();
        // With no grant, the method sheet appears; choosing sync goes through the folder grant
        // before the file chooser opens.
        grantZeppFolder(click(ShadowDialog.getLatestDialog(), R.id.btnSyncViaZepp));
        pickFile(picked);
        waitForToast("Download succeeded");
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(proFolder(PRO_ID + ".bin").toPath()));
        // A local install ends on the same guide dialog as a download.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_mifit) != null);
    }

    /** With the direct method remembered, the picked file goes to the direct-sync sheet. */
    @Test
    public void localFileWithDirectMethod() throws Exception {
        start(100000, PRO);
        // Both preferences together skip the method sheet and the folder grant, so the file
        // chooser opens at once.
        PrefHelper.putBoolean("CHECKBOX_REMEMBER_INSTALLATION_METHOD", true);
        PrefHelper.putBoolean("INSTALLATION_METHOD_DIRECTLY_SELECTED", true);
        File picked = tmp.newFile("myface.bin");
        activity.findViewById(R.id.fab_external_install).performClick();
        idle();
        pickFile(picked);
        // The sheet is in the child fragment manager of the activity's first fragment; its
        // arguments carry the app's copy of the picked file and the localInstall flag.
        Fragment host = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment sheet = host.getChildFragmentManager().findFragmentByTag("CustomBottomSheetDialogFragment");
        assertTrue(sheet.getArguments().getString("wfInternalFilePath").endsWith(picked.getName()));
        assertTrue(sheet.getArguments().getBoolean("localInstall"));
    }

    void pickFile(File picked) {
        // The chooser must be ACTION_GET_CONTENT; returning the picked file's URI with RESULT_OK
        // plays the user's choice.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
    }
}
