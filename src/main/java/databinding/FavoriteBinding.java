/*
 * Inflates fragment_favorite and looks up the grid and shimmer views by id once, in the
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welvorix.amazfitwatchface.trex.R;

/** Views of layout fragment_favorite, the favourites screen (FavoriteFragment). */
public final class FavoriteBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final ShimmerFrameLayout shimmerViewContainer;

    private FavoriteBinding(FrameLayout root) {
        this.root = root;
        // findViewById returns null when the id is absent from the layout, and the field then
        // stays null.
        recyclerView = root.findViewById(R.id.recycler_view);
        shimmerViewContainer = root.findViewById(R.id.shimmer_view_container);
    }

    public static FavoriteBinding inflate(LayoutInflater inflater) {
        // The cast fails unless fragment_favorite's root is a FrameLayout.
        return new FavoriteBinding((FrameLayout) inflater.inflate(R.layout.fragment_favorite, null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
