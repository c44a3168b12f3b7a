package org.renmelix.playtube.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared UI state: the extractor infos loaded so far, keyed by service id and url, and the error
 * screen currently shown.
 */
public class UiHelper {
    private static final UiHelper instance = new UiHelper();

    private final Map<String, org.O00000o0.O000000o.O000000o.O00000o_2> infoCache = new HashMap<>();
    private WeakReference<Activity> shownError;

    public static UiHelper getInstance() {
        return instance;
    }

    private static String key(int serviceId, String url) {
        return serviceId + ":" + url;
    }

    public synchronized void putInfo(int serviceId, String url, org.O00000o0.O000000o.O000000o.O00000o_2 info) {
        infoCache.put(key(serviceId, url), info);
    }

    public synchronized void removeInfo(int serviceId, String url) {
        infoCache.remove(key(serviceId, url));
    }

    public synchronized org.O00000o0.O000000o.O000000o.O00000o_2 getInfo(int serviceId, String url) {
        return infoCache.get(key(serviceId, url));
    }

    // The error screen registers itself while it is shown (null when it goes).
    public void setShownError(Activity errorScreen) {
        shownError = errorScreen == null ? null : new WeakReference<>(errorScreen);
    }

    // Closes the error screen if one is shown.
    public void dismissError() {
        Activity errorScreen = shownError == null ? null : shownError.get();
        if (errorScreen != null) {
            errorScreen.finish();
        }
        shownError = null;
    }
}
