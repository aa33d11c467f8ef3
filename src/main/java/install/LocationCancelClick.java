package install;

import android.content.DialogInterface;

/** "Cancel" in the location dialog: closes it. */
public final class LocationCancelClick implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the dialog closes; nothing is started.
        dialog.dismiss();
    }
}
