package watchface.directinstall

import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.welvorix.amazfitwatchface.trex.R
import com.welvorix.amazfitwatchface.ui.MainActivity
import host.AppHost
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.catalogue.CatalogueServer
import stubs.watch.TRexWatch

@RunWith(RobolectricTestRunner::class)
class DirectInstallSheetTest {
    private val server: CatalogueServer = AppHost.start()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val watch = TRexWatch()

    @After
    fun tearDown() = server.stop()

    private fun click(list: RecyclerView, row: Int) {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val item = list.findViewHolderForAdapterPosition(row)!!.itemView
        (item.findViewById(R.id.face_image) ?: item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialogTexts() = AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView, StringBuilder()).toString()

    @Test
    fun explore() {
        shadowOf(Looper.getMainLooper()).idle()
        AppHost.chooseWatch(1)
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        AppHost.waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
        click(grid, 0)
        println(AppHost.texts(activity.window.decorView, StringBuilder()))
        activity.findViewById<android.view.View>(R.id.btn_download).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        println("DIALOG: " + dialogTexts())
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnDirectSync).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        println("DIALOG2: " + dialogTexts())
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        println("PERMS: " + request.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        val enable = shadowOf(activity).nextStartedActivityForResult
        println("ENABLE: " + enable.intent)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        watch.advertise()
        shadowOf(activity).receiveResult(enable.intent, android.app.Activity.RESULT_OK, null)
        AppHost.waitFor { ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.scanRecyclerView) != null }
        println("SHEET: " + dialogTexts())
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.scanRecyclerView)
        AppHost.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        click(list, 0)
        AppHost.waitFor { dialogTexts().contains(watch.address) }
        println("SHEET2: " + dialogTexts())
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnStartSync).performClick()
        AppHost.waitFor { dialogTexts().contains("100%") }
        println("SHEET3: " + dialogTexts())
        val file = java.io.File(activity.filesDir, "watchface/watchface_file.bin")
        org.junit.Assert.assertArrayEquals(file.readBytes(), watch.bytes)
    }
}
