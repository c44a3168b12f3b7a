/*
 * Declares the write operations and the vid lookup for YoutubeRecord rows, which
 * YoutubeRecordDaoImpl implements against Room.
 */
package org.renmelix.playtube.database;

public abstract class YoutubeRecordDao {
    public abstract void insert(YoutubeRecord obj);

    public abstract void update(YoutubeRecord record);

    public abstract void delete(YoutubeRecord record);

    public abstract YoutubeRecord findByVid(String vid);
}
