// Stand-in for the RecyclerView adapter library's multi-type adapter: each item is shown by the
// first added delegate that accepts it.
package com.zhy.O000000o.O000000o;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.O000000o.O000000o.O000000o.O00000o0_2;

import java.util.ArrayList;
import java.util.List;

public class O00000Oo_2<T> extends RecyclerView.Adapter<O00000o0_2> {
    protected final Context context;
    protected final List<T> items;
    private final List<com.zhy.O000000o.O000000o.O000000o.O000000o_2<T>> delegates = new ArrayList<>();

    public O00000Oo_2(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public O00000Oo_2<T> O000000o(com.zhy.O000000o.O000000o.O000000o.O000000o_2<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).O000000o(items.get(position), position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No delegate for position " + position);
    }

    @Override
    public O00000o0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(delegates.get(viewType).O000000o(), parent, false);
        return new O00000o0_2(view);
    }

    @Override
    public void onBindViewHolder(O00000o0_2 holder, int position) {
        delegates.get(holder.getItemViewType()).O000000o(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
