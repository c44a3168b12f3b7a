// Stand-in for the extractor's search-query handler factory: O00000o0 builds the handler of one query
// (the site has no sort orders, so sortFilter is not used).
package org.media.extractor.core.search;

import java.util.List;

public class SearchQueryHandlerFactory {

    public SearchQueryHandler O00000o0(String query, List<String> contentFilters, String sortFilter) {
        return new SearchQueryHandler(query, contentFilters);
    }
}
