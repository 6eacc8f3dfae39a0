/*
 * Lazily created singleton around the system JobScheduler that schedules a one-shot job running
 * AliveJobService. startJobScheduler first cancels every job this app has scheduled. It then
 * queues job 1 to run no sooner than 10 seconds later (10000 ms) and only while some network is
 * available.
 */
package com.calvarel.ylsh.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public class JobSchedulerManager {

    private static JobSchedulerManager mJobManager = null;
    private JobScheduler mJobScheduler;
    /**
     * Static and taken from the first context passed in; later getJobSchedulerInstance calls
     * return the existing instance and ignore their context argument.
     */
    private static Context mContext;
    private static final int JOB_ID = 1;//JobService任务ID,每个应用的ID 值不允许重复

    private JobSchedulerManager(Context context) {
        mContext = context;
        mJobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static JobSchedulerManager getJobSchedulerInstance(Context context) {
        if (mJobManager == null) {
            mJobManager = new JobSchedulerManager(context);
        }
        return mJobManager;
    }

    /**
     * 启动JobScheduler定时任务
     */
    public void startJobScheduler() {
        stopJobScheduler();
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(mContext, AliveJobService.class));
        builder.setMinimumLatency(10000);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);   // 是否有网络
        builder.setRequiresCharging(false);     //是否在充电
        builder.setRequiresDeviceIdle(false);   //是否空闲状态
        JobInfo jobInfo = builder.build();
        mJobScheduler.schedule(jobInfo);    //交给系统处理
    }

    /**
     * 停止JobScheduler定时任务
     */
    public void stopJobScheduler() {
        mJobScheduler.cancelAll();
    }
}
