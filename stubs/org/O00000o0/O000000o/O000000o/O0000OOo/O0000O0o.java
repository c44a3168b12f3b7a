// Stand-in for the extractor's StreamInfoItem (scrambled naming). Every stream item the extractor
// makes is one, so it is also an org.media StreamInfoItem and InfoItem; build stream
// items as this class.
package org.O00000o0.O000000o.O000000o.O0000OOo;

import org.media.extractor.core.stream.StreamInfoItem;

public class O0000O0o extends StreamInfoItem {
}
