package com.cydelor.app;

import com.cydelor.justshot.advanceedit.file.CameraStorage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A class to manage the generation of filenames for images taken
 * with the camera.
 */
public class ImageFileNamer {
    private static final TimestampFormatter namer = new TimestampFormatter("'IMG'_yyyyMMdd_HHmmss");

    private static class TimestampFormatter {
        private SimpleDateFormat formatter;

        // The last time used and the number of images taken in the same second.
        private long lastTimeMillis;
        private int sameSecondCount;

        public TimestampFormatter(String pattern) {
            formatter = new SimpleDateFormat(pattern, Locale.US);
        }

        public String format(long timeMillis) {
            Date date = new Date(timeMillis);
            String result = formatter.format(date);

            // A second image in the same second gets "_1", a third gets "_2", and so on, for
            // example IMG_yyyyMMdd_HHmmss_1. lastTimeMillis moves only when the second changes.
            if (timeMillis / 1000 == lastTimeMillis / 1000) {
                sameSecondCount++;
                result += "_" + sameSecondCount;
            } else {
                lastTimeMillis = timeMillis;
                sameSecondCount = 0;
            }

            return result;
        }
    }

    /**
     * @return the path to use for the next original image file.
     */
    public static String newFilePath(long now) {
        // The lock on namer guards the formatter's count state.
        String path = null;
        synchronized (namer) {
            path = CameraStorage.cameraDir + "/" + namer.format(now) + ".jpg";
        }
        return path;
    }
}
