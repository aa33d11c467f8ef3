/*
 * Commits the filter dialog's choices when the apply button is pressed. The eight boolean holders,
 * the search field text and the compatible-model list are written to preferences under fixed
 * FILTER_* and LIST_FILTER_COMPATIBLE keys. The home fragment then reloads its items, a hint toast
 * appears and the dialog closes. The toggle listeners in this package only flip holder values, so
 * these preference keys are written here and not on each toggle.
 */
package app.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import databinding.FilterBinding;
import prefs.PrefHelper;
import runtime.BooleanHolder;
import runtime.Intrinsics;
import toast.ToastUtils;

import java.util.ArrayList;

public final class ApplyFilterClickListener implements View.OnClickListener {

    public final BooleanHolder digitalFilter;

    public final BooleanHolder analogFilter;

    public final BooleanHolder dateFilter;

    public final BooleanHolder secondsFilter;

    public final BooleanHolder stepsFilter;

    public final BooleanHolder pulseFilter;

    public final BooleanHolder distanceFilter;

    public final BooleanHolder caloriesFilter;

    public final FilterBinding filterBinding;

    /**
     * A raw list that must contain only String elements, because onClick copies it into a String[]
     * and any other element type makes toArray throw ArrayStoreException.
     */
    public final ArrayList compatibleList;

    public final HomeFragment fragment;

    /**
     * Closed as the very last step of onClick, after the reload and the toast.
     */
    public final AlertDialog dialog;

    public ApplyFilterClickListener(BooleanHolder booleanHolder, BooleanHolder booleanHolder2, BooleanHolder booleanHolder3, BooleanHolder booleanHolder4, BooleanHolder booleanHolder5, BooleanHolder booleanHolder6, BooleanHolder booleanHolder7, BooleanHolder booleanHolder8, FilterBinding filterBinding, ArrayList arrayList, HomeFragment homeFragment, AlertDialog alertDialog) {
        this.digitalFilter = booleanHolder;
        this.analogFilter = booleanHolder2;
        this.dateFilter = booleanHolder3;
        this.secondsFilter = booleanHolder4;
        this.stepsFilter = booleanHolder5;
        this.pulseFilter = booleanHolder6;
        this.distanceFilter = booleanHolder7;
        this.caloriesFilter = booleanHolder8;
        this.filterBinding = filterBinding;
        this.compatibleList = arrayList;
        this.fragment = homeFragment;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BooleanHolder digitalFilterStatus = this.digitalFilter;
        BooleanHolder analogFilterStatus = this.analogFilter;
        BooleanHolder dateFilterStatus = this.dateFilter;
        BooleanHolder secondsFilterStatus = this.secondsFilter;
        BooleanHolder stepsFilterStatus = this.stepsFilter;
        BooleanHolder pulseFilterStatus = this.pulseFilter;
        BooleanHolder distanceFilterStatus = this.distanceFilter;
        BooleanHolder caloriesFilterStatus = this.caloriesFilter;
        FilterBinding filterBinding = this.filterBinding;
        ArrayList compatibleList = this.compatibleList;
        HomeFragment fragment = this.fragment;
        Dialog dialog = this.dialog;
        // Each captured value is null-checked before any preference is written, so a null argument
        // throws before anything is stored.
        Intrinsics.checkNotNullParameter("$valChkDigital", digitalFilterStatus);
        Intrinsics.checkNotNullParameter("$valChkAnalog", analogFilterStatus);
        Intrinsics.checkNotNullParameter("$valChkDate", dateFilterStatus);
        Intrinsics.checkNotNullParameter("$valChkSeconds", secondsFilterStatus);
        Intrinsics.checkNotNullParameter("$valChkSteps", stepsFilterStatus);
        Intrinsics.checkNotNullParameter("$valChkPulse", pulseFilterStatus);
        Intrinsics.checkNotNullParameter("$valChkDistance", distanceFilterStatus);
        Intrinsics.checkNotNullParameter("$valChkCalories", caloriesFilterStatus);
        Intrinsics.checkNotNullParameter("$filterBinding", filterBinding);
        Intrinsics.checkNotNullParameter("$listFilterCompatible", compatibleList);
        Intrinsics.checkNotNullParameter("this$0", fragment);
        PrefHelper.putBoolean("FILTER_DIGITAL", digitalFilterStatus.value);
        PrefHelper.putBoolean("FILTER_ANALOG", analogFilterStatus.value);
        PrefHelper.putBoolean("FILTER_DATE", dateFilterStatus.value);
        PrefHelper.putBoolean("FILTER_SECONDS", secondsFilterStatus.value);
        PrefHelper.putBoolean("FILTER_STEPS", stepsFilterStatus.value);
        PrefHelper.putBoolean("FILTER_PULSE", pulseFilterStatus.value);
        PrefHelper.putBoolean("FILTER_DISTANCE", distanceFilterStatus.value);
        PrefHelper.putBoolean("FILTER_CALORIES", caloriesFilterStatus.value);
        // The search text is stored as typed, with no trimming; an empty field stores an empty
        // string under the search key.
        PrefHelper.putString("FILTER_SEARCH_VALUE", String.valueOf(filterBinding.edtSearch.getText()));
        // An empty list removes the key instead of storing an empty joined string, so readers find
        // the key absent when no model is selected.
        if (compatibleList.size() == 0) {
            PrefHelper.remove("LIST_FILTER_COMPATIBLE");
        } else {
            // Elements are joined with the separator literal, e.g. [a, b] is stored as a,
            // separator, b; entries must not contain that separator if the stored value is to
            // split back into the same items.
            PrefHelper.putString("LIST_FILTER_COMPATIBLE", TextUtils.join("‚‗‚", (String[]) compatibleList.toArray(new String[compatibleList.size()])));
        }
        // The reload runs after every preference write above, so anything it reads from these keys
        // already holds the new values.
        fragment.reloadItems();
        // Shows the pull-to-refresh hint string as an alert-style toast.
        ToastUtils.makeAlertToast(fragment.requireContext(), fragment.getString(R.string.pull_refresh_to_clear_search)).show();
        dialog.dismiss();
    }
}
