package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are stored as "yyyy-MM-dd HH:mm:ss", a text SQLite's date functions read.
 */
public final class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static String format(Date date) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe. Locale.US keeps the
        // digits ASCII on any device.
        return new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }

    public static String toSqlDate(Date date) {
        return format(date);
    }

    /**
     * Gives the current time for text that is not in the stored format.
     */
    public static Date parseToYMDH(String text) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
        } catch (ParseException e) {
            // Only a ParseException is caught here; null text still throws.
            return new Date();
        }
    }
}
