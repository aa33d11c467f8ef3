/*
 * Click listener with two dialog actions, chosen by mode. Mode 0 casts target to a bottom sheet
 * and callback to a Function0. It closes the sheet, runs the continue callback and stores
 * IGNORE_ZEPP_WARNING as true. Any other mode casts them to FirebaseAnalytics and a Dialog, logs a
 * donation_canceled event and closes the dialog.
 */
package app.ui.misc;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class DialogClick implements View.OnClickListener {
    /**
     * Mode 0 expects a bottom sheet and a Function0; other modes expect FirebaseAnalytics and a Dialog.
     */
    public final int mode; // 0 = Ignore Zepp, otherwise Donation Cancel
    public final Object target;
    public final Object callback;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                androidx.appcompat.app.AppCompatDialog bottomSheet = (com.google.android.material.bottomsheet.BottomSheetDialog)target;
                kotlin.jvm.functions.Function0 okClick = (kotlin.jvm.functions.Function0)callback;
                runtime.Intrinsics.checkNotNullParameter("$bottomSheet", bottomSheet);
                runtime.Intrinsics.checkNotNullParameter("$okClick", okClick);
                bottomSheet.dismiss();
                okClick.invoke();
                // The flag is written only after okClick returns, so if the callback throws, the
                // warning stays enabled. InstallDialogs.showZeppWarning reads this key to skip its
                // sheet on later calls.
                prefs.PrefHelper.putBoolean("IGNORE_ZEPP_WARNING", true);
                break;
            default:
                FirebaseAnalytics analytics = (FirebaseAnalytics)target;
                Dialog dialog = (Dialog)callback;
                runtime.Intrinsics.checkNotNullParameter("$analytics", analytics);
                runtime.Intrinsics.checkNotNullParameter("$dialog", dialog);
                util.ViewUtils.logEvent(analytics, "donation_canceled");
                dialog.dismiss();
                break;
        }
    }

    public DialogClick(int mode, Object target, Object callback) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
    }
}
