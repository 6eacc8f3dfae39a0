/*
 * Replaces the process-wide default uncaught-exception handler with itself and sends every
 * uncaught exception to an ErrorHandle built from the Application and the previous default
 * handler.
 */
package com.calvarel.ylsh.errorHandle;

import android.app.Application;

public class ErrorCaught implements Thread.UncaughtExceptionHandler {
    //自定义的错误处理类，注册非捕获异常处理类
    private ErrorHandle errHandle;

    public ErrorCaught(Application app) {
        //获取系统默认的UncEx处理器
        Thread.UncaughtExceptionHandler sysHandler = Thread.getDefaultUncaughtExceptionHandler();

        //新建一个自定义的错误处理类
        errHandle = new ErrorHandle(app, sysHandler);

        //将错误处理类设置为默认的处理类
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        errHandle.excute(thread, ex);
    }
}
