/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.dynamic.PluginDb, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.dynamic;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Records of the installed SDK plugins (kept in memory for the process). */
public final class PluginDb {

    private static PluginDb instance;
    private final Map<Integer, PluginInfo> plugins = new LinkedHashMap<>();

    private PluginDb() {
    }

    public static synchronized PluginDb getInstance(Context context) {
        if (instance == null) {
            instance = new PluginDb();
        }
        return instance;
    }

    /** Stores the record; gives the number of records written. */
    public synchronized int insertOrUpdatePluginRecord(PluginInfo info) {
        if (info == null) {
            return 0;
        }
        plugins.put(info.key, info);
        return 1;
    }

    public synchronized void deletePluginByID(int key) {
        plugins.remove(key);
    }

    public synchronized List<PluginInfo> getAllPlugins() {
        return new ArrayList<>(plugins.values());
    }

    public synchronized PluginInfo getPluginByID(int key) {
        return plugins.get(key);
    }
}
