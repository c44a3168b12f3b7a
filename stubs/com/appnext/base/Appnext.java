// Stand-in for the Appnext SDK's entry point (plain: there is no ad server to register with).
package com.appnext.base;

import android.content.Context;
import android.util.Log;

public class Appnext {

    public static void init(Context context) {
        Log.i("Appnext", "init " + context.getPackageName());
    }
}
