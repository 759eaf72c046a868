/*
 * Formats dates with patterns in the default locale and turns second counts into clock-style
 * durations.
 */
package com.baidu.crm.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatDate(Date date, String pattern) {
        // A new formatter per call means no SimpleDateFormat, which holds mutable state, is shared
        // between callers.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * A length in seconds as "mm:ss", or "h:mm:ss" from one hour on. Zero or less gives "".
     */
    public static String formatDuration(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            // Example: 3725 seconds is 1 hour, 2 minutes and 5 seconds, giving "1:02:05";
            // Locale.US keeps the digits ASCII.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        // Under an hour only minutes and seconds are shown, so 125 seconds gives "02:05".
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
