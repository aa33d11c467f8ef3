/*
 * Starts a sync from the home screen's menu. When the remember-installation-method flag is set it
 * goes straight to onReadyToSync; otherwise it asks the user to choose a method. In either case
 * the floating menu is then hidden and the add button shrunk.
 */
package app.home;

import android.view.View;

import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import databinding.HomeBinding;
import prefs.PrefHelper;
import runtime.Intrinsics;

public final class InstallMethodClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public InstallMethodClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter("this$0", fragment);
        if (PrefHelper.getBooleanFlag("CHECKBOX_REMEMBER_INSTALLATION_METHOD")) {
            fragment.onReadyToSync();
        } else {
            fragment.showInstallMethodChooser();
        }
        // Runs after whichever sync path was taken, so the menu closes in both cases; a missing
        // binding throws here.
        fragment.setFabMenuVisible(false);
        HomeBinding homeBinding = fragment.binding;
        if (homeBinding != null) {
            homeBinding.addFab.shrink();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
