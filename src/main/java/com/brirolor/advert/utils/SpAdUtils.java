/*
 * Stores ad settings in the app-private SharedPreferences file advert_sp, either as plain values
 * or as JSON written and read with one shared Gson instance. init must run before any other
 * method, because every method goes through the static preferences field that it sets. The save
 * methods use commit and wait for the disk write, returning its result where they return anything,
 * while clearShareData uses apply.
 */
package com.brirolor.advert.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * Sp存储
 */

public class SpAdUtils {
    /**
     * Null until init, so any call before it throws NullPointerException.
     */
    private static SharedPreferences preferences;
    private static Gson gson = new Gson();


    public static void init(Context context) {
        preferences = context.getSharedPreferences("advert_sp", Context.MODE_PRIVATE);
    }

    /**
     * 获取保存的数据并进行反序列化成响应对象
     */
    public static <T> T getShareData(String KEY, Class<T> Tclass) {
        // A missing key and a stored empty string both give null without calling Gson.
        String gsonString = preferences.getString(KEY, "");
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        } else {
            T obj = gson.fromJson(gsonString, Tclass);
            return obj;
        }

    }

    /**
     * 加载包含泛型的响应对象
     */
    public static <T> T getShareData(String KEY, Type type) {
        String gsonString = preferences.getString(KEY, "");
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        } else {
            // A Type lets Gson rebuild generic types such as lists, which a Class can't describe.
            T tResponse = gson.fromJson(gsonString, type);
            return tResponse;
        }
    }

    public static <T> T getShareData(String KEY, String defaultValue, Class<T> Tclass) {
        // defaultValue is used only when the key is absent; an empty default still yields null.
        String gsonString = preferences.getString(KEY, defaultValue);
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        } else {
            T obj = gson.fromJson(gsonString, Tclass);
            return obj;
        }
    }

    public static synchronized void saveString(String key, String json) {
        preferences.edit().putString(key, json).commit();
    }

    /**
     * The context argument is ignored; this writes to the same file as the two-argument version.
     */
    public static synchronized void saveString(Context context, String key, String json) {
        preferences.edit().putString(key, json).commit();
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        return preferences.getString(key, "");
    }

    /**
     * 功能：基本类型数据的保存
     * 支持类型有如下：Integer、String、Float、Long、Boolean、Set
     *
     * @param key   保存的键
     * @param value 保存的值
     * @return 保存后返回值，成功还是失败？（true/false）
     */
    public static boolean saveData(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // The branch is chosen by runtime type, so an Integer 5 goes to putInt; a null or
        // unsupported value puts nothing but still commits and returns that result.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            // The raw cast means the set's elements must be strings.
            editor.putStringSet(key, (Set) value);
        }
        return editor.commit();
    }

    /**
     * 功能：基本类型数据的获取
     * 支持类型有如下：Integer、String、Float、Long、Boolean、Set
     *
     * @param key      保存的键
     * @param defValue 没有查找到返回的默认值
     * @return 最终匹配到的值
     */
    public static Object getData(String key, Object defValue) {
        // defValue's type picks the getter, so getData("n", 0L) reads a long, while a null or
        // unsupported default is returned without reading. A stored value of another type makes
        // the getter throw ClassCastException.
        if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof String) {
            return preferences.getString(key, (String) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Set) {
            return preferences.getStringSet(key, (Set) defValue);
        } else
            return defValue;
    }

    /**
     * 功能：将对象序列化为json后保存
     *
     * @param key   保存的键
     * @param value 保存的值
     * @return 保存后返回值，成功还是失败？（true/false）
     */
    public static boolean saveJsonData(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, gson.toJson(value));
        return editor.commit();
    }

    /**
     * 根据key清除对应的数据
     */
    public static void clearShareData(String key) {
        // apply writes to disk in the background, unlike the commit used by the save methods.
        preferences.edit().remove(key).apply();
    }
}
