/*
 * Row for a stream: binds title, uploader, a duration text, a view count when known and the
 * thumbnail, and passes clicks to the builder's info click listener. Every text is set on each
 * bind, blank where nothing is known, because holders are reused for other items.
 */
package org.renmelix.playtube.info.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.media.extractor.core.InfoItem;
import org.media.extractor.core.stream.StreamInfoItem;
import org.media.extractor.core.stream.StreamType;
import org.renmelix.playtube.R;
import org.renmelix.playtube.info.InfoItemBuilder;
import org.renmelix.playtube.util.DisplayOptions;
import org.renmelix.playtube.util.TextFormatter;

public class StreamListHolder extends InfoItemHolder {
    public final ImageView itemThumbnailView;
    public final TextView itemVideoTitleView;
    public final TextView itemUploaderView;
    public final TextView itemDurationView;
    public final TextView itemAdditionalDetails;

    public StreamListHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_stream_item, parent);
        itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        itemVideoTitleView = itemView.findViewById(R.id.itemVideoTitleView);
        itemUploaderView = itemView.findViewById(R.id.itemUploaderView);
        itemDurationView = itemView.findViewById(R.id.itemDurationView);
        itemAdditionalDetails = itemView.findViewById(R.id.itemAdditionalDetails);
    }

    @Override
    public void bind(InfoItem infoItem) {
        // The cast throws ClassCastException unless the item is a StreamInfoItem.
        final StreamInfoItem item = (StreamInfoItem) infoItem;
        itemVideoTitleView.setText(item.getName());
        itemUploaderView.setText(item.getUploaderName());
        // Positive durations are formatted, a live stream shows the live label, anything else blank.
        if (item.getDuration() > 0) {
            // A live stream that reports a positive duration still shows that duration, since this
            // branch is tested first.
            itemDurationView.setText(TextFormatter.formatDuration(item.getDuration()));
        } else if (item.getStreamType() == StreamType.LIVE_STREAM) {
            itemDurationView.setText(R.string.duration_live);
        } else {
            // Setting an empty string, not skipping, clears the duration a recycled row showed for
            // its previous item.
            itemDurationView.setText("");
        }
        // A negative view count is unknown.
        itemAdditionalDetails.setText(item.getViewCount() >= 0 ? TextFormatter.getShortViewCountText(itemBuilder.getContext(), item.getViewCount()) : "");
        itemBuilder.getImageLoader().displayImage(item.getThumbnailUrl(), itemThumbnailView, DisplayOptions.dummyThumbnailOptions);
        // bindClick wires the click only when the builder has an info click listener.
        bindClick(itemBuilder.getInfoClickListener(), item);
    }
}
