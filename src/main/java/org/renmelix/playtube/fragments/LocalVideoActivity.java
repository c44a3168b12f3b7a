/*
 * Screen that puts a LocalVideoFragment into its content view; the static start opens it from any
 * activity.
 */
package org.renmelix.playtube.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.renmelix.playtube.R;

/**
 * The "My videos" screen: hosts LocalVideoFragment.
 */
public class LocalVideoActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LocalVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tube_my_video);
        // After recreation the fragment manager has already restored the fragment, so it is added
        // only on a first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new LocalVideoFragment())
                    .commit();
        }
    }
}
