/*
 * Stands in for the Zepp companion app (com.huami.watch.hmwatchmanager), test classpath only:
 * installs it into Robolectric's package manager with the version code a test chooses, a launch
 * activity (MAIN/LAUNCHER) that also answers plain VIEW intents, or takes it away again.
 */
package stubs.zepp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

public final class ZeppApp {
    public static final String PACKAGE = "com.huami.watch.hmwatchmanager";
    public static final ComponentName LAUNCH_ACTIVITY = new ComponentName(PACKAGE, PACKAGE + ".ui.LauncherActivity");

    private ZeppApp() {
    }

    public static void install(Context context, long versionCode) {
        ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = PACKAGE;
        app.name = "Zepp";
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = PACKAGE;
        activity.name = LAUNCH_ACTIVITY.getClassName();
        activity.applicationInfo = app;
        activity.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.setLongVersionCode(versionCode);
        info.versionName = "zepp-" + versionCode;
        info.applicationInfo = app;
        pm.installPackage(info);
        pm.addOrUpdateActivity(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(LAUNCH_ACTIVITY, launcher);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(LAUNCH_ACTIVITY, view);
    }

    public static void uninstall(Context context) {
        Shadows.shadowOf(context.getPackageManager()).deletePackage(PACKAGE);
    }
}
