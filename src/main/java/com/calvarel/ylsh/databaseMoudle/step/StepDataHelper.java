/*
 * Keeps one shared set of step-data listeners and fans events out to them. Registering adds a
 * callback and unregistering removes it. Each notify method calls the matching callback method on
 * every listener in the set at that moment. Because the set is a HashSet, the call order is not
 * defined, and the callbacks' equals decides what counts as a duplicate.
 */
package com.calvarel.ylsh.databaseMoudle.step;

import java.util.HashSet;

public class StepDataHelper {
    private static final StepDataHelper ourInstance = new StepDataHelper();
    private HashSet<StepDataCallback> stepDataCallbacks;

    public static StepDataHelper getInstance() {
        return ourInstance;
    }

    private StepDataHelper() {
        stepDataCallbacks = new HashSet<>();
    }

    public void registerCallback(StepDataCallback stepDataCallback) {
        if (!stepDataCallbacks.contains(stepDataCallback)) {
            stepDataCallbacks.add(stepDataCallback);
        }
    }

    public void unRegisterCallback(StepDataCallback stepDataCallback) {
        if (stepDataCallbacks.contains(stepDataCallback)) {
            stepDataCallbacks.remove(stepDataCallback);
        }
    }
    public void notifyCurrentTotalData(DayStepEntity dayStepEntity){
        for (StepDataCallback data : stepDataCallbacks) {
            data.onCurrentTotalData(dayStepEntity);
        }
    }
    public void notify15MinuteData(){
        for (StepDataCallback data : stepDataCallbacks) {
            data.onGet15MinuteDataList();
        }
    }
    public interface StepDataCallback {
        public void onCurrentTotalData(DayStepEntity totalData);
        public void onGet15MinuteDataList();
    }
}
