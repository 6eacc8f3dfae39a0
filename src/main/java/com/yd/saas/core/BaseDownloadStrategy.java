/*
 * Runs one HTTP download on a background thread. start3 marks the task running, moves it to
 * PREPARING, tells the listener and arms a five-second autosave on the main thread.
 * executeDownload then resolves the URL, learns the total size, prepares the target file, picks a
 * resume offset and hands off to performDownload, whose HttpDownloader result picks the final
 * state and callback. The shared DownloadInfo carries state, sizes and paths between these steps,
 * and each state change is stored through saveProgress before the listener hears of it. The
 * volatile flags are read from both the worker thread and the main-thread handler.
 */
package com.yd.saas.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.net.URL;

public abstract class BaseDownloadStrategy {
    public Context context;
    public DownloadConfig config;
    public DownloadInfo task;
    public HttpDownloader executor;
    /**
     * Read by onProgressUpdate on each progress tick; when true, that tick returns -1 to the
     * downloader instead of a percentage.
     */
    public volatile boolean cancelled = false;
    /**
     * Only autoSaveProgress reads this flag, to end its repeating save; start3 resets it.
     */
    public volatile boolean paused = false;
    public DownloadListener2 listener;
    /**
     * Blocks a second start3 while a run is active; the finally block in executeDownload always
     * clears it, whatever the outcome.
     */
    public volatile boolean running = false;
    /** 下载开始时间 */
    public long startTime = 0;
    /** 下载开始位置 */
    public long startPosition = 0;
    public Handler handler;
    /**
     * A single instance bound in the constructor, so removeCallbacks in cancelProgressCheck can
     * find the same Runnable that postDelayed queued.
     */
    public Runnable progressCheck;

    public BaseDownloadStrategy(Context context, DownloadConfig config, DownloadInfo task) {
        // Keeps the application context rather than the caller's, so the strategy does not hold on
        // to a short-lived context such as an Activity.
        this.context = context.getApplicationContext();
        // A null config falls back to defaults, so later calls such as config.isEnableResume()
        // never meet null.
        this.config = config != null ? config : new DownloadConfig();
        this.task = task;
        this.executor = new HttpDownloader(this.config);
        // Bound to the main looper, so autosaves run on the UI thread and not on the download
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.progressCheck = this::autoSaveProgress;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * A repeated state returns early with no save and no callback. Otherwise the task is updated
     * and stored, then the listener gets old and new state. A listener exception is logged and
     * dropped so it cannot break the download flow.
     */
    public void updateState(DownloadStatus newState) {
        DownloadStatus oldState = task.getState();

        if (oldState == newState) {
            return;
        }

        task.setState(newState);

        // Stored before the listener runs, so the saved row already shows the new state when
        // onStateChanged fires.
        saveProgress();

        if (listener != null) {
            try {
                listener.onStateChanged(task, oldState, newState);
            } catch (Exception e) {
                Log.e("BaseDownloadStrategy", "onStateChanged callback error", e);
            }
        }
    }

    public void performDownload(String downloadUrl, long startPosition) {
        Log.d("BaseDownloadStrategy", "performDownload() - url=" + downloadUrl + ", startPosition=" + startPosition);

        // Both branches set the same file; a negative offset takes the else branch and writes from
        // byte 0.
        if (startPosition > 0) {
            Log.d("BaseDownloadStrategy", "Setting output file with start position: " + startPosition);
            executor.setOutputFile(new File(task.getFilePath()), startPosition);
        } else {
            executor.setOutputFile(new File(task.getFilePath()), 0L);
        }

        startTime = System.currentTimeMillis();
        this.startPosition = startPosition;
        Log.d("BaseDownloadStrategy", "Calling executor.download()...");
        // Blocks this worker thread until the transfer ends, calling onProgressUpdate as bytes
        // arrive.
        HttpDownloader.DownloadResult result = executor.download(downloadUrl, startPosition, this::onProgressUpdate);

        Log.d("BaseDownloadStrategy", "executor.download() returned - type=" + result.getState() +
                ", downloadedSize=" + result.getDownloadedBytes());

        if (result.isSuccess()) {
            task.setDownloadedBytes(result.getDownloadedBytes());
            
            // A success from the downloader still fails here if the file on disk does not match
            // totalBytes; the task then ends FAILED with code 4009, not COMPLETED.
            if (!verifyFile()) {
                Log.e("BaseDownloadStrategy", "File verification failed, download may be corrupted");
                handleError(new DownloadException(4009,
                        "File verification failed: size mismatch or file corrupted", null));
                return;
            }
            
            updateState(DownloadStatus.COMPLETED);
            notifySuccess();
        } else if (result.isPaused()) {
            // The byte count is kept so the next start can resume from it; the cancelled branch
            // keeps only the last progress value.
            task.setDownloadedBytes(result.getDownloadedBytes());
            Log.d("BaseDownloadStrategy", "Result is paused, updating state to PAUSED");
            updateState(DownloadStatus.PAUSED);
            notifyPaused();
        } else if (result.isCancelled()) {
            updateState(DownloadStatus.CANCELLED);
            notifyCancelled();
        } else if (result.isError()) {
            DownloadException exception = new DownloadException(result.getErrorCode(), result.getErrorMessage(), null);
            handleError(exception);
        }
    }

    /**
     * The percentage uses the task's stored total, not the totalBytes argument, and truncates:
     * 2,500 of 10,000 bytes gives 25, and 9,999 of 10,000 gives 99. An unknown total (0 or less)
     * reports 0.
     */
    public int onProgressUpdate(long downloadedBytes, long totalBytes) {
        task.setDownloadedBytes(downloadedBytes);
        int progress = task.getTotalBytes() > 0 
                ? (int) ((downloadedBytes * 100) / task.getTotalBytes()) : 0;
        
        notifyProgress(progress, downloadedBytes, totalBytes);

        // -1 tells the downloader to stop
        if (cancelled) {
            return -1;
        }
        return progress;
    }

    public void handleError(DownloadException exception) {
        Log.e("BaseDownloadStrategy", "Download error: " + exception.toString());

        // Code and message go on the task before updateState, so the stored FAILED row carries
        // them.
        task.setErrorCode(exception.getErrorCode());
        task.setErrorMessage(exception.getMessage());

        String context = "TaskID: " + task.getTaskId() + ", URL: " + task.getUrl();
        DownloadErrorCenter.getInstance().dispatchError(exception.getErrorCode(), exception, context);

        updateState(DownloadStatus.FAILED);
        notifyFailed(exception.getErrorCode(), exception.getMessage());
    }

    /**
     * Returns the downloader's value unchecked; executeDownload rejects sizes of 0 or less.
     */
    public long fetchFileSize(String downloadUrl) {
        long fileSize = executor.getFileSize(downloadUrl);
        Log.d("BaseDownloadStrategy", "File size: " + fileSize);
        return fileSize;
    }

    public void executeDownload() {
        Log.d("BaseDownloadStrategy", "executeDownload() started");
        try {
            // Runs before prepareFile because a resolved real URL, when present, is the one used
            // to build the file name.
            String downloadUrl = resolveUrl();

            long totalSize;
            // A total kept from an earlier run skips the size request; a fresh lookup that gives 0
            // or less aborts with a path error.
            if (task.getTotalBytes() <= 0) {
                Log.d("BaseDownloadStrategy", "Getting file size for: " + downloadUrl);
                totalSize = fetchFileSize(downloadUrl);
                if (totalSize <= 0) {
                    throw DownloadException.pathError("Invalid file size: " + totalSize, null);
                }
                task.setTotalBytes(totalSize);
                Log.d("BaseDownloadStrategy", "File size obtained: " + totalSize);
            } else {
                totalSize = task.getTotalBytes();
                Log.d("BaseDownloadStrategy", "Skipping file size check, already have: " + totalSize);
            }

            Log.d("BaseDownloadStrategy", "Preparing file: " + task.getFilePath());
            prepareFile();

            // Runs after prepareFile, which builds the file path this method reads.
            long startPosition = resolveStartPosition();

            Log.d("BaseDownloadStrategy", "Start position for download: " + startPosition);

            updateState(DownloadStatus.DOWNLOADING);

            performDownload(downloadUrl, startPosition);
        } catch (DownloadException e) {
            Log.e("BaseDownloadStrategy", "DownloadException in executeDownload", e);
            handleError(e);
        } catch (Exception e) {
            Log.e("BaseDownloadStrategy", "Exception in executeDownload", e);
            DownloadException downloadException = DownloadException.fromThrowable(e);

            String context = "executeDownload: " + task.getUrl();
            DownloadErrorCenter.getInstance().reportUnknownError(e, context);

            handleError(downloadException);
        } finally {
            Log.d("BaseDownloadStrategy", "executeDownload() finished, isRunning set to false");
            // Stops the autosave chain and clears running on every path, so start3 can run the
            // task again.
            cancelProgressCheck();
            running = false;
        }
    }

    public void start3() {
        if (running) {
            Log.w("BaseDownloadStrategy", "Task is already running");
            return;
        }

        // Flags are reset and running set on the calling thread before the worker starts, so a
        // second call right after this returns early.
        cancelled = false;
        paused = false;
        running = true;

        updateState(DownloadStatus.PREPARING);

        notifyStart();
        scheduleProgressCheck();
        // The thread name carries the task id; the whole download runs on this thread.
        new Thread(this::executeDownload, "DownloadThread-" + task.getTaskId()).start();
    }

    public final void scheduleProgressCheck() {
        if (handler != null && progressCheck != null) {
            // Posts one run five seconds later; autoSaveProgress posts itself again, making a
            // five-second cycle.
            handler.postDelayed(progressCheck, 5000);
        }
    }

    public final void cancelProgressCheck() {
        if (handler != null && progressCheck != null) {
            handler.removeCallbacks(progressCheck);
        }
    }

    /**
     * Saves only while the run is active and not cancelled or paused. If no bytes are recorded
     * yet, it neither saves nor reposts, so the cycle ends for that run.
     */
    public final void autoSaveProgress() {
        if (this.running && !this.cancelled && !this.paused) {
            if (task.getDownloadedBytes() > 0) {
                Log.d("BaseDownloadStrategy", "Auto saving progress: downloadedSize=" + task.getDownloadedBytes());
                saveProgress();
                // Flags are checked again because the database write can take a while, and the run
                // may have stopped meanwhile.
                if (this.running && !this.cancelled && !this.paused) {
                    scheduleProgressCheck();
                }
            }
        }
    }

    public String generateFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "download_" + System.currentTimeMillis() + ".apk";
        }

        try {
            URL urlObj = new URL(url);
            String path = urlObj.getPath();

            if (!TextUtils.isEmpty(path) && path.contains("/")) {
                String fileName = path.substring(path.lastIndexOf('/') + 1);

                if (!TextUtils.isEmpty(fileName) && (fileName.contains(".") || fileName.endsWith(".apk")))
                    return fileName;

            }
        } catch (Exception e) {
            Log.w("BaseDownloadStrategy", "Failed to extract filename from URL", e);
        }

        return HashUtils.md5(url) + ".apk";
    }

    /**
     * Each notify method skips a null listener and logs, then drops, any exception the callback
     * throws.
     */
    public void notifyStart() {
        if (listener != null) {
            try {
                listener.onStart(task);
            } catch (Exception e) {
                Log.e("BaseDownloadStrategy", "onStart callback error", e);
            }
        }
    }

    public void notifySuccess() {
        if (listener != null) {
            try {
                listener.onSuccess(task, task.getFilePath());
            } catch (Exception e) {
                Log.e("BaseDownloadStrategy", "onSuccess callback error", e);
            }
        }
    }

    public void notifyFailed(int errorCode, String errorMessage) {
        if (listener != null) {
            try {
                listener.onFailed(task, errorCode, errorMessage);
            } catch (Exception e) {
                Log.e("BaseDownloadStrategy", "onFailed callback error", e);
            }
        }
    }

    public void notifyProgress(int progress, long downloadedSize, long totalSize) {
        if (listener != null) {
            try {
                // Passes both the task's stored total and the total reported by the downloader,
                // which can differ.
                listener.onProgress(task, progress, downloadedSize, task.getTotalBytes(), totalSize);
            } catch (Exception e) {
                Log.e("BaseDownloadStrategy", "onProgress callback error", e);
            }
        }
    }

    public void notifyCancelled() {
        if (listener != null) {
            try {
                listener.onCancelled(task);
            } catch (Exception e) {
                Log.e("BaseDownloadStrategy", "onCancelled callback error", e);
            }
        }
    }

    public void notifyPaused() {
        if (listener != null) {
            try {
                listener.onPaused(task);
            } catch (Exception e) {
                Log.e("BaseDownloadStrategy", "onPaused callback error", e);
            }
        }
    }

    /**
     * Returns 0 when resume is off, or when the file is missing or empty; the latter two also
     * reset the stored count. With saved progress, the file length wins in all cases: saved 4,000
     * with a 5,000-byte file resumes at 5,000, and saved 6,000 with the same file also resumes at
     * 5,000. Without saved progress, it resumes from the file length only when that is below the
     * total; a file at or past the total returns 0 and downloads again from the start.
     */
    public long resolveStartPosition() {
        if (!config.isEnableResume()) {
            return 0;
        }

        File localFile = new File(task.getFilePath());
        if (!localFile.exists()) {
            Log.w("BaseDownloadStrategy", "Local file does not exist, starting from 0");
            task.setDownloadedBytes(0);
            return 0;
        }

        long actualFileSize = localFile.length();
        if (actualFileSize <= 0) {
            Log.w("BaseDownloadStrategy", "Local file size is 0, starting from 0");
            task.setDownloadedBytes(0);
            return 0;
        }

        long savedProgress = task.getDownloadedBytes();

        if (savedProgress > 0) {
            if (savedProgress == actualFileSize) {
                Log.d("BaseDownloadStrategy", "Resume from saved progress: " + savedProgress + 
                        " (verified with local file)");
                return savedProgress;
            } else if (savedProgress < actualFileSize) {
                Log.w("BaseDownloadStrategy", "File size (" + actualFileSize + ") > saved progress (" + 
                        savedProgress + "), resuming from actual file size");
                task.setDownloadedBytes(actualFileSize);
                return actualFileSize;
            } else {
                Log.w("BaseDownloadStrategy", "File size (" + actualFileSize + ") < saved progress (" + 
                        savedProgress + "), file may be truncated, resuming from actual file size");
                task.setDownloadedBytes(actualFileSize);
                return actualFileSize;
            }
        }

        if (actualFileSize > 0 && actualFileSize < task.getTotalBytes()) {
            Log.d("BaseDownloadStrategy", "Resume from local file size: " + actualFileSize);
            task.setDownloadedBytes(actualFileSize);
            return actualFileSize;
        }

        return 0;
    }

    /**
     * Writes the whole task, not only the count. A database failure is only logged, so the
     * download goes on; updateState and the autosave both call this.
     */
    public void saveProgress() {
        try {
            DownloadDbHelper.getInstance().saveInfo(task);
            Log.d("BaseDownloadStrategy", "Progress saved to DB: taskId=" + task.getTaskId() +
                    ", downloadedSize=" + task.getDownloadedBytes());
        } catch (Exception e) {
            Log.e("BaseDownloadStrategy", "Failed to save progress to DB", e);
        }
    }

    public void prepareFile() throws DownloadException {
        // A default directory and a generated name fill only empty fields, so values already on
        // the task are kept.
        if (TextUtils.isEmpty(task.getDirectory())) {
            String defaultDir = DownloadConfig.getDefaultDownloadDir();
            task.setDirectory(defaultDir);
        }

        if (TextUtils.isEmpty(task.getFileName())) {
            String checkUrl = !TextUtils.isEmpty(task.getRealUrl()) ? task.getRealUrl() : task.getUrl();
            String fileName = generateFileName(checkUrl);
            task.setFileName(fileName);
            Log.d("BaseDownloadStrategy", "Generated filename: " + fileName + " from URL: " + checkUrl);
        }

        // Must follow both fill-ins so getFilePath reflects the chosen directory and name.
        task.buildFilePath();

        File file = new File(task.getFilePath());
        File parentDir = file.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                throw DownloadException.pathError("Failed to create directory: " + parentDir.getAbsolutePath(), null);
            }
        }

        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    throw DownloadException.pathError("Failed to create file: " + file.getAbsolutePath(), null);
                }
            } catch (Exception e) {
                throw DownloadException.pathError("Failed to create file: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Fails on an empty path, a missing file or a zero length. When the total is known, the file
     * length must equal it exactly; with an unknown total, any non-empty file passes.
     */
    public final boolean verifyFile() {
        String filePath = task.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            Log.e("BaseDownloadStrategy", "File path is empty, verification failed");
            return false;
        }
        
        File file = new File(filePath);
        if (!file.exists()) {
            Log.e("BaseDownloadStrategy", "File does not exist: " + filePath);
            return false;
        }
        
        long actualFileSize = file.length();
        long expectedFileSize = task.getTotalBytes();
        
        Log.d("BaseDownloadStrategy", "Verifying file: path=" + filePath + 
                ", actualSize=" + actualFileSize + ", expectedSize=" + expectedFileSize);
        
        if (actualFileSize <= 0) {
            Log.e("BaseDownloadStrategy", "File size is 0 or negative, verification failed");
            return false;
        }
        
        if (expectedFileSize > 0 && actualFileSize != expectedFileSize) {
            Log.e("BaseDownloadStrategy", "File size mismatch: actual=" + actualFileSize + 
                    ", expected=" + expectedFileSize);
            return false;
        }
        
        return true;
    }

    public String resolveUrl() {
        String downloadUrl = task.getUrl();
        // With auto-resolve on, redirects are followed and the final URL is stored as realUrl,
        // which prepareFile then prefers for naming. Otherwise the original URL is returned and
        // realUrl is left as it was.
        if (config.isAutoResolveRedirect()) {
            Log.d("BaseDownloadStrategy", "Resolving redirect URL: " + downloadUrl);
            downloadUrl = executor.resolveFinalUrl(downloadUrl);
            task.setRealUrl(downloadUrl);
            Log.d("BaseDownloadStrategy", "Resolved real URL: " + downloadUrl);
        }
        return downloadUrl;
    }
}
