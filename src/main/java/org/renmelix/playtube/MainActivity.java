package org.renmelix.playtube;

import android.support.v7.app.AppCompatActivity;

/**
 * The launcher screen.
 */
public class MainActivity extends AppCompatActivity {
    // Turns on debug logging.
    public static boolean DEBUG = false;
}
