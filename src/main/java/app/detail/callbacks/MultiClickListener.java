/*
 * Handles two click actions, picked by type: the favorite button on the face detail screen and the
 * filter button on the home screen. The favorite branch reads the favorite ids, stored as one
 * separator-joined preference string, then adds or removes the current face's id, restyles the
 * button and writes the string back. The filter branch inflates the filter dialog and checks that
 * each required view exists. It then seeds checkboxes, search text and the language spinner from
 * preferences and wires toggle, OK and Cancel listeners that share the same boolean holders.
 */
package app.detail.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.nex3z.flowlayout.FlowLayout;
import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import java.util.ArrayList;

import app.home.AnalogFilterClickListener;
import app.home.ApplyFilterClickListener;
import app.home.DateFilterClickListener;
import app.home.DismissDialogClickListener;
import app.home.LanguageSelectListener;
import app.home.SecondsFilterClickListener;
import app.home.StepsFilterOrLaunchClickListener;
import app.home.PulseFilterOrCancelClickListener;

import install.SyncInstallActivity;
import databinding.DetailBinding;
import databinding.FilterBinding;
import databinding.HomeBinding;
import collections.ListHelper;
import androidx.core.content.ContextCompat;
import prefs.PrefHelper;
import runtime.BooleanHolder;
import toast.ToastUtils;
import runtime.Intrinsics;
import util.ViewUtils;

/**
 * Type 0 toggles the favorite state on the face detail screen,
 * any other type opens the filter dialog on the home screen.
 */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for the favorite toggle, anything else for the filter
     * dialog.
     */
    public final int type;
    /**
     * Declared as SyncInstallActivity but cast to FaceDetailFragment or HomeFragment by the chosen
     * branch, so the caller must pass the object matching type or the cast throws
     * ClassCastException.
     */
    public final SyncInstallActivity owner;

    public MultiClickListener(SyncInstallActivity owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FaceDetailFragment detailFragment = (FaceDetailFragment) this.owner;
                Intrinsics.checkNotNullParameter("", detailFragment);
                // Favorite ids are joined with the three-character separator used in both the
                // split and the join below; the two must stay identical or stored ids would merge.
                // An empty stored value gives an empty array from TextUtils.split, so the first
                // favorite starts from an empty list.
                String[] favorites = TextUtils.split(PrefHelper.getString("FAVORITES_IDS", ""), "\u201a\u2017\u201a");
                Intrinsics.checkNotNullExpressionValue("split(PrefHelper.getStringVal(key, \"\"), \"‚‗‚\")", favorites);
                // Copied into a new ArrayList so that the add and remove calls below work on a
                // list this method owns, whatever kind of list ListHelper.toList returns.
                ArrayList<String> favoritesIds = new ArrayList<>(ListHelper.toList(favorites));
                WatchFaceItem watchFaceItem = detailFragment.face;
                // The fragment's face must be set before the button can work; if it is not, the
                // click ends in an exception, at the latest the NullPointerException from throw
                // null, and nothing is saved.
                if (watchFaceItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("face");
                    throw null;
                }
                // Membership decides the direction of the toggle. Example: stored ids a and b with
                // current face b give the list [a, b], so b is removed; with current face c, c is
                // appended instead.
                if (favoritesIds.contains(watchFaceItem.getId())) {
                    WatchFaceItem watchFaceItem2 = detailFragment.face;
                    if (watchFaceItem2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("face");
                        throw null;
                    }
                    // ArrayList.remove with a String drops only the first equal entry, so an id
                    // stored twice would remain a favorite after one click.
                    favoritesIds.remove(watchFaceItem2.getId());
                    DetailBinding detailBinding = detailFragment.binding;
                    if (detailBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The button goes back to the normal icon and background at once, before the
                    // preference is written.
                    ImageView favoriteView = detailBinding.favoriteButton;
                    Context context = detailFragment.X();
                    favoriteView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorites_normal));
                    DetailBinding detailBinding2 = detailFragment.binding;
                    if (detailBinding2 != null) {
                        detailBinding2.favoriteButton.setBackgroundResource(R.drawable.bg_favorite);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    WatchFaceItem watchFaceItem3 = detailFragment.face;
                    if (watchFaceItem3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("face");
                        throw null;
                    }
                    favoritesIds.add(watchFaceItem3.getId());
                    DetailBinding detailBinding3 = detailFragment.binding;
                    if (detailBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The selected icon and background mark the face as a favorite; binding is
                    // re-read for each access, so an unset binding still stops the method with an
                    // exception before the save.
                    ImageView favoriteView = detailBinding3.favoriteButton;
                    Context context = detailFragment.X();
                    favoriteView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorites_selected));
                    DetailBinding detailBinding4 = detailFragment.binding;
                    if (detailBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    detailBinding4.favoriteButton.setBackgroundResource(R.drawable.bg_favorite_selected);
                    // Only adding shows a toast; removal changes the button silently.
                    ToastUtils.makeText(detailFragment.X(), detailFragment.v(R.string.added_to_favorites)).show();
                }
                // The list is joined with the same separator and overwrites the whole preference.
                // Example: [a] after removing b saves "a"; [a, b, c] saves a, b and c with two
                // separators. An empty list saves an empty string, which splits back to no
                // favorites.
                ArrayList<String> listString = new ArrayList<>(favoritesIds);
                PrefHelper.putString("FAVORITES_IDS", TextUtils.join("\u201a\u2017\u201a", listString.toArray(new String[listString.size()])));
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) this.owner;
                Intrinsics.checkNotNullParameter("", homeFragment);
                // Inflated with a null parent and attachToRoot false, so the layout stays detached
                // until it is set as the dialog's view below.
                View dialogView = homeFragment.o().inflate(R.layout.dialog_filter, null, false);
                // missingId is set to the id of each view just before it is looked up, so if any
                // lookup in the chain returns null, the throw at the end names exactly that view.
                // Lookups run in a fixed order and stop at the first missing view.
                int missingId = R.id.btn_cancel;
                Button btnCancel = (Button) ViewUtils.findView(dialogView, missingId);
                if (btnCancel != null) {
                    missingId = R.id.btn_ok;
                    Button btnOk = (Button) ViewUtils.findView(dialogView, missingId);
                    if (btnOk != null) {
                        missingId = R.id.chk_btn_analog;
                        TextView chkBtnAnalog = (TextView) ViewUtils.findView(dialogView, missingId);
                        if (chkBtnAnalog != null) {
                            missingId = R.id.chk_btn_digital;
                            TextView chkBtnDigital = (TextView) ViewUtils.findView(dialogView, missingId);
                            if (chkBtnDigital != null) {
                                missingId = R.id.chk_calories;
                                TextView chkCalories = (TextView) ViewUtils.findView(dialogView, missingId);
                                if (chkCalories != null) {
                                    missingId = R.id.chk_date;
                                    TextView chkDate = (TextView) ViewUtils.findView(dialogView, missingId);
                                    if (chkDate != null) {
                                        missingId = R.id.chk_distance;
                                        TextView chkDistance = (TextView) ViewUtils.findView(dialogView, missingId);
                                        if (chkDistance != null) {
                                            missingId = R.id.chk_pulse;
                                            TextView chkPulse = (TextView) ViewUtils.findView(dialogView, missingId);
                                            if (chkPulse != null) {
                                                missingId = R.id.chk_seconds;
                                                TextView chkSeconds = (TextView) ViewUtils.findView(dialogView, missingId);
                                                if (chkSeconds != null) {
                                                    missingId = R.id.chk_step_count;
                                                    TextView chkStepCount = (TextView) ViewUtils.findView(dialogView, missingId);
                                                    if (chkStepCount != null) {
                                                        missingId = R.id.edt_search;
                                                        TextInputEditText textInputEditText = (TextInputEditText) ViewUtils.findView(dialogView, missingId);
                                                        if (textInputEditText != null) {
                                                            missingId = R.id.flow_layout;
                                                            FlowLayout flowLayout = (FlowLayout) ViewUtils.findView(dialogView, missingId);
                                                            if (flowLayout != null) {
                                                                missingId = R.id.ln_language;
                                                                LinearLayout lnLanguage = (LinearLayout) ViewUtils.findView(dialogView, missingId);
                                                                if (lnLanguage != null) {
                                                                    missingId = R.id.spinner_language;
                                                                    Spinner spinner = (Spinner) ViewUtils.findView(dialogView, missingId);
                                                                    if (spinner != null) {
                                                                        missingId = R.id.tv_language;
                                                                        TextView tvLanguage = (TextView) ViewUtils.findView(dialogView, missingId);
                                                                        if (tvLanguage != null) {
                                                                            // Reached only when every lookup succeeded; the
                                                                            // layout's root must be a LinearLayout or this cast
                                                                            // throws.
                                                                            LinearLayout rootLayout = (LinearLayout) dialogView;
                                                                            FilterBinding filterBinding = new FilterBinding(rootLayout, btnCancel, btnOk, chkBtnAnalog, chkBtnDigital, chkCalories, chkDate, chkDistance, chkPulse, chkSeconds, chkStepCount, textInputEditText, spinner);
                                                                            // The device-compatible list uses the same separator
                                                                            // format as the favorites. It is not shown in the
                                                                            // dialog and is only passed on to the OK listener.
                                                                            String[] commaFilter = TextUtils.split(PrefHelper.getString("LIST_FILTER_COMPATIBLE", ""), "\u201a\u2017\u201a");
                                                                            Intrinsics.checkNotNullExpressionValue("split(PrefHelper.getStringVal(key, \"\"), \"‚‗‚\")", commaFilter);
                                                                            ArrayList<String> deviceCompatilbeValues = new ArrayList<>(ListHelper.toList(commaFilter));
                                                                            // The spinner shows the lang entries as display
                                                                            // names; the lang_value array is not shown and goes
                                                                            // only to the selection listener.
                                                                            String[] languages = homeFragment.s().getStringArray(R.array.lang);
                                                                            Intrinsics.checkNotNullExpressionValue("resources.getStringArray(R.array.lang)", languages);
                                                                            String[] languageValues = homeFragment.s().getStringArray(R.array.lang_value);
                                                                            Intrinsics.checkNotNullExpressionValue("resources.getStringArray(R.array.lang_value)", languageValues);
                                                                            // The stored language is read as an int and used
                                                                            // directly as the spinner position, that is, as an
                                                                            // index into the lang array.
                                                                            int currentLanguage = PrefHelper.getInt(0, "SELECTED_LANGUAGE");
                                                                            ArrayAdapter adapter = new ArrayAdapter(homeFragment.X(), android.R.layout.simple_spinner_item, languages);
                                                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                            spinner.setAdapter(adapter);
                                                                            spinner.setSelection(currentLanguage);
                                                                            spinner.setOnItemSelectedListener(new LanguageSelectListener(languageValues, homeFragment));
                                                                            // A missing search value stays null; setText with
                                                                            // null leaves the search field empty.
                                                                            String filterSearchValue = PrefHelper.getString("FILTER_SEARCH_VALUE", null);
                                                                            // Each filter flag gets its own mutable
                                                                            // BooleanHolder seeded from preferences. The same
                                                                            // holder object goes to its checkbox's toggle
                                                                            // listener and to the OK listener, so toggles inside
                                                                            // the dialog reach OK without writing preferences.
                                                                            // Cancel's listener receives only the dialog, none
                                                                            // of the holders.
                                                                            BooleanHolder filterDigital = new BooleanHolder();
                                                                            filterDigital.value = PrefHelper.getBoolean("FILTER_DIGITAL");
                                                                            BooleanHolder filterAnalog = new BooleanHolder();
                                                                            filterAnalog.value = PrefHelper.getBoolean("FILTER_ANALOG");
                                                                            BooleanHolder filterDate = new BooleanHolder();
                                                                            filterDate.value = PrefHelper.getBoolean("FILTER_DATE");
                                                                            BooleanHolder filterSeconds = new BooleanHolder();
                                                                            filterSeconds.value = PrefHelper.getBoolean("FILTER_SECONDS");
                                                                            BooleanHolder filterStepCount = new BooleanHolder();
                                                                            filterStepCount.value = PrefHelper.getBoolean("FILTER_STEPS");
                                                                            BooleanHolder filterPulse = new BooleanHolder();
                                                                            filterPulse.value = PrefHelper.getBoolean("FILTER_PULSE");
                                                                            BooleanHolder filterDistance = new BooleanHolder();
                                                                            filterDistance.value = PrefHelper.getBoolean("FILTER_DISTANCE");
                                                                            BooleanHolder filterCalories = new BooleanHolder();
                                                                            filterCalories.value = PrefHelper.getBoolean("FILTER_CALORIES");
                                                                            // Checkbox selected states mirror the preference
                                                                            // values, so the dialog opens showing the flags
                                                                            // currently stored.
                                                                            chkBtnDigital.setSelected(filterDigital.value);
                                                                            chkBtnAnalog.setSelected(filterAnalog.value);
                                                                            chkDate.setSelected(filterDate.value);
                                                                            chkSeconds.setSelected(filterSeconds.value);
                                                                            chkStepCount.setSelected(filterStepCount.value);
                                                                            chkPulse.setSelected(filterPulse.value);
                                                                            chkDistance.setSelected(filterDistance.value);
                                                                            chkCalories.setSelected(filterCalories.value);
                                                                            textInputEditText.setText(filterSearchValue);
                                                                            // Each checkbox gets a toggle listener bound to its
                                                                            // own holder and the shared binding. The digital
                                                                            // chip uses ActionClickListener with a non-zero
                                                                            // kind, which flips the holder and the chip's
                                                                            // selected state.
                                                                            chkBtnDigital.setOnClickListener(new ActionClickListener(1, filterDigital, filterBinding));
                                                                            chkBtnAnalog.setOnClickListener(new AnalogFilterClickListener(filterAnalog, filterBinding));
                                                                            chkDate.setOnClickListener(new DateFilterClickListener(filterDate, filterBinding));
                                                                            chkSeconds.setOnClickListener(new SecondsFilterClickListener(filterSeconds, filterBinding));
                                                                            chkStepCount.setOnClickListener(new StepsFilterOrLaunchClickListener(0, filterStepCount, filterBinding));
                                                                            chkPulse.setOnClickListener(new PulseFilterOrCancelClickListener(0, filterPulse, filterBinding));
                                                                            chkDistance.setOnClickListener(new app.home.MultiActionClickListener(0, filterDistance, filterBinding));
                                                                            chkCalories.setOnClickListener(new MultiActionClickListener(1, filterCalories, filterBinding));
                                                                            // Wrapping the context with the AlertDialogCustom
                                                                            // style applies that theme to the dialog built from
                                                                            // it.
                                                                            ContextThemeWrapper wrapper = new ContextThemeWrapper(homeFragment.X(), R.style.AlertDialogCustom);
                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
                                                                            builder.setView(rootLayout);
                                                                            // The dialog is created before the OK and Cancel
                                                                            // listeners because both take the dialog instance.
                                                                            AlertDialog dialog = builder.create();
                                                                            // OK receives all eight holders, the binding, the
                                                                            // compatible-device list, the home fragment and the
                                                                            // dialog. All eight holders share one type, so their
                                                                            // order here must match the constructor's parameter
                                                                            // order or flags would be swapped without any error.
                                                                            btnOk.setOnClickListener(new ApplyFilterClickListener(filterDigital, filterAnalog, filterDate, filterSeconds, filterStepCount, filterPulse, filterDistance, filterCalories, filterBinding, deviceCompatilbeValues, homeFragment, dialog));
                                                                            btnCancel.setOnClickListener(new DismissDialogClickListener(dialog));
                                                                            // The dialog is shown before the home screen's
                                                                            // floating buttons change, so an unset home binding
                                                                            // throws only after the dialog is already visible.
                                                                            dialog.show();
                                                                            // The floating menu is hidden and the add button
                                                                            // shrunk as the dialog opens; nothing in this method
                                                                            // restores them.
                                                                            homeFragment.setFabMenuVisible(false);
                                                                            HomeBinding homeBinding = homeFragment.binding;
                                                                            if (homeBinding != null) {
                                                                                homeBinding.addFab.shrink();
                                                                                return;
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // These else branches set missingId to the id it
                                                                        // already holds. A missing tv_language has no else
                                                                        // branch and keeps the tv_language id from its
                                                                        // assignment, so it is still reported correctly.
                                                                        missingId = R.id.spinner_language;
                                                                    }
                                                                } else {
                                                                    missingId = R.id.ln_language;
                                                                }
                                                            } else {
                                                                missingId = R.id.flow_layout;
                                                            }
                                                        } else {
                                                            missingId = R.id.edt_search;
                                                        }
                                                    } else {
                                                        missingId = R.id.chk_step_count;
                                                    }
                                                } else {
                                                    missingId = R.id.chk_seconds;
                                                }
                                            } else {
                                                missingId = R.id.chk_pulse;
                                            }
                                        } else {
                                            missingId = R.id.chk_distance;
                                        }
                                    } else {
                                        missingId = R.id.chk_date;
                                    }
                                } else {
                                    missingId = R.id.chk_calories;
                                }
                            } else {
                                missingId = R.id.chk_btn_digital;
                            }
                        } else {
                            missingId = R.id.chk_btn_analog;
                        }
                    } else {
                        missingId = R.id.btn_ok;
                    }
                } else {
                    missingId = R.id.btn_cancel;
                }
                // Reached only when a lookup failed. Example: if chk_date is absent, missingId is
                // R.id.chk_date and the message ends with that id's full resource name in
                // package:type/entry form.
                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
        }
    }
}
