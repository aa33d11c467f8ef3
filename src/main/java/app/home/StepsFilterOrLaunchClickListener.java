/*
 * Type 0 flips the step-count filter holder and mirrors it into the step button's selected state.
 * Any other type closes a dialog and then tries to open another installed app by package name
 * through the package manager's launch intent, showing a toast when no launch intent is found.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvorix.amazfitwatchface.trex.R;

import databinding.FilterBinding;
import runtime.BooleanHolder;
import runtime.Intrinsics;
import toast.ToastUtils;

public final class StepsFilterOrLaunchClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; target and extra must match the types that branch casts to.
     */
    public final int actionType;

    /**
     * The boolean holder for type 0, and the dialog to close for any other type.
     */
    public final Object target;

    public final Object extra;

    /**
     * The third argument is the FilterBinding for type 0 and the Context for any other type.
     */
    public StepsFilterOrLaunchClickListener(int type, Object target, Object extra) {
        this.actionType = type;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.actionType;
        Object target = this.target;
        Object extra = this.extra;
        
        switch (type) {
            case 0: {
                BooleanHolder valChkSteps = (BooleanHolder) target;
                FilterBinding filterBinding = (FilterBinding) extra;
                Intrinsics.checkNotNullParameter("$valChkSteps", valChkSteps);
                Intrinsics.checkNotNullParameter("$filterBinding", filterBinding);
                // The value is flipped before the view is updated, so the button's selected state
                // matches the holder after each click.
                valChkSteps.value = !valChkSteps.value;
                filterBinding.chkStepCount.setSelected(valChkSteps.value);
                break;
            }
            default: {
                Dialog dialog = (Dialog) target;
                Context context = (Context) extra;
                Intrinsics.checkNotNullParameter("$dialog", dialog);
                Intrinsics.checkNotNullParameter("$context", context);
                // The dialog is dismissed before the launch attempt, so it closes even when no app
                // can be opened.
                dialog.dismiss();
                // getLaunchIntentForPackage returns null when the package is absent or has no
                // launchable activity.
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.huami.watch.hmwatchmanager");
                if (launchIntentForPackage != null) {
                    context.startActivity(launchIntentForPackage);
                } else {
                    // With no launch intent, the user is told by a toast and nothing is started.
                    ToastUtils.makeToast(context, context.getString(R.string.do_not_found_application_to_open)).show();
                }
                break;
            }
        }
    }
}
