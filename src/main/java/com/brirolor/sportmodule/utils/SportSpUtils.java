/*
 * Stores module settings and json-encoded objects in one private SharedPreferences file. The file
 * is opened from SportConfigure's Context and reopened when that Context object changes. Objects
 * pass through one shared Gson instance in both directions, so a key must be read with the class
 * it was saved from. Writes use commit, which blocks until the value is written and returns
 * whether it succeeded.
 */
package com.brirolor.sportmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brirolor.sportmodule.SportConfigure;
import com.google.gson.Gson;

/**
 * 运动模块自己的 SharedPreferences：最近一次运动("share_name_last_sport_data")、未结束运动的缓存、运动设置。
 * 用 SportConfigure.init 传入的 Context 打开。
 */
public class SportSpUtils {
    private static final String SP_NAME = "sport_module_sp";
    /**
     * 运动时屏幕常亮（默认打开）
     */
    public static final String KEY_KEEP_SCREEN_ON = "share_name_keep_screen_on";
    private static SharedPreferences preferences;
    private static Context preferencesContext;
    private static Gson gson = new Gson();

    private static synchronized SharedPreferences getPreferences() {
        Context context = SportConfigure.getInstance().getContext();
        if (preferences == null || preferencesContext != context) {
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            preferencesContext = context;
        }
        return preferences;
    }

    /**
     * 获取保存的 json 并转成对象，没有保存时返回 null
     */
    public static <T> T getShareData(String key, Class<T> clazz) {
        // An absent key yields the empty default, which is turned into null rather than passed to
        // Gson.
        String json = getPreferences().getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    /**
     * 对象转成 json 保存
     */
    public static boolean saveShareData(String key, Object obj) {
        return getPreferences().edit().putString(key, gson.toJson(obj)).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static boolean saveBoolean(String key, boolean value) {
        return getPreferences().edit().putBoolean(key, value).commit();
    }

    public static void clearShareData(String key) {
        // The commit result is dropped here, unlike in the save methods.
        getPreferences().edit().remove(key).commit();
    }
}
