package connection

import android.view.View
import androidx.lifecycle.Observer
import com.welvorix.amazfitwatchface.trex.R
import toast.ToastUtils
import watchface.directinstall.DirectInstallSheet

/** A failed sync (any status while the sheet sends) is told, and Start sync is offered again. */
class ConnectionObserver(private val sheet: DirectInstallSheet) : Observer<String?> {
    override fun onChanged(value: String?) {
        // A null value, or a status while no sync is running (progress hidden), is ignored. After
        // the first failure the progress is hidden, so a failure is told once.
        if (value == null || sheet.binding.rlProgressBar.visibility != View.VISIBLE) return
        ToastUtils.error(sheet.requireContext(), sheet.getString(R.string.sync_fail)).show()
        sheet.binding.rlProgressBar.visibility = View.GONE
        sheet.binding.btnStartSync.visibility = View.VISIBLE
    }
}
