// Stand-in for the extractor's streaming service, handed out by both registries (ServiceRegistry and
// O0000o): its id and name, the search-query handler factory (O00000oo) and the suggestion
// extractor (O0000Oo0).
package org.media.extractor.core;

import org.media.extractor.core.search.SearchQueryHandlerFactory;
import org.media.extractor.core.search.SuggestionExtractor;

public class StreamingService {

    public final int serviceId;
    public final String name;

    StreamingService(int serviceId, String name) {
        this.serviceId = serviceId;
        this.name = name;
    }

    public SearchQueryHandlerFactory O00000oo() {
        return new SearchQueryHandlerFactory();
    }

    public SuggestionExtractor O0000Oo0() {
        return new SuggestionExtractor();
    }
}
