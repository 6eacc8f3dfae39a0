/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.logging.RuntimeLogTree, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.logging;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Keeps the lines marked "write" in a file (logDir/runtime.log) on its executor; when the file
 * grows past {@link #maxCacheSize} bytes it starts again.
 */
public class RuntimeLogTree extends LogTrees.Tree {

    public static int maxCacheSize = 64 * 1024;

    public ExecutorService executor;
    public File logDir;
    private boolean uploadNow;

    public void setUploadNow(boolean uploadNow) {
        this.uploadNow = uploadNow;
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t, boolean write) {
        final ExecutorService ex = executor;
        final File dir = logDir;
        if (!write || ex == null || dir == null) {
            return;
        }
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + priority + "/" + tag + ": " + message
                + (t == null ? "" : "\n" + Log.getStackTraceString(t)) + "\n";
        ex.execute(() -> {
            try {
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                File file = new File(dir, "runtime.log");
                boolean append = file.length() + line.length() <= maxCacheSize;
                try (FileWriter writer = new FileWriter(file, append)) {
                    writer.write(line);
                }
            } catch (Exception ignored) {
            }
        });
    }
}
