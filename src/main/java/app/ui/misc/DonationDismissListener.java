/*
 * Click handler that logs the donation_dont_ask_again analytics event, stores true under
 * DONT_ASK_DONATION_AGAIN, and then closes the dialog, in that order.
 */
package app.ui.misc;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import prefs.PrefHelper;
import runtime.Intrinsics;
import util.ViewUtils;

public final class DonationDismissListener implements View.OnClickListener {
  public final FirebaseAnalytics analytics;
  public final Dialog dialog;

  public DonationDismissListener(FirebaseAnalytics firebaseAnalytics, Dialog dialog) {
    this.analytics = firebaseAnalytics;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    FirebaseAnalytics firebaseAnalytics = analytics;
    Dialog dialog = this.dialog;
    Intrinsics.checkNotNullParameter("$analytics", firebaseAnalytics);
    Intrinsics.checkNotNullParameter("$dialog", dialog);
    // Both null checks run first, so a missing analytics instance or dialog throws before the
    // event is logged or the flag is written.
    ViewUtils.logEvent(firebaseAnalytics, "donation_dont_ask_again");
    PrefHelper.putBoolean("DONT_ASK_DONATION_AGAIN", true);
    dialog.dismiss();
  }
}
