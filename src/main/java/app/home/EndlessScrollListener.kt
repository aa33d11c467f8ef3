package app.home

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessScrollListener(var layoutManager: GridLayoutManager) : RecyclerView.OnScrollListener() {

    @JvmField var previousTotalItemCount = 0
    @JvmField var currentPage = 1
    @JvmField var loading = true
    /**
     * The prefetch threshold is five times layoutManager.spanCount, counted in items.
     */
    var visibleThreshold = layoutManager.spanCount * 5

    abstract fun onLoadMore()

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        // Typed as Any so that each `is` check below is tested against the runtime object rather
        // than the declared GridLayoutManager type.
        val manager: Any = layoutManager
        var lastVisibleItem = 0

        // Calculate last visible item
        if (manager is StaggeredGridLayoutManager) { // StaggeredGridLayoutManager
            val spanCount = manager.spanCount
            val lastVisibleItemPositions = IntArray(spanCount)
            manager.findLastVisibleItemPositions(lastVisibleItemPositions)
            // Take the largest position over all spans
            for (i in 0 until spanCount) {
                // The first span seeds the maximum, so the result comes only from real entries
                // even when positions are negative.
                if (i == 0) {
                    lastVisibleItem = lastVisibleItemPositions[i]
                } else if (lastVisibleItemPositions[i] > lastVisibleItem) {
                    lastVisibleItem = lastVisibleItemPositions[i]
                }
            }
        } else if (manager is LinearLayoutManager) {
            lastVisibleItem = manager.findLastVisibleItemPosition()
        } else if (manager is GridLayoutManager) {
            lastVisibleItem = manager.findLastVisibleItemPosition()
        }

        // Reset state if total item count is less than previous total item count
        if (totalItemCount < previousTotalItemCount) {
            // This restarts the page counter at 0, below its initial value of 1, after the list
            // shrinks.
            currentPage = 0
            previousTotalItemCount = totalItemCount
            // Only an empty list re-arms loading. A shrink to a non-zero count leaves the current
            // flag as it is.
            if (totalItemCount == 0) {
                loading = true
            }
        }

        // Loading is done once the total item count has grown
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // Load next set of content if not loading and last visible item + visible threshold is past the total item count
        if (!loading && visibleThreshold + lastVisibleItem > totalItemCount) {
            currentPage++
            onLoadMore()
            // Set after the callback so that later scroll events do nothing until the item count
            // grows.
            loading = true
        }
    }
}
