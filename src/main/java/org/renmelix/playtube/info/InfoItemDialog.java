/*
 * Shows a list of command labels for one item in a dialog. Its custom header carries the item's
 * name and, when one is given, a secondary line. The dialog is assembled once in the constructor,
 * and show() only displays it.
 */
package org.renmelix.playtube.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.renmelix.playtube.R;
import org.media.extractor.core.stream.StreamInfoItem;

/**
 * Show a dialog for a ItemView of a {@link StreamInfoItem}
 *
 */
public class InfoItemDialog {
    private final AlertDialog dialog;

    public InfoItemDialog(Activity activity, StreamInfoItem info,
                          String[] commands, DialogInterface.OnClickListener actions) {
        // Uses the stream's uploader name as the secondary line.
        this(activity, commands, actions, info.getName(), info.getUploaderName());
    }

    public InfoItemDialog(Activity activity, String[] commands, DialogInterface.OnClickListener actions, String infoName, String infoServiceName) {
        View dialogTitle = View.inflate(activity, R.layout.dialog_title, null);
        dialogTitle.setSelected(true);

        TextView titleView = dialogTitle.findViewById(R.id.itemTitleView);
        titleView.setText(infoName);

        TextView detailsView = dialogTitle.findViewById(R.id.itemAdditionalDetails);
        // Only null hides the secondary line. An empty string still leaves the view visible, with
        // no text.
        if (infoServiceName != null) {
            detailsView.setText(infoServiceName);
            detailsView.setVisibility(View.VISIBLE);
        } else {
            detailsView.setVisibility(View.GONE);
        }

        // The listener receives the index of the tapped entry in commands, so actions must read
        // positions in the same order as the array.
        dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(dialogTitle)
                .setItems(commands, actions)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
