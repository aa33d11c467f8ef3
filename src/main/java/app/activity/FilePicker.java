/*
 * Bundles an activity's file-picking setup: a ContextProvider built on first use, a launcher whose
 * activity results go to FilePickerCallback, and a mutable picker state.
 */
package app.activity;

import androidx.activity.result.ActivityResultLauncher;

import com.welvorix.amazfitwatchface.ui.MainActivity;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.Lazy;

import kotlin.LazyKt;

import picker.PickerState;

public final class FilePicker {
    public PickerState state;
    public final AppCompatActivity activity;
    public final Lazy contextLazy;
    public final ActivityResultLauncher resultLauncher;

    /**
     * AndroidX requires registerForActivityResult before the activity reaches STARTED, so this
     * object must be created early in the activity's lifecycle.
     */
    public FilePicker(MainActivity activity) {
        this.activity = activity;
        contextLazy = LazyKt.lazy(new BaseContextFactory(this));
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        FilePickerCallback callback = new FilePickerCallback(this);
        // registers under the activity's next local request code
        resultLauncher = activity.registerForActivityResult(contract, callback);
    }
}
