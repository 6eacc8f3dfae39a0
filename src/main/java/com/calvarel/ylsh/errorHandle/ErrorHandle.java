/*
 * Records a crash before the process goes down. excute turns the throwable's stack trace into
 * text, adds the thread name, package, device model and Android release, and logs it. It appends
 * the text to the log file when one is set up, then hands the same thread and throwable to the
 * handler it was given.
 */
package com.calvarel.ylsh.errorHandle;

import android.app.Application;
import android.os.Build;

import com.ys.module.log.LogUtils;
import com.ys.module.log.WriteLogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：把崩溃信息写入日志文件，再交给系统原来的处理器
 */
public class ErrorHandle {
    private final Application app;
    private final Thread.UncaughtExceptionHandler sysHandler;

    public ErrorHandle(Application app, Thread.UncaughtExceptionHandler sysHandler) {
        this.app = app;
        this.sysHandler = sysHandler;
    }

    public void excute(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        String log = "crash in thread " + thread.getName() + " (" + app.getPackageName()
                + ", " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "):\r\n" + writer;
        LogUtils.e(log);
        if (WriteLogUtils.filePaths != null) {
            WriteLogUtils.initWrite(log);
        }
        if (sysHandler != null) {
            // With no handler given, nothing more runs after the logging.
            sysHandler.uncaughtException(thread, ex);
        }
    }
}
