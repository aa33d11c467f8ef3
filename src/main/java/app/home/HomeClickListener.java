/*
 * Click handler whose behaviour is chosen by an integer type. Type 0 toggles the home fragment's
 * floating action menu: it reads isFabMenuOpen, shows or hides the menu, extends or shrinks the
 * add button to match, then stores the new state. Any other type casts the target to a Context and
 * opens a fixed video through DocumentsHolder.DocumentOps.
 */
package app.home;

import android.content.Context;
import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import app.ui.misc.DocumentsHolder;
import databinding.HomeBinding;
import runtime.Intrinsics;

public final class HomeClickListener implements View.OnClickListener {

    public final int actionType;

    /**
     * Typed Object, so the caller must pass a HomeFragment for type 0 and a Context for any other
     * type, or the cast in onClick throws.
     */
    public final Object target;

    public HomeClickListener(int type, Object target) {
        this.actionType = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.actionType;
        Object target = this.target;

        switch (type) {
            case 0: {
                HomeFragment fragment = (HomeFragment) target;
                Intrinsics.checkNotNullParameter("this$0", fragment);
                // Example: while closed (false), a click shows the menu, extends the button and
                // stores true; the next click takes the else branch, shrinks the button and stores
                // false.
                boolean isOpen = fragment.isFabMenuOpen;
                boolean newState = true;
                if (!isOpen) {
                    fragment.setFabMenuVisible(true);
                    HomeBinding homeBinding = fragment.binding;
                    if (homeBinding == null) {
                        // Throws rather than touching the button when the binding is not set.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ExtendedFloatingActionButton extendedFab = homeBinding.addFab;
                    extendedFab.extend();
                } else {
                    fragment.setFabMenuVisible(false);
                    HomeBinding homeBinding = fragment.binding;
                    if (homeBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    homeBinding.addFab.shrink();
                    newState = false;
                }
                // Written only after the UI change succeeds, so a throw above leaves the old state
                // stored.
                fragment.isFabMenuOpen = newState;
                break;
            }
            default: {
                Context context = (Context) target;
                Intrinsics.checkNotNullParameter("$context", context);
                DocumentsHolder.DocumentOps.openYoutube(context, "yoWaQTgkVLU");
                break;
            }
        }
    }
}
