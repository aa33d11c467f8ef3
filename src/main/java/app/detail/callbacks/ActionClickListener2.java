/*
 * Handles a click by the kind fixed at construction: on the face detail screen it starts
 * installation, either with the remembered method or by offering the method chooser; for any other
 * kind it closes a dialog.
 */
package app.detail.callbacks;

import android.app.Dialog;
import android.view.View;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import prefs.PrefHelper;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final View.OnCreateContextMenuListener target;

    @Override
    public final void onClick(View view) {
        // The kind picks the handler: 0 starts installation on the detail screen, otherwise the dialog is closed
        switch (this.kind) {
            case 0: {
                // Kind 0 needs the target to be a FaceDetailFragment and any other kind needs a
                // Dialog; a mismatched target makes the cast throw ClassCastException.
                FaceDetailFragment fragment = (FaceDetailFragment) this.target;
                if (PrefHelper.getBoolean("CHECKBOX_REMEMBER_INSTALLATION_METHOD")) {
                    fragment.installWithSavedMethod();
                } else {
                    fragment.showInstallMethodChooser();
                }
                return;
            }
            default: {
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
            }
        }
    }

    public ActionClickListener2(View.OnCreateContextMenuListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
