package com.cydelor.app;

public class NullUtils {

    /**
     * True when none of the objects is null.
     */
    public static boolean notNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
