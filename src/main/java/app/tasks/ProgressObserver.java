package app.tasks;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

/** Shows the download's percent in the detail screen's progress bar and its text. */
public final class ProgressObserver implements Observer<Integer> {
    public final FaceDetailFragment fragment;

    public ProgressObserver(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Integer percent) {
        fragment.binding.progressBar.setProgress(percent);
        fragment.binding.percentCount.setText(percent + "%");
    }
}
