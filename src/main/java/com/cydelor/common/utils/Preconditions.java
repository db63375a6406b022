package com.cydelor.common.utils;

/**
 * State checks, and the debug flag that the SDK set-up calls pass in.
 */
public class Preconditions {

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Throws IllegalStateException when the state does not hold.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
