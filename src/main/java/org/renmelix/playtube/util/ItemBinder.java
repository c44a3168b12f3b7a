package org.renmelix.playtube.util;

import android.support.v7.widget.RecyclerView;

public abstract class ItemBinder<T> {
    public abstract void bindItem(T item);

    public void onItemClick(T item) {
    }

    public void onItemClickWithHolder(T item, RecyclerView.O000Oo0 holder) {
    }
}
