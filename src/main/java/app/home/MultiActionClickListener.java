/*
 * Two unrelated click actions behind one type switch. Type 0 flips the distance filter holder and
 * mirrors it into the distance button's selected state. Any other type runs a supplied callback
 * and then dismisses a dialog.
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

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch; payload and extra must have the types that branch casts to, or a
     * ClassCastException is thrown on click.
     */
    public final int actionType;

    public final Object payload;

    public final Object extra;

    public MultiActionClickListener(int type, Serializable payload, Object extra) {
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
                BooleanHolder valChkDistance = (BooleanHolder) payload;
                FilterBinding filterBinding = (FilterBinding) extra;
                Intrinsics.checkNotNullParameter("$valChkDistance", valChkDistance);
                Intrinsics.checkNotNullParameter("$filterBinding", filterBinding);
                // The value is flipped before the view is updated, so the button's selected state
                // matches the holder after each click.
                valChkDistance.value = !valChkDistance.value;
                filterBinding.chkDistance.setSelected(valChkDistance.value);
                break;
            }
            default: {
                Function0 onOk = (Function0) payload;
                Dialog dialog = (AlertDialog) extra;

                Intrinsics.checkNotNullParameter("$onOk", onOk);
                // The callback runs before dismiss, so it can still use the open dialog; if it
                // throws, the dialog stays open.
                onOk.invoke();
                dialog.dismiss();
                break;
            }
        }
    }
}
