package app.detail.callbacks;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

public final class DownloadProgressObserver implements Observer<Object> {
    public final FaceDetailFragment fragment;

    public DownloadProgressObserver(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Values are View constants: 8 is GONE and 0 is VISIBLE, so the button hides while
        // progress shows.
        this.fragment.binding.btnDownload.setVisibility(8);
        this.fragment.binding.rlProgressBar.setVisibility(0);
        // Progress always restarts from zero regardless of the emitted value.
        this.fragment.binding.percentCount.setText("0%");
    }
}
