package com.cydelor.mediabridgelib.util;

public class ThreadUtil {
    /**
     * Waits for the thread to end, keeping the caller's interrupt status.
     */
    public static void joinThreadSilently(Thread thread) {
        if (thread == null) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
