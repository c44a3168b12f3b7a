// Stand-in for the RecyclerView adapter library's item delegate: one row type of a multi-type adapter.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    // The row layout.
    int getItemViewLayoutId();

    // Whether this delegate shows the item.
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);
}
