package app.ui.misc;

import android.view.View;

/**
 * Runs the Zepp install callback, then closes the sheet.
 */
public final class ViaZeppClick implements View.OnClickListener {
    public final tb.a_2 onViaZeppMethod;
    public final com.google.android.material.bottomsheet.b_2 bottomSheet;

    public ViaZeppClick(com.google.android.material.bottomsheet.b_2 bottomSheet, tb.a_2 onViaZeppMethod) {
        this.onViaZeppMethod = onViaZeppMethod;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View it) {
        tb.a_2 onViaZeppMethod = this.onViaZeppMethod;
        f.o_2 bottomSheet = this.bottomSheet;
        ub.i_2.f("$onViaZeppMethod", onViaZeppMethod);
        ub.i_2.f("$bottomSheet", bottomSheet);
        onViaZeppMethod.invoke();
        bottomSheet.dismiss();
    }
}
