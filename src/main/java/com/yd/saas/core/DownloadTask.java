/*
 * Holds one download: the task's DownloadInfo, its config, and a SimpleDownloadStrategy built by
 * the constructor. The strategy's events go to an adapter that reads the current listener field
 * each time and runs it through runCallback, so setListener can be called at any point after
 * construction. start2 checks whether the task is released, checks the current state, confirms
 * that a COMPLETED file really exists, fills in the directory, adjusts the state and then calls
 * downloader.start3.
 */
package com.yd.saas.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 下载任务实体类
 */
public class DownloadTask {

    public final String taskId;
    public final DownloadInfo taskInfo;
    public final DownloadConfig config;
    public final Context appContext;

    public BaseDownloadStrategy downloader;
    public DownloadListener2 listener;

    // 标记是否已释放
    public final AtomicBoolean released = new AtomicBoolean(false);

    /**
     * context and task must not be null, because both are dereferenced here. A null config is
     * replaced with a default DownloadConfig.
     */
    public DownloadTask(Context context, DownloadInfo task, DownloadConfig config) {
        this.appContext = context.getApplicationContext();
        this.taskId = task.getTaskId();
        this.taskInfo = task;
        this.config = config != null ? config : new DownloadConfig();

        // Runs last because it reads appContext, config and taskInfo.
        initDownloader();
    }

    /**
     * Each event reads getListener() when it happens, so a listener set later still gets events;
     * while the listener is null, events are dropped.
     */
    public final DownloadListener2 createListener() {
        return new DownloadListener2() {
            @Override
            public void onProgress(DownloadInfo task, int percent, long downloaded, long total, long speed) {
                runCallback("onProgress", () -> {
                    if (getListener() != null) {
                        getListener().onProgress(task, percent, downloaded, total, speed);
                    }
                });
            }

            @Override
            public void onError(DownloadInfo task, int errorCode, String errorMsg) {
                runCallback("onFailed", () -> {
                    if (getListener() != null) {
                        getListener().onError(task, errorCode, errorMsg);
                    }
                });
            }

            @Override
            public void onStateChanged(DownloadInfo task, DownloadStatus oldState, DownloadStatus newState) {
                runCallback("onStateChanged", () -> {
                    if (getListener() != null) {
                        getListener().onStateChanged(task, oldState, newState);
                    }
                });
            }

            @Override
            public void onFinish(DownloadInfo task, String filePath) {
                runCallback("onSuccess", () -> {
                    if (getListener() != null) {
                        getListener().onFinish(task, filePath);
                    }
                });
            }

            @Override
            public void onPause(DownloadInfo task) {
                runCallback("onPaused", () -> {
                    if (getListener() != null) {
                        getListener().onPause(task);
                    }
                });
            }

            @Override
            public void onResume(DownloadInfo task) {
                runCallback("onCancelled", () -> {
                    if (getListener() != null) {
                        getListener().onResume(task);
                    }
                });
            }

            @Override
            public void onStart(DownloadInfo task) {
                runCallback("onStart", () -> {
                    if (getListener() != null) {
                        getListener().onStart(task);
                    }
                });
            }
        };
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * method is only the label used in the error log. Exceptions thrown by the listener are logged
     * and do not reach the downloader.
     */
    public final void runCallback(String method, Runnable action) {
        try {
            action.run();
        } catch (Exception e) {
            Log.e("DownloadTask", "Callback error: " + method, e);
        }
    }

    public DownloadListener2 getListener() {
        return listener;
    }

    public String getTaskId() {
        return taskId;
    }

    public final void initDownloader() {
        // Each call creates a new strategy and wires a fresh adapter to it.
        this.downloader = new SimpleDownloadStrategy(appContext, config, taskInfo);
        this.downloader.setListener(createListener());
    }

    /**
     * Whether the task is starting up or downloading.
     */
    public boolean isActive() {
        return taskInfo.isActive();
    }


    public boolean isReleased() {
        return released.get();
    }

    /**
     * Returns false if the task is released or the start fails, and true after a valid COMPLETED
     * file is reported or the downloader is started.
     */
    public boolean start2() {
        if (released.get()) {
            Log.w("DownloadTask", "Task is already released: " + taskId);
            return false;
        }

        // The state must not be null: the check below calls canRestart on it outside the try
        // block.
        DownloadStatus state = taskInfo.getState();
        Log.d("DownloadTask", "start() called for task: " + taskId + ", current state: " + state);
        
        // 检查是否可以启动下载
        if (!state.canRestart() && state != DownloadStatus.PAUSED &&
            state != DownloadStatus.DOWNLOADING && state != DownloadStatus.PREPARING &&
            state != DownloadStatus.COMPLETED) {
            Log.w("DownloadTask", "Cannot start from state: " + state + ", taskId: " + taskId);
            return false;
        }
        
        // 如果任务已经标记为COMPLETED，需要验证文件是否确实存在且完整
        if (state == DownloadStatus.COMPLETED) {
            // A COMPLETED state is trusted only if the file on disk matches the recorded size.
            String filePath = taskInfo.getFilePath();
            Log.d("DownloadTask", "Task state is COMPLETED, checking file: " + filePath);
            Log.d("DownloadTask", "  - totalSize: " + taskInfo.getTotalBytes());
            
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                long actualSize = file.exists() ? file.length() : -1;
                Log.d("DownloadTask", "  - file exists: " + file.exists() + ", actual size: " + actualSize);
                
                // Example: totalBytes 1048576 and a file of 1048576 bytes reports the file as
                // finished without downloading. A file of 1000000 bytes, a missing file or a total
                // of 0 resets the task to PENDING with 0 bytes and downloads it again.
                if (file.exists() && actualSize == taskInfo.getTotalBytes() && taskInfo.getTotalBytes() > 0) {
                    // Calls the listener field directly on the caller's thread, not through the
                    // downloader.
                    runCallback("onSuccess", () -> {
                        if (listener != null) {
                            listener.onFinish(taskInfo, filePath);
                        }
                    });
                    return true;
                } else {
                    // 文件无效或大小不匹配，重置任务
                    Log.w("DownloadTask", "File invalid or size mismatch, will restart download");
                    // The local state is still COMPLETED, so neither branch below matches, and
                    // start3 runs with taskInfo in PENDING.
                    taskInfo.setState(DownloadStatus.PENDING);
                    taskInfo.setDownloadedBytes(0);
                    // 继续执行下载流程
                }
            } else {
                Log.w("DownloadTask", "File path is empty, will restart download");
                taskInfo.setState(DownloadStatus.PENDING);
                taskInfo.setDownloadedBytes(0);
            }
        }

        try {
            // Uses the config's directory if it has one, and otherwise the default directory.
            if (TextUtils.isEmpty(taskInfo.getDirectory())) {
                String dir = config.getDownloadDir() != null ? config.getDownloadDir() : DownloadConfig.getDefaultDownloadDir();
                taskInfo.setDirectory(dir);
            }

            // PAUSED, DOWNLOADING and PREPARING are all set to DOWNLOADING before start3. PENDING,
            // FAILED and CANCELLED are left unchanged.
            if (state == DownloadStatus.PAUSED) {
                // 从暂停状态继续下载
                taskInfo.setState(DownloadStatus.DOWNLOADING);
            }else if(state == DownloadStatus.DOWNLOADING||state == DownloadStatus.PREPARING){
                // 已经处在下载中状态，直接继续下载
                taskInfo.setState(DownloadStatus.DOWNLOADING);
            }
            downloader.start3();
            return true;
        } catch (Exception e) {
            Log.e("DownloadTask", "Failed to start download", e);
            DownloadErrorCenter.getInstance().reportUnknownError(e, "start: " + taskId);
            return false;
        }
    }

    @Override
    public String toString() {
        // Shows the label of the state, or "null" when no state is set.
        return "DownloadTask{" +
                "taskId='" + taskId + '\'' +
                ", state=" + (taskInfo.getState() != null ? taskInfo.getState().getLabel() : "null") +
                ", progress=" + taskInfo.getProgress() + "%" +
                ", url='" + taskInfo.getUrl() + '\'' +
                '}';
    }
}
