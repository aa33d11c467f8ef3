package detail;

import android.widget.ImageView;

import com.welvorix.amazfitwatchface.models.WatchFaceItem;

/**
 * Receives a tap on a face in a grid, with the cell's preview image.
 */
public interface FaceDetailListener {
    /**
     * ItemClickListener and FavoriteFragment both ignore imageView and pass on only face.
     */
    void onFaceClick(ImageView imageView, WatchFaceItem face);
}
