/*
 * Hosts a PreferenceFragment in the content area, filled from R.xml.settings.
 */
package org.renmelix.playtube.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import org.renmelix.playtube.R;

/**
 * Edits the preferences the app reads: the search language of TextFormatter.getSearchLocale.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_title);
        // After a recreation, the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // PreferenceFragment stores these entries in the default shared preferences.
            addPreferencesFromResource(R.xml.settings);
        }
    }
}
