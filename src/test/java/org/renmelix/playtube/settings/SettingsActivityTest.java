/*
 * Drives the settings screen under Robolectric. It opens the first preference, picks an entry from
 * its dialog and checks that TextFormatter.getSearchLocale then reports the chosen locale.
 */
package org.renmelix.playtube.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmelix.playtube.util.TextFormatter;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void choosingASearchLanguageChangesTheSearchLocale() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs the work posted during setup, so the list holds its preferences before the click.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Entries are chosen by position, and the final assertion fixes which locale this position
        // maps to.
        shadowOf(dialog).clickOnItem(5);
        // the dismissal ListPreference posts to the dialog's window, which Robolectric never runs
        dialog.dismiss();
        // Runs the main looper's pending tasks so the choice is handled before the locale is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new Locale("pt", "BR"), TextFormatter.getSearchLocale(activity));
    }
}
