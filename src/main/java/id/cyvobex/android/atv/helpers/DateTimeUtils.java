/*
 * Static helpers that format a minute count as hours and minutes, the current clock time, and a
 * month name.
 */
package id.cyvobex.android.atv.helpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

public class DateTimeUtils {
    /**
     * For 125 minutes hours is 2 and remainingMinutes 5, giving 02:05; 45 gives 00:45. %02d sets
     * only a minimum width, so 6000 minutes yields 100:00.
     */
    public static String parseTime(long minutes) {
        Long hours = Long.valueOf(TimeUnit.MINUTES.toHours(minutes));
        Long remainingMinutes = Long.valueOf(minutes - (TimeUnit.MINUTES.toHours(minutes) * 60));
        if (minutes >= 60) {
            return String.format(Locale.getDefault(), "%02d:%02d", hours, remainingMinutes);
        }
        return String.format(Locale.getDefault(), "00:%02d", remainingMinutes);
    }

    public static String getCurrentTime() {
        // 24-hour clock in the device's default time zone.
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
    }

    public static String formatMonth(LocalDate localDate, Locale locale) {
        // Joda's MMMM pattern gives the full month name in the given locale.
        return localDate.toString("MMMM", locale);
    }
}
