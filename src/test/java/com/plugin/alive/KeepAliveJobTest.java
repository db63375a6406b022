/*
 * Checks the keep-alive job service on its own: with earlier service starts cleared and all jobs
 * cancelled, one run of the job starts LockerService again and leaves a job for itself pending.
 */
package com.plugin.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.plugin.alive.schedulerwork.JobTaskService;
import com.plugin.lockscreen.service.LockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveJobTest {

    @Test
    public void theKeepAliveJobStartsTheLockerServiceAndStaysScheduled() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start has already started both; the job must do it again on its own
        shadowOf(app).clearStartedServices();
        app.getSystemService(JobScheduler.class).cancelAll();
        JobTaskService job = Robolectric.buildService(JobTaskService.class).create().get();
        // Passing null parameters is enough here; false means the job has no work still running.
        assertFalse(job.onStartJob(null));
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The job schedules itself again, so a pending job for JobTaskService exists even after
        // cancelAll.
        JobInfo pending = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(JobTaskService.class.getName(), pending.getService().getClassName());
    }
}
