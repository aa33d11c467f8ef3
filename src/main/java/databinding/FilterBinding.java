/*
 * Keeps the filter dialog's views as final fields filled by the public constructor; it looks
 * nothing up itself.
 */
package databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/** Views of layout dialog_filter, looked up by MultiClickListener. */
public final class FilterBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button btnCancel;
    public final Button btnOk;
    public final TextView chkBtnAnalog;
    public final TextView chkBtnDigital;
    public final TextView chkCalories;
    public final TextView chkDate;
    public final TextView chkDistance;
    public final TextView chkPulse;
    public final TextView chkSeconds;
    public final TextView chkStepCount;
    public final TextInputEditText edtSearch;
    public final Spinner spinnerLanguage;

    /**
     * The eight feature toggles are TextViews in one run of positional parameters. Passing them in
     * a different order still compiles but binds each toggle to another feature's field.
     */
    public FilterBinding(LinearLayout root, Button btnCancel, Button btnOk, TextView chkBtnAnalog,
            TextView chkBtnDigital, TextView chkCalories, TextView chkDate, TextView chkDistance, TextView chkPulse,
            TextView chkSeconds, TextView chkStepCount, TextInputEditText edtSearch, Spinner spinnerLanguage) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.chkBtnAnalog = chkBtnAnalog;
        this.chkBtnDigital = chkBtnDigital;
        this.chkCalories = chkCalories;
        this.chkDate = chkDate;
        this.chkDistance = chkDistance;
        this.chkPulse = chkPulse;
        this.chkSeconds = chkSeconds;
        this.chkStepCount = chkStepCount;
        this.edtSearch = edtSearch;
        this.spinnerLanguage = spinnerLanguage;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
