package org.renmelix.playtube.info.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.media.extractor.core.InfoItem;
import org.renmelix.playtube.info.InfoItemBuilder;
import org.renmelix.playtube.util.ItemBinder;

/**
 * A row built by InfoItemBuilder: inflated against the parent (not attached, the caller adds it)
 * and bound to one item.
 */
public abstract class InfoItemHolder extends RecyclerView.ViewHolder {
    protected final InfoItemBuilder itemBuilder;

    public InfoItemHolder(InfoItemBuilder infoItemBuilder, int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(infoItemBuilder.getContext()).inflate(layoutId, parent, false));
        this.itemBuilder = infoItemBuilder;
    }

    public abstract void bind(InfoItem infoItem);

    // A binder is taken as set when the row is bound; a row bound without one ignores clicks.
    protected <T> void bindClick(final ItemBinder<T> binder, final T item) {
        if (binder != null) {
            binder.bindItem(item);
            itemView.setOnClickListener(view -> binder.handleItemClick(item));
        }
    }
}
