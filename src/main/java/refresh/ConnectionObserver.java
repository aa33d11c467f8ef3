package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvorix.amazfitwatchface.ui.MainActivity;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

/**
 * Pull-to-refresh: clears the search and filter choices, then reloads the grid from page 1.
 */
public final class ConnectionObserver implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public ConnectionObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // The search and filter choices are cleared first, so the reload from page 1 uses none of
        // them.
        MainActivity.Companion.clearPreferences();
        fragment.reloadItems();
    }
}
