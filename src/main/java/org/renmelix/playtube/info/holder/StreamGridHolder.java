package org.renmelix.playtube.info.holder;

import android.view.ViewGroup;

import org.renmelix.playtube.info.InfoItemBuilder;

// The grid form shows the same views as the list form; only the container sizes it.
public class StreamGridHolder extends StreamListHolder {
    public StreamGridHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, parent);
    }
}
