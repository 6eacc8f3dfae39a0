/*
 * Creates and tracks download tasks keyed by task id, backed by a database that remembers one
 * record per URL across runs. createTask returns a live task for the URL if there is one.
 * Otherwise it rebuilds a task from the stored record after checking that record's state against
 * the file on disk, or it saves a fresh record under a random UUID. Every task gets a wrapped
 * listener: each event is written to the database first, then passed to the manager-wide listener,
 * then to the task's own listener. Exceptions from any of these steps are caught and logged.
 */
package com.yd.saas.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

    private static final String TAG = "DownloadManager";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile DownloadManager instance;

    /**
     * A concurrent map, because tasks are looked up and counted outside the synchronized
     * createTask.
     */
    public final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    public final DownloadDbHelper database;

    /**
     * Optional manager-wide listener. It receives every task's events before that task's own
     * listener does.
     */
    public DownloadListener2 listener;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public DownloadManager() {
        database = DownloadDbHelper.getInstance();
        
        // Registers a global error listener that only logs the error.
        DownloadErrorCenter.getInstance().setErrorListener((taskId, error, message) ->
                Log.e(TAG, "Global error callback: " + error));
    }

    /**
     * Synchronized, so two concurrent calls for the same URL cannot both miss the database lookup
     * and save duplicate records.
     */
    public synchronized DownloadTask createTask(String url, DownloadConfig config) {
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "URL cannot be empty");
            return null;
        }

        Application app = AppContextHolder.getInstance().getApplication();

        // The URL is the lookup key, so a second request for a URL already known reuses its stored
        // task id.
        DownloadInfo existingByUrl = database.queryByUrl(url);
        if (existingByUrl != null) {
            String existingTaskId = existingByUrl.getTaskId();
            Log.d(TAG, "Found existing task in DB: " + existingTaskId + ", state=" + existingByUrl.getState() + ", url=" + url);

            DownloadTask existingTask = tasks.get(existingTaskId);
            // A live task is returned as it is, and the config passed to this call is ignored.
            if (existingTask != null && !existingTask.isReleased()) {
                Log.w(TAG, "Task already exists in memory: " + existingTaskId);
                return existingTask;

            }

            // A completed record is reused only if its file exists and has exactly the stored
            // size, and that size is above 0. For example, totalBytes 1048576 with a 1048576-byte
            // file is reused, while a deleted file gives -1 and the record is reset.
            if (existingByUrl.isCompleted()) {
                String filePath = existingByUrl.getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    long expectedSize = existingByUrl.getTotalBytes();
                    long actualSize = file.exists() ? file.length() : -1;
                    Log.d(TAG, "Checking completed task: dbTotalSize=" + expectedSize + ", actualFileSize=" + actualSize);
                    if (file.exists() && actualSize == expectedSize && expectedSize > 0) {
                        DownloadTask task = new DownloadTask(app, existingByUrl, config);
                        task.setListener(wrapListener(task.getListener()));
                        tasks.put(existingTaskId, task);
                        return task;

                    }
                    Log.w(TAG, "Completed task but file invalid: exists=" + file.exists() + ", actualSize=" + actualSize + ", dbTotalSize=" + expectedSize);

                } else {
                    Log.w(TAG, "Completed task but file path invalid: " + filePath);

                }

                // The reset record is then PENDING with 0 bytes, so the state check below is
                // skipped and a task restarts the download under the same id.
                existingByUrl.setState(DownloadStatus.PENDING);

                existingByUrl.setDownloadedBytes(0);

                database.saveInfo(existingByUrl);
            }

            // Check if task state is inconsistent with actual file state
            DownloadStatus currentState = existingByUrl.getState();
            // A DOWNLOADING record needs a file holding data, but a PAUSED record only needs the
            // file to exist. For example, a paused record with a 0-byte file keeps its state.
            if (currentState == DownloadStatus.DOWNLOADING || currentState == DownloadStatus.PAUSED) {
                String filePath = existingByUrl.getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    boolean fileExists = file.exists();
                    boolean hasData = fileExists && file.length() > 0;

                    // If state is DOWNLOADING but file doesn't exist or has no data,
                    // reset to PENDING to allow fresh download attempt
                    if (currentState == DownloadStatus.DOWNLOADING && !hasData) {
                        Log.w(TAG, "Task state=DOWNLOADING but file invalid, will restart download: " + filePath);
                        existingByUrl.setState(DownloadStatus.PENDING);
                        existingByUrl.setDownloadedBytes(0);
                        database.saveInfo(existingByUrl);
                    }
                    // If state is PAUSED but file doesn't exist, also reset
                    else if (currentState == DownloadStatus.PAUSED && !fileExists) {
                        Log.w(TAG, "Task state=PAUSED but file not exists, will restart download: " + filePath);
                        existingByUrl.setState(DownloadStatus.PENDING);
                        existingByUrl.setDownloadedBytes(0);
                        database.saveInfo(existingByUrl);
                    }
                }
            }

            // Rebuilding a task from the stored record keeps the task id, so the progress already
            // persisted continues under it.
            DownloadTask pausedTask = new DownloadTask(app, existingByUrl, config);
            pausedTask.setListener(wrapListener(pausedTask.getListener()));
            tasks.put(existingTaskId, pausedTask);

            return pausedTask;
        } else {
            Log.d(TAG, "No existing task in DB for URL: " + url);
        }

        // A new record gets a random id. Its directory is set only when the config gives a
        // non-empty one; otherwise DownloadInfo keeps its own default.
        String taskId = UUID.randomUUID().toString();
        DownloadInfo info = new DownloadInfo(taskId, url);

        if (config != null && !TextUtils.isEmpty(config.getDownloadDir())) {
            info.setDirectory(config.getDownloadDir());
        }

        // Saved before the task is built, so a later createTask for the same URL finds this
        // record.
        database.saveInfo(info);

        Log.d(TAG, "New task saved to DB: " + taskId);
        DownloadTask task = new DownloadTask(app, info, config);
        task.setListener(wrapListener(task.getListener()));
        tasks.put(taskId, task);

        return task;

    }

    /**
     * Each event runs inside its own runSafely call. An exception in the database write or in the
     * manager listener therefore skips the later steps for that event only, and never reaches the
     * task. The label strings are used only in the log message.
     */
    public final DownloadListener2 wrapListener(final DownloadListener2 downstream) {
        return new DownloadListener2() {
            @Override public void onStart(DownloadInfo i) {
                runSafely("onPaused", () -> {
                    // onStart, onStateChanged and onResume persist only the state, and onProgress
                    // persists only the byte counts.
                    database.updateState(i.getTaskId(), i.getState());
                    if (listener != null) {
                        listener.onStart(i);
                    }
                    if (downstream != null) {
                        downstream.onStart(i);
                    }
                });
            }
            @Override public void onProgress(DownloadInfo i, int p, long d, long t, long s) {
                runSafely("onProgress", () -> {
                    database.updateProgress(i.getTaskId(), d, t);
                    if (listener != null) {
                        listener.onProgress(i, p, d, t, s);
                    }
                    if (downstream != null) {
                        downstream.onProgress(i, p, d, t, s);
                    }
                });
            }
            @Override public void onError(DownloadInfo i, int code, String reason) {
                runSafely("onFailed", () -> {
                    // The error code and reason are persisted against the task id before anyone is
                    // notified.
                    database.updateError(i.getTaskId(), code, reason);
                    if (listener != null) {
                        listener.onError(i, code, reason);
                    }
                    if (downstream != null) {
                        downstream.onError(i, code, reason);
                    }
                });
            }
            @Override public void onStateChanged(DownloadInfo i, DownloadStatus o, DownloadStatus n) {
                runSafely("onStateChanged", () -> {
                    database.updateState(i.getTaskId(), n);
                    if (listener != null) {
                        listener.onStateChanged(i, o, n);
                    }
                    if (downstream != null) {
                        downstream.onStateChanged(i, o, n);
                    }
                });
            }
            @Override public void onFinish(DownloadInfo i, String path) {
                runSafely("onSuccess", () -> {
                    // The whole record is saved, so createTask later sees the state, path and size
                    // stored by this event.
                    database.saveInfo(i);
                    if (listener != null) {
                        listener.onFinish(i, path);
                    }
                    if (downstream != null) {
                        downstream.onFinish(i, path);
                    }
                });
            }
            @Override public void onPause(DownloadInfo i) {
                runSafely("onStart", () -> {
                    // Pausing also saves the whole record, so the byte count is kept for resuming
                    // later.
                    database.saveInfo(i);
                    if (listener != null) {
                        listener.onPause(i);
                    }
                    if (downstream != null) {
                        downstream.onPause(i);
                    }
                });
            }
            @Override public void onResume(DownloadInfo i) {
                runSafely("onCancelled", () -> {
                    database.updateState(i.getTaskId(), i.getState());
                    if (listener != null) {
                        listener.onResume(i);
                    }
                    if (downstream != null) {
                        downstream.onResume(i);
                    }
                });
            }
        };
    }

    /**
     * Catches Exception only, and logs it with the given label.
     */
    public final void runSafely(String type, Runnable task) {
        try {
            task.run();
        } catch (Exception e) {
            Log.e(TAG, "Callback error: " + type, e);
        }
    }

    /**
     * A null or empty id gives null. Only tasks created through this manager in the current
     * process are found.
     */
    public DownloadTask getTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        return tasks.get(taskId);
    }

    public int countDownloading() {
        int count = 0;
        for (DownloadTask task : tasks.values()) {
            // Counts tasks that are starting up or transferring.
            if (task.isActive()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads the database directly, so it also returns records that have no task in memory.
     */
    public DownloadInfo queryTask(String url) {
        return database.queryByUrl(url);
    }

    @Override
    public String toString() {
        // Computing downloadingCount walks every task in the map.
        return "DownloadManager{" +
                "taskCount=" + tasks.size() +
                ", downloadingCount=" + countDownloading() +
                '}';
    }
}
