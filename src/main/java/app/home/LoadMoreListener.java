/*
 * Infinite-scroll hook for the home grid: when the EndlessScrollListener base calls onLoadMore, it
 * asks the view model for the next page, advances the fragment's page counter and logs a load_more
 * analytics event with that page number.
 */
package app.home;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import runtime.Intrinsics;
import util.ViewUtils;

public final class LoadMoreListener extends EndlessScrollListener {

    public final HomeFragment fragment;

    public LoadMoreListener(HomeFragment fragment, GridLayoutManager gridLayoutManager) {
        super(gridLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        HomeFragment fragment = this.fragment;
        fragment.isLoading = false;
        // The next page is computed locally, e.g. with page 2 it requests page 3, and
        // fragment.page becomes 3 only after loadData has been called.
        int page = fragment.page + 1;

        fragment.getViewModel().loadData(page, Boolean.FALSE);

        fragment.page = page;
        FirebaseAnalytics analytics = fragment.getAnalytics();
        Intrinsics.checkNotNullExpressionValue("analytics", analytics);
        ViewUtils.logEvent(analytics, "load_more", "page", String.valueOf(page));
    }
}
