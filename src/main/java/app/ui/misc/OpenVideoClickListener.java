/*
 * Click listener that opens a fixed video id through DocumentsHolder.DocumentOps.openYoutube,
 * using the context captured at construction rather than the clicked view's.
 */
package app.ui.misc;

import android.content.Context;
import android.view.View;

import runtime.Intrinsics;

public final class OpenVideoClickListener implements View.OnClickListener {
  public final Context context;

  public OpenVideoClickListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onClick(View it) {
    Context context = this.context;
    Intrinsics.checkNotNullParameter("$context", context);
    DocumentsHolder.DocumentOps.openYoutube(context, "yoWaQTgkVLU");
  }
}
