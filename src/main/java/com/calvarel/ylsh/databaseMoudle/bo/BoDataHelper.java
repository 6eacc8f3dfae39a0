/*
 * Singleton fan-out for blood-oxygen results: screens register a callback, and notify passes the
 * given entity to every callback currently in the set.
 */
package com.calvarel.ylsh.databaseMoudle.bo;

import java.util.HashSet;

/**
 * 血氧测量结果给到各个界面的帮助类
 */
public class BoDataHelper {

    private static final BoDataHelper ourInstance = new BoDataHelper();

    /**
     * Being a HashSet, registering the same callback twice keeps one entry, so it is called once
     * per notify.
     */
    private HashSet<BoDataCallback> callbackHashSet = new HashSet<>();

    public static BoDataHelper getInstance() {
        return ourInstance;
    }

    private BoDataHelper() {
    }

    public void registerCallback(BoDataCallback boDataCallback) {
        callbackHashSet.add(boDataCallback);
    }

    /**
     * Removing a callback that was never registered does nothing.
     */
    public void unRegisterCallback(BoDataCallback boDataCallback) {
        callbackHashSet.remove(boDataCallback);
    }

    public void notify(DayBoEntity devBloodBean) {
        for (BoDataCallback boDataCallback : callbackHashSet) {
            boDataCallback.onMeasureResult(devBloodBean);
        }
    }


    public interface BoDataCallback {
        void onMeasureResult(DayBoEntity boEntity);
    }


}
