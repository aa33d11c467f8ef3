/*
 * Handles the answer to a multi-permission request for the install screen: only when every
 * requested permission was granted does it go on to the activity's location check, otherwise an
 * error toast appears.
 */
package progress;

import androidx.activity.result.ActivityResultCallback;

import com.welvorix.amazfitwatchface.trex.R;

import java.util.Map;

import install.SyncInstallActivity;
import toast.ToastUtils;

/** The answer of the system's permission request: all granted goes on to the location check. */
public final class ProgressObserver implements ActivityResultCallback<Map<String, Boolean>> {
    public final SyncInstallActivity activity;

    public ProgressObserver(SyncInstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        // An empty map, which a cancelled request can deliver, counts as refused, so the location
        // check needs at least one grant and no refusal.
        if (!result.isEmpty() && !result.containsValue(Boolean.FALSE)) {
            activity.ensureLocationEnabled();
        } else {
            ToastUtils.showError(activity.requireContext(), activity.getString(R.string.app_does_not_have_permission)).show();
        }
    }
}
