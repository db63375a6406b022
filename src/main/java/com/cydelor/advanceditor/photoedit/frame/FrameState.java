/*
 * Process-wide static record of the last frame choices made in the frame strips: the chosen frame
 * name, the crop flag, the rotation in degrees and the two flip flags.
 */
package com.cydelor.advanceditor.photoedit.frame;

public class FrameState {

    public static boolean lastCropped = false;

    /**
     * Null until a frame is chosen or reset runs.
     */
    public static String lastFrameName;

    public static int lastRotation = 0;

    public static boolean lastFlipX = false;

    public static boolean lastFlipY = false;


    /**
     * Restores the starting values, except that the name becomes "default" instead of null.
     */
    public static void reset() {
        lastFrameName = "default";
        lastCropped = false;
        lastRotation = 0;
        lastFlipX = false;
        lastFlipY = false;
    }
}
