package observers;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import app.detail.callbacks.MultiActionClickListener;

/**
 * Receives the finished download's file name and takes the step after it: the direct-sync sheet
 * or the Zepp folder's success path, as the stored install method says.
 */
public final class ErrorMessageObserver implements Observer<String> {
    public final FaceDetailFragment fragment;

    public ErrorMessageObserver(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String fileName) {
        // The listener's click runs directly, with no view, for each file name the download
        // reports.
        new MultiActionClickListener(0, fragment, fileName).onClick(null);
    }
}
