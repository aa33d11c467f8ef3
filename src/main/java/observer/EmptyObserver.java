package observer;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import install.SyncInstallActivity;

/** The answer of the system's "turn Bluetooth on" request: once it is on, the sync goes on. */
public final class EmptyObserver implements ActivityResultCallback<ActivityResult> {
    public final SyncInstallActivity activity;

    public EmptyObserver(SyncInstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Any other result, including the user declining, leaves the sync stopped with no message.
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.onReadyToSync();
        }
    }
}
