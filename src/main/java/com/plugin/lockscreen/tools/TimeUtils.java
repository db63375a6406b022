/*
 * Helpers for the lock screen: a weekday/day/month label, the current time in the device's 12- or
 * 24-hour setting, dp-to-pixel conversion, and a test of whether a point lies inside a view's
 * bounds.
 */
package com.plugin.lockscreen.tools;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

  public static String getDateText() {
    Calendar calendar = Calendar.getInstance();
    // The date is taken in the fixed GMT+8 zone, whatever the device zone is. For example, 23:30
    // UTC on a Monday gives Tuesday.
    calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);

    String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and MONTH is zero-based, hence the +1
    // above. Both are compared as strings to map them to English names.
    String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));

    if ("1".equals(week)) {
      week = "Sunday";
    } else if ("2".equals(week)) {
      week = "Monday";
    } else if ("3".equals(week)) {
      week = "Tuesday";
    } else if ("4".equals(week)) {
      week = "Wednesday";
    } else if ("5".equals(week)) {
      week = "Thursday";
    } else if ("6".equals(week)) {
      week = "Friday";
    } else if ("7".equals(week)) {
      week = "Saturday";
    }

    if ("1".equals(month)) {
      month = "Jan";
    } else if ("2".equals(month)) {
      month = "Feb";
    } else if ("3".equals(month)) {
      month = "Mar";
    } else if ("4".equals(month)) {
      month = "Apr";
    } else if ("5".equals(month)) {
      month = "May";
    } else if ("6".equals(month)) {
      month = "Jun";
    } else if ("7".equals(month)) {
      month = "Jul";
    } else if ("8".equals(month)) {
      month = "Aug";
    } else if ("9".equals(month)) {
      month = "Sept";
    } else if ("10".equals(month)) {
      month = "Oct";
    } else if ("11".equals(month)) {
      month = "Nov";
    } else if ("12".equals(month)) {
      month = "Dec";
    }

    // The result looks like "Monday，5 Jan", with a full-width comma after the weekday. September
    // is written "Sept".
    return week + "，" + day + " " + month;
  }

  public static int dpToPx(Context context, float dp) {
    // Adding 0.5 before truncating rounds positive values to the nearest pixel: density 2.75 times
    // 10dp gives 27.5, plus 0.5 is 28.
    return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
  }

  public static String getCurrentTime(Context context) {
    SimpleDateFormat format;
    Date date = new Date(System.currentTimeMillis());
    // "hh" gives 01–12 with no AM/PM marker, and "HH" gives 00–23. For example, 14:05 becomes
    // "02:05" or "14:05".
    if (!DateFormat.is24HourFormat(context)) {
      format = new SimpleDateFormat("hh:mm", Locale.getDefault());
    } else {
      format = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }
    return format.format(date);
  }

  /**
   * getLeft, getTop and the others are relative to the view's parent, so x and y must be in the
   * parent's coordinates. Left and top edges count as inside; right and bottom edges do not.
   */
  public static boolean isPointInView(int x, int y, View view) {
    if (x < view.getLeft() || x >= view.getRight()) {
      return false;
    }
    if (y < view.getTop() || y >= view.getBottom()) {
      return false;
    }
    return true;
  }

}
