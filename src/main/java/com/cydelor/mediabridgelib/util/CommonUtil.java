package com.cydelor.mediabridgelib.util;

public class CommonUtil {

    /** Debug build: the shop asks for its test list version. */
    public static boolean DEBUG = false;
}
