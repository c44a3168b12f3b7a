/*
 * Calls onLoadMore when a RecyclerView is scrolled downward until its last item shows. Each
 * downward scroll event reads the visible child count, the total item count and the first visible
 * position. It compares them to decide whether the end is reached. Subclasses supply the loading.
 */
package org.renmelix.playtube.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls (positive dy) are checked, so scrolling up never triggers a load.
        if (dy > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = 0;

            if (layoutManager instanceof LinearLayoutManager) {
                firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // A staggered grid reports one first-visible position per span, and only the first
                // span's value is used; a layout manager of any other type leaves the position at
                // 0.
                int[] into = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                if (into != null && into.length > 0) {
                    firstVisibleItemPosition = into[0];
                } else {
                    firstVisibleItemPosition = 0;
                }
            }

            // The end counts as reached once the visible rows cover the last index, e.g. 5 visible
            // from position 15 with 20 items gives 20 >= 20 and a load; this repeats on every
            // further downward event while it holds.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                onLoadMore(recyclerView); //加载更多
            }
        }
    }

    public abstract void onLoadMore(RecyclerView recyclerView);
}
