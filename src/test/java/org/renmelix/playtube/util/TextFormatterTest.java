/*
 * Checks TextFormatter's text for counts, upload dates, durations, data sizes and the search
 * locale, plus TitleTranslator's kiosk titles, all taken from the app's English resources under
 * Robolectric.
 */
package org.renmelix.playtube.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmelix.playtube.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TextFormatterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formatsCountsDatesDurationsSizesAndKioskTitles() {
        // A count of one takes the singular form, and larger counts get grouped digits and the
        // plural.
        assertEquals("1 view", TextFormatter.getViewCountText(context, 1));
        assertEquals("1,234 views", TextFormatter.getViewCountText(context, 1234));
        assertEquals("No videos", TextFormatter.getVideoCountText(context, 0));
        // 1,999,999 shows as 1M, so the short form drops the fraction rather than rounding up.
        assertEquals("1M subscribers", TextFormatter.getShortSubscriberCountText(context, 1999999));
        assertEquals("Published on Mar 5, 2021", TextFormatter.getUploadDateText(context, "2021-03-05"));
        // A value that is not a year-month-day date is shown as given, after the prefix.
        assertEquals("Published on last week", TextFormatter.getUploadDateText(context, "last week"));
        // Empty parts are dropped, so no doubled separator appears.
        assertEquals("a • b", TextFormatter.join("a", "", "b"));
        assertEquals("Trending", TitleTranslator.translateTitle("Trending", context));
        assertEquals("New & hot", TitleTranslator.translateTitle("New & hot", context));
        assertEquals("Music", TitleTranslator.translateTitle("Music", context));
    }

    @Test
    public void pluralQuantityIsClampedToInt() {
        // 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647), and both the plural form and
        // the full digits must still come out right.
        assertEquals("3,000,000,000 views", TextFormatter.getViewCountText(context, 3000000000L));
        assertEquals("3B views", TextFormatter.getShortViewCountText(context, 3000000000L));
    }

    @Test
    public void durationAndSizeFormats() {
        assertEquals("0:00", TextFormatter.formatDuration(-5));
        assertEquals("0:59", TextFormatter.formatDuration(59));
        // 3661 = 3600 + 60 + 1 gives one hour, one minute and one second. 90061 adds 86400 and so
        // gains a fourth field.
        assertEquals("1:01:01", TextFormatter.formatDuration(3661));
        assertEquals("1:01:01:01", TextFormatter.formatDuration(90061));
        // Unlike formatDuration, this form pads both fields to two digits.
        assertEquals("01:05", TextFormatter.formatShortDuration(65400));
        assertEquals("0B", TextFormatter.formatDataSize(0));
        // Sizes use 1024-based units with two decimals: 1536 / 1024 = 1.50 KB, and 2L << 30 is 2 ×
        // 2^30, which gives 2.00 GB.
        assertEquals("1.50KB", TextFormatter.formatDataSize(1536));
        assertEquals("2.00GB", TextFormatter.formatDataSize(2L << 30));
    }

    @Test
    public void searchLocaleComesFromThePreference() {
        String key = context.getString(R.string.search_language_key);
        assertEquals(new Locale("en"), TextFormatter.getSearchLocale(context));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, "pt_BR").commit();
        assertEquals(new Locale("pt", "BR"), TextFormatter.getSearchLocale(context));
        // Numbers are then grouped the way the stored locale groups them, with a dot.
        assertEquals("1.234", TextFormatter.formatNumber(context, 1234));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, "bogus").commit();
        // A stored value that cannot be used falls back to the default locale.
        assertEquals(Locale.getDefault(), TextFormatter.getSearchLocale(context));
    }
}
