// Stand-in for the analytics SDK's app-events logger: each event is logged and recorded with its
// parameters (newest last), so it can be read back.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

    public static final List<String> names = new ArrayList<>();
    public static final List<Bundle> params = new ArrayList<>();

    private static final AppEventsLogger logger = new AppEventsLogger();

    public static AppEventsLogger newLogger(Context context) {
        return logger;
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public synchronized void logEvent(String eventName, Bundle bundle) {
        Log.i("AppEvents", eventName + (bundle == null ? "" : " " + bundle));
        names.add(eventName);
        params.add(bundle);
    }
}
