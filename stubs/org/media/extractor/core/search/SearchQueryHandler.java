// Stand-in for the extractor's search-query handler: the query and its content filters. The site
// answers the content filters "videos", "playlists" and "all"; it has no sort orders.
package org.media.extractor.core.search;

import java.util.List;

public class SearchQueryHandler {

    public final String query;
    public final List<String> contentFilters;

    public SearchQueryHandler(String query, List<String> contentFilters) {
        this.query = query;
        this.contentFilters = contentFilters;
    }

    public String contentFilter() {
        return contentFilters == null ? null : String.join(",", contentFilters);
    }
}
