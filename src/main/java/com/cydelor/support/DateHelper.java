/*
 * Formats the current date as yyyyMMdd with one shared SimpleDateFormat; synchronized because that
 * class is not thread-safe.
 */
package com.cydelor.support;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Get current date in format yyyyMMdd.
     */
    public static synchronized String getDateStamp() {
        return dateFormat.format(new Date());
    }

}
