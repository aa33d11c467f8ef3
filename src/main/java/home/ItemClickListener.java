/*
 * Navigates through the HomeFragment's navController field, so that field must be set before the
 * first tap. The face goes into the Bundle as a Parcelable under the key FavoriteFragment also
 * uses.
 */
package home;

import android.os.Bundle;
import android.widget.ImageView;

import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import detail.FaceDetailListener;

/**
 * Opens the detail screen for the tapped face, passing it as the "face" argument.
 */
public final class ItemClickListener implements FaceDetailListener {
    public final HomeFragment fragment;

    public ItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFaceClick(ImageView imageView, WatchFaceItem face) {
        Bundle args = new Bundle();
        args.putParcelable("face", face);
        fragment.navController.navigate(R.id.action_homeFragment_to_faceDetailFragment, args);
    }
}
