package org.renmelix.playtube.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key to string cache kept in the app's preferences; each value lives for the number of seconds
 * it was put with.
 */
public class CacheManager {
    private static CacheManager instance;
    private final SharedPreferences store;

    private CacheManager(Context context) {
        store = context.getApplicationContext().getSharedPreferences("cache_manager", Context.MODE_PRIVATE);
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    // The value, or null when it is missing or its lifetime has passed.
    public String get(String key) {
        if (System.currentTimeMillis() >= store.getLong(key + ".expires", 0)) {
            store.edit().remove(key).remove(key + ".expires").apply();
            return null;
        }
        return store.getString(key, null);
    }

    public void put(String key, String value, int lifetimeSeconds) {
        store.edit().putString(key, value)
                .putLong(key + ".expires", System.currentTimeMillis() + lifetimeSeconds * 1000L)
                .apply();
    }
}
