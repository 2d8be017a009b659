/*
 * Converts a server timestamp string into display text with a caller-chosen pattern.
 */
package com.jalrovio.mofiin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * Reformats a server date ("yyyy-MM-dd'T'HH:mm:ss") with the given pattern. A date in another
     * form is returned as it is.
     */
    public static String parseDateString(String date, String pattern) {
        try {
            // Both formats use English, so month names do not follow the device language. Text
            // after the seconds is ignored by parse, and a null date throws rather than being
            // returned.
            return new SimpleDateFormat(pattern, Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
