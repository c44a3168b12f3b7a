// Stand-in for the extractor's InfoItem (readable naming): one entry of a list (stream, channel,
// playlist or comment) with the fields every kind shares.
package org.media.extractor.core;

import java.io.Serializable;

public abstract class InfoItem implements Serializable {

    public enum InfoType {
        STREAM, PLAYLIST, CHANNEL, COMMENT
    }

    public final InfoType infoType;
    public int serviceId;
    public String url;
    public String name;
    public String thumbnailUrl;

    protected InfoItem(InfoType infoType) {
        this.infoType = infoType;
    }

    public InfoType getInfoType() {
        return infoType;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
