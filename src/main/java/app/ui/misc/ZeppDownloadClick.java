/*
 * Click listener that warns with an alert toast when the watch manager package is installed. It
 * then opens a fixed download link through an ACTION_VIEW activity. It repeats ClickHandler mode 0
 * with a different link and keeps its Context as a field.
 */
package app.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.welvorix.amazfitwatchface.trex.R;

public final class ZeppDownloadClick implements android.view.View.OnClickListener {
    public final android.content.Context context;

    public ZeppDownloadClick(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        runtime.Intrinsics.checkNotNullParameter("$context", context);
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        boolean isZeppInstalled = true;
        // The package counts as installed only if some activity resolves a bare ACTION_VIEW intent
        // and getPackageInfo does not throw NameNotFoundException.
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
            toast.ToastUtils.makeAlertToast(context, context.getString(R.string.please_uninstall_current_zepp_before_download)).show();
        }
        // The download starts whether or not the warning was shown.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example/zepp/old-version-2.apk")));
    }
}
