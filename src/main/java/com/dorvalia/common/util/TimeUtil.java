/*
 * Formats epoch milliseconds as a yyyyMMdd day string in the device's default time zone.
 */
package com.dorvalia.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    // 毫秒 -> yyyyMMdd
    public static String formatLong2yyyyMMdd(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(time));
    }
}
