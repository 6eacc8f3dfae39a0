/*
 * Each public method resolves its text and picks a length. show then displays the toast directly
 * on the main thread, or posts it there from any other thread.
 */
package com.ys.module.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows plain system toasts, either from a string resource or from text. Calls from other
 * threads are passed to the main thread.
 */
public class ToastTool {

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showNormalShort(Context context, int resId) {
        // The context must be non-null here, because getString runs before the null check in show.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showNormalShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showNormalLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showNormalLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        // A null context drops the toast silently.
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            // The posted toast holds a reference to context until it runs.
            mainHandler.post(() -> Toast.makeText(context, msg, duration).show());
        }
    }
}
