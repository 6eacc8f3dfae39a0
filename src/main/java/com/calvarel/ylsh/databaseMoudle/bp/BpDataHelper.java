/*
 * Singleton fan-out for blood-pressure results: registered callbacks each receive the DevBloodBean
 * passed to notify. Duplicates are rejected by the contains check and the set itself.
 */
package com.calvarel.ylsh.databaseMoudle.bp;

import com.calvarel.ylsh.ble.bean.DevBloodBean;

import java.util.HashSet;

public class BpDataHelper {
    private static final BpDataHelper ourInstance = new BpDataHelper();

    private HashSet<BpDataCallback> callbackHashSet = new HashSet<>();

    public static BpDataHelper getInstance() {
        return ourInstance;
    }

    private BpDataHelper() {
    }

    public void registerCallback(BpDataCallback bpDataCallback) {
        // The contains check adds nothing beyond what HashSet.add already does, but it keeps a
        // duplicate registration from replacing the stored entry.
        if(!callbackHashSet.contains(bpDataCallback)) {
            callbackHashSet.add(bpDataCallback);
        }
    }

    public void unRegisterCallback(BpDataCallback bpDataCallback) {
        if(callbackHashSet.contains(bpDataCallback)) {
            callbackHashSet.remove(bpDataCallback);
        }
    }


    /**
     * Iteration order follows the HashSet and is not registration order.
     */
    public void notify(DevBloodBean devBloodBean) {
        for (BpDataCallback bpDataCallback : callbackHashSet) {
            bpDataCallback.onMeasureResult(devBloodBean);
        }
    }



    public interface BpDataCallback {
        void onMeasureResult(DevBloodBean devBloodBean);
    }

}
