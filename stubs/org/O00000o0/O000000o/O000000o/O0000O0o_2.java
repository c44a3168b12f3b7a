// Stand-in for the extractor's InfoItem under its scrambled name. It sits under the readable
// InfoItem and above every item kind, so items flow between the two namings.
package org.O00000o0.O000000o.O000000o;

import org.media.extractor.core.InfoItem;

public abstract class O0000O0o_2 extends InfoItem {

    protected O0000O0o_2(InfoType infoType) {
        super(infoType);
    }

    // service id
    public int O00000Oo() {
        return serviceId;
    }

    // url
    public String O00000o0() {
        return url;
    }

    // title
    public String O00000o() {
        return name;
    }
}
