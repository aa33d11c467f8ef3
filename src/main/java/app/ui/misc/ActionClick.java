/*
 * Click listener with two actions, chosen by mode. Mode 0 runs a direct-sync callback and then
 * closes a bottom sheet. Any other mode closes a dialog and opens the launch activity of the watch
 * manager package, or shows an error toast when that package has no launch intent.
 */
package app.ui.misc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvorix.amazfitwatchface.trex.R;

public final class ActionClick implements View.OnClickListener {
    /**
     * Mode decides how target and extra are cast. Mode 0 needs a Function0 and a
     * BottomSheetDialog, and any other value needs a Dialog and a Context. A mismatch fails with
     * ClassCastException inside onClick.
     */
    public final int mode; // 0 = onDirectSyncMethod, otherwise launchIntent
    public final Object target;
    public final Object extra;

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                kotlin.jvm.functions.Function0 onDirectSyncMethod = (kotlin.jvm.functions.Function0)target;
                androidx.appcompat.app.AppCompatDialog bottomSheet = (com.google.android.material.bottomsheet.BottomSheetDialog)extra;
                runtime.Intrinsics.checkNotNullParameter("$onDirectSyncMethod", onDirectSyncMethod);
                runtime.Intrinsics.checkNotNullParameter("$bottomSheet", bottomSheet);
                onDirectSyncMethod.invoke();
                bottomSheet.dismiss();
                break;
            }
            default: {
                Dialog dialog = (Dialog)target;
                Context context = (Context)extra;
                runtime.Intrinsics.checkNotNullParameter("$dialog", dialog);
                runtime.Intrinsics.checkNotNullParameter("$context", context);
                dialog.dismiss();
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, and that case falls to the error toast.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.huami.watch.hmwatchmanager");
                if(intent != null)
                    context.startActivity(intent);
                else
                    toast.ToastUtils.showError(context, context.getString(R.string.do_not_found_application_to_open)).show();
                break;
            }
        }
    }

    public ActionClick(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

}
