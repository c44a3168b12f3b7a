/*
 * Lets list items report which of four kinds they are through getItemType.
 */
package org.renmelix.playtube.database;

/**
 * 类型接口
 */
public interface Typed {
    enum ItemType {
        PLAYLIST_LOCAL_ITEM,
        PLAYLIST_REMOTE_ITEM,
        PLAYLIST_STREAM_ITEM,
        STATISTIC_STREAM_ITEM
    }

    ItemType getItemType();
}
