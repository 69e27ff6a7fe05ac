/*
 * Formats instants in UTC as "yyyy-MM-dd HH:mm:ss z", so zero milliseconds gives "1970-01-01
 * 00:00:00 UTC". Both methods share one SimpleDateFormat, which is not thread-safe, so each method
 * is synchronized on the class.
 */
package app.device;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class UtcTimestamps {
    private static SimpleDateFormat formatter;

    static {
        UtcTimestamps.formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        UtcTimestamps.formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static synchronized String formatMillis(final long dateMs) {
        final Date date = new Date(dateMs);
        return UtcTimestamps.formatter.format(date);
    }

    public static synchronized String formatNow() {
        return UtcTimestamps.formatter.format(new Date());
    }
}
