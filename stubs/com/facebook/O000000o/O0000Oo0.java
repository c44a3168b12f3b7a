// Stand-in for the analytics SDK's app-events logger: each event is logged and recorded with its
// parameters (newest last), so it can be read back.
package com.facebook.O000000o;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class O0000Oo0 {

    public static final List<String> names = new ArrayList<>();
    public static final List<Bundle> params = new ArrayList<>();

    private static final O0000Oo0 logger = new O0000Oo0();

    public static O0000Oo0 O000000o(Context context) {
        return logger;
    }

    public void O000000o(String eventName) {
        O000000o(eventName, null);
    }

    public synchronized void O000000o(String eventName, Bundle bundle) {
        Log.i("AppEvents", eventName + (bundle == null ? "" : " " + bundle));
        names.add(eventName);
        params.add(bundle);
    }
}
