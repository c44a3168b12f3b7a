/*
 * Checks that CacheManager values expire after their lifetime in seconds: after a 1100 ms sleep
 * the 1-second entry is gone while the 300-second one remains.
 */
package org.renmelix.playtube.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void valuesLiveForTheirLifetimeInSeconds() throws Exception {
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        // A key that was never stored reads as null.
        assertNull(cache.get("page"));
        cache.put("page", "http://media/a.mp4", 300);
        cache.put("short", "http://media/b.mp4", 1);
        Thread.sleep(1100);
        assertEquals("http://media/a.mp4", cache.get("page"));
        assertNull(cache.get("short"));
        // A second read of an expired key still gives null.
        assertNull(cache.get("short"));
    }
}
