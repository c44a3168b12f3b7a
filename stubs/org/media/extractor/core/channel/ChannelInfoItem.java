// Stand-in for the extractor's ChannelInfoItem: a channel entry of a list.
package org.media.extractor.core.channel;

import org.O00000o0.O000000o.O000000o.O0000O0o_2;

public class ChannelInfoItem extends O0000O0o_2 {

    // negative = unknown
    public long subscriberCount = -1;
    public long streamCount = -1;

    public ChannelInfoItem() {
        super(InfoType.CHANNEL);
    }
}
