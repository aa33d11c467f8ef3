/*
 * Groups the home screen's views as final fields set by one positional constructor; it inflates
 * and looks up nothing. Other classes read these fields through HomeFragment.binding:
 * ItemsObserver updates groupEmpty and swipeRefreshLayout, and ErrorObserver toggles
 * progressLoadmore.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Views of layout fragment_home, looked up by HomeFragment. */
public final class HomeBinding implements ViewBinding {
    public final FrameLayout root;
    public final ExtendedFloatingActionButton addFab;
    public final FloatingActionButton fabExternalInstall;
    public final FloatingActionButton fabFavorite;
    public final FloatingActionButton fabPrivacyPolicy;
    public final FloatingActionButton fabSearch;
    public final FloatingActionButton fabSwitchDevice;
    public final FrameLayout flAddWrapper;
    public final FrameLayout flAdsContainer;
    /**
     * A constraint Group sets the visibility of all its referenced views at once, so ItemsObserver
     * shows or hides the whole empty state with one call.
     */
    public final Group groupEmpty;
    public final ProgressBar progressLoadmore;
    public final RecyclerView recyclerView;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView tvFavorite;
    public final TextView tvInstallLocal;
    public final TextView tvPrivacyPolicy;
    public final TextView tvSearch;
    public final TextView tvSwitchDevice;

    /**
     * The nineteen parameters are matched by position only. Five FloatingActionButtons sit in one
     * run and five TextViews in another, so a swap among equal types still compiles but wires the
     * wrong view.
     */
    public HomeBinding(FrameLayout root, ExtendedFloatingActionButton addFab, FloatingActionButton fabExternalInstall,
            FloatingActionButton fabFavorite, FloatingActionButton fabPrivacyPolicy, FloatingActionButton fabSearch,
            FloatingActionButton fabSwitchDevice, FrameLayout flAddWrapper, FrameLayout flAdsContainer, Group groupEmpty,
            ProgressBar progressLoadmore, RecyclerView recyclerView, ShimmerFrameLayout shimmerViewContainer,
            SwipeRefreshLayout swipeRefreshLayout, TextView tvFavorite, TextView tvInstallLocal, TextView tvPrivacyPolicy,
            TextView tvSearch, TextView tvSwitchDevice) {
        this.root = root;
        this.addFab = addFab;
        this.fabExternalInstall = fabExternalInstall;
        this.fabFavorite = fabFavorite;
        this.fabPrivacyPolicy = fabPrivacyPolicy;
        this.fabSearch = fabSearch;
        this.fabSwitchDevice = fabSwitchDevice;
        this.flAddWrapper = flAddWrapper;
        this.flAdsContainer = flAdsContainer;
        this.groupEmpty = groupEmpty;
        this.progressLoadmore = progressLoadmore;
        this.recyclerView = recyclerView;
        this.shimmerViewContainer = shimmerViewContainer;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvFavorite = tvFavorite;
        this.tvInstallLocal = tvInstallLocal;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvSearch = tvSearch;
        this.tvSwitchDevice = tvSwitchDevice;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
