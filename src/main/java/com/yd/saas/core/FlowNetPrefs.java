/*
 * Wraps one private SharedPreferences file as a process-wide singleton for typed reads and writes.
 * getInstance lazily initialises it from the application held by ActivityTracker, while init can
 * be called earlier with any Context. Reads go straight to the preferences; writes are serialised
 * on a shared lock and use commit(), so each write reaches disk before the method returns and
 * blocks the calling thread. When no application context is available, prefs stays null: every
 * getter then returns its default and every writer does nothing.
 */
package com.yd.saas.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class FlowNetPrefs {

    public static volatile FlowNetPrefs instance;
    public final Object lock = new Object();

    public SharedPreferences prefs;

    public static FlowNetPrefs getInstance() {
        if (instance == null) {
            init(ActivityTracker.getInstance().getApplication());
        }
        return instance;
    }

    /**
     * Only the first call has an effect; later calls return immediately, even with a different
     * Context, because the instance is already set.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (FlowNetPrefs.class) {
                if (instance == null) {
                    instance = new FlowNetPrefs();
                    // The application context is used so the singleton does not retain the Context
                    // passed in.
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext != null) {
                        instance.prefs = applicationContext.getSharedPreferences("ydad_flownet_prefs", Context.MODE_PRIVATE);
                    }
                }
            }
        }
    }

    public int getInt(String key, int defaultValue) {
        return prefs != null ? prefs.getInt(key, defaultValue) : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        return prefs != null ? prefs.getLong(key, defaultValue) : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return prefs != null ? prefs.getString(key, defaultValue) : defaultValue;
    }

    /**
     * Reads a list stored by putStringList as a JSON array string. An absent key, or text that
     * does not parse as a JSON array, returns defaultValue; non-string elements are converted by
     * optString.
     */
    public List getStringList(String key, List defaultValue) {
        if (prefs == null) {
            return defaultValue;
        }
        String packed = prefs.getString(key, null);
        if (packed == null) {
            return defaultValue;
        }
        try {
            JSONArray array = new JSONArray(packed);
            List values = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                values.add(array.optString(i, ""));
            }
            return values;
        } catch (Exception e) {
            SurfLog.logMessage("sp", "getStringList error", e.getMessage());
            return defaultValue;
        }
    }

    public Set getStringSet(String key, Set defaultValue) {
        return prefs != null ? prefs.getStringSet(key, defaultValue) : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs != null ? prefs.getBoolean(key, defaultValue) : defaultValue;
    }

    /**
     * Every writer takes the same lock, so concurrent writers commit one at a time.
     */
    public void putInt2(String key, int value) {
        synchronized (lock) {
            if (prefs != null) {
                prefs.edit().putInt(key, value).commit();
            }
        }
    }

    public void putLong2(String key, long value) {
        synchronized (lock) {
            if (prefs != null) {
                prefs.edit().putLong(key, value).commit();
            }
        }
    }

    public void putString2(String key, String value) {
        synchronized (lock) {
            if (prefs != null) {
                prefs.edit().putString(key, value).commit();
            }
        }
    }

    /**
     * Stores the list as one JSON array string. Null elements become empty strings and a null list
     * stores an empty array; for example, ["a", null] is saved as ["a",""].
     */
    public void putStringList(String key, List values) {
        synchronized (lock) {
            if (prefs == null) {
                return;
            }
            JSONArray array = new JSONArray();
            if (values != null) {
                Iterator it = values.iterator();
                while (it.hasNext()) {
                    // Elements must be Strings; any other type makes this cast throw
                    // ClassCastException.
                    String value = (String) it.next();
                    array.put(value == null ? "" : value);
                }
            }
            prefs.edit().putString(key, array.toString()).commit();
        }
    }

    public void putStringSet2(String key, Set value) {
        synchronized (lock) {
            if (prefs != null) {
                prefs.edit().putStringSet(key, value).commit();
            }
        }
    }

    public void putBoolean2(String key, boolean value) {
        synchronized (lock) {
            if (prefs != null) {
                prefs.edit().putBoolean(key, value).commit();
            }
        }
    }
}
