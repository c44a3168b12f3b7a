// Stand-in for the RecyclerView adapter library's view holder: looks up (and keeps) the row's views.
package com.zhy.O000000o.O000000o.O000000o;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class O00000o0_2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public O00000o0_2(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V O000000o(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public O00000o0_2 O000000o(int viewId, View.OnClickListener listener) {
        O000000o(viewId).setOnClickListener(listener);
        return this;
    }
}
