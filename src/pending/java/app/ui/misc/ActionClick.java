package app.ui.misc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvorix.amazfitwatchface.trex.R;

public final class ActionClick implements View.OnClickListener {
    /**
     * Target and extra types depend on mode; a mismatch fails at the casts.
     */
    public final int mode; // 0 = onDirectSyncMethod, otherwise launchIntent
    public final Object target;
    public final Object extra;

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                tb.a_2 onDirectSyncMethod = (tb.a_2)target;
                f.o_2 bottomSheet = (com.google.android.material.bottomsheet.b_2)extra;
                ub.i_2.f("$onDirectSyncMethod", onDirectSyncMethod);
                ub.i_2.f("$bottomSheet", bottomSheet);
                // Runs the sync callback before dismissing the sheet.
                onDirectSyncMethod.invoke();
                bottomSheet.dismiss();
                break;
            }
            default: {
                Dialog dialog = (Dialog)target;
                Context context = (Context)extra;
                ub.i_2.f("$dialog", dialog);
                ub.i_2.f("$context", context);
                dialog.dismiss();
                // A null intent means the Zepp app is missing or has no launcher entry, so a toast
                // is shown instead.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.huami.watch.hmwatchmanager");
                if(intent != null)
                    context.startActivity(intent);
                else
                    ab.a_2.b(context, context.getString(R.string.do_not_found_application_to_open)).show();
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
