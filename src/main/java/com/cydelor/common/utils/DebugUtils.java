package com.cydelor.common.utils;

public class DebugUtils {

    public static boolean isDebugMode() {
        return Preconditions.isDebug();
    }
}
