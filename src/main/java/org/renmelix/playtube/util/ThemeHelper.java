package org.renmelix.playtube.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import org.renmelix.playtube.R;

public class ThemeHelper {

    // The app has one theme; the screens that call this set their own toolbar as action bar.
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme_NoActionBar);
    }

    // The resource id a theme attribute points at, e.g. R.attr.expand -> its drawable.
    public static int resolveAttr(Context context, int attrRes) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, typedValue, true);
        return typedValue.resourceId;
    }
}
