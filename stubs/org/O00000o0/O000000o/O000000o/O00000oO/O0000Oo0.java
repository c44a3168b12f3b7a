// Stand-in for the extractor's CommentsInfo (scrambled naming): the comments of a video of the site
// stand-in and their pages; the URL is the video's watch URL.
package org.O00000o0.O000000o.O000000o.O00000oO;

import org.media.extractor.core.SiteClient;
import org.media.extractor.core.StreamingService;
import org.media.extractor.core.exceptions.ExtractionException;
import org.O00000o0.O000000o.O000000o.O0000Oo_2;

import java.io.IOException;

public class O0000Oo0 extends O0000Oo_2 {

    public static O0000Oo0 O000000o(StreamingService service, String url) throws IOException, ExtractionException {
        O0000Oo0 info = new O0000Oo0();
        info.load(service, url, "/comments", "v");
        return info;
    }

    public static O0000Oo_2.O000000o_2 O000000o(StreamingService service, String url, String pageUrl) throws IOException, ExtractionException {
        return page(service, "/comments", SiteClient.idOf(url, "v"), pageUrl);
    }
}
