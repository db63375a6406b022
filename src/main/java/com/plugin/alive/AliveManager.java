package com.plugin.alive;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.plugin.alive.schedulerwork.JobTaskService;
import com.plugin.lockscreen.service.LockerService;

/**
 * Keeps the plug-in services running: start() starts the locker foreground service and schedules
 * JobTaskService, whose job calls start() again.
 */
public class AliveManager {
    private static final int JOB_ID = 10112;
    private static final long JOB_INTERVAL = 15 * 60 * 1000L;

    private static volatile AliveManager instance;
    private final Context context;

    private AliveManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * One manager per application: a new Application (a new start) gets a manager of its own.
     */
    public static AliveManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            synchronized (AliveManager.class) {
                if (instance == null || instance.context != app) {
                    instance = new AliveManager(context);
                }
            }
        }
        return instance;
    }

    public void start() {
        Intent intent = new Intent(context, LockerService.class);
        try {
            // LockerService puts itself in the foreground in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        scheduleJob();
    }

    private void scheduleJob() {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, JobTaskService.class))
                .setPeriodic(JOB_INTERVAL)
                .setPersisted(false)
                .build();
        scheduler.schedule(job);
    }
}
