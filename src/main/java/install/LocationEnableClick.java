/*
 * Keeps the activity so it can start the settings screen. The dialog and which arguments are
 * ignored, so the dialog is not dismissed here.
 */
package install;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** "Enable" in the location dialog: opens the system's location settings. */
public final class LocationEnableClick implements DialogInterface.OnClickListener {
    public final SyncInstallActivity activity;

    public LocationEnableClick(SyncInstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
