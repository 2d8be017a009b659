package com.jalrovio.mofiin.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;

public class NumberUtils {

    /**
     * Whole number with grouping, e.g. 3600 gives "3,600".
     */
    public static String formatInteger(long value) {
        return new DecimalFormat("#,##0").format(value);
    }

    public static String formatInteger(int value) {
        return formatInteger((long) value);
    }

    /**
     * Short form for counts and coins: 1500 gives "1.5K", 2000000 gives "2M", and values below 1000
     * are shown as floatToString does.
     */
    public static String formatCompact(double value) {
        if (Math.abs(value) >= 1000000) {
            return floatToString((float) (value / 1000000)) + "M";
        }
        if (Math.abs(value) >= 1000) {
            return floatToString((float) (value / 1000)) + "K";
        }
        return floatToString((float) value);
    }

    public static String formatCompact(float value) {
        return formatCompact((double) value);
    }

    public static String formatCompact(int value) {
        return formatCompact((double) value);
    }

    /**
     * At most two decimals and no trailing zeros: 5.0 gives "5", 0.2 gives "0.2".
     */
    public static String floatToString(float value) {
        return new DecimalFormat("#,##0.##").format(value);
    }

    /**
     * Two decimals, rounded with the given mode, as a plain string.
     */
    public static String formatDecimal(BigDecimal value, RoundingMode roundingMode) {
        return value.setScale(2, roundingMode).toPlainString();
    }

    /**
     * A string that does not parse as a number gives 0.
     */
    public static float parseFloatValue(String value) {
        try {
            return Float.parseFloat(value.replace(",", "."));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isNumeric(String value) {
        return value != null && value.matches("\\d+");
    }

    /**
     * Between min and max, both included.
     */
    public static int randomInt(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }
}
