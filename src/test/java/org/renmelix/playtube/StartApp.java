/*
 * Runs the app's start screen and records what it shows; it also holds the waitFor and
 * visibleTexts helpers other tests import. start publishes a SiteServer's url as site.url and
 * builds MainActivity. It waits for the home list and the My Tube rows, gives thumbnails time,
 * then writes texts and a PNG. The server is stopped in finally even when a wait fails.
 */
package org.renmelix.playtube;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import site.SiteServer;

/**
 * The start command, `mvn -B test -Dtest=StartApp` (surefire runs it only when named): App and
 * MainActivity under Robolectric against the site stand-in serving the sample catalogue
 * (stubs/site/catalogue.json); what the screen shows goes to target/start/screen.txt (the visible
 * texts) and target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port. Its url is set before the activity is built, so
        // the first load goes to this server.
        SiteServer site = SiteServer.start(new File("stubs/site/catalogue.json"), 0);
        System.setProperty("site.url", site.url());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView homeList = activity.findViewById(R.id.home_list);
            View screen = activity.getWindow().getDecorView();
            String myVideos = activity.getString(R.string.tube_my_video);
            waitFor(() -> homeList.getChildCount() > 0 && visibleTexts(screen).contains(myVideos));
            // time for the thumbnails
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            File out = new File("target/start");
            // mkdirs creates target/start when it does not exist yet.
            out.mkdirs();
            String texts = String.join("\n", visibleTexts(screen));
            Files.write(new File(out, "screen.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
            // The bitmap matches the laid-out size of the decor view; ARGB_8888 keeps full colour
            // for the PNG.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
                // The quality 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println(texts + "\n-> " + out.getAbsolutePath() + "/screen.txt, screen.png");
        } finally {
            site.stop();
        }
    }

    // Runs the main looper (background loads post their results to it) until the condition holds.
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds of real time. Each round alternates a
        // sleep for background threads with a run of the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // One more run lets work posted by the final change finish. If the condition never held,
        // the assert fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        assertTrue(condition.getAsBoolean());
    }

    // The texts of the TextViews on screen (not clipped away), in drawing order.
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or fully clipped view yields nothing, and its children are not visited.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        // Empty TextViews are skipped. A view's own text comes before its children's, depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
