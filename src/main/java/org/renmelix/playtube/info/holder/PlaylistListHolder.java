/*
 * Row for a playlist: shows its name, uploader, a video count when known and the thumbnail, and
 * passes clicks to the builder's type click listener.
 */
package org.renmelix.playtube.info.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.media.extractor.core.InfoItem;
import org.media.extractor.core.playlist.PlaylistInfoItem;
import org.renmelix.playtube.R;
import org.renmelix.playtube.info.InfoItemBuilder;
import org.renmelix.playtube.util.DisplayOptions;
import org.renmelix.playtube.util.TextFormatter;

public class PlaylistListHolder extends InfoItemHolder {
    public final ImageView itemThumbnailView;
    public final TextView itemTitleView;
    public final TextView itemUploaderView;
    public final TextView itemAdditionalDetails;

    public PlaylistListHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_playlist_item, parent);
        itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        itemTitleView = itemView.findViewById(R.id.itemTitleView);
        itemUploaderView = itemView.findViewById(R.id.itemUploaderView);
        itemAdditionalDetails = itemView.findViewById(R.id.itemAdditionalDetails);
    }

    @Override
    public void bind(InfoItem infoItem) {
        // The cast throws ClassCastException for any item that is not a PlaylistInfoItem.
        final PlaylistInfoItem item = (PlaylistInfoItem) infoItem;
        itemTitleView.setText(item.getName());
        // Every field is set on each bind, the count too as an empty string when unknown, so
        // nothing from a recycled row's earlier item remains.
        itemUploaderView.setText(item.uploaderName);
        // An unknown (negative) count is left out.
        itemAdditionalDetails.setText(item.streamCount >= 0 ? TextFormatter.getVideoCountText(itemBuilder.getContext(), item.streamCount) : "");
        itemBuilder.getImageLoader().displayImage(item.getThumbnailUrl(), itemThumbnailView, DisplayOptions.dummyThumbnailOptions);
        // Clicks are wired only when the builder has a type click listener.
        bindClick(itemBuilder.getTypeClickListener(), item);
    }
}
