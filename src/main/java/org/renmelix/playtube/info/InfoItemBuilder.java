/*
 * Creates and binds the view for one info item, choosing among six holder classes from the item's
 * type and a list-or-grid flag. Callers construct it with a Context, may register the three click
 * binders, then call buildView once per item. Each holder is handed this builder, so it can reach
 * the context, the shared image loader and the binders through the getters.
 */
package org.renmelix.playtube.info;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import org.renmelix.playtube.info.holder.ChannelGridHolder;
import org.renmelix.playtube.info.holder.ChannelListHolder;
import org.renmelix.playtube.info.holder.InfoItemHolder;
import org.renmelix.playtube.info.holder.PlaylistGridHolder;
import org.renmelix.playtube.info.holder.PlaylistListHolder;
import org.renmelix.playtube.info.holder.StreamGridHolder;
import org.renmelix.playtube.info.holder.StreamListHolder;
import org.renmelix.playtube.util.ItemBinder;
import org.media.extractor.core.InfoItem;
import org.media.extractor.core.playlist.PlaylistInfoItem;
import org.media.extractor.core.stream.StreamInfoItem;

/*
 * Builds the view for any InfoItem instance
 *
 */
public class InfoItemBuilder {
    private static final String TAG = InfoItemBuilder.class.toString();

    private final Context context;

    /**
     * Refers to the process-wide ImageLoader singleton, so every builder hands out the same loader
     * instance.
     */
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    /**
     * The three binder fields hold binders for stream, channel and playlist items, in that order.
     * Each stays null until its setter is called.
     */
    private ItemBinder<StreamInfoItem> infoClickListener;
    private ItemBinder<org.media.extractor.core.channel.ChannelInfoItem> streamClickListener;
    private ItemBinder<PlaylistInfoItem> typeClickListener;

    public InfoItemBuilder(Context context) {
        this.context = context;
    }

    /*
     * Builds the list variant of the view for the given item
     */
    public View buildView(ViewGroup parent, final InfoItem data) {
        return buildView(parent, data, false);
    }

    /**
     * Creates a fresh holder on every call, binds the item into it and returns the holder's root
     * view. Nothing is reused here, so each call builds a new holder.
     */
    public View buildView(ViewGroup parent, final InfoItem data, final boolean useGridVariant) {
        InfoItemHolder holder = createHolder(parent, data.getInfoType(), useGridVariant);
        holder.bind(data);
        return holder.itemView;
    }

    /**
     * Maps the item type to a holder class. STREAM, CHANNEL and PLAYLIST each have a grid class
     * and a list class; for example, CHANNEL with useGridVariant false yields ChannelListHolder.
     * Any other type is logged and rejected with a RuntimeException, so a new item type needs its
     * own case here.
     */
    private InfoItemHolder createHolder(ViewGroup parent, InfoItem.InfoType infoType,
                                        final boolean useGridVariant) {
        InfoItemHolder holder;

        switch (infoType) {
            case STREAM:
                holder = useGridVariant? new StreamGridHolder(this, parent) : new StreamListHolder(this, parent);
                break;
            case CHANNEL:
                holder = useGridVariant? new ChannelGridHolder(this, parent) : new ChannelListHolder(this, parent);
                break;
            case PLAYLIST:
                holder = useGridVariant? new PlaylistGridHolder(this, parent) : new PlaylistListHolder(this, parent);
                break;
            default:
                Log.e(TAG, "Trollolo");
                throw new RuntimeException("InfoType not expected = " + infoType.name());
        }

        return holder;
    }

    public Context getContext() {
        return context;
    }

    public com.nostra13.universalimageloader.core.ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ItemBinder<StreamInfoItem> getInfoClickListener() {
        return infoClickListener;
    }

    public void setInfoClickListener(ItemBinder<StreamInfoItem> infoClickListener) {
        this.infoClickListener = infoClickListener;
    }

    public ItemBinder<org.media.extractor.core.channel.ChannelInfoItem> getStreamClickListener() {
        return streamClickListener;
    }

    public void setStreamClickListener(ItemBinder<org.media.extractor.core.channel.ChannelInfoItem> streamClickListener) {
        this.streamClickListener = streamClickListener;
    }

    public ItemBinder<PlaylistInfoItem> getTypeClickListener() {
        return typeClickListener;
    }

    public void setTypeClickListener(ItemBinder<PlaylistInfoItem> typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

}
