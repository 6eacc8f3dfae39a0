/*
 * Keeps an in-memory log of formatted lines, mirrors each entry to Android Logcat and notifies
 * registered listeners on the main thread. Every entry goes through log(): the enabled check, the
 * Logcat call for its level, a timestamp formatted under a lock, an append to the shared logs
 * list, trimming of the oldest lines, then a post to the main-thread handler. The logs list, the
 * listeners list and maxLogLines are shared by all threads that log, and getInstance() hands out
 * one lazily created shared instance.
 */
package com.yd.saas.sd.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogManager {
    /**
     * Copy-on-write, so the posted runnables can iterate a snapshot while other threads add or
     * remove listeners without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<LogListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * SimpleDateFormat is not thread-safe, and log() may be called from any thread, so callers
     * lock on this one formatter while formatting.
     */
    public static final SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    /**
     * Created lazily by getInstance(); until then it is null.
     */
    public static LogManager instance;
    /**
     * Oldest line first; trimLogs() keeps its size at or below maxLogLines after each add.
     */
    public final CopyOnWriteArrayList<String> logs = new CopyOnWriteArrayList<>();

    /**
     * Bound to the main looper, so listener callbacks run on the main thread whichever thread
     * called log().
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean enabled = true;
    /**
     * Upper bound on stored lines; excess lines are removed from the front, oldest first.
     */
    public int maxLogLines = 500;

    /**
     * Callbacks are always delivered through the main-thread handler, never on the logging thread.
     */
    public interface LogListener {
        void onLogAdded(String newLine, String allLogs);

        void onLogsCleared();
    }

    /**
     * Synchronized so that two threads calling this at the same time cannot both see null and
     * create separate instances.
     */
    public static synchronized LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    public void logRequestStart(String method, String url) {
        log("I", "Network", " " + method + " " + url);
    }

    public void logRequestSuccess(String method, String url, int statusCode, long durationMs) {
        log("I", "Network", method + " " + url + " -> " + statusCode + " (" + durationMs + "ms)");
    }

    public void logRequestTimeout(String method, String url, int timeoutMs, long durationMs) {
        log("W", "Network", " " + method + " " + url + " -> timeout " + timeoutMs + "ms (" + durationMs + "ms)");
    }

    public void logRequestFailure(String method, String url, String errorMessage, long durationMs) {
        log("E", "Network", method + " " + url + " -> " + errorMessage + " (" + durationMs + "ms)");
    }

    public void e(String tag, String message, Throwable throwable) {
        // The stack trace follows the message on a new line, so the stored entry spans several
        // lines.
        log("E", tag, message + "\n" + Log.getStackTraceString(throwable));
    }

    public void d(String tag, String message) {
        log("D", tag, message);
    }

    public void i(String tag, String message) {
        log("I", tag, message);
    }

    public void w(String tag, String message) {
        log("W", tag, message);
    }

    public void e(String tag, String message) {
        log("E", tag, message);
    }

    /**
     * Lines are stored even when the level is not one of D, I, W or E; such a level skips Logcat
     * but still appears in the line, e.g. "X/Tag".
     */
    public final void log(String level, String tag, String message) {
        if (!enabled) return;

        switch (level) {
            case "D":
                Log.d(tag, message);
                break;
            case "I":
                Log.i(tag, message);
                break;
            case "W":
                Log.w(tag, message);
                break;
            case "E":
                Log.e(tag, message);
                break;
        }

        String timestamp;
        synchronized (timeFormat) {
            timestamp = timeFormat.format(new Date());
        }
        // Produces lines such as "[HH:mm:ss.SSS] W/Network: GET url -> timeout ...", with level
        // and tag separated by a slash.
        String logLine = String.format("[%s] %s/%s: %s", timestamp, level, tag, message);

        logs.add(logLine);
        // Trimming right after the add keeps the list bounded, e.g. the 501st line with the
        // default limit removes the first one.
        trimLogs();

        // logLine is captured now, but allLogs is built when the runnable runs, so it may already
        // include lines added after this one.
        handler.post(() -> {
            String allLogs = getAllLogs();
            for (LogListener listener : listeners) {
                listener.onLogAdded(logLine, allLogs);
            }
        });
    }

    public final void trimLogs() {
        // A loop, not a single removal, because setMaxLogLines() can lower the limit far below the
        // current size; a limit of zero empties the list.
        while (logs.size() > maxLogLines) {
            logs.remove(0);
        }
    }

    public String getAllLogs() {
        if (logs.isEmpty()) return "";

        StringBuilder sb = new StringBuilder();
        // Each line ends with a newline, including the last.
        for (String log : logs) {
            sb.append(log).append("\n");
        }
        return sb.toString();
    }

    public String getRecentLogs(int count) {
        if (logs.isEmpty()) return "";

        StringBuilder sb = new StringBuilder();
        // Working on an array snapshot keeps the length and start index consistent while other
        // threads add or trim.
        String[] snapshot = logs.toArray(new String[0]);
        int start = Math.max(0, snapshot.length - count);
        for (int i = start; i < snapshot.length; i++) {
            sb.append(snapshot[i]).append("\n");
        }
        return sb.toString();
    }

    public int getLogCount() {
        return logs.size();
    }

    public void clearLogs() {
        logs.clear();

        // Listeners are told on the main thread, after the list is already empty.
        handler.post(() -> {
            for (LogListener listener : listeners) {
                listener.onLogsCleared();
            }
        });
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMaxLogLines(int maxLines) {
        this.maxLogLines = maxLines;
        // Trims at once, so lowering the limit from 500 to 100 with 500 stored lines removes the
        // oldest 400 immediately.
        trimLogs();
    }

    public int getMaxLogLines() {
        return maxLogLines;
    }

    public void addLogListener(LogListener listener) {
        // Null and duplicate listeners are ignored, so a listener is never notified twice for the
        // same line.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);

            if (!logs.isEmpty()) {
                // A new listener receives the existing backlog as one onLogAdded call with an
                // empty newLine; the text is captured now, not when the post runs.
                String allLogs = getAllLogs();
                handler.post(() -> listener.onLogAdded("", allLogs));
            }
        }
    }

    public void removeLogListener(LogListener listener) {
        // Removing an unregistered listener does nothing.
        listeners.remove(listener);
    }
}
