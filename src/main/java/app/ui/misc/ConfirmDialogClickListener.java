/*
 * Click listener for a dialog button that invokes the permission-denied notice action it was built
 * with, then dismisses the alert dialog.
 */
package app.ui.misc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;
import install.SyncInstallActivity;
import runtime.Intrinsics;

public final class ConfirmDialogClickListener implements View.OnClickListener {
  public final Function0 callback;
  public final AlertDialog dialog;

  /**
   * Only this action type is accepted, but it is stored as a plain Function0 and invoked through
   * that interface.
   */
  public ConfirmDialogClickListener(SyncInstallActivity.PermissionDeniedNoticeAction action, AlertDialog alertDialog) {
    this.callback = action;
    this.dialog = alertDialog;
  }

  @Override
  public final void onClick(View it) {
    Function0 function0 = this.callback;
    Dialog dialog = this.dialog;
    Intrinsics.checkNotNullParameter("$callBack", function0);
    function0.invoke();
    dialog.dismiss();
  }
}
