/*
 * Appends one timestamped line per call to a per-day log file under the app's files directory,
 * only while BleManager has file logging on and a context.
 */
package com.brirolor.blelib.util;

import android.content.Context;

import com.brirolor.blelib.BleManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends BLE events to a day's log file, &lt;files&gt;/&lt;projectName&gt;/log/yyyy-MM-dd.txt, while
 * BleManager.isNeedWriteLog() is on and BleManager has a context.
 */
public final class WriteLogUtils {
    private WriteLogUtils() {
    }

    /**
     * Each call opens the file in append mode, writes "HH:mm:ss.SSS msg", and closes it. The lock
     * keeps two calls through this class from mixing their lines. A missing directory that cannot
     * be made, or a failed write, loses the message; the latter is logged.
     */
    public static synchronized void initWrite(String msg) {
        BleManager manager = BleManager.getInstance();
        Context context = manager.getContext();
        if (!manager.isNeedWriteLog() || context == null) {
            return;
        }
        Date now = new Date();
        File dir = new File(context.getFilesDir(), manager.getProjectName() + "/log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Date and time come from the same moment, so a line written around midnight goes to the
        // file of its own day.
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + msg + "\n");
        } catch (IOException e) {
            BleLog.e("WriteLogUtils: " + e);
        }
    }
}
