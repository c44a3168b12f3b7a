/*
 * Builds a dialog with no title bar whose only content is a progress spinner, and which a touch
 * outside its window does not close.
 */
package org.renmelix.playtube.youtubelist;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Modal progress dialog shown while the playlists are imported.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(activity));
        setCanceledOnTouchOutside(false);
    }
}
