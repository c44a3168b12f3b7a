package org.renmelix.playtube.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextFormatterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void countsUsePluralsZeroTextsAndShortSuffixes() {
        assertEquals("1 view", TextFormatter.getViewCountText(context, 1));
        assertEquals("1,234 views", TextFormatter.getViewCountText(context, 1234));
        assertEquals("No views", TextFormatter.getViewCountText(context, 0));
        assertEquals("1M subscribers", TextFormatter.getShortSubscriberCountText(context, 1999999));
        assertEquals("999", TextFormatter.formatShortCount(context, 999));
    }
}
