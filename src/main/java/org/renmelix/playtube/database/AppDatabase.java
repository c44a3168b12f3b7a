package org.renmelix.playtube.database;

import org.renmelix.playtube.database.history.dao.StatisticDao;
import org.renmelix.playtube.database.history.dao.StreamHistoryDao;
import org.renmelix.playtube.database.item.PlaylistItemDao;
import org.renmelix.playtube.database.playlist.dao.PlaylistLocalDao;
import org.renmelix.playtube.database.playlist.dao.PlaylistRemoteDao;
import org.renmelix.playtube.database.playlist.dao.PlaylistStreamDao;
import org.renmelix.playtube.database.stream.dao.StreamDao;
import org.renmelix.playtube.database.stream.dao.StreamStatisticDao;
import org.renmelix.playtube.youtubelist.YouTubePlaylistDao;
import org.renmelix.playtube.youtubelist.YouTubeVideoDao;

import android.arch.persistence.room.RoomDatabase;

/**
 * Entry point to the local database. Room supplies each abstract getter, and each getter returns
 * the DAO for one group of tables.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * getRemoteListDao returns the video DAO and getYoutubeListDao returns the playlist DAO, so
     * the names do not follow the types.
     */
    public abstract YouTubeVideoDao getRemoteListDao();

    public abstract YouTubePlaylistDao getYoutubeListDao();

    public abstract YoutubeRecordDao getYoutubeRecordDao();

    public abstract StreamHistoryDao getStreamHistoryDao();


    public abstract StreamStatisticDao getStreamStatisticDao();


    public abstract PlaylistStreamDao getPlaylistStreamDao();

    public abstract PlaylistRemoteDao getPlaylistRemoteDao();

    public abstract PlaylistLocalDao getPlaylistLocalDao();

    public abstract PlaylistItemDao getPlaylistItemDao();

    public abstract StreamDao getStreamDao();

    public abstract StatisticDao getStatisticDao();
}
