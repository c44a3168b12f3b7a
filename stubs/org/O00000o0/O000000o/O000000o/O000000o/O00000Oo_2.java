// Stand-in for the extractor's PlaylistInfo (scrambled naming): a playlist of the site stand-in and
// its pages; the URL's "list" parameter is the playlist id.
package org.O00000o0.O000000o.O000000o.O000000o;

import org.media.extractor.core.SiteClient;
import org.media.extractor.core.StreamingService;
import org.media.extractor.core.exceptions.ExtractionException;
import org.O00000o0.O000000o.O000000o.O0000Oo_2;

import java.io.IOException;

public class O00000Oo_2 extends O0000Oo_2 {

    public static O00000Oo_2 O000000o(StreamingService service, String url) throws IOException, ExtractionException {
        O00000Oo_2 info = new O00000Oo_2();
        info.load(service, url, "/playlist", "list");
        return info;
    }

    public static O0000Oo_2.O000000o_2 O000000o(StreamingService service, String url, String pageUrl) throws IOException, ExtractionException {
        return page(service, "/playlist", SiteClient.idOf(url, "list"), pageUrl);
    }
}
