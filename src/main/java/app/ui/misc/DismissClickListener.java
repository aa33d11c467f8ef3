/*
 * Click listener that only dismisses the dialog it was given; a null dialog makes the check throw
 * before dismiss is called.
 */
package app.ui.misc;

import android.app.Dialog;
import android.view.View;

import runtime.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
  public final Dialog dialog;

  public DismissClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View it) {
    Dialog dialog = this.dialog;
    Intrinsics.checkNotNullParameter("$dialog", dialog);
    dialog.dismiss();
  }
}
