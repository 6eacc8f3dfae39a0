/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.PreferenceStore, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** The FlowNet SDK's preferences (needs the app context from AppContextHolder). */
public final class PreferenceStore {

    private static final PreferenceStore INSTANCE = new PreferenceStore();
    private static final String NAME = "flownet_prefs";

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContextHolder.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void putString2(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }

    public String getString(String key, String def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getString(key, def);
    }

    public void putStringList(String key, List<String> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (String s : list) {
                array.put(s);
            }
        }
        putString2(key, array.toString());
    }

    public List<String> getStringList(String key, List<String> def) {
        String text = getString(key, null);
        if (text == null) {
            return def;
        }
        try {
            JSONArray array = new JSONArray(text);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
            return list;
        } catch (Exception e) {
            return def;
        }
    }
}
