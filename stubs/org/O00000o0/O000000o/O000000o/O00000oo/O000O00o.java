// Stand-in for the extractor's SearchInfo (scrambled naming): the site stand-in's first page of
// results for a query (videos and playlists) and its further pages.
package org.O00000o0.O000000o.O000000o.O00000oo;

import org.media.extractor.core.SiteClient;
import org.media.extractor.core.StreamingService;
import org.media.extractor.core.exceptions.ExtractionException;
import org.media.extractor.core.search.SearchQueryHandler;
import org.O00000o0.O000000o.O000000o.O0000Oo_2;

import java.io.IOException;

public class O000O00o extends O0000Oo_2 {

    public static O000O00o O000000o(StreamingService service, SearchQueryHandler handler) throws IOException, ExtractionException {
        O000O00o info = new O000O00o();
        info.serviceId = service.serviceId;
        info.id = info.name = handler.query;
        info.setPage(O000000o(service, handler, "0"));
        return info;
    }

    public static O0000Oo_2.O000000o_2 O000000o(StreamingService service, SearchQueryHandler handler, String pageUrl) throws IOException, ExtractionException {
        return SiteClient.page(SiteClient.get("/search", "q", handler.query, "filter", handler.contentFilter(), "page", pageUrl), service.serviceId);
    }
}
