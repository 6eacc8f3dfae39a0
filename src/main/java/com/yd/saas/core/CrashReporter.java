/*
 * Records crashes whose stack trace mentions the SDK's package as JSON files under the app's files
 * directory, and uploads them later. setEnabled installs or removes a default uncaught-exception
 * handler that chains to the handler that was there before, so the app's own crash handling still
 * runs. Saving happens on the crashing thread. uploadCrashes reads, reports and deletes the files
 * on a background IO task. Both steps need the Application from ActivityTracker and stop quietly
 * without it.
 */
package com.yd.saas.core;

import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * Lightweight crash reporter.
 */
@SuppressWarnings("unused")
public class CrashReporter {

    /**
     * Created lazily by getInstance with double-checked locking.
     */
    public static CrashReporter instance;

    public volatile boolean enabled = false;
    public volatile boolean installed = false;
    public Thread.UncaughtExceptionHandler previousHandler;
    public Thread.UncaughtExceptionHandler handler;

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so install and uninstall do not interleave when the reporter is toggled from
     * several threads.
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            install();
        } else {
            uninstall();
        }
    }

    public final void install() {
        if (installed) {
            return;
        }
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // If our handler is already the default, it is only marked installed, so it is never
        // wrapped around itself.
        if (currentHandler == handler) {
            installed = true;
            return;
        }
        previousHandler = currentHandler;
        handler = (thread, throwable) -> {
            // enabled is read at crash time, so a disabled reporter still forwards crashes but
            // writes nothing.
            if (enabled && isSdkCrash(throwable)) {
                saveCrash(throwable);
            }
            dispatchUncaught(thread, throwable);
        };
        Thread.setDefaultUncaughtExceptionHandler(handler);
        installed = true;
    }

    public final void uninstall() {
        if (!installed) {
            return;
        }
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Restores the previous handler only if ours is still the default. If another handler was
        // set on top, it is left in place and ours is simply dropped.
        if (currentHandler == handler) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        handler = null;
        installed = false;
    }

    /**
     * 判断崩溃是否来源于 SDK（堆栈包含 com.yd.saas.sd 包名）
     */
    public final boolean isSdkCrash(Throwable throwable) {
        if (throwable == null) return false;
        try {
            String stackTrace = stackTraceToString(throwable);
            // Matches anywhere in the printed trace, which includes the cause chain.
            return stackTrace.contains("com.yd.saas.sd");
        } catch (Exception e) {
            return false;
        }
    }

    public final void dispatchUncaught(Thread thread, Throwable throwable) {
        // Forwards to the handler that was default before install. With none, it falls back to the
        // thread group's uncaughtException.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else if (thread != null && thread.getThreadGroup() != null) {
            thread.getThreadGroup().uncaughtException(thread, throwable);
        }
    }

    public final void saveCrash(Throwable throwable) {
        try {
            Application application = ActivityTracker.getInstance().getApplication();
            if (application == null) {
                return;
            }

            File dir = getCrashDir(application);
            if (dir == null) {
                return;
            }

            JSONObject data = new JSONObject();
            data.put("timestamp", System.currentTimeMillis());
            data.put("errorClass", throwable.getClass().getName());
            data.put("message", throwable.getMessage() != null ? throwable.getMessage() : "");
            data.put("stackTrace", stackTraceToString(throwable));

            // One file per crash, named by the current time in milliseconds.
            File file = new File(dir, "crash_" + System.currentTimeMillis() + ".json");
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(data.toString());
            }
        } catch (Exception e) {
            // Ignore crash capture failures.
        }
    }

    public void uploadCrashes() {
        // Runs as a named background IO task, so file reads and reporting stay off the caller's
        // thread.
        SafeAsyncExecutor.executeIoNamed(() -> {
            try {
                Application application = ActivityTracker.getInstance().getApplication();
                if (application == null) {
                    return;
                }

                File dir = getCrashDir(application);
                if (dir == null) {
                    return;
                }

                File[] files = dir.listFiles(file -> file.getName().endsWith(".json"));
                if (files == null || files.length == 0) {
                    return;
                }

                for (File file : files) {
                    try {
                        String json = readFile(file);
                        if (json != null && !json.isEmpty()) {
                            ErrorReporter.reportMessage(json, "funlink-6.3.21.30", "sdkCrash_" + file.getName());
                        }
                        // An empty or unreadable file is deleted too, so it is never retried. If
                        // reporting throws, the delete is skipped and the file stays for the next
                        // upload.
                        file.delete();
                    } catch (Exception e) {
                        // Ignore per-file failures to keep other files alive.
                    }
                }
            } catch (Exception e) {
                // Ignore crash upload failures.
            }
        }, "crash-upload");
    }

    public final File getCrashDir(Context context) {
        try {
            File dir = new File(context.getFilesDir(), "flownet_crash");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Null when the directory cannot be created, which makes both save and upload return
            // early.
            return dir.exists() ? dir : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String readFile(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators. saveCrash writes a single line of JSON, so
                // nothing is lost.
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String stackTraceToString(Throwable throwable) {
        try {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            return stringWriter.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
