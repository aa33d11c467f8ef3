/*
 * Routes a tap on a watch-face image to the detail listener, passing the tapped image view and its
 * item. The adapter creates a new instance on each bind, capturing the listener, the view holder
 * and the face shown at that moment.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;

import com.welvorix.amazfitwatchface.models.WatchFaceItem;

import detail.FaceDetailListener;
import runtime.Intrinsics;

public final class FaceClickListener implements View.OnClickListener {

    public final FaceDetailListener listener;

    public final WatchFaceAdapter.WatchFaceViewHolder holder;

    public final WatchFaceItem face;

    public FaceClickListener(FaceDetailListener faceDetailListener, WatchFaceAdapter.WatchFaceViewHolder watchFaceViewHolder, WatchFaceItem watchFaceItem) {
        this.listener = faceDetailListener;
        this.holder = watchFaceViewHolder;
        this.face = watchFaceItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FaceDetailListener faceDetailListener = this.listener;
        WatchFaceAdapter.WatchFaceViewHolder watchFaceViewHolder = this.holder;
        WatchFaceItem watchFaceItem = this.face;
        Intrinsics.checkNotNullParameter("$faceDetailListener", faceDetailListener);
        Intrinsics.checkNotNullParameter("this$0", watchFaceViewHolder);
        Intrinsics.checkNotNullParameter("$face", watchFaceItem);
        // The image view is read from the holder at click time rather than stored, so the listener
        // receives the view currently held by that holder.
        ImageView imageView = watchFaceViewHolder.binding.faceImage;
        Intrinsics.checkNotNullExpressionValue("binding.faceImage", imageView);
        // The face is the one captured at bind time; a recycled holder gets a fresh listener on
        // its next bind, so taps report the item now shown.
        faceDetailListener.onFaceClick(imageView, watchFaceItem);
    }
}
