/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.logging.TimberImpl, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core.logging;

import android.util.Log;

import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.sa.stu.logging.LogTrees;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Stars SDK's logger: formats a message and hands it to every planted tree. {@link #tag} and
 * {@link #isWrite} apply to the next call only.
 */
public final class TimberImpl {

    private static final TimberImpl INSTANCE = new TimberImpl();
    private static final String DEFAULT_TAG = "Stars";

    private final List<LogTrees.Tree> trees = new CopyOnWriteArrayList<>();
    private final ThreadLocal<String> nextTag = new ThreadLocal<>();
    private final ThreadLocal<Boolean> nextWrite = new ThreadLocal<>();

    private TimberImpl() {
    }

    public static TimberImpl getInstance() {
        return INSTANCE;
    }

    public TimberImpl tag(String tag) {
        nextTag.set(tag);
        return this;
    }

    public TimberImpl isWrite(boolean write) {
        nextWrite.set(write);
        return this;
    }

    public void plant(LogTrees.Tree tree) {
        if (tree != null) {
            trees.add(tree);
        }
    }

    public void plant(LogTrees.Tree... toPlant) {
        if (toPlant != null) {
            for (LogTrees.Tree tree : toPlant) {
                plant(tree);
            }
        }
    }

    public void uprootAll() {
        trees.clear();
    }

    public void log(int priority, String message, Object... args) {
        prepareLog(priority, null, message, args);
    }

    public void log(int priority, Throwable t) {
        prepareLog(priority, t, null);
    }

    public void log(int priority, Throwable t, String message, Object... args) {
        prepareLog(priority, t, message, args);
    }

    private void prepareLog(int priority, Throwable t, String message, Object... args) {
        String tag = nextTag.get();
        Boolean write = nextWrite.get();
        nextTag.remove();
        nextWrite.remove();
        String text = message;
        if (text != null && args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (Exception ignored) {
                // keep the unformatted text
            }
        }
        if (text == null) {
            text = t != null ? t.toString() : "";
        }
        for (LogTrees.Tree tree : trees) {
            tree.log(priority, tag == null ? DEFAULT_TAG : tag, text, t, write != null && write);
        }
    }

    public void v(String message, Object... args) {
        log(Log.VERBOSE, message, args);
    }

    public void v(Throwable t) {
        log(Log.VERBOSE, t);
    }

    public void v(Throwable t, String message, Object... args) {
        log(Log.VERBOSE, t, message, args);
    }

    public void d(String message, Object... args) {
        log(Log.DEBUG, message, args);
    }

    public void d(Throwable t) {
        log(Log.DEBUG, t);
    }

    public void d(Throwable t, String message, Object... args) {
        log(Log.DEBUG, t, message, args);
    }

    public void i(String message, Object... args) {
        log(Log.INFO, message, args);
    }

    public void i(Throwable t) {
        log(Log.INFO, t);
    }

    public void i(Throwable t, String message, Object... args) {
        log(Log.INFO, t, message, args);
    }

    public void w(String message, Object... args) {
        log(Log.WARN, message, args);
    }

    public void w(Throwable t) {
        log(Log.WARN, t);
    }

    public void w(Throwable t, String message, Object... args) {
        log(Log.WARN, t, message, args);
    }

    public void e(String message, Object... args) {
        log(Log.ERROR, message, args);
    }

    public void e(Throwable t) {
        log(Log.ERROR, t);
    }

    public void e(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    public void e(StarsAdError error, String message) {
        if (error == null) {
            e(message);
        } else {
            e(error.getException(), message + ", code:" + error.getCode() + ",message:" + error.getMsg());
        }
    }

    public void wtf(String message, Object... args) {
        log(Log.ASSERT, message, args);
    }

    public void wtf(Throwable t) {
        log(Log.ASSERT, t);
    }

    public void wtf(Throwable t, String message, Object... args) {
        log(Log.ASSERT, t, message, args);
    }
}
