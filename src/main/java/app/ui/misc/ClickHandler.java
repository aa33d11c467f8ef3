/*
 * Click listener with two behaviours, chosen by mode. Mode 0 checks whether the watch manager
 * package is installed and warns with an alert toast if it is. In every case it then opens a fixed
 * download link through an ACTION_VIEW activity. Any other mode just invokes the payload as a
 * Function0.
 */
package app.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.welvorix.amazfitwatchface.trex.R;

public final class ClickHandler implements View.OnClickListener {
    /**
     * The payload type depends on mode: mode 0 needs a Context, any other mode needs a Function0, or
     * the cast fails.
     */
    public final int mode; // 0 = Zepp download link, otherwise listener
    public final Object payload; // Context or click listener

    public ClickHandler(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Context context = (Context) payload;

                runtime.Intrinsics.checkNotNullParameter("$context", context);
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                boolean isZeppInstalled = true;
                // The package counts as installed only when some activity resolves a bare
                // ACTION_VIEW intent and getPackageInfo finds the package. Either failure clears
                // the flag.
                if (intent.resolveActivity(packageManager) != null) {
                    try {
                        packageManager.getPackageInfo("com.huami.watch.hmwatchmanager", PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        isZeppInstalled = false;
                    }
                } else {
                    isZeppInstalled = false;
                }
                if(isZeppInstalled) {
                    // The warning does not block the download: the link below is opened whether or
                    // not the toast was shown.
                    toast.ToastUtils.makeAlertToast(context, context.getString(R.string.please_uninstall_current_zepp_before_download)).show();
                }
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example/zepp/old-version-1.apk")));
                break;
            }
            default: {
                kotlin.jvm.functions.Function0 listener = (kotlin.jvm.functions.Function0) payload;
                runtime.Intrinsics.checkNotNullParameter("$listener", listener);
                listener.invoke();
                break;
            }
        }
    }
}
