/*
 * Click handler that closes the dialog it was built with; it ignores the clicked view and does
 * nothing else.
 */
package app.home;

import android.app.AlertDialog;
import android.view.View;


public final class DismissDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissDialogClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
