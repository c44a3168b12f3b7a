package org.renmelix.playtube.database;

import org.renmelix.playtube.database.history.dao.StreamStatisticDao;
import org.renmelix.playtube.database.history.dao.StreamHistoryDao;
import org.renmelix.playtube.database.playlist.dao.PlaylistDao;
import org.renmelix.playtube.database.stream.dao.StreamStateDao;
import org.renmelix.playtube.database.playlist.dao.PlaylistRemoteDao;
import org.renmelix.playtube.database.playlist.dao.PlaylistStreamDao;
import org.renmelix.playtube.database.stream.dao.StreamDao;
import org.renmelix.playtube.database.subscription.LocalPlaylistDao;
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

    public abstract PlaylistStreamDao getYoutubeRecordDao();

    public abstract LocalPlaylistDao getStreamHistoryDao();


    public abstract StreamHistoryDao getStreamStatisticDao();


    public abstract StreamDao getPlaylistStreamDao();

    public abstract StreamStatisticDao getPlaylistRemoteDao();

    public abstract StreamStateDao getPlaylistLocalDao();

    public abstract PlaylistDao getPlaylistItemDao();

    public abstract YoutubeRecordDao getYoutubeRecordDaoAlt();

    public abstract PlaylistRemoteDao getStatisticDao();
}
