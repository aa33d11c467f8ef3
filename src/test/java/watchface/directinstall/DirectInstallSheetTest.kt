/*
 * Drives installing a face over Bluetooth from the detail screen: the permission and Bluetooth
 * checks, the scan list, connecting, and sending the face file to a TRexWatch. Each test instance
 * builds its own server and activity in its field initializers, and tearDown destroys the activity
 * and stops the server. The watch must advertise before the scan starts, openSheet grants
 * permissions and enables the adapter before Download, and connect waits for the scan list before
 * tapping its first row. Results are read from the latest dialog's visible texts, from toasts, and
 * from the bytes the watch received compared with faceFile.
 */
package watchface.directinstall

import android.Manifest.permission
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.BluetoothHandler
import com.welvorix.amazfitwatchface.trex.R
import com.welvorix.amazfitwatchface.ui.MainActivity
import host.AppHost
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.catalogue.CatalogueServer
import stubs.watch.TRexWatch

/** Installing a face straight to the watch from the detail screen: the checks, the sync sheet and the stand-in watch. */
@RunWith(RobolectricTestRunner::class)
class DirectInstallSheetTest {
    /**
     * Initializers run once per test instance, and the server starts before the activity so the
     * app loads the catalogue from it.
     */
    private val server: CatalogueServer = AppHost.start()
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * The shadow of the default adapter lets tests switch Bluetooth on or off before the checks
     * run.
     */
    private val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
    private val watch = TRexWatch()
    /**
     * The app's copy of the face under filesDir; tests compare the watch's bytes with it, delete
     * it, or overwrite it.
     */
    private val faceFile get() = File(activity.filesDir, "watchface/watchface_file.bin")
    /**
     * A getter, so each read returns whichever dialog is newest at that moment.
     */
    private val sheet get() = ShadowDialog.getLatestDialog()

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
    }

    /** Chooses the watch model on the picker and opens the first face of the grid. */
    private fun openFace(watchRow: Int) {
        // Idling first makes sure the watch picker is showing before chooseWatch taps it.
        shadowOf(Looper.getMainLooper()).idle()
        AppHost.chooseWatch(watchRow)
        AppHost.openFace(activity, 0)
    }

    /**
     * root defaults to the latest dialog's decor view; detail-screen buttons pass the activity's
     * decor view instead.
     */
    private fun click(id: Int, root: View = sheet.window!!.decorView) {
        root.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown() = AppHost.texts(sheet.window!!.decorView, StringBuilder()).toString()

    private fun grantPermissions() = shadowOf(activity.application).grantPermissions(permission.BLUETOOTH_SCAN,
        permission.BLUETOOTH_CONNECT, permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION, permission.POST_NOTIFICATIONS)

    /** T-Rex 2 always installs directly: with the checks passed, Download opens the sync sheet. */
    private fun openSheet() {
        grantPermissions()
        adapter.setEnabled(true)
        // Permissions and an enabled adapter are in place before Download, so no permission or
        // turn-on dialog opens and the scan list shows at once.
        openFace(2)
        click(R.id.btn_download, activity.window.decorView)
        AppHost.waitFor { sheet.findViewById<View>(R.id.scanRecyclerView) != null }
    }

    private fun connect() {
        val list = sheet.findViewById<RecyclerView>(R.id.scanRecyclerView)
        AppHost.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out the list binds row 0; without a size,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppHost.waitFor { shown().startsWith("Sync to watch\nClose\nConnected to\n") }
    }

    private fun failedOnce(toasts: Int) {
        // Waits for exactly one more toast than the caller counted, so an older "Sync failed"
        // cannot pass the check.
        AppHost.waitFor { ShadowToast.shownToastCount() == toasts + 1 }
        assertEquals("Sync failed", ShadowToast.getTextOfLatestToast())
        assertTrue(shown().contains("Start sync"))
    }

    @Test
    fun aFaceGoesStraightToTheWatch() {
        // Bluetooth off and nothing granted, so the permission dialog comes first and the turn-on
        // request follows.
        adapter.setEnabled(false)
        openFace(1)
        click(R.id.btn_download, activity.window.decorView)
        click(R.id.btnDirectSync)
        assertTrue(shown().startsWith("Permissions needed\n"))
        click(R.id.btn_ok)
        val request = shadowOf(activity).lastRequestedPermission
        grantPermissions()
        // An all-zero result array reports every requested permission as PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        val turnOn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, turnOn.intent.action)
        adapter.setEnabled(true)
        watch.advertise()
        // The watch advertises before the turn-on result arrives, so the scan that starts
        // afterwards finds it.
        shadowOf(activity).receiveResult(turnOn.intent, Activity.RESULT_OK, null)
        AppHost.waitFor { sheet.findViewById<View>(R.id.scanRecyclerView) != null }
        // Text from the first "Keep" on is cut off, so only the header and the scan row are
        // compared.
        assertEquals("Sync to watch\nClose\nScanning for Amazfit T-Rex Pro…\nAmazfit T-Rex\nC8:0F:10:2A:3B:4C\n", shown().substringBefore("Keep"))

        connect()
        assertTrue(shown().contains("Amazfit T-Rex\nC8:0F:10:2A:3B:4C\nStart sync\n"))
        assertEquals(watch.address, activity.connectedDevice!!.address)
        click(R.id.btnStartSync)
        AppHost.waitFor { shown().endsWith("100%\n") }
        assertArrayEquals(faceFile.readBytes(), watch.bytes)
        assertTrue(BluetoothHandler.getInstance(activity).syncDone.value)
    }

    @Test
    fun aConnectedWatchIsReusedWithoutAScan() {
        watch.advertise()
        openSheet()
        connect()
        val first = sheet
        click(R.id.ivClose)
        click(R.id.btn_download, activity.window.decorView)
        // Compares by identity, waiting for a new sheet rather than the closed one.
        AppHost.waitFor { sheet !== first }
        assertTrue(shown().startsWith("Sync to watch\nClose\nConnected to\nAmazfit T-Rex\nC8:0F:10:2A:3B:4C\nStart sync\n"))
        // No scan callbacks are registered: the kept connection is reused.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isEmpty())
        click(R.id.btnStartSync)
        AppHost.waitFor { shown().endsWith("100%\n") }
        assertArrayEquals(faceFile.readBytes(), watch.bytes)
    }

    @Test
    fun aMissingFileSendsNothing() {
        watch.advertise()
        openSheet()
        connect()
        assertTrue(faceFile.delete())
        click(R.id.btnStartSync)
        // Advances the looper by 2 seconds and gives background threads 300 ms, after which
        // nothing has reached the watch and progress still reads 0%.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Thread.sleep(300)
        assertNull(watch.startPayload)
        assertFalse(watch.notifying)
        assertTrue(shown().endsWith("0%\n"))
    }

    @Test
    fun aFileOverTheCapIsRefused() {
        watch.advertise()
        openSheet()
        connect()
        // 8 * 1024 * 1024 + 1 = 8388609 bytes, one byte over the cap; the refusal toast is already
        // there right after the tap.
        faceFile.writeBytes(ByteArray(8 * 1024 * 1024 + 1))
        click(R.id.btnStartSync)
        assertEquals("Sync failed", ShadowToast.getTextOfLatestToast())
        assertNull(watch.startPayload)
    }

    @Test
    fun aWatchHeldByZeppOrAWrongAnswerFailsTheSync() {
        watch.advertise()
        watch.busyWithZepp = true
        openSheet()
        connect()
        val toasts = ShadowToast.shownToastCount()
        click(R.id.btnStartSync)
        // The second failure is checked against toasts + 1 because the first "Sync failed" toast
        // is now counted.
        failedOnce(toasts)
        watch.busyWithZepp = false
        watch.noise = true
        click(R.id.btnStartSync)
        failedOnce(toasts + 1)
        assertFalse(BluetoothHandler.getInstance(activity).syncDone.value)
    }

    @Test
    fun theScanStopsWhenTheSheetClosesOrTimesOut() {
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        openSheet()
        assertEquals(1, scanner.scanCallbacks.size)
        click(R.id.ivClose)
        assertTrue(scanner.scanCallbacks.isEmpty())

        click(R.id.btn_download, activity.window.decorView)
        AppHost.waitFor { scanner.scanCallbacks.size == 1 }
        val open = sheet
        // 31 seconds of looper time runs past the scan's time limit: the scan stops, the sheet
        // closes and a failure toast shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(scanner.scanCallbacks.isEmpty())
        assertFalse(open.isShowing)
        assertEquals("Sync failed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachRefusedCheckStopsTheInstall() {
        openFace(2)
        val download = { click(R.id.btn_download, activity.window.decorView) }
        download()
        // Nothing is granted in this test, so Download opens the permission dialog, and Cancel
        // ends the install with a toast.
        click(R.id.btn_cancel)
        assertEquals("The app does not have the permission it needs", ShadowToast.getTextOfLatestToast())

        download()
        click(R.id.btn_ok)
        val request = shadowOf(activity).lastRequestedPermission
        // -1 is PERMISSION_DENIED for every request, which gives the second toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        assertEquals(2, ShadowToast.shownToastCount())

        grantPermissions()
        // With permissions now granted, the missing-hardware check is the one that refuses.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        download()
        assertEquals("This device has no Bluetooth hardware", ShadowToast.getTextOfLatestToast())
        // A refused check leaves no face file and never adds the sync sheet fragment.
        assertFalse(faceFile.exists())
        assertNull(activity.supportFragmentManager.findFragmentByTag("CustomBottomSheetDialogFragment"))
    }
}
