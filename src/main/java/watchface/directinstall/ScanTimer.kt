package watchface.directinstall

import android.os.CountDownTimer
import com.welvorix.amazfitwatchface.trex.R
import toast.ToastUtils

/** Ends the sheet's scan after 30 s; when no watch was found by then, the sheet closes. */
class ScanTimer(private val sheet: DirectInstallSheet) : CountDownTimer(30_000, 1_000) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        sheet.bluetoothHandler.central.stopScan()
        sheet.isScanning = false
        if (sheet.scannedDevices.isEmpty()) {
            ToastUtils.error(sheet.requireContext(), sheet.getString(R.string.sync_fail)).show()
            // State loss is allowed because the timer can fire after the sheet's state has been
            // saved.
            sheet.dismissAllowingStateLoss()
        }
    }
}
