// Stand-in for the extractor's PlaylistInfoItem: a playlist entry of a list.
package org.media.extractor.core.playlist;

import org.O00000o0.O000000o.O000000o.O0000O0o_2;

public class PlaylistInfoItem extends O0000O0o_2 {

    public String uploaderName;
    // negative = unknown
    public long streamCount = -1;

    public PlaylistInfoItem() {
        super(InfoType.PLAYLIST);
    }
}
