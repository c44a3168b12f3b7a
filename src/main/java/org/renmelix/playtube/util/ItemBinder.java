package org.renmelix.playtube.util;

import android.support.v7.widget.RecyclerView;

public abstract class ItemBinder<T> {
    public abstract void bindItem(T item);

    public void handleItemClick(T item) {
    }

    public void onItemClickWithHolder(T item, RecyclerView.ViewHolder holder) {
    }
}
