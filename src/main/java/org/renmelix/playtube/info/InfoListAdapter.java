/*
 * Base adapter that keeps InfoItems in a public list and maps RecyclerView positions around an
 * optional header and footer; subclasses supply the holders and the binding.
 */
package org.renmelix.playtube.info;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.media.extractor.core.InfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List of InfoItems with an optional header (view type 0) and footer (view type 1); every other
 * row is a stream row (view type 0x101).
 */
public abstract class InfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<InfoItem> infoItemList = new ArrayList<>();
    protected View headerView;
    protected View footerView;
    protected boolean showFooter;

    public InfoListAdapter(Activity activity) {
    }

    @Override
    public int getItemCount() {
        // With 10 items, a header and a shown footer the count is 12; the footer counts only when
        // it exists and showFooter is true.
        int count = infoItemList.size();
        if (headerView != null) count++;
        if (footerView != null && showFooter) count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first, so position 0 is the header whenever one is set; with a
        // header, a stream row at position p is infoItemList entry p - 1.
        if (headerView != null && position == 0) {
            return 0;
        } else if (footerView != null && showFooter && position == getFooterPosition()) {
            return 1;
        }
        return 0x101;
    }

    public int getFooterPosition() {
        // The index just past the last item: 11 with a header and 10 items, 10 without a header.
        return headerView != null ? infoItemList.size() + 1 : infoItemList.size();
    }

    public static class HeaderFooterHolder extends RecyclerView.ViewHolder {
        public View view;

        public HeaderFooterHolder(View v) {
            super(v);
            view = v;
        }
    }
}
