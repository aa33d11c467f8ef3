package app.ui.misc;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class DialogClick implements View.OnClickListener {
    /**
     * Mode 0 expects a bottom sheet and tb.a_2; other modes expect FirebaseAnalytics and a Dialog.
     */
    public final int mode; // 0 = Ignore Zepp, otherwise Donation Cancel
    public final Object target;
    public final Object callback;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                f.o_2 bottomSheet = (com.google.android.material.bottomsheet.b_2)target;
                tb.a_2 okClick = (tb.a_2)callback;
                ub.i_2.f("$bottomSheet", bottomSheet);
                ub.i_2.f("$okClick", okClick);
                bottomSheet.dismiss();
                okClick.invoke();
                // Stored after the callback runs, so later calls to showZeppWarning skip the sheet
                // and proceed directly.
                fb.a_2.k("IGNORE_ZEPP_WARNING", true);
                break;
            default:
                FirebaseAnalytics analytics = (FirebaseAnalytics)target;
                Dialog dialog = (Dialog)callback;
                ub.i_2.f("$analytics", analytics);
                ub.i_2.f("$dialog", dialog);
                // The cancel event is logged before the dialog closes.
                fc.d_2.n(analytics, "donation_canceled");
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
