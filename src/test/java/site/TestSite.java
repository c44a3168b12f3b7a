/*
 * Each TestSite owns a fresh temporary directory. start creates it, starts the server and only
 * then writes the catalogue, and stop removes the site.url property again.
 */
package site;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// Test helper: runs SiteServer on a catalogue the test writes (media files beside it) and points
// "site.url" at it.
public class TestSite {
    public final File dir;
    public final SiteServer server;

    private TestSite(File dir) throws IOException {
        this.dir = dir;
        server = SiteServer.start(new File(dir, "catalogue.json"), 0);
        System.setProperty("site.url", server.url());
    }

    public static TestSite start(String catalogueJson) throws IOException {
        File dir = Files.createTempDirectory("site").toFile();
        // Made before anything is written, because Files.write does not create missing parent
        // folders for media().
        new File(dir, "media").mkdir();
        TestSite site = new TestSite(dir);
        site.write(catalogueJson);
        return site;
    }

    /**
     * Files.write replaces any earlier catalogue, so a test can change it while the server runs.
     */
    public void write(String catalogueJson) throws IOException {
        Files.write(new File(dir, "catalogue.json").toPath(), catalogueJson.getBytes(StandardCharsets.UTF_8));
    }

    public void media(String name, byte[] bytes) throws IOException {
        Files.write(new File(dir, "media/" + name).toPath(), bytes);
    }

    public void stop() {
        server.stop();
        System.clearProperty("site.url");
    }
}
