/*
 * Keeps a single shared set of listeners and passes each foreground or background change on to
 * every one of them.
 */
package com.calvarel.ylsh.appstatus;

import java.util.HashSet;
import java.util.Iterator;

public class AppStatusHelper {
    //持有一个对象
    private static AppStatusHelper instance = new AppStatusHelper();
    //创建一个set用于存储监听器
    private HashSet<AppStatusListener> set = new HashSet<>();

    public static AppStatusHelper getInstance() {
        return instance;
    }

    //为后台监听器注册新的监听
    public void registerAppStatusListener(AppStatusListener appStatusListener) {
        // The set ignores a listener already registered.
        set.add(appStatusListener);
    }

    public void unRegisterAppStatusListener(AppStatusListener appStatusListener) {
        // Removing a listener that was never registered does nothing.
        set.remove(appStatusListener);
    }

    //在合适的时机通知所有监听器，告知其前后台状态
    public void notify(boolean isForeground) {
        // Listeners are called in no fixed order and must not register or unregister from inside
        // onStatusChange, because the set is walked directly by its iterator, which fails fast on
        // changes.
        Iterator<AppStatusListener> iterator = set.iterator();
        while (iterator.hasNext()) {
            AppStatusListener listener = iterator.next();
            listener.onStatusChange(isForeground);
        }
    }

    //创建后台监听器接口   onStatusChange:当前APP状态改变时的回调方法  boolean isForeground 表示是否为前台（true为前台）
    public interface AppStatusListener {
        void onStatusChange(boolean isForeground);
    }
}
