/*
 * Dialog item listener that turns the tapped item index into one of a watch face's download URLs,
 * passes it to a DownloadUrlListener, and then closes the dialog.
 */
package app.ui.misc;

import android.content.DialogInterface;

import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import listeners.DownloadUrlListener;
import runtime.Intrinsics;

public final class FaceDownloadClickListener implements DialogInterface.OnClickListener {
    public final WatchFaceItem face;
    public final DownloadUrlListener listener;

    public FaceDownloadClickListener(DownloadUrlListener listener, WatchFaceItem watchFaceItem) {
        this.listener = listener;
        this.face = watchFaceItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadUrlListener listener = this.listener;
        WatchFaceItem face = this.face;
        Intrinsics.checkNotNullParameter("$listener", listener);
        Intrinsics.checkNotNullParameter("$face", face);
        // which is used directly as an index into getDownloadUrls, so the items must be listed in
        // the same order; tapping the second item (which = 1) sends the second URL, and an index
        // past the end throws from get.
        String string = face.getDownloadUrls().get(which);
        // A null entry throws here before the listener is called.
        Intrinsics.checkNotNullExpressionValue("face.downloadUrls[position]", string);
        listener.onUrlSelected(string);
        dialog.dismiss();
    }
}
