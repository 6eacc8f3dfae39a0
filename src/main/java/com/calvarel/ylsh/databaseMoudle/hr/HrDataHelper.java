/*
 * Passes a finished heart-rate reading to every registered screen through one process-wide
 * instance. A screen registers a callback, notify hands each callback the same entity, and the
 * screen unregisters when it is done.
 */
package com.calvarel.ylsh.databaseMoudle.hr;

import java.util.HashSet;

/**
 * 心率测量结果给到各个界面的帮助类
 */
public class HrDataHelper {

    private static final HrDataHelper ourInstance = new HrDataHelper();

    /**
     * A set, so a callback registered twice still receives each reading only once.
     */
    private final HashSet<HrDataCallback> callbackHashSet = new HashSet<>();

    public static HrDataHelper getInstance() {
        return ourInstance;
    }

    private HrDataHelper() {
    }

    public void registerCallback(HrDataCallback hrDataCallback) {
        callbackHashSet.add(hrDataCallback);
    }

    public void unRegisterCallback(HrDataCallback hrDataCallback) {
        // Removing a callback that was never registered does nothing.
        callbackHashSet.remove(hrDataCallback);
    }

    /**
     * Runs on the caller's thread; callbacks must not register or unregister during the loop.
     */
    public void notify(DayHrEntity dayHrEntity) {
        for (HrDataCallback hrDataCallback : callbackHashSet) {
            hrDataCallback.onMeasureResult(dayHrEntity);
        }
    }

    public interface HrDataCallback {
        void onMeasureResult(DayHrEntity entity);
    }
}
