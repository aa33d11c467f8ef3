/*
 * Click handler for the analog toggle in the filter dialog: each click flips a boolean holder and
 * mirrors the new value into the analog button's selected state.
 */
package app.home;

import android.view.View;


import databinding.FilterBinding;
import runtime.BooleanHolder;
import runtime.Intrinsics;

public final class AnalogFilterClickListener implements View.OnClickListener {
    /**
     * A mutable holder, so any other code holding the same instance sees the flipped value; this
     * class never writes preferences.
     */
    public final BooleanHolder analogFilter;
    public final FilterBinding filterBinding;

    public AnalogFilterClickListener(BooleanHolder booleanHolder, FilterBinding filterBinding) {
        this.analogFilter = booleanHolder;
        this.filterBinding = filterBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BooleanHolder analogFilterValue = this.analogFilter;
        FilterBinding filterBindings = this.filterBinding;
        Intrinsics.checkNotNullParameter("$valChkAnalog", analogFilterValue);
        Intrinsics.checkNotNullParameter("$filterBinding", filterBindings);
        // The value is flipped first and then pushed to the view, so the button's selected state
        // matches the holder after each click.
        analogFilterValue.value = !analogFilterValue.value;
        filterBindings.chkBtnAnalog.setSelected(analogFilterValue.value);
    }
}
