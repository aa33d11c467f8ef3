/*
 * Click handler for the seconds toggle in the filter dialog: each click flips a boolean holder and
 * mirrors the new value into the seconds button's selected state.
 */
package app.home;

import android.view.View;


import databinding.FilterBinding;
import runtime.BooleanHolder;
import runtime.Intrinsics;

public final class SecondsFilterClickListener implements View.OnClickListener {

    /**
     * A mutable holder, so any other code holding the same instance sees each flip.
     */
    public final BooleanHolder secondsFilter;

    public final FilterBinding filterBinding;

    public SecondsFilterClickListener(BooleanHolder booleanHolder, FilterBinding filterBinding) {
        this.secondsFilter = booleanHolder;
        this.filterBinding = filterBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BooleanHolder secondsFilterValue = this.secondsFilter;
        FilterBinding filterBindings = this.filterBinding;
        Intrinsics.checkNotNullParameter("$valChkSeconds", secondsFilterValue);
        Intrinsics.checkNotNullParameter("$filterBinding", filterBindings);
        // The value is flipped first and then pushed to the view, so the button's selected state
        // matches the holder after each click.
        secondsFilterValue.value = !secondsFilterValue.value;
        filterBindings.chkSeconds.setSelected(secondsFilterValue.value);
    }
}
