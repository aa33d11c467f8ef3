/*
 * Click listener that runs the onViaZeppMethod callback and then dismisses a bottom sheet.
 */
package app.ui.misc;

import android.view.View;

public final class ViaZeppClick implements View.OnClickListener {
    public final kotlin.jvm.functions.Function0 onViaZeppMethod;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public ViaZeppClick(com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet, kotlin.jvm.functions.Function0 onViaZeppMethod) {
        this.onViaZeppMethod = onViaZeppMethod;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View it) {
        kotlin.jvm.functions.Function0 onViaZeppMethod = this.onViaZeppMethod;
        androidx.appcompat.app.AppCompatDialog bottomSheet = this.bottomSheet;
        runtime.Intrinsics.checkNotNullParameter("$onViaZeppMethod", onViaZeppMethod);
        runtime.Intrinsics.checkNotNullParameter("$bottomSheet", bottomSheet);
        // The callback runs before dismiss, so the sheet is still open while it executes, and it
        // stays open if the callback throws.
        onViaZeppMethod.invoke();
        bottomSheet.dismiss();
    }
}
