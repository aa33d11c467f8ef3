/*
 * Ties the home grid's loading flag to its shimmer placeholder: while loading, the shimmer
 * animates and shows, and once loading ends it stops and leaves the layout.
 */
package state;

import android.view.View;

import androidx.lifecycle.Observer;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

/**
 * Observes HomeViewModel.isLoading: the shimmer runs and shows while the first page loads.
 */
public final class EmptyObserver implements Observer<Boolean> {
    public final HomeFragment fragment;

    public EmptyObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean loading) {
        ShimmerFrameLayout shimmer = fragment.binding.shimmerViewContainer;
        // A null value counts as not loading, so the shimmer is hidden rather than failing.
        if (Boolean.TRUE.equals(loading)) {
            shimmer.startShimmer();
            shimmer.setVisibility(View.VISIBLE);
        } else {
            shimmer.stopShimmer();
            // GONE rather than INVISIBLE lets the grid take the shimmer's space.
            shimmer.setVisibility(View.GONE);
        }
    }
}
