/*
 * Shared constants: one minute in milliseconds (60000), a one-entry default tag list, and a
 * US-locale date-time format.
 */
package html.text;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Constants {
    public static final long MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);
    public static final String[] DEFAULT_TAGS = {"avon"};
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}
