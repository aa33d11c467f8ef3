package app.activity;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** The system file picker's answer: the picked Uri (null when cancelled) goes to the picker's state. */
public final class FilePickerCallback implements ActivityResultCallback<ActivityResult> {
    public final FilePicker owner;

    public FilePickerCallback(FilePicker owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Uri uri = result.getResultCode() == Activity.RESULT_OK && result.getData() != null ? result.getData().getData() : null;
        if (owner.state != null) {
            owner.state.onPicked(uri);
        }
    }
}
