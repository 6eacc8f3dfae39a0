/*
 * Eager singleton that calls every registered listener's onSportEnd on the thread that calls
 * notifySportEnd. The copy-on-write set ignores repeated registration of the same listener and
 * lets a listener unregister during notification without breaking the loop.
 */
package com.brirolor.sportmodule.observer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 运动结束的观察者：一次运动保存之后通知注册的页面刷新数据。
 */
public class SportEndHelper {
    private static final SportEndHelper INSTANCE = new SportEndHelper();
    private final Set<SportEndListener> sportEndListeners = new CopyOnWriteArraySet<>();

    public static SportEndHelper getInstance() {
        return INSTANCE;
    }

    public void registerListener(SportEndListener listener) {
        sportEndListeners.add(listener);
    }

    public void unRegisterListener(SportEndListener listener) {
        sportEndListeners.remove(listener);
    }

    public void notifySportEnd() {
        for (SportEndListener listener : sportEndListeners) {
            listener.onSportEnd();
        }
    }

    public interface SportEndListener {
        void onSportEnd();
    }
}
