package app.activity;

import androidx.activity.result.ActivityResultLauncher;

import com.welvorix.amazfitwatchface.ui.MainActivity;

import compat.CompatActivity;

import contract.ResultContract;

import lang.Lazy;

import lazyinit.LazyKt;

import picker.PickerState;

public final class FilePicker {
    public PickerState state;
    public final CompatActivity activity;
    public final Lazy contextLazy;
    public final ActivityResultLauncher resultLauncher;

    /**
     * Registration uses the activity as lifecycle owner, so androidx requires construction before
     * the activity is started.
     */
    public FilePicker(MainActivity activity) {
        this.activity = activity;
        // Lazy, so the base context is not read during construction.
        contextLazy = LazyKt.lazy(new BaseContextFactory(this));
        ResultContract contract = new ResultContract();
        FilePickerCallback callback = new FilePickerCallback(this);
        // registers under the activity's next local request code
        resultLauncher = activity.mActivityResultRegistry.register(LogMessageBuilder.startBuilder("activity_rq#").append(activity.mNextLocalRequestCode.getAndIncrement()).toString(), activity, contract, callback);
    }
}
