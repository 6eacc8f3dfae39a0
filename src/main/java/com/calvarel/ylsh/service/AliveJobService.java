/*
 * JobScheduler job that, each time it runs, records itself as alive, starts MsgPushService (as a
 * foreground service on Android O and later), then calls the application's startJob before marking
 * the job finished.
 */
package com.calvarel.ylsh.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import com.calvarel.ylsh.MyApp;
import com.ys.module.log.LogUtils;

/**
 * 用来保活MsgPushService
 */
public class AliveJobService extends JobService {
    /**
     * Set on each onStartJob and never reset in this class, so isJobServiceAlive stays true for
     * the rest of the process once a job has run.
     */
    private static volatile AliveJobService mKeepAliveService = null;

    public static boolean isJobServiceAlive() {
        return mKeepAliveService != null;
    }

    /**
     * 任务启动的时候被调用，启动MsgPushService并重新安排下一次任务
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        LogUtils.w("AliveJobService onStartJob ===============" + " onStartJob");
        mKeepAliveService = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(getApplicationContext(), MsgPushService.class));
        } else {
            startService(new Intent(getApplicationContext(), MsgPushService.class));
        }
        MyApp.getApplication().startJob();
        // Passing false tells the scheduler not to retry this run, and onStopJob also returns
        // false, so the system does not reschedule it.
        jobFinished(jobParameters, false);
        return true;
    }

    /**
     * 任务因为系统原因停止运行触发此方法
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
