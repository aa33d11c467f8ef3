/*
 * Click handler whose two untyped slots change meaning with the kind: for kind 0 they hold a
 * detail fragment and a face file name, otherwise a boolean holder and a filter binding for the
 * calories checkbox.
 */
package app.detail.callbacks;

import android.view.View;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import databinding.FilterBinding;
import prefs.PrefHelper;
import runtime.BooleanHolder;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
        // The kind picks the handler: 0 installs a face file, otherwise the calories filter is toggled
        switch (this.kind) {
            case 0: {
                // Both casts assume the slot order given to the constructor; swapped or mistyped
                // arguments throw ClassCastException on click.
                FaceDetailFragment fragment = (FaceDetailFragment) this.first;
                String binFileName = (String) this.second;
                // The saved preference picks the route: true installs directly, passing null and
                // false for the last two parameters, while false sends only the file name down the
                // manual path.
                boolean directly = PrefHelper.getBoolean("INSTALLATION_METHOD_DIRECTLY_SELECTED");
                if (directly) {
                    fragment.installDirectly(binFileName, null, false);
                } else {
                    fragment.installManually(binFileName);
                }
                break;
            }
            default: {
                BooleanHolder checkedRef = (BooleanHolder) this.first;
                FilterBinding filterBinding = (FilterBinding) this.second;
                // XOR with true flips the stored flag in place and yields the new value, so false
                // becomes true and the checkbox is then marked selected; the holder keeps the
                // state between clicks.
                boolean selected = checkedRef.value ^= true;
                filterBinding.chkCalories.setSelected(selected);
                break;
            }
        }
    }

    public MultiActionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
