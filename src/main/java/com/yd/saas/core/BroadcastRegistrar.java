/*
 * Wraps one BroadcastReceiver that passes every received Intent to an ActionCallback. It registers
 * and unregisters the receiver on the application context from ActivityTracker, and the registered
 * flag makes repeated unregister calls do nothing. The static helpers post broadcast sends to the
 * main thread and limit them to this app's package.
 */
package com.yd.saas.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class BroadcastRegistrar {
    public BroadcastReceiver receiver;
    public boolean registered;
    /**
     * The receiver is created once per registrar; exceptions from the callback are logged and are
     * not rethrown into the framework.
     */
    public BroadcastRegistrar(ActionCallback callback){
       receiver = new BroadcastReceiver() {
           @Override
           public void onReceive(Context context, Intent intent) {
               try {
                   if (callback != null) {
                       callback.accept(intent);
                   }
               } catch (Exception e) {
                   ErrorLogger.logErrorDetail("Broadcast", "onReceive", "error", e.getMessage());
               }
           }
       };
    }
    public static void sendBroadcast(Context context, String action) {
        // A null or empty action, or a null context, does nothing.
        if (!isNotEmpty(action) || context == null) return;
        
        // 使用 Handler 将 Intent 创建和发送操作放到主线程执行
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        handler.post(() -> {
            try {
                Intent intent = new Intent(action);
                // Setting the package limits delivery to receivers in this app.
                intent.setPackage(context.getApplicationContext().getPackageName());
                context.getApplicationContext().sendBroadcast(intent);
            } catch (Exception e) {
                ErrorLogger.logErrorDetail("Broadcast", "sendBroadcast01", "error", e.getMessage());
            }
        });
    }


    /**
     * Returns true only if every argument is non-null and non-empty. With zero arguments it
     * returns true; a null array throws inside the loop, and the catch returns false.
     */
    public static boolean isNotEmpty(String... params) {
        try {
            for (String param : params) {
                if (param == null || param.isEmpty()) {
                    return false;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("Broadcast", "isNotEmpty", "error", e.getMessage());
            return false;
        }
        return true;
    }
    public static void sendBroadcast(Context context, Intent intent) {
        if (context == null || intent == null || intent.getAction() == null) return;
        
        // 使用 Handler 将广播发送操作放到主线程执行
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        handler.post(() -> {
            try {
                // A target that is already set is kept. Otherwise the caller's Intent object
                // itself is changed to point at this app.
                if (intent.getPackage() == null && intent.getComponent() == null) {
                    intent.setPackage(context.getApplicationContext().getPackageName());
                }
                context.getApplicationContext().sendBroadcast(intent);
            } catch (Exception e) {
                ErrorLogger.logErrorDetail("Broadcast", "sendBroadcast02", "error", e.getMessage());
            }
        });
    }
    

    
    public void unregister(){
        unregisterReceiver2();
    }
    /**
     * Does nothing unless the receiver is currently registered. Clearing the flag afterwards makes
     * a second call do nothing as well.
     */
    public void unregisterReceiver2() {
        try {
            Context context = ActivityTracker.getInstance().getApplication();
            if (receiver != null && registered && context != null) {
                context.getApplicationContext().unregisterReceiver(receiver);
                registered = false;
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("Broadcast", "unregisterBroadcast", "error", e.getMessage());
        }
    }
    
    public void registerReceiver2(String... actions) {
        try {
            // With no actions or no receiver, nothing is registered and registered stays false.
            if (receiver == null || actions == null || actions.length == 0) return;
            IntentFilter intentFilter = new IntentFilter();
            for (String action : actions) {
                // Null or empty actions are skipped. If all of them are skipped, countActions is 0
                // and the receiver is not registered.
                if (isNotEmpty(action)) {
                    intentFilter.addAction(action);
                }
            }
            Context context = ActivityTracker.getInstance().getApplication();
            if (intentFilter.countActions() > 0 && context != null) {
                // On API 33 and above, the RECEIVER_NOT_EXPORTED flag is read from Context by
                // reflection and passed to the three-argument overload; older versions use the
                // two-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13+ 需要明确指定 RECEIVER_NOT_EXPORTED，仅接收本应用及系统的广播
                    try {
                        java.lang.reflect.Field field = Context.class.getField("RECEIVER_NOT_EXPORTED");
                        int receiverNotExported = field.getInt(null);
                        context.getApplicationContext().registerReceiver(receiver, intentFilter, receiverNotExported);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    context.getApplicationContext().registerReceiver(receiver, intentFilter);
                }
                // Set after either branch, so that unregisterReceiver2 will later release the
                // receiver.
                registered = true;
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("Broadcast", "registerBroadcast", "error", e.getMessage());
        }
    }
}
