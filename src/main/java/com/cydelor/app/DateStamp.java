package com.cydelor.app;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date processing utilities
 */
public class DateStamp {

    /**
     * Eight-digit year-month-day string in the default time zone.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Get today's date in yyyyMMdd format
     */
    public static synchronized String today() {
        return dateFormat.format(new Date());
    }
}
