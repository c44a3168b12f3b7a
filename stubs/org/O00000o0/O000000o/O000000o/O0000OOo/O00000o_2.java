// Stand-in for the extractor's StreamInfo (scrambled naming): the details of one video as the site
// stand-in answers them, with its streams, next and related streams.
package org.O00000o0.O000000o.O000000o.O0000OOo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.media.extractor.core.SiteClient;
import org.media.extractor.core.StreamingService;
import org.media.extractor.core.exceptions.ExtractionException;
import org.media.extractor.core.stream.VideoStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The constructor loads one video's details from a single JSON answer for /video, fetched from the
 * site.url property rather than extracted from the service as the library does. A missing required
 * field, such as title or streams, becomes the parsing exception. A missing next entry leaves
 * nextStream null.
 */
public class O00000o_2 extends org.O00000o0.O000000o.O000000o.O00000o_2 {

    private static final List<String> FORMATS = java.util.Arrays.asList("mp4", "webm", "3gp");

    public String uploaderName;
    public String uploaderAvatarUrl;
    public String description;
    public String uploadDate;
    public long duration;
    public long viewCount = -1;
    public long likeCount = -1;
    public long dislikeCount = -1;
    public O0000Oo streamType;
    public List<VideoStream> videoStreams = new ArrayList<>();
    public O0000O0o nextStream;
    public List<O0000O0o> relatedStreams = new ArrayList<>();

    protected O00000o_2(StreamingService service, String url) throws IOException, ExtractionException {
        JSONObject json = SiteClient.get("/video", "id", SiteClient.idOf(url, "v"));
        try {
            serviceId = service.serviceId;
            id = json.getString("id");
            this.url = json.getString("url");
            name = json.getString("title");
            uploaderName = json.optString("uploader", null);
            uploaderAvatarUrl = json.optString("uploaderAvatar", null);
            description = json.optString("description", "");
            uploadDate = json.optString("uploadDate", null);
            duration = json.optLong("duration", 0);
            viewCount = json.optLong("views", -1);
            likeCount = json.optLong("likes", -1);
            dislikeCount = json.optLong("dislikes", -1);
            streamType = json.optBoolean("live") ? O0000Oo.LIVE_STREAM : O0000Oo.VIDEO_STREAM;
            JSONArray streams = json.getJSONArray("streams");
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                videoStreams.add(new VideoStream(stream.getString("url"),
                        FORMATS.indexOf(stream.optString("format")), stream.optString("resolution", null)));
            }
            nextStream = SiteClient.streamItem(json.optJSONObject("next"), serviceId);
            JSONArray related = json.optJSONArray("related");
            for (int i = 0; related != null && i < related.length(); i++) {
                relatedStreams.add(SiteClient.streamItem(related.getJSONObject(i), serviceId));
            }
        } catch (JSONException e) {
            throw SiteClient.parsingError(e);
        }
    }

    public static O00000o_2 O000000o(StreamingService service, String url) throws IOException, ExtractionException {
        return new O00000o_2(service, url);
    }

    // title
    public String O00000o() {
        return name;
    }

    // watch URL
    public String O00000Oo() {
        return url;
    }

    // next stream, or null
    public O0000O0o O0000oo0() {
        return nextStream;
    }

    public List<O0000O0o> O0000oo() {
        return relatedStreams;
    }

    public String O0000o0() {
        return uploaderName;
    }

    public long O0000OoO() {
        return viewCount;
    }

    // -1 = disabled
    public long O0000o00() {
        return dislikeCount;
    }

    // -1 = disabled
    public long O0000Ooo() {
        return likeCount;
    }

    // "yyyy-MM-dd"
    public String O0000OOo() {
        return uploadDate;
    }

    // HTML
    public String O0000Oo() {
        return description;
    }

    public String O0000o0o() {
        return uploaderAvatarUrl;
    }
}
