package install;

import android.view.View;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import java.util.List;

/**
 * Receives a page of faces: a reload (isLoading set by reloadItems) replaces the grid, a further
 * page is appended. The empty state shows when the grid stays empty.
 */
public final class ItemsObserver implements Observer<List<WatchFaceItem>> {
    public final HomeFragment fragment;

    public ItemsObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<WatchFaceItem> faces) {
        // A reload clears the grid once, on its first page. The flag is then reset, so later pages
        // append.
        if (fragment.isLoading) {
            fragment.items.clear();
            fragment.isLoading = false;
        }
        fragment.items.addAll(faces);
        fragment.adapter.notifyDataSetChanged();
        // This is checked after adding, so a reload that returns no faces shows the empty state.
        fragment.binding.groupEmpty.setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.binding.swipeRefreshLayout.setRefreshing(false);
    }
}
