/*
 * Polls every 500 ms to see whether the task-center activity went to the background and for how
 * long, then reports the result. Every normal exit calls the page's reportOpenApplication script
 * once with the task as JSON, and sends GET reports to one URL list: visible when the activity is
 * still paused past minOpenDuration, hidden otherwise. It sleeps between checks, so it blocks
 * whichever thread runs it.
 */
package cn.brasavik.sdk.core.webview;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.brasavik.sdk.core.taskcenter.TaskInfo;
import cn.brasavik.sdk.core.utils.HttpUtil;

import com.google.gson.Gson;

import java.util.List;

public class OpenReportTask implements Runnable {
    public final List hiddenReportUrls;
    public final List visibleReportUrls;

    /**
     * The first list is reported for a short or missed background stay, the second for a long one,
     * so argument order matters.
     */
    public OpenReportTask(TaskCenterJs taskCenterJs, TaskInfo task, Gson gson, List list, List list2) {
        this.taskCenterJs = taskCenterJs;
        this.task = task;
        this.gson = gson;
        this.hiddenReportUrls = list;
        this.visibleReportUrls = list2;
    }

    public final TaskCenterJs taskCenterJs;
    public final TaskInfo task;
    public final Gson gson;

    @Override
    public void run() {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Once set it stays set, which keeps the loop running past 10 s until minOpenDuration
        // decides the outcome.
        boolean paused = false;
        // 10秒内等待页面进入后台；进入后台后，停留超过指定时长则上报visibleReportUrls，否则上报hiddenReportUrls
        while (SystemClock.uptimeMillis() - uptimeMillis <= 10000 || paused) {
            TaskCenterWebActivity activity = this.taskCenterJs.activity;
            if (activity.paused && !activity.isFinishing()) {
                paused = true;
            }
            if (paused) {
                long elapsed = SystemClock.uptimeMillis() - uptimeMillis;
                TaskCenterJs taskCenterJs = this.taskCenterJs;
                // Elapsed time counts from the start of run, not from when the pause was seen.
                // Example with minOpenDuration 3000: paused at 2 s and still paused at 3.5 s
                // reports the visible URLs; resumed at 2.5 s reports the hidden ones.
                if (elapsed > taskCenterJs.minOpenDuration) {
                    TaskCenterWebActivity taskCenterWebActivity = taskCenterJs.activity;
                    if (taskCenterWebActivity.paused && !taskCenterWebActivity.isFinishing()) {
                        TaskCenterJs.loadJs(this.taskCenterJs, "javascript:reportOpenApplication(" + this.gson.toJson(this.task) + ")");
                        if (this.visibleReportUrls != null && this.visibleReportUrls.size() > 0) {
                            for (String str : (List<String>) this.visibleReportUrls) {
                                if (!TextUtils.isEmpty(str)) {
                                    HttpUtil.asyncGetTaskReport(str);
                                }
                            }
                            return;
                        }
                        return;
                    }
                    // Past the duration but resumed or finishing: the loop ends and the hidden
                    // URLs are reported below.
                    break;
                } else {
                    TaskCenterWebActivity taskCenterWebActivity = taskCenterJs.activity;
                    if (!taskCenterWebActivity.paused || taskCenterWebActivity.isFinishing()) {
                        TaskCenterJs.loadJs(this.taskCenterJs, "javascript:reportOpenApplication(" + this.gson.toJson(this.task) + ")");
                        if (this.hiddenReportUrls != null && this.hiddenReportUrls.size() > 0) {
                            for (String str : (List<String>) this.hiddenReportUrls) {
                                if (!TextUtils.isEmpty(str)) {
                                    HttpUtil.asyncGetTaskReport(str);
                                }
                            }
                            return;
                        }
                        return;
                    }
                }
            }
            try {
                // An interrupt is only logged, and the loop keeps polling.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reached when no pause is seen within 10 s, or when the activity is no longer in the
        // background once minOpenDuration has passed; the hidden URLs are reported.
        TaskCenterJs.loadJs(this.taskCenterJs, "javascript:reportOpenApplication(" + this.gson.toJson(this.task) + ")");
        if (this.hiddenReportUrls != null && this.hiddenReportUrls.size() > 0) {
            for (String str2 : (List<String>) this.hiddenReportUrls) {
                if (!TextUtils.isEmpty(str2)) {
                    HttpUtil.asyncGetTaskReport(str2);
                }
            }
        }
    }
}
