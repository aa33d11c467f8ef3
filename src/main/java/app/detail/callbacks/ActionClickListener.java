/*
 * Runs one of two unrelated click actions, chosen by kind, and casts the Object fields first and
 * second to the types that branch expects. For kind 0 they are the main activity and the face
 * detail fragment. For any other kind they are a boolean holder and the filter dialog binding, as
 * wired by MultiClickListener, which hands the same holder to the dialog's OK listener.
 */
package app.detail.callbacks;

import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import databinding.FilterBinding;
import runtime.BooleanHolder;
import runtime.Intrinsics;
import util.ViewUtils;

/**
 * Kind 0 opens the pro version offer, any other kind toggles the digital filter.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object first;
    public final int kind;
    public final Object second;

    public ActionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.first;
                FaceDetailFragment fragment = (FaceDetailFragment) this.second;
                Intrinsics.checkNotNullParameter("", fragment);
                // A null activity only skips this call; the analytics event below is logged either
                // way.
                if (mainActivity != null) {
                    mainActivity.onClickGetProVersion();
                }
                FirebaseAnalytics analytics = fragment.getAnalytics();
                Intrinsics.checkNotNullExpressionValue("analytics", analytics);
                ViewUtils.logEvent(analytics, "go_pro_by_free_limit");
                return;
            default:
                BooleanHolder selected = (BooleanHolder) this.first;
                FilterBinding filterBinding = (FilterBinding) this.second;
                Intrinsics.checkNotNullParameter("", selected);
                Intrinsics.checkNotNullParameter("$filterBinding", filterBinding);
                // The shared holder is flipped first so the OK listener later reads the new value,
                // and the digital chip mirrors it; e.g. false becomes true and the chip shows as
                // selected.
                boolean toggled = !selected.value;
                selected.value = toggled;
                filterBinding.chkBtnDigital.setSelected(toggled);
                return;
        }
    }
}
