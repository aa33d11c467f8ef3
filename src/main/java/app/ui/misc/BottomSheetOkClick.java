/*
 * Click listener that dismisses a bottom sheet and then runs a callback.
 */
package app.ui.misc;

import android.view.View;

public final class BottomSheetOkClick implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public final kotlin.jvm.functions.Function0 okClick;

    public BottomSheetOkClick(com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet, kotlin.jvm.functions.Function0 okClick) {
        this.bottomSheet = bottomSheet;
        this.okClick = okClick;
    }

    @Override
    public final void onClick(View it) {
        androidx.appcompat.app.AppCompatDialog bottomSheet = this.bottomSheet;
        kotlin.jvm.functions.Function0 okClick = this.okClick;
        runtime.Intrinsics.checkNotNullParameter("$bottomSheet", bottomSheet);
        runtime.Intrinsics.checkNotNullParameter("$okClick", okClick);
        // Because dismiss comes first, the sheet is already closed if okClick throws.
        bottomSheet.dismiss();
        okClick.invoke();
    }
}
