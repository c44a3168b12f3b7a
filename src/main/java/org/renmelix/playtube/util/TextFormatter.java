/*
 * Turns raw counts, dates, durations and sizes into display strings. Number and upload-date
 * formatting follow the search language stored in the default SharedPreferences, read through
 * getSearchLocale on every call. Timestamps use the device locale, and durations use Locale.US
 * digits. Count texts feed a formatted number into plural string resources, with a separate zero
 * string because a count of zero is handled before any plural lookup.
 */
package org.renmelix.playtube.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.renmelix.playtube.R;

public class TextFormatter {
    public static String join(String... parts) {
        return join(Arrays.asList(parts));
    }

    /**
     * The first element is always written, even when empty; later null or empty elements are
     * skipped along with their separator. join("a", "", "b") gives "a • b", and join("", "b")
     * gives " • b".
     */
    public static String join(List<String> list) {
        if (list.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(list.get(0));
        for (int i = 1; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                stringBuilder.append(" • ");
                stringBuilder.append(list.get(i));
            }
        }
        return stringBuilder.toString();
    }

    public static Locale getSearchLocale(Context context) {
        // Reads the search language setting, falling back to default_language_value when it is
        // unset.
        String string = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.search_language_key), context.getString(R.string.default_language_value));
        try {
            // A two-character value is a bare language; a value with "_" uses its first two
            // characters as language and the text after the first "_" as country, so "pt_BR" gives
            // pt and BR. Anything else, or any exception such as a null setting, ends at
            // Locale.getDefault().
            if (string.length() == 2) {
                return new Locale(string);
            } else if (string.contains("_")) {
                String substring = string.substring(string.indexOf("_") + 1, string.length());
                return new Locale(string.substring(0, 2), substring);
            }
        } catch (Exception e) {
            // fall back to the default locale
        }
        return Locale.getDefault();
    }

    public static String formatNumber(Context context, long count) {
        return NumberFormat.getInstance(getSearchLocale(context)).format(count);
    }

    private static String formatUploadDate(Context context, String uploadDate) {
        Locale searchLocale = getSearchLocale(context);
        // Input is expected in "yyyy-MM-dd"; other text is returned as it is. The output uses the
        // search locale, not the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(uploadDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return uploadDate;
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM, searchLocale).format(date);
    }

    public static String formatTimestamp(long seconds) {
        // Seconds are scaled to milliseconds; the date uses the device's default locale and time
        // zone, not the search locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(1000 * seconds));
    }

    public static String getUploadDateText(Context context, String uploadDate) {
        return String.format(context.getResources().getString(R.string.upload_date_text), formatUploadDate(context, uploadDate));
    }

    public static String getViewCountText(Context context, long count) {
        return getPluralText(context, R.plurals.views, R.string.no_views, count, formatNumber(context, count));
    }

    public static String getSubscriberCountText(Context context, long count) {
        return getPluralText(context, R.plurals.subscribers, R.string.no_subscribers, count, formatNumber(context, count));
    }

    public static String getVideoCountText(Context context, long count) {
        return getPluralText(context, R.plurals.videos, R.string.no_videos, count, formatNumber(context, count));
    }

    public static String formatShortCount(Context context, long count) {
        String valueOf;
        // Integer division truncates, so 1999 gives "1" plus short_thousand and 2500000 gives "2"
        // plus short_million; negative counts fall through to the plain number.
        if (count >= 1000000000) {
            valueOf = count / 1000000000 + context.getString(R.string.short_billion);
        } else if (count >= 1000000) {
            valueOf = count / 1000000 + context.getString(R.string.short_million);
        } else if (count >= 1000) {
            valueOf = count / 1000 + context.getString(R.string.short_thousand);
        } else {
            valueOf = Long.toString(count);
        }
        return valueOf;
    }

    public static String getShortViewCountText(Context context, long count) {
        return getPluralText(context, R.plurals.views, R.string.no_views, count, formatShortCount(context, count));
    }

    public static String getShortSubscriberCountText(Context context, long count) {
        return getPluralText(context, R.plurals.subscribers, R.string.no_subscribers, count, formatShortCount(context, count));
    }

    private static String getPluralText(Context context, int pluralRes, int zeroRes, long count, String formattedCount) {
        String string;
        if (count == 0) {
            string = context.getString(zeroRes);
        } else {
            int quantity;
            // getQuantityString takes an int, so the count is clamped to the int range; 3000000000
            // becomes Integer.MAX_VALUE. The quantity only picks the plural form, while the text
            // shown is formattedCount.
            if (count > Integer.MAX_VALUE) {
                quantity = Integer.MAX_VALUE;
            } else if (count < Integer.MIN_VALUE) {
                quantity = Integer.MIN_VALUE;
            } else {
                quantity = (int) count;
            }
            string = context.getResources().getQuantityString(pluralRes, quantity, formattedCount);
        }
        return string;
    }

    public static String formatDuration(long seconds) {
        // Negative input is clamped, giving "0:00".
        if (seconds < 0) {
            seconds = 0L;
        }
        // Units are printed only down from the largest non-zero one: 90061 gives "1:01:01:01",
        // 3661 gives "1:01:01" and 59 gives "0:59". Locale.US keeps the digits ASCII.
        long days = seconds / 86400;
        seconds %= 86400;
        long hours = seconds / 3600;
        seconds %= 3600;
        long minutes = seconds / 60;
        seconds %= 60;
        return days > 0 ? String.format(Locale.US, "%d:%02d:%02d:%02d", Long.valueOf(days), Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)) : hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)) : String.format(Locale.US, "%d:%02d", Long.valueOf(minutes), Long.valueOf(seconds));
    }

    public static String formatShortDuration(long millis) {
        // Seconds are rounded, and a round up to 60 carries into the minutes. For example, 65400 ms
        // gives 1 minute and round(5.4) = 5, so the result is "01:05"; 59500 ms gives "01:00".
        long seconds = Math.round(millis % 60000 / 1000.0f) % 60;
        long minutes = (millis + 500) / 60000;
        String result = "";
        if (minutes < 10) {
            result += "0";
        }

        result += minutes + ":";
        if (seconds < 10) {
            result += "0";
        }

        return result + seconds;
    }

    public static String formatDataSize(long dataSize) {
        // Units step by 1024, and "#.00" always prints two decimals with the default locale's
        // separator: 1536 gives "1.50KB" and 500 gives "500.00B".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (dataSize == 0) {
            return "0B";
        } else if (dataSize < 1024L) {
            return decimalFormat.format(dataSize) + "B";
        } else if (dataSize < 1048576L) {
            return decimalFormat.format(dataSize / 1024.0d) + "KB";
        } else if (dataSize < 1073741824L) {
            return decimalFormat.format(dataSize / 1048576.0d) + "MB";
        } else {
            return decimalFormat.format(dataSize / 1.073741824E9d) + "GB";
        }
    }
}
