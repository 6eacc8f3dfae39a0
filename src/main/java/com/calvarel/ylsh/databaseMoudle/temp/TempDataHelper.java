/*
 * Broadcasts temperature readings to listeners: callers register with the single shared instance,
 * and notify passes one DayTempEntity to each registered callback in turn, on the caller's thread.
 */
package com.calvarel.ylsh.databaseMoudle.temp;

import java.util.HashSet;

public class TempDataHelper {

    private static final TempDataHelper ourInstance = new TempDataHelper();

    public static TempDataHelper getInstance() {
        return ourInstance;
    }

    private TempDataHelper() {
    }

    /**
     * A set, so registering the same callback twice keeps one entry; callbacks must not register
     * or unregister while notify is iterating it.
     */
    private HashSet<TempDataCallback> callbackHashSet = new HashSet<>();

    public void registerCallback(TempDataCallback callback) {
        callbackHashSet.add(callback);
    }

    public void unRegisterCallback(TempDataCallback callback) {
        callbackHashSet.remove(callback);
    }

    public void notify(DayTempEntity tempEntity) {
        for (TempDataCallback callback : callbackHashSet) {
            callback.onMeasureResult(tempEntity);
        }
    }

    public interface TempDataCallback {
        void onMeasureResult(DayTempEntity tempEntity);
    }
}
