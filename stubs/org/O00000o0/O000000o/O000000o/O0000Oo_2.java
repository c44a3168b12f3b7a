// Stand-in for the extractor's list info (scrambled naming): the items of a list (search result,
// playlist, kiosk, comments) with the token of its next page; O000000o_2 is one further page.
package org.O00000o0.O000000o.O000000o;

import org.json.JSONObject;
import org.media.extractor.core.SiteClient;
import org.media.extractor.core.StreamingService;
import org.media.extractor.core.exceptions.ExtractionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class O0000Oo_2 extends O00000o_2 {

    public List<O0000O0o_2> items = new ArrayList<>();
    // null on the last page
    public String nextPageUrl;

    protected void setPage(O000000o_2 page) {
        items = page.items;
        nextPageUrl = page.nextPageUrl;
    }

    // Fills this info from the first page of {site.url}{path}?id=<id in url>.
    protected void load(StreamingService service, String url, String path, String key) throws IOException, ExtractionException {
        JSONObject answer = SiteClient.get(path, "id", SiteClient.idOf(url, key), "page", "0");
        serviceId = service.serviceId;
        this.url = url;
        id = answer.optString("id", null);
        name = answer.optString("title", null);
        setPage(SiteClient.page(answer, serviceId));
    }

    protected static O000000o_2 page(StreamingService service, String path, String id, String pageUrl) throws IOException, ExtractionException {
        return SiteClient.page(SiteClient.get(path, "id", id, "page", pageUrl), service.serviceId);
    }

    public static class O000000o_2 {

        public final List<O0000O0o_2> items;
        public final String nextPageUrl;

        public O000000o_2(List<O0000O0o_2> items, String nextPageUrl) {
            this.items = items;
            this.nextPageUrl = nextPageUrl;
        }

        public boolean hasNextPage() {
            return nextPageUrl != null;
        }
    }
}
