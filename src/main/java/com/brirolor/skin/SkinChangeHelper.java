package com.brirolor.skin;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells registered screens that the skin has changed, so they can redraw what depends on it.
 */
public class SkinChangeHelper {
    private static volatile SkinChangeHelper instance;

    private final List<SkinChangeListener> listeners = new ArrayList<>();

    private SkinChangeHelper() {
    }

    public static SkinChangeHelper getInstance() {
        if (instance == null) {
            synchronized (SkinChangeHelper.class) {
                if (instance == null) {
                    instance = new SkinChangeHelper();
                }
            }
        }
        return instance;
    }

    public synchronized void registerListener(SkinChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterListener(SkinChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Calls every listener registered at this moment; a listener may unregister itself while
     * being called.
     */
    public void notifySkinChange() {
        List<SkinChangeListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (SkinChangeListener listener : copy) {
            listener.onSkinChange();
        }
    }

    public interface SkinChangeListener {
        void onSkinChange();
    }
}
