/*
 * Runs the sheet's connection outcomes on the UI thread. A success stores the peripheral in the
 * sheet, and in MainActivity when that is the host, then shows the connected state; a failure
 * shows the sync-failed toast.
 */
package watchface.directinstall

import app.bluetooth.peripheral.Peripheral
import app.bluetooth.peripheral.PeripheralCallback
import com.welvorix.amazfitwatchface.trex.R
import com.welvorix.amazfitwatchface.ui.MainActivity
import toast.ToastUtils

/** Shows the watch the sheet has connected, and keeps it in MainActivity for the next sync. */
class PeripheralConnectCallback(private val sheet: DirectInstallSheet) : PeripheralCallback() {
    override fun onConnected(peripheral: Peripheral) {
        // Posting through the root view moves the update onto the UI thread's queue.
        sheet.binding.root.post {
            sheet.connectedDevice = peripheral
            (sheet.activity as? MainActivity)?.connectedDevice = peripheral
            sheet.showConnected(true)
        }
    }

    override fun onConnectionFailed(peripheral: Peripheral) {
        sheet.binding.root.post { ToastUtils.error(sheet.requireContext(), sheet.getString(R.string.sync_fail)).show() }
    }
}
