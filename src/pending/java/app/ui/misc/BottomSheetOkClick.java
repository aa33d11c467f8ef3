package app.ui.misc;

import android.view.View;

/**
 * Closes the sheet before running okClick, so the callback runs with the sheet already dismissed.
 */
public final class BottomSheetOkClick implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.b_2 bottomSheet;
    public final tb.a_2 okClick;

    public BottomSheetOkClick(com.google.android.material.bottomsheet.b_2 bottomSheet, tb.a_2 okClick) {
        this.bottomSheet = bottomSheet;
        this.okClick = okClick;
    }

    @Override
    public final void onClick(View it) {
        f.o_2 bottomSheet = this.bottomSheet;
        tb.a_2 okClick = this.okClick;
        ub.i_2.f("$bottomSheet", bottomSheet);
        ub.i_2.f("$okClick", okClick);
        bottomSheet.dismiss();
        okClick.invoke();
    }
}
