/*
 * Declares the app's RoomDatabase, which exposes each data access object through an abstract
 * getter that a subclass must implement; callers obtain a DAO here and run their queries on it.
 */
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

public abstract class AppDatabase extends RoomDatabase {
    public abstract YouTubeVideoDao getYouTubeVideoDao();

    public abstract YouTubePlaylistDao getYouTubePlaylistDao();

    public abstract PlaylistStreamDao getPlaylistStreamDao();

    public abstract LocalPlaylistDao getLocalPlaylistDao();


    public abstract StreamHistoryDao getStreamHistoryDao();


    public abstract StreamDao getStreamDao();

    public abstract StreamStatisticDao getStreamStatisticDao();

    public abstract StreamStateDao getStreamStateDao();

    public abstract PlaylistDao getPlaylistDao();

    /**
     * YoutubeRecordDaoImpl is a concrete YoutubeRecordDao whose constructor takes a RoomDatabase,
     * so an implementation of this getter can build one from itself.
     */
    public abstract YoutubeRecordDao getYoutubeRecordDao();

    public abstract PlaylistRemoteDao getPlaylistRemoteDao();
}
