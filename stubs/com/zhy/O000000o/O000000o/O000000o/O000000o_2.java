// Stand-in for the RecyclerView adapter library's item delegate: one row type of a multi-type adapter.
package com.zhy.O000000o.O000000o.O000000o;

public interface O000000o_2<T> {
    // The row layout.
    int O000000o();

    // Whether this delegate shows the item.
    boolean O000000o(T item, int position);

    void O000000o(O00000o0_2 holder, T item, int position);
}
