/*
 * Checks that an EndlessScrollListener subclass calls onLoadMore only on a downward scroll while
 * the last of ten adapter rows is laid out, first with a LinearLayoutManager and then with a
 * one-column StaggeredGridLayoutManager. Each scroll call builds a fresh listener, but every
 * listener counts into the same loads field, so the assertions are cumulative.
 */
package org.renmelix.playtube.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {
    /**
     * Load count shared by every listener made in this test instance, never reset, so the expected
     * values only grow: 0, 0, 1, then 1, 2.
     */
    private int loads;

    private RecyclerView list(RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                // Rows are 50 px tall in a 100 px viewport, so about two of the ten rows are on
                // screen and the last row shows only after scrolling to it.
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(row) {};
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 10;
            }
        });
        return recyclerView;
    }

    private void scroll(RecyclerView recyclerView, int toPosition, int dy) {
        // scrollToPosition takes effect on the next layout, so the measure and layout below must
        // follow it before onScrolled inspects what is on screen.
        recyclerView.scrollToPosition(toPosition);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 100, 100);
        // onScrolled is called directly with dx 0 and the given dy, so no real scroll gesture is
        // involved; dy alone gives the direction.
        new EndlessScrollListener() {
            public void onLoadMore(RecyclerView recyclerView) {
                loads++;
            }
        }.onScrolled(recyclerView, 0, dy);
    }

    @Test
    public void loadsOnlyWhenScrollingDownWithTheLastItemOnScreen() {
        RecyclerView linear = list(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        scroll(linear, 0, 10);
        assertEquals(0, loads);
        // The last row is visible but dy is negative (scrolling up), so no load is expected.
        scroll(linear, 9, -10);
        assertEquals(0, loads);
        scroll(linear, 9, 10);
        assertEquals(1, loads);
        RecyclerView grid = list(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // Row 4 shows middle rows with the last one off screen, so the grid must not load even
        // though dy is positive.
        scroll(grid, 4, 10);
        assertEquals(1, loads);
        scroll(grid, 9, 10);
        assertEquals(2, loads);
    }
}
