/*
 * Row for a channel: binds its name, a details line built from whichever counts are known, and its
 * thumbnail, and passes clicks to the builder's stream click listener.
 */
package org.renmelix.playtube.info.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.media.extractor.core.InfoItem;
import org.media.extractor.core.channel.ChannelInfoItem;
import org.renmelix.playtube.R;
import org.renmelix.playtube.info.InfoItemBuilder;
import org.renmelix.playtube.util.DisplayOptions;
import org.renmelix.playtube.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class ChannelListHolder extends InfoItemHolder {
    public final ImageView itemThumbnailView;
    public final TextView itemTitleView;
    public final TextView itemAdditionalDetails;

    public ChannelListHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_channel_item, parent);
        itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        itemTitleView = itemView.findViewById(R.id.itemTitleView);
        itemAdditionalDetails = itemView.findViewById(R.id.itemAdditionalDetails);
    }

    @Override
    public void bind(InfoItem infoItem) {
        // The cast throws ClassCastException unless the builder chose this holder for a
        // ChannelInfoItem.
        final ChannelInfoItem item = (ChannelInfoItem) infoItem;
        itemTitleView.setText(item.getName());
        // Unknown (negative) counts are left out.
        List<String> details = new ArrayList<>();
        if (item.subscriberCount >= 0) {
            details.add(TextFormatter.getShortSubscriberCountText(itemBuilder.getContext(), item.subscriberCount));
        }
        if (item.streamCount >= 0) {
            details.add(TextFormatter.getVideoCountText(itemBuilder.getContext(), item.streamCount));
        }
        // Even when both counts are unknown and the list is empty, join still runs and its result
        // replaces the text a recycled row showed before.
        itemAdditionalDetails.setText(TextFormatter.join(details));
        itemBuilder.getImageLoader().displayImage(item.getThumbnailUrl(), itemThumbnailView, DisplayOptions.buddyOptions);
        // bindClick does nothing when the builder has no stream click listener.
        bindClick(itemBuilder.getStreamClickListener(), item);
    }
}
