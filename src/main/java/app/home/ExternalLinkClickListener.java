/*
 * One click handler serving two screens, chosen by an integer action type. Type 0 treats the
 * target as the home fragment, opens a fixed document address in a viewing app and then closes the
 * floating menu. Any other type treats the target as the direct-install sheet and opens a fixed
 * video through DocumentsHolder.DocumentOps.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import app.ui.misc.DocumentsHolder;
import databinding.HomeBinding;
import runtime.Intrinsics;
import watchface.directinstall.DirectInstallSheet;

public final class ExternalLinkClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; the target's runtime class must match that branch or its cast
     * throws ClassCastException.
     */
    public final int actionType;

    public final Fragment target;

    public ExternalLinkClickListener(int type, Fragment target) {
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
                // A failed launch, for example when no app can handle the view intent, is only
                // logged, so the menu still closes below.
                try {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit")));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // The menu is hidden and the add button shrunk together so the two stay in step.
                fragment.setFabMenuVisible(false);
                HomeBinding homeBinding = fragment.binding;
                if (homeBinding != null) {
                    homeBinding.addFab.shrink();
                    break;
                } else {
                    // A null binding means the fragment's view is not set up; this throws instead
                    // of touching the button.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            default: {
                Fragment dialogFragment = (DirectInstallSheet) target;
                Intrinsics.checkNotNullParameter("this$0", dialogFragment);
                Context context = dialogFragment.getContext();
                // A sheet with no context is not attached, so the click is ignored without error.
                if (context != null) {
                    DocumentsHolder.DocumentOps.openYoutube(context, "TXnSnfumOSg");
                    break;
                } else {
                    break;
                }
            }
        }
    }
}
