/*
 * Process-wide singleton that tells every registered DataSyncListener which kind of data finished
 * syncing. A component registers a listener, other code calls notifySyncSuccess with one of the
 * TYPE_ constants, and each listener receives that int unchanged. The value is not checked against
 * the constants.
 */
package com.calvarel.ylsh.observerModule;

import java.util.HashSet;

public class DataSyncHelper {
    public static final int TYPE_STEP = 1;
    public static final int TYPE_SLEEP = 2;
    public static final int TYPE_HR = 3;
    public static final int TYPE_SPORT = 4;
    public static final int TYPE_BP = 5;
    public static final int TYPE_CLEAR = 6;
    public static final int TYPE_TEMP = 7;
    public static final int TYPE_BO = 8;
    public static final int TYPE_SPORT_MODE = 9;
    private static final DataSyncHelper ourInstance = new DataSyncHelper();
    /**
     * Holds each listener at most once, and notifySyncSuccess visits them in HashSet order, not in
     * registration order.
     */
    private HashSet<DataSyncListener> dataSyncListenerHashSet;

    public static DataSyncHelper getInstance() {
        return ourInstance;
    }

    private DataSyncHelper() {
        dataSyncListenerHashSet = new HashSet<>();
    }

    public void registerListener(DataSyncListener listener) {
        if (!dataSyncListenerHashSet.contains(listener)) {
            dataSyncListenerHashSet.add(listener);
        }
    }

    public void unRegisterListener(DataSyncListener listener) {
        if (dataSyncListenerHashSet.contains(listener)) {
            dataSyncListenerHashSet.remove(listener);
        }
    }

    public void notifySyncSuccess(int type) {
        for (DataSyncListener dataSyncListener : dataSyncListenerHashSet) {
            dataSyncListener.onDataSyncSuccess(type);
        }
    }

    public interface DataSyncListener {
        void onDataSyncSuccess(int type);
    }
}
