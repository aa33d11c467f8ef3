/*
 * Routes a click by an integer kind: any nonzero kind treats the target as the home fragment and
 * opens the device selector, while zero treats it as the main activity and starts the pro-version
 * flow.
 */
package app.detail.callbacks

import android.view.View
import app.home.ConnectDeviceAction
import app.home.OpenHelpAction
import app.home.RefreshHomeAction
import app.home.ShowGuideAction
import app.ui.misc.InstallDialogs
import com.welvorix.amazfitwatchface.ui.MainActivity
import com.welvorix.amazfitwatchface.ui.home.HomeFragment

internal class OnClickHandler(private val kind: Int, private val target: Any?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (kind != 0) {
            // A nonzero kind must come with a HomeFragment target attached to a MainActivity, or
            // these casts throw.
            val fragment = target as HomeFragment
            val activity = fragment.activity as MainActivity
            // Each of the four actions holds the activity or fragment it later works on.
            InstallDialogs.showDeviceSelector(
                fragment.requireContext(),
                true,
                ConnectDeviceAction(activity),
                RefreshHomeAction(fragment),
                OpenHelpAction(activity),
                ShowGuideAction(activity)
            )
            // Once the selector is shown, the FAB menu is hidden and the add button shrinks.
            fragment.setFabMenuVisible(false)
            fragment.binding.addFab.shrink()
        } else {
            // A null target is allowed here, and the safe call then does nothing.
            val activity = target as MainActivity?
            activity?.onClickGetProVersion()
        }
    }
}
