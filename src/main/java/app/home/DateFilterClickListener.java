/*
 * Click handler for the date toggle in the filter dialog: each click flips a boolean holder and
 * mirrors the new value into the date button's selected state.
 */
package app.home;

import android.view.View;


import databinding.FilterBinding;
import runtime.BooleanHolder;
import runtime.Intrinsics;

public final class DateFilterClickListener implements View.OnClickListener {

    /**
     * A mutable holder, so any other code holding the same instance sees each flip.
     */
    public final BooleanHolder dateFilter;

    public final FilterBinding filterBinding;

    public DateFilterClickListener(BooleanHolder booleanHolder, FilterBinding filterBinding) {
        this.dateFilter = booleanHolder;
        this.filterBinding = filterBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BooleanHolder dateFilterValue = this.dateFilter;
        FilterBinding filterBindings = this.filterBinding;
        Intrinsics.checkNotNullParameter("$valChkDate", dateFilterValue);
        Intrinsics.checkNotNullParameter("$filterBinding", filterBindings);
        // The value is flipped first and then pushed to the view, so the button's selected state
        // matches the holder after each click.
        dateFilterValue.value = !dateFilterValue.value;
        filterBindings.chkDate.setSelected(dateFilterValue.value);
    }
}
