// Stand-in for the RecyclerView adapter library's single-layout adapter: every item in one row layout.
package com.zhy.O000000o.O000000o;

import android.content.Context;

import com.zhy.O000000o.O000000o.O000000o.O00000o0_2;

import java.util.List;

public abstract class O000000o_2<T> extends O00000Oo_2<T> {

    public O000000o_2(Context context, final int layoutRes, List<T> items) {
        super(context, items);
        O000000o(new com.zhy.O000000o.O000000o.O000000o.O000000o_2<T>() {
            @Override
            public int O000000o() {
                return layoutRes;
            }

            @Override
            public boolean O000000o(T item, int position) {
                return true;
            }

            @Override
            public void O000000o(O00000o0_2 holder, T item, int position) {
                O000000o_2.this.O000000o(holder, item, position);
            }
        });
    }

    protected abstract void O000000o(O00000o0_2 holder, T item, int position);
}
