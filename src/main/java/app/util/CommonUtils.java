package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting, date and small device helpers used across the screens and bindings.
 */
public final class CommonUtils {

    /** formatTime's pattern when it is given none. */
    private static final String DEFAULT_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Manifest meta-data naming the distribution channel the build was made for. */
    private static final String CHANNEL_META_DATA = "UMENG_CHANNEL";
    /** The channel when the manifest names none (the one AndroidApp gives Umeng). */
    private static final String DEFAULT_CHANNEL = "ANDROID_APP";

    private CommonUtils() {
    }

    /**
     * An amount with two decimals, rounded half up: 12.5 gives "12.50".
     */
    public static String formatDecimal(double value) {
        // BigDecimal.valueOf throws NumberFormatException for NaN and infinity, so these show as
        // "0.00".
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        // valueOf goes through Double.toString, so 2.675 gives "2.68" rather than the binary
        // value's "2.67". toPlainString avoids exponents: 1e7 gives "10000000.00".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * An 11-digit mobile number with its middle four digits hidden ("138****5678"); anything
     * else is returned unchanged.
     */
    public static String maskPhone(String phone) {
        // Only the length is checked, not the digits.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * A count-down value in seconds as "mm:ss", or "H:mm:ss" from one hour up; negative counts
     * as 0.
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 gives "1:02:05", and 125 gives "02:05". Locale.US keeps ASCII digits on
        // any device.
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * The time in milliseconds in the given SimpleDateFormat pattern, in the device's time zone;
     * an empty pattern means "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(long millis, String pattern) {
        String p = pattern == null || pattern.isEmpty() ? DEFAULT_TIME_PATTERN : pattern;
        // A new formatter on every call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(p, Locale.getDefault()).format(new Date(millis));
    }

    /** Whether the two times fall on the same calendar day in the device's time zone. */
    public static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        // Both fields must match: DAY_OF_YEAR alone would equate the same date in different years.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** date moved by days calendar days (negative goes back). */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over months and years: Jan 31 plus 1 gives Feb 1, and Jan 1 minus 1
        // gives Dec 31.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** The last day of the current month as "yyyy-MM-dd". */
    public static String getLastDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum follows the current month: 29 in a leap-year February, 30 in April.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /**
     * The first millisecond of the month after calendar's month (calendar is not changed).
     */
    public static long getNextMonthStartMillis(Calendar calendar) {
        // Works on a clone so the caller's calendar keeps its time. Any moment in March gives
        // April 1 00:00:00.000 local time; December gives January 1 of the next year.
        Calendar next = (Calendar) calendar.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        next.add(Calendar.MONTH, 1);
        return next.getTimeInMillis();
    }

    /**
     * The distribution channel: the application's UMENG_CHANNEL meta-data, or "ANDROID_APP" when
     * the manifest has none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the application declares no meta-data. A numeric value arrives
            // as an Integer, hence Object and toString.
            Object channel = metaData == null ? null : metaData.get(CHANNEL_META_DATA);
            if (channel != null && !channel.toString().isEmpty()) {
                return channel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to the default
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * Puts text on the clipboard; false when there is no context or clipboard.
     */
    public static boolean copyToClipboard(String text, Context context) {
        if (context == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        // A null text is copied as "".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        return true;
    }

    /**
     * The size of the app's caches (internal and external cache directories), e.g. "0KB",
     * "356.2KB", "12.4MB".
     */
    public static String getCacheSize(Context context) {
        long bytes = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Below 1024 bytes shows "0KB". Exactly 1024 KB becomes "1.0MB".
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return BigDecimal.valueOf(kb).setScale(1, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return BigDecimal.valueOf(mb).setScale(1, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        return BigDecimal.valueOf(mb / 1024.0).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }

    /** Deletes the contents of the internal and external cache directories. */
    public static void clearCache(Context context) {
        // getExternalCacheDir can be null when external storage is unavailable; both helpers
        // accept null.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children go first, because File.delete fails on a non-empty directory. The cache
                // directories themselves are kept, and failed deletes are ignored.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
