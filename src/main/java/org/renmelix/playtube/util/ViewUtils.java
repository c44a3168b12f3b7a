package org.renmelix.playtube.util;

import android.view.View;

public class ViewUtils {

    /**
     * Fades a view in (show) or out (hide, then GONE) over the given milliseconds; 0 switches at
     * once. A running animation of the view is cancelled first, so its end cannot undo this call.
     */
    public static void animateView(final View view, final boolean show, long duration) {
        view.animate().setListener(null).cancel();
        if (duration <= 0) {
            view.setAlpha(1f);
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (show) {
            if (view.getVisibility() != View.VISIBLE) view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(duration).start();
        } else if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.animate().alpha(0f).setDuration(duration)
                    .withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }
}
