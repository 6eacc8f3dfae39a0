/*
 * Process-wide singleton that tells every registered listener a unit setting changed; the call
 * carries no payload, so listeners learn only that a change happened.
 */
package com.calvarel.ylsh.observerModule;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class UnitChangeHelper {
    private static final UnitChangeHelper INSTANCE = new UnitChangeHelper();
    /**
     * Copy-on-write set: notifyUnitChange iterates over a snapshot, so a listener may register or
     * unregister during the callback without disturbing the current pass.
     */
    private final Set<UnitChangeListener> unitChangeListeners = new CopyOnWriteArraySet<>();

    public static UnitChangeHelper getInstance() {
        return INSTANCE;
    }

    public void registerListener(UnitChangeListener listener) {
        if (!unitChangeListeners.contains(listener)) {
            unitChangeListeners.add(listener);
        }
    }

    public void unRegisterListener(UnitChangeListener listener) {
        if (unitChangeListeners.contains(listener)) {
            unitChangeListeners.remove(listener);
        }
    }

    public void notifyUnitChange() {
        for (UnitChangeListener listener : unitChangeListeners) {
            listener.onUnitChange();
        }
    }

    public interface UnitChangeListener {
        void onUnitChange();
    }
}
