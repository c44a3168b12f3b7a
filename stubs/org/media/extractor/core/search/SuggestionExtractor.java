// Stand-in for the extractor's suggestion extractor: O000000o asks the site for the suggestions of
// a query.
package org.media.extractor.core.search;

import org.json.JSONArray;
import org.json.JSONException;
import org.media.extractor.core.SiteClient;
import org.media.extractor.core.exceptions.ExtractionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SuggestionExtractor {

    public List<String> O000000o(String query) throws IOException, ExtractionException {
        JSONArray array = SiteClient.get("/suggestions", "q", query).optJSONArray("suggestions");
        List<String> suggestions = new ArrayList<>();
        try {
            for (int i = 0; array != null && i < array.length(); i++) {
                suggestions.add(array.getString(i));
            }
        } catch (JSONException e) {
            throw SiteClient.parsingError(e);
        }
        return suggestions;
    }
}
