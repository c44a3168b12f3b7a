/*
 * Minimal RecyclerView holder that only wraps the given item view.
 */
package org.renmelix.playtube.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListViewHolder extends RecyclerView.ViewHolder {
    public ListViewHolder(View view) {
        super(view);
    }
}
