/*
 * Mirrors each transfer percentage into the sheet's progress bar and its text, so that 42 shows as
 * "42%".
 */
package progress

import androidx.lifecycle.Observer
import watchface.directinstall.DirectInstallSheet

/** Shows the transfer's percentage. */
class ProgressObserver2(private val sheet: DirectInstallSheet) : Observer<Int> {
    override fun onChanged(value: Int) {
        sheet.binding.progressBar.progress = value
        sheet.binding.tvPercentCount.text = "$value%"
    }
}
