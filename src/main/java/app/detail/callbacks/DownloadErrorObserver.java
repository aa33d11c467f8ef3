/*
 * Reacts to a download-failure signal on the detail screen by bringing back the download button,
 * hiding the progress area and showing a try-again toast; the emitted value is ignored, so any
 * change counts as a failure.
 */
package app.detail.callbacks;

import android.view.View;
import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import toast.ToastUtils;

public final class DownloadErrorObserver implements Observer<Object> {
    public final FaceDetailFragment fragment;

    public DownloadErrorObserver(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.binding.btnDownload.setVisibility(View.VISIBLE);
        this.fragment.binding.rlProgressBar.setVisibility(View.GONE);
        ToastUtils.makeText(this.fragment.X(), this.fragment.v(R.string.download_error_try_again)).show();
    }
}
