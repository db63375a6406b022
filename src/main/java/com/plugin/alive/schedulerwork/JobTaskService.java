/*
 * Runs as a scheduled job whose only work is to call AliveManager start with the application
 * context. It marks the job finished at once with no reschedule, and returns START_STICKY if it is
 * started as a plain service.
 */
package com.plugin.alive.schedulerwork;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import com.plugin.alive.AliveManager;

/**
 * JobScheduler服务（API 21）启动入口
 */

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobTaskService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        startAliveWork();
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private void startAliveWork() {
        AliveManager.getInstance(getApplicationContext()).start();
    }
}
