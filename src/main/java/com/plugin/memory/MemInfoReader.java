/*
 * Reads single fields from /proc/meminfo and turns the total and available memory lines into
 * kilobyte counts, returning 0 for any read or parse failure.
 */
package com.plugin.memory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemInfoReader {

    public static String readMemInfoValue(String id) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
        String value = null;
        // id is placed into the regex as is; the group takes everything after the colon and any
        // spaces, e.g. "MemTotal:   3809036 kB" gives "3809036 kB".
        Pattern pattern = Pattern.compile(id + "\\s*\\:\\s*(.*)");
        try {
            // The loop stops at the first matching line; null is returned when no line matches.
            for (; ; ) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                Matcher matcher = pattern.matcher(line);
                if (matcher.matches()) {
                    value = matcher.group(1);
                    break;
                }
            }
        } finally {
            reader.close();
        }
        return value;
    }

    public static long getMemTotal() {
        long value = 0;
        String valueStr = null;
        try {
            valueStr = readMemInfoValue("MemTotal");
        } catch (IOException ignored) {
        }
        if (null != valueStr) {
            // Stripping the unit lets "3809036 kB" parse as 3809036; the result stays in kB, and
            // any other format yields 0.
            valueStr = valueStr.replace(" kB", "");
            try {
                value = Long.parseLong(valueStr);
            } catch (NumberFormatException ignored) {
            }
        }
        return value;
    }

    public static long getMemAvailable() {
        long value = 0;
        String valueStr = null;
        try {
            valueStr = readMemInfoValue("MemAvailable");
        } catch (IOException ignored) {
        }
        if (null != valueStr) {
            valueStr = valueStr.replace(" kB", "");
            try {
                value = Long.parseLong(valueStr);
            } catch (NumberFormatException ignored) {
            }
        }
        return value;
    }
}
