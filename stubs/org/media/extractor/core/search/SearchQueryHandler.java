// Stand-in for the extractor's search-query handler: the query and its filters. The site answers
// the content filters "videos", "playlists" and "all"; it has no sort orders, so sortFilter is kept
// but not sent.
package org.media.extractor.core.search;

import java.util.List;

public class SearchQueryHandler {

    public final String query;
    public final List<String> contentFilters;
    public final String sortFilter;

    public SearchQueryHandler(String query, List<String> contentFilters, String sortFilter) {
        this.query = query;
        this.contentFilters = contentFilters;
        this.sortFilter = sortFilter;
    }

    public String contentFilter() {
        return contentFilters == null ? null : String.join(",", contentFilters);
    }
}
