/*
 * Holds the face detail layout's views as final fields, all supplied through the public
 * constructor; the class performs no view lookup itself.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nex3z.flowlayout.FlowLayout;

/** Views of layout fragment_face_detail, looked up by FaceDetailFragment. */
public final class DetailBinding implements ViewBinding {
    public final ScrollView root;
    public final LinearLayout adReward;
    public final Button btnDownload;
    public final ImageView faceImage;
    public final FlowLayout flowLayout;
    public final ImageView favoriteButton;
    public final ProgressBar progressBar;
    public final RelativeLayout rlProgressBar;
    public final TextView description;
    public final TextView freeUserAlert;
    public final TextView freeUserDescription;
    public final TextView percentCount;
    public final TextView tags;
    public final TextView updatedTime;

    /**
     * Six TextView parameters and two ImageView parameters are matched by position only. Swapping
     * two of the same type still compiles but binds the wrong view to a field.
     */
    public DetailBinding(ScrollView root, LinearLayout adReward, Button btnDownload, ImageView faceImage,
            FlowLayout flowLayout, ImageView favoriteButton, ProgressBar progressBar, RelativeLayout rlProgressBar,
            TextView description, TextView freeUserAlert, TextView freeUserDescription, TextView percentCount,
            TextView tags, TextView updatedTime) {
        this.root = root;
        this.adReward = adReward;
        this.btnDownload = btnDownload;
        this.faceImage = faceImage;
        this.flowLayout = flowLayout;
        this.favoriteButton = favoriteButton;
        this.progressBar = progressBar;
        this.rlProgressBar = rlProgressBar;
        this.description = description;
        this.freeUserAlert = freeUserAlert;
        this.freeUserDescription = freeUserDescription;
        this.percentCount = percentCount;
        this.tags = tags;
        this.updatedTime = updatedTime;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
