/*
 * Puts the detail screen into its downloading look whenever the observed value changes, whatever
 * that value is: the progress area appears and its percentage text restarts at 0%.
 */
package app.detail.callbacks;

import android.view.View;
import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

public final class DownloadProgressObserver implements Observer<Object> {
    public final FaceDetailFragment fragment;

    public DownloadProgressObserver(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The button hides while progress shows.
        this.fragment.binding.btnDownload.setVisibility(View.GONE);
        this.fragment.binding.rlProgressBar.setVisibility(View.VISIBLE);
        this.fragment.binding.percentCount.setText("0%");
    }
}
