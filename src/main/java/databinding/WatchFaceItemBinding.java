/*
 * Holds the views of one grid cell as final fields passed to the public constructor; the class
 * inflates nothing itself.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/** Views of layout item_watch_face, looked up by WatchFaceAdapter. */
public final class WatchFaceItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView faceImage;
    /**
     * groupFile and groupInfo are constraint Groups, so each one switches the visibility of its
     * referenced views together.
     */
    public final Group groupFile;
    public final Group groupInfo;
    public final ImageView ivProTag;
    public final TextView tvCompatible;
    public final TextView tvDownload;
    public final TextView tvFileName;
    public final TextView tvLike;
    public final TextView tvView;

    /**
     * Five TextView parameters come last and are matched by position only, so their order must
     * follow the field order or the wrong text lands in each view.
     */
    public WatchFaceItemBinding(ConstraintLayout root, ImageView faceImage, Group groupFile, Group groupInfo,
            ImageView ivProTag, TextView tvCompatible, TextView tvDownload, TextView tvFileName, TextView tvLike,
            TextView tvView) {
        this.root = root;
        this.faceImage = faceImage;
        this.groupFile = groupFile;
        this.groupInfo = groupInfo;
        this.ivProTag = ivProTag;
        this.tvCompatible = tvCompatible;
        this.tvDownload = tvDownload;
        this.tvFileName = tvFileName;
        this.tvLike = tvLike;
        this.tvView = tvView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
