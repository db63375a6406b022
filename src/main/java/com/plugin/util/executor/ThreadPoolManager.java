/*
 * Shares one cached thread pool across the process, which starts threads on demand and reuses idle
 * ones; the holder class creates it on the first getInstance call.
 */
package com.plugin.util.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private ExecutorService executor;

    private ThreadPoolManager() {
        executor = Executors.newCachedThreadPool();
    }

    public static ThreadPoolManager getInstance() {
        return SingletonHolder.instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    private static class SingletonHolder {
        private static final ThreadPoolManager instance = new ThreadPoolManager();
    }
}
