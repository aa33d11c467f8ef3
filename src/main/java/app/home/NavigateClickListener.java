/*
 * Type-selected click handler. Type 0 treats the stored object as the home fragment, navigates to
 * the favorites destination and closes the floating menu. Any other type treats it as an
 * AlertDialog, dismisses it and records a confirmation flag in preferences.
 */
package app.home;

import android.app.AlertDialog;
import android.view.View;

import androidx.navigation.NavController;

import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import databinding.HomeBinding;
import prefs.PrefHelper;
import runtime.Intrinsics;

public final class NavigateClickListener implements View.OnClickListener {

    public final int actionType;

    /**
     * Both a fragment and a dialog fit this declared type; onClick casts it according to
     * actionType.
     */
    public final View.OnCreateContextMenuListener listener;

    /**
     * The arguments come in listener-then-type order, unlike the other type-switched listeners in
     * this package.
     */
    public NavigateClickListener(View.OnCreateContextMenuListener listener, int type) {
        this.actionType = type;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.actionType;
        Object target = this.listener;

        switch (type) {
            case 0: {
                HomeFragment fragment = (HomeFragment) target;
                Intrinsics.checkNotNullParameter("this$0", fragment);
                NavController controller = fragment.navController;
                // An unset controller throws before any navigation, so the menu is left unchanged
                // in that case.
                if (controller != null) {
                    controller.navigate(R.id.action_homeFragment_to_favoriteFragment, null);
                    fragment.setFabMenuVisible(false);
                    HomeBinding homeBinding =  fragment.binding;
                    if (homeBinding != null) {
                        homeBinding.addFab.shrink();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            }
            default: {
                AlertDialog dialog = (AlertDialog) target;
                dialog.dismiss();
                // Written after the dismissal and only ever set to true; this click never clears
                // it.
                PrefHelper.putBoolean("HUAWATCH_LOCATION_CHANGE_CONFIRMED", true);
                break;
            }
        }
    }
}
