/*
 * Static logging front end over Timber with three levels of control over the file-writing flag.
 * The v and e overloads pass straight to Timber. The w, i and d overloads without a slot id pass
 * the global LogConfig's isDebugLog to Timber.isWriteFile. Overloads that take a slotId look the
 * flag up per slot in slotLogConfigMap, and unknown slots count as false. init must run before any
 * w, i or d call, because those read the two static fields it sets.
 */
package com.yd.saas.open.logging;

import com.yd.saas.core.bean.ConfigBean;
import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.core.logging.Timber;
import com.yd.saas.core.logging.TimberImpl;

import java.util.LinkedHashMap;

public class StarsLog {

    /**
     * init stores the caller's map itself, not a copy, so later changes to it show up on the next
     * per-slot call.
     */
    private static LinkedHashMap<Long, Boolean> slotLogConfigMap;
    /**
     * Its isDebugLog decides the isWriteFile flag for the w, i and d overloads that take no slot
     * id.
     */
    private static ConfigBean.LogConfig logConfig;

    public static void init(LinkedHashMap<Long, Boolean> mSlotLogConfig, ConfigBean.LogConfig logConfig) {
        StarsLog.slotLogConfigMap = mSlotLogConfig;
        StarsLog.logConfig = logConfig;
    }

    /**
     * A slot id missing from the map gives false; a stored Boolean is returned unboxed.
     */
    private static boolean getSlotDebugLog(long slotId) {
        Boolean isDebugLog = slotLogConfigMap.get(slotId);
        return isDebugLog == null ? false : isDebugLog;
    }

    /**
     * Returns Timber's hiddenInPrint tree directly, without setting the isWriteFile flag that the
     * w, i and d overloads set.
     */
    public static TimberImpl hiddenInPrint() {
        return Timber.hiddenInPrint();
    }

    /** Log a verbose message with optional format args. */
    public static void v(String message, Object... args) {
        Timber.v(message, args);
    }

    /**
     * Like every v and e overload, this calls Timber without isWriteFile and reads no static
     * state, so it works before init.
     */
    public static void v(Throwable t) {
        Timber.v(t);
    }

    public static void v(Throwable t, String message, Object... args) {
        Timber.v(t, message, args);
    }

    /**
     * Each warn, info and debug overload without a slot id needs logConfig from init, because it
     * reads isDebugLog on every call.
     */
    public static void w(String message, Object... args) {
        Timber.isWriteFile(logConfig.isDebugLog()).w(message, args);
    }

    public static void w(Throwable t) {
        Timber.isWriteFile(logConfig.isDebugLog()).w(t);
    }

    public static void w(Throwable t, String message, Object... args) {
        Timber.isWriteFile(logConfig.isDebugLog()).w(t, message, args);
    }

    public static void i(String message, Object... args) {
        Timber.isWriteFile(logConfig.isDebugLog()).i(message, args);
    }

    public static void i(Throwable t) {
        Timber.isWriteFile(logConfig.isDebugLog()).i(t);
    }

    public static void i(Throwable t, String message, Object... args) {
        Timber.isWriteFile(logConfig.isDebugLog()).i(t, message, args);
    }

    public static void d(String message, Object... args) {
        Timber.isWriteFile(logConfig.isDebugLog()).d(message, args);
    }

    public static void d(Throwable t) {
        Timber.isWriteFile(logConfig.isDebugLog()).d(t);
    }

    public static void d(Throwable t, String message, Object... args) {
        Timber.isWriteFile(logConfig.isDebugLog()).d(t, message, args);
    }

    /** Log an error message with optional format args. */
    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    /** Log an error exception. */
    public static void e(Throwable t) {
        Timber.e(t);
    }

    /** Log an error exception and a message with optional format args. */
    public static void e(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    /** Log an ad error and a message. */
    public static void e(StarsAdError error, String message) {
        // With error code 3 and msg "timeout", the text becomes message + ",
        // code:3,message:timeout", and the error's exception, when set, is passed as the
        // throwable; a null error logs only the message.
        if (error != null) {
            if (error.getException() != null) {
                Timber.e(error.getException(), message + ", code:" + error.getCode() + ",message:" + error.getMsg());
            } else {
                Timber.e(message + ", code:" + error.getCode() + ",message:" + error.getMsg());
            }

        } else {
            Timber.e(message);
        }
    }

    /**
     * Builds the same text as e(StarsAdError, String), but at warn level and with the isWriteFile
     * flag taken from logConfig's isDebugLog.
     */
    public static void w(StarsAdError error, String message) {
        if (error != null) {
            if (error.getException() != null) {
                Timber.isWriteFile(logConfig.isDebugLog()).w(error.getException(), message + ", code:" + error.getCode() + ",message:" + error.getMsg());
            } else {
                Timber.isWriteFile(logConfig.isDebugLog()).w(message + ", code:" + error.getCode() + ",message:" + error.getMsg());
            }

        } else {
            Timber.isWriteFile(logConfig.isDebugLog()).w(message);
        }
    }

    /**
     * For example, a map holding slot 1001 → true makes this pass true to Timber.isWriteFile,
     * while a slot mapped to false or missing from the map passes false.
     */
    public static void w(long slotId, String message, Object... args) {
        Timber.isWriteFile(getSlotDebugLog(slotId)).w(message, args);
    }

    public static void w(long slotId, Throwable t) {
        Timber.isWriteFile(getSlotDebugLog(slotId)).w(t);
    }

    public static void w(long slotId, Throwable t, String message, Object... args) {
        Timber.isWriteFile(getSlotDebugLog(slotId)).w(t, message, args);
    }

    /**
     * Builds the same code and message text as the global error overloads, but takes the
     * isWriteFile flag from this slot.
     */
    public static void w(long slotId, StarsAdError error, String message) {
        if (error != null) {
            if (error.getException() != null) {
                Timber.isWriteFile(getSlotDebugLog(slotId)).w(error.getException(), message + ", code:" + error.getCode() + ",message:" + error.getMsg());
            } else {
                Timber.isWriteFile(getSlotDebugLog(slotId)).w(message + ", code:" + error.getCode() + ",message:" + error.getMsg());
            }

        } else {
            Timber.isWriteFile(getSlotDebugLog(slotId)).w(message);
        }
    }

    /**
     * Info-level counterparts of the slot-scoped warnings, reading the same per-slot flag.
     */
    public static void i(long slotId, String message, Object... args) {
        Timber.isWriteFile(getSlotDebugLog(slotId)).i(message, args);
    }

    public static void i(long slotId, Throwable t) {
        Timber.isWriteFile(getSlotDebugLog(slotId)).i(t);
    }

    public static void i(long slotId, Throwable t, String message, Object... args) {
        Timber.isWriteFile(getSlotDebugLog(slotId)).i(t, message, args);
    }

    /** Log an debug with optional format args for current slot. */
    public static void d(long slotId, String message, Object... args) {
        Timber.isWriteFile(getSlotDebugLog(slotId)).d(message, args);
    }

    /** Log a debug exception for current slot. */
    public static void d(long slotId, Throwable t) {
        Timber.isWriteFile(getSlotDebugLog(slotId)).d(t);
    }

    /** Log an debug exception and a message with optional format args for current slot. */
    public static void d(long slotId, Throwable t, String message, Object... args) {
        Timber.isWriteFile(getSlotDebugLog(slotId)).d(t, message, args);
    }
}
