/*
 * Process-wide singleton that passes a target-type string to every registered TargetListener when
 * notify is called. A listener must register before the call to receive it and unregister to stop
 * receiving. The string is forwarded exactly as given.
 */
package com.calvarel.ylsh.observerModule;

import java.util.HashSet;

public class TargetHelper {
    private static final TargetHelper ourInstance = new TargetHelper();
    /**
     * Registering the same listener twice still leaves a single entry.
     */
    private HashSet<TargetListener> targetListeners;

    public static TargetHelper getInstance() {
        return ourInstance;
    }

    private TargetHelper() {
        targetListeners = new HashSet<>();
    }

    public void registerListener(TargetListener targetListener){
        if(!targetListeners.contains(targetListener)){
            targetListeners.add(targetListener);
        }
    }

    public void unRegisterListener(TargetListener targetListener){
        if(targetListeners.contains(targetListener)){
            targetListeners.remove(targetListener);
        }
    }

    public void notify(String targetType){
        for(TargetListener target : targetListeners){
            target.onCurrentTarget(targetType);
        }
    }

    public interface TargetListener {
        void onCurrentTarget(String targetType);
    }
}
