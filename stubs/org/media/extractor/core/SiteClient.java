// Part of the extractor stand-in (both namings): fetches answers from the site stand-in at the
// system property "site.url" over HTTP and parses them. A 404 is content not available, a 429 a
// reCAPTCHA challenge, an answer that cannot be read a parsing error. Watch, playlist and kiosk URLs
// are mapped to ids, never fetched.
package org.media.extractor.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.media.extractor.core.comments.CommentsInfoItem;
import org.media.extractor.core.playlist.PlaylistInfoItem;
import org.media.extractor.core.stream.StreamType;
import org.O00000o0.O000000o.O000000o.O00000Oo.O000000o_2;
import org.O00000o0.O000000o.O000000o.O00000Oo.O00000o_2;
import org.O00000o0.O000000o.O000000o.O00000Oo.O0000O0o;
import org.O00000o0.O000000o.O000000o.O0000O0o_2;
import org.O00000o0.O000000o.O000000o.O0000Oo_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class SiteClient {

    private SiteClient() {
    }

    // GET {site.url}{path}?k1=v1&k2=v2..., null values left out.
    public static JSONObject get(String path, String... params) throws IOException, org.media.extractor.core.exceptions.ExtractionException {
        String base = System.getProperty("site.url");
        if (base == null) {
            throw new IOException("site.url is not set");
        }
        StringBuilder url = new StringBuilder(base).append(path);
        char separator = '?';
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                url.append(separator).append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                separator = '&';
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code == 429) {
                throw new O0000O0o("reCAPTCHA challenge requested", url.toString());
            }
            if (code == 404) {
                throw new O000000o_2(errorText(read(connection.getErrorStream())));
            }
            if (code != 200) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return new JSONObject(read(connection.getInputStream()));
        } catch (JSONException e) {
            throw parsingError(e);
        } finally {
            connection.disconnect();
        }
    }

    public static O00000o_2 parsingError(JSONException e) {
        return new O00000o_2("Could not parse the answer: " + e.getMessage(), e);
    }

    // The value of the query parameter key, else the last path segment (a bare id stays as it is).
    public static String idOf(String url, String key) {
        int query = url.indexOf('?');
        if (query >= 0) {
            for (String pair : url.substring(query + 1).split("&")) {
                if (pair.startsWith(key + "=")) {
                    return pair.substring(key.length() + 1);
                }
            }
            url = url.substring(0, query);
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static O0000Oo_2.O000000o_2 page(JSONObject answer, int serviceId) throws O00000o_2 {
        try {
            List<O0000O0o_2> items = new ArrayList<>();
            JSONArray array = answer.getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                items.add(item(array.getJSONObject(i), serviceId));
            }
            return new O0000Oo_2.O000000o_2(items, answer.isNull("nextPage") ? null : answer.getString("nextPage"));
        } catch (JSONException e) {
            throw parsingError(e);
        }
    }

    // An item by its "type": "stream" (the default), "playlist" or "comment".
    public static O0000O0o_2 item(JSONObject json, int serviceId) throws JSONException {
        O0000O0o_2 item;
        String name = "title";
        String thumbnail = "thumbnail";
        switch (json.optString("type", "stream")) {
            case "playlist":
                PlaylistInfoItem playlist = new PlaylistInfoItem();
                playlist.uploaderName = json.optString("uploader", null);
                playlist.streamCount = json.optLong("count", -1);
                item = playlist;
                break;
            case "comment":
                CommentsInfoItem comment = new CommentsInfoItem();
                comment.commentText = json.getString("text");
                name = "author";
                thumbnail = "authorThumbnail";
                item = comment;
                break;
            default:
                org.O00000o0.O000000o.O000000o.O0000OOo.O0000O0o stream = new org.O00000o0.O000000o.O000000o.O0000OOo.O0000O0o();
                stream.uploaderName = json.optString("uploader", null);
                stream.duration = json.optLong("duration", 0);
                stream.viewCount = json.optLong("views", -1);
                stream.uploadDate = json.optString("uploadDate", null);
                stream.streamType = json.optBoolean("live") ? StreamType.LIVE_STREAM : StreamType.VIDEO_STREAM;
                item = stream;
        }
        item.serviceId = serviceId;
        item.url = json.getString("url");
        item.name = json.getString(name);
        item.thumbnailUrl = json.optString(thumbnail, null);
        return item;
    }

    // The stream item of an answer's entry, or null when there is none.
    public static org.O00000o0.O000000o.O000000o.O0000OOo.O0000O0o streamItem(JSONObject json, int serviceId) throws JSONException {
        return json == null ? null : (org.O00000o0.O000000o.O000000o.O0000OOo.O0000O0o) item(json, serviceId);
    }

    private static String errorText(String body) {
        try {
            return new JSONObject(body).getString("error");
        } catch (JSONException e) {
            return body;
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
