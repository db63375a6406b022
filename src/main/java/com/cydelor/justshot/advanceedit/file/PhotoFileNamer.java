/*
 * Turns a capture time into a unique JPEG path inside the camera folder, named IMG_ followed by
 * the date and the time to the second. One shared formatter is locked for each call, because
 * SimpleDateFormat and the same-second counter both hold mutable state.
 */
package com.cydelor.justshot.advanceedit.file;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoFileNamer {
    private static final TimestampFormatter formatter = new TimestampFormatter("'IMG'_yyyyMMdd_HHmmss");

    public static String buildFileName(long time) {
        String result;
        synchronized(formatter) {
            result = CameraStorage.cameraDir + "/" +
                    formatter.format(time) + ".jpg";
        }

        return result;
    }

    private static class TimestampFormatter {
        private SimpleDateFormat dateFormat;
        private long lastTimeMillis;
        private int sameSecondCount;

        public TimestampFormatter(String format) {
            dateFormat = new SimpleDateFormat(format, Locale.US);
        }

        /**
         * Names in the same second as the last recorded one get a rising suffix: three captures
         * within one second give ..._HHmmss, ..._HHmmss_1 and ..._HHmmss_2. The recorded time
         * moves only when the second changes, and that resets the counter.
         */
        public String format(long time) {
            Date date = new Date(time);
            String result = dateFormat.format(date);

            // If the timestamp falls in the same second as the last one, increase counter.
            if(time/1000 == lastTimeMillis/1000) {
                ++sameSecondCount;
                result += "_" + sameSecondCount;
            } else {
                // If the timestamp is different, reset the counter and record time.
                lastTimeMillis = time;
                sameSecondCount = 0;
            }

            return result;
        }
    }
}
