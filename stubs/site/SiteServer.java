// Stand-in for the video site and its account API: a small HTTP server on loopback that computes its
// answers from a JSON catalogue file (read on every request) and serves the files of the "media"
// folder beside it. 404 = unknown content, 429 = a reCAPTCHA challenge (videos marked "recaptcha").
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SiteServer {

    private final File catalogue;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "site");
        thread.setDaemon(true);
        return thread;
    });

    private SiteServer(File catalogue, int port) throws IOException {
        this.catalogue = catalogue;
        // Unlike the public site, this server is bound to the loopback address only, so it can be
        // reached just from the same machine; with port 0 the system picks a free port, which
        // url() then reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    // port 0 = an ephemeral port
    public static SiteServer start(File catalogue, int port) throws IOException {
        return new SiteServer(catalogue, port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // args: catalogue file [port]
    public static void main(String[] args) throws IOException {
        SiteServer site = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(site.url());
    }

    private static class Answer extends Exception {
        final int code;

        Answer(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                File file = new File(new File(catalogue.getAbsoluteFile().getParentFile(), "media"), path.substring(7));
                if (path.indexOf('/', 7) >= 0 || path.contains("..") || !file.isFile()) {
                    throw new Answer(404, "no media " + path.substring(7));
                }
                body = Files.readAllBytes(file.toPath());
                type = "application/octet-stream";
            } else {
                body = answer(path, params(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Answer e) {
            code = e.code;
            body = ("{\"error\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
        } catch (JSONException | RuntimeException e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> params) throws IOException, JSONException, Answer {
        // Unlike the public site, every answer here is computed from the local catalogue file, and
        // that file is read again on each request, so edits to it take effect without a restart.
        JSONObject site = new JSONObject(new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8));
        String id = params.get("id");
        switch (path) {
            case "/video": {
                JSONObject video = video(site, id);
                JSONObject answer = item(video)
                        .putOpt("uploaderAvatar", media(video.optString("uploaderAvatar", null)))
                        .putOpt("description", video.opt("description"))
                        .putOpt("likes", video.opt("likes"))
                        .putOpt("dislikes", video.opt("dislikes"));
                JSONArray streams = new JSONArray();
                JSONArray given = video.optJSONArray("streams");
                for (int i = 0; given != null && i < given.length(); i++) {
                    JSONObject stream = given.getJSONObject(i);
                    streams.put(new JSONObject().put("url", media(stream.getString("media")))
                            .putOpt("format", stream.opt("format")).putOpt("resolution", stream.opt("resolution")));
                }
                answer.put("streams", streams);
                JSONObject next = find(site.optJSONArray("videos"), video.optString("next", null));
                answer.putOpt("next", next == null ? null : item(next));
                answer.put("related", new JSONArray(items(site, video.optJSONArray("related"))));
                return answer;
            }
            case "/search": {
                String query = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                String filter = params.getOrDefault("filter", "");
                List<JSONObject> found = new ArrayList<>();
                if (filter.isEmpty() || filter.contains("all") || filter.contains("videos")) {
                    JSONArray videos = site.optJSONArray("videos");
                    for (int i = 0; videos != null && i < videos.length(); i++) {
                        JSONObject video = videos.getJSONObject(i);
                        if (contains(video, "title", query) || contains(video, "uploader", query)) {
                            found.add(item(video));
                        }
                    }
                }
                if (filter.isEmpty() || filter.contains("all") || filter.contains("playlists")) {
                    JSONArray playlists = site.optJSONArray("playlists");
                    for (int i = 0; playlists != null && i < playlists.length(); i++) {
                        JSONObject playlist = playlists.getJSONObject(i);
                        if (contains(playlist, "title", query)) {
                            found.add(playlistItem(playlist).put("type", "playlist")
                                    .put("url", "https://www.youtube.com/playlist?list=" + playlist.getString("id"))
                                    .putOpt("uploader", playlist.opt("uploader")));
                        }
                    }
                }
                return page(site, new JSONObject().put("id", query), found, params);
            }
            case "/suggestions": {
                String query = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                JSONArray suggestions = new JSONArray();
                JSONArray videos = site.optJSONArray("videos");
                for (int i = 0; videos != null && i < videos.length() && suggestions.length() < 10; i++) {
                    if (contains(videos.getJSONObject(i), "title", query)) {
                        suggestions.put(videos.getJSONObject(i).getString("title"));
                    }
                }
                return new JSONObject().put("suggestions", suggestions);
            }
            case "/playlist":
            case "/kiosk": {
                String kind = path.substring(1);
                JSONObject list = find(site.optJSONArray(kind + "s"), id);
                if (list == null) {
                    throw new Answer(404, "no " + kind + " " + id);
                }
                JSONObject answer = new JSONObject().put("id", id).putOpt("title", list.opt("title"))
                        .putOpt("uploader", list.opt("uploader")).putOpt("thumbnail", media(list.optString("thumbnail", null)));
                return page(site, answer, items(site, list.optJSONArray("videos")), params);
            }
            case "/comments": {
                JSONObject video = video(site, id);
                List<JSONObject> comments = new ArrayList<>();
                JSONArray given = video.optJSONArray("comments");
                for (int i = 0; given != null && i < given.length(); i++) {
                    JSONObject comment = given.getJSONObject(i);
                    comments.add(new JSONObject().put("type", "comment").put("url", watchUrl(id))
                            .putOpt("author", comment.opt("author")).putOpt("authorThumbnail", media(comment.optString("authorThumbnail", null)))
                            .putOpt("text", comment.opt("text")).putOpt("likes", comment.opt("likes")).putOpt("date", comment.opt("date")));
                }
                return page(site, new JSONObject().put("id", id).putOpt("title", video.opt("title")), comments, params);
            }
            case "/account/playlists": {
                JSONArray accounts = site.optJSONArray("accounts");
                for (int i = 0; accounts != null && i < accounts.length(); i++) {
                    JSONObject account = accounts.getJSONObject(i);
                    if (account.getString("name").equals(params.get("account"))) {
                        JSONArray playlists = new JSONArray();
                        JSONArray ids = account.optJSONArray("playlists");
                        for (int j = 0; ids != null && j < ids.length(); j++) {
                            JSONObject playlist = find(site.optJSONArray("playlists"), ids.getString(j));
                            if (playlist != null) {
                                playlists.put(playlistItem(playlist));
                            }
                        }
                        return new JSONObject().put("playlists", playlists);
                    }
                }
                throw new Answer(404, "no account " + params.get("account"));
            }
            default:
                throw new Answer(404, "no such path " + path);
        }
    }

    private JSONObject video(JSONObject site, String id) throws JSONException, Answer {
        JSONObject video = find(site.optJSONArray("videos"), id);
        if (video == null) {
            throw new Answer(404, "no video " + id);
        }
        if (video.optBoolean("recaptcha")) {
            throw new Answer(429, "reCAPTCHA challenge for " + id);
        }
        return video;
    }

    private static JSONObject find(JSONArray array, String id) throws JSONException {
        for (int i = 0; array != null && id != null && i < array.length(); i++) {
            if (id.equals(array.getJSONObject(i).optString("id"))) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean contains(JSONObject object, String key, String lowerCaseQuery) {
        return object.optString(key).toLowerCase(Locale.ROOT).contains(lowerCaseQuery);
    }

    private static String watchUrl(String id) {
        return "https://www.youtube.com/watch?v=" + id;
    }

    // A media name points back at this server; a full URL stays as it is.
    private String media(String name) {
        return name == null || name.startsWith("http") ? name : url() + "/media/" + name;
    }

    // A list entry of a video, as every list answers it.
    private JSONObject item(JSONObject video) throws JSONException {
        String id = video.getString("id");
        return new JSONObject().put("id", id).put("url", watchUrl(id)).putOpt("title", video.opt("title"))
                .putOpt("uploader", video.opt("uploader")).putOpt("thumbnail", media(video.optString("thumbnail", null)))
                .putOpt("duration", video.opt("duration")).putOpt("views", video.opt("views"))
                .putOpt("uploadDate", video.opt("uploadDate")).put("live", video.optBoolean("live"));
    }

    private List<JSONObject> items(JSONObject site, JSONArray ids) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject video = find(site.optJSONArray("videos"), ids.getString(i));
            if (video != null) {
                items.add(item(video));
            }
        }
        return items;
    }

    private JSONObject playlistItem(JSONObject playlist) throws JSONException {
        JSONArray videos = playlist.optJSONArray("videos");
        return new JSONObject().put("id", playlist.getString("id")).putOpt("title", playlist.opt("title"))
                .putOpt("thumbnail", media(playlist.optString("thumbnail", null))).put("count", videos == null ? 0 : videos.length());
    }

    // Puts page "page" (default 0) of all into answer as "items", and "nextPage" (null on the last).
    private static JSONObject page(JSONObject site, JSONObject answer, List<JSONObject> all, Map<String, String> params) throws JSONException, Answer {
        int size = site.optInt("pageSize", 10);
        int page;
        try {
            page = Integer.parseInt(params.getOrDefault("page", "0"));
        } catch (NumberFormatException e) {
            throw new Answer(400, "bad page " + params.get("page"));
        }
        int from = Math.min(Math.max(page, 0) * size, all.size());
        int to = Math.min(from + size, all.size());
        answer.put("items", new JSONArray(all.subList(from, to)));
        answer.put("nextPage", to < all.size() ? String.valueOf(page + 1) : JSONObject.NULL);
        return answer;
    }

    private static Map<String, String> params(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return params;
    }
}
