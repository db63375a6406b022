// Stand-in for BZMedia's recording size policy: the video keeps the screen's aspect with its short
// side at most 720 (even numbers).
package com.cydelor.bzmedia.recorder;

public class VideoTacticsManager {
    public static class FitVideoSize {
        private final int videoWidth;
        private final int videoHeight;

        FitVideoSize(int videoWidth, int videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }
    }

    public static FitVideoSize getFitVideoSize(int screenWidth, int screenHeight) {
        int shortSide = Math.min(screenWidth, screenHeight);
        int longSide = Math.max(screenWidth, screenHeight);
        int width = Math.min(shortSide, 720) / 2 * 2;
        int height = shortSide == 0 ? 0 : (int) ((long) longSide * width / shortSide) / 2 * 2;
        return new FitVideoSize(width, height);
    }
}
