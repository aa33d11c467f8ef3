/*
 * Click listener that runs a stored no-argument callback and then dismisses a stored alert dialog,
 * in that order, so the callback runs while the dialog is still showing.
 */
package app.ui.misc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;
import runtime.Intrinsics;

public final class CallbackDismissClickListener implements View.OnClickListener {
  public final Function0 callback;
  public final AlertDialog dialog;

  public CallbackDismissClickListener(Function0 callBack, AlertDialog alertDialog) {
    this.callback = callBack;
    this.dialog = alertDialog;
  }

  @Override
  public final void onClick(View it) {
    Function0 function0 = this.callback;
    Dialog dialog = this.dialog;
    // A null callback throws here before anything runs, which leaves the dialog open.
    Intrinsics.checkNotNullParameter("$callBack", function0);
    function0.invoke();
    dialog.dismiss();
  }
}
