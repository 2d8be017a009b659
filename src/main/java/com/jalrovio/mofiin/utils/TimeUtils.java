/*
 * Date and duration helpers for display: calendar lookups, date differences, clock-style and
 * seconds formatting, and same-day checks. Relative time strings are drawn from the app's string
 * resources through MApplication.
 */
package com.jalrovio.mofiin.utils;

import android.content.Context;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * The result is positive when date2 is later. The conversion truncates, so 90 seconds in
     * MINUTES is 1.
     */
    public static long diffIn(Date date1, Date date2, TimeUnit timeUnit) {
        long diffInMillies = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes seconds. When hours or minutes are present, leading zeros and colons are stripped from
     * HH:MM:SS, so 3725 gives 1:02:05 and 125 gives 2:05. Under a minute, 45 gives 0:45.
     */
    public static String formatDuration(long duration) {
        long hour = duration / 3600;
        long minute = (duration % 3600) / 60;
        long second = duration % 60;
        String time = "";
        if (hour != 0 || minute != 0) {
            time = String.format("%02d:%02d:%02d", hour, minute, second);
            while (time.charAt(0) == '0' || time.charAt(0) == ':') {
                time = time.substring(1);
            }

            return time;
        } else {
            time = String.format("0:%02d", second);
        }

        return time;
    }

    /**
     * type is a SimpleDateFormat pattern. A null date or a formatting failure yields null.
     */
    public static String formatDate(Date date, String type) {
        if (date == null) {
            return null;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(type, Locale.ENGLISH);
        try {
            return dateFormat.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNot2017() {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        int year = cal.get(Calendar.YEAR);
        return year != 2017;
    }

    /**
     * Compares calendar days in the default time zone by formatting both dates as yyyyMMdd
     * strings.
     */
    public static boolean isSameDay(Date d1, Date d2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(d1).equals(dateFormat.format(d2));
    }

    /**
     * 45 gives 45s, and 125 gives 02:05s. Negative input returns an empty string with no suffix.
     */
    public static String formatSeconds(long sec) {
        String str = "";
        if (sec >= 0 && sec < 60) {
            str = sec + "";
        } else if (sec >= 60) {
            long minute = sec / 60;
            long second = sec % 60;
            str = String.format("%02d:%02d", minute, second);
        } else {
            return str;
        }
        str += "s";
        return str;
    }

    public static boolean isLaterDay(Date d1, Date d2) {
        return d2.after(d1) && !isSameDay(d1, d2);
    }

    /**
     * Counts months as 30 days and years as 12 such months. 400 days gives m = 13, so one year,
     * and 45 days gives one month. A future date makes diff negative and falls through to just
     * now.
     */
    public static String timeAgo(final Date createdAt) {
        if (createdAt == null) {
            return "";
        }
        Date now = new Date();
        long diff = now.getTime() - createdAt.getTime();
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        Context context = MApplication.getInstance();
        if (days > 0) {
            long m = days / 30;
            if (m > 0) {
                if (m >= 12) {
                    return context.getString(R.string.year_ago, (int) (m / 12));
                }
                return context.getString(R.string.month_ago, m);
            }
            return context.getString(R.string.day_ago, days);
        }

        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        if (hours > 0) {
            return context.getString(R.string.hour_ago, hours);
        }

        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        if (minutes > 0) {
            return context.getString(R.string.minute_ago, minutes);
        }
        return context.getString(R.string.just_now);
    }
}
