/*
 * Two unrelated click actions behind one type switch. Type 0 flips the pulse filter holder and
 * mirrors it into the pulse button's selected state. Any other type runs a cancel callback and
 * then dismisses a dialog.
 */
package app.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;


import databinding.FilterBinding;
import kotlin.jvm.functions.Function0;
import runtime.BooleanHolder;
import runtime.Intrinsics;

import java.io.Serializable;

public final class PulseFilterOrCancelClickListener implements View.OnClickListener {

    /**
     * Picks the branch; payload and extra must match the types that branch casts to, or a
     * ClassCastException is thrown on click.
     */
    public final int actionType;

    public final Object payload;

    public final Object extra;

    public PulseFilterOrCancelClickListener(int type, Serializable payload, Object extra) {
        this.actionType = type;
        this.payload = payload;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.actionType;
        Object payload = this.payload;
        Object extra = this.extra;
        
        switch (type) {
            case 0: {
                BooleanHolder valChkPulse = (BooleanHolder) payload;
                FilterBinding filterBinding = (FilterBinding) extra;
                Intrinsics.checkNotNullParameter("$valChkPulse", valChkPulse);
                Intrinsics.checkNotNullParameter("$filterBinding", filterBinding);
                // The value is flipped before the view is updated, so the selected state tracks
                // the holder after each click.
                valChkPulse.value = !valChkPulse.value;
                filterBinding.chkPulse.setSelected(valChkPulse.value);
                break;
            }
            default: {
                Function0 onCancel = (Function0) payload;
                Dialog dialog = (AlertDialog) extra;

                Intrinsics.checkNotNullParameter("$onCancel", onCancel);
                // The callback runs before dismiss, so it can still use the open dialog; if it
                // throws, the dialog stays open.
                onCancel.invoke();
                dialog.dismiss();
                break;
            }
        }
    }
}
