/*
 * Checkbox listener that stores every change of its checked state under
 * CHECKBOX_REMEMBER_INSTALLATION_METHOD in preferences.
 */
package app.ui.misc;

import android.widget.CompoundButton;

public final class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prefs.PrefHelper.putBoolean("CHECKBOX_REMEMBER_INSTALLATION_METHOD", isChecked);
    }
}
