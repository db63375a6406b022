/*
 * Gives the whole process one cached thread pool, created lazily on the first getInstance call
 * through the holder class.
 */
package com.cydelor.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 简单方便的异步任务执行器.
 */
public class TaskExecutor {
    private ExecutorService executor;

    private TaskExecutor() {
        // A cached pool reuses idle threads and creates new ones without a bound, so a submitted
        // task is never queued waiting for a free thread.
        executor = Executors.newCachedThreadPool();
    }

    private static class InstanceHolder {
        private final static TaskExecutor instance = new TaskExecutor();
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.instance;
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }
}
