package app.home;

import android.view.View;
import android.widget.AdapterView;

import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import prefs.PrefHelper;

/**
 * The filter dialog's language spinner: stores the chosen position and its request value, which
 * HomeViewModel sends with the next load.
 */
public final class LanguageSelectListener implements AdapterView.OnItemSelectedListener {
    public final String[] langValues;
    public final HomeFragment fragment;

    public LanguageSelectListener(String[] langValues, HomeFragment fragment) {
        this.langValues = langValues;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PrefHelper.putInt(position, "SELECTED_LANGUAGE");
        PrefHelper.putString("SELECTED_LANGUAGE_VALUE", langValues[position]);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
