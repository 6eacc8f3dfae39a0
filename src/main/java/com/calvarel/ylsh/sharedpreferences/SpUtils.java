/*
 * Wraps one SharedPreferences file, opened once from the application when the class loads, with
 * typed getters and setters plus Gson-based object storage. Objects go in through saveJsonData and
 * come back through getShareData with either a Class or a generic Type. Primitives and string sets
 * go through saveData and getData, which pick the editor method or getter from the runtime type of
 * the value or default. Writes commit synchronously except clearShareData, which applies
 * asynchronously.
 */
package com.calvarel.ylsh.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvarel.ylsh.MyApp;

import java.lang.reflect.Type;
import java.util.Set;

/*
* SharedPreferences 保存和获取本地数据类
* */
public class SpUtils {
    private static SharedPreferences preferences;

    private static Gson gson = new Gson();


    static {
        // Runs on first use of the class, so MyApp.getApplication() must already return the
        // application by then; this is the same file the SharePreference classes open.
        preferences = MyApp.getApplication().getSharedPreferences("selviro_small_shar",Context.MODE_PRIVATE);
    }

    //数据转对应类型
    /**
     * 获取share的数据，
     *
     * @param key   key值
     * @param clazz 获取类型
     * @param <T>   返回值类型
     * @return T
     */
    public static <T> T getShareData(String key, Class<T> clazz) {
        String json = preferences.getString(key, "");
        if (TextUtils.isEmpty(json))
            return null;
        return gson.fromJson(json, clazz);
    }

    /**
     * Use this overload for generic targets such as List<Bean>, which a Class object cannot
     * express.
     */
    public static <T> T getShareData(String key, Type type) {
        String json = preferences.getString(key, "");
        if (TextUtils.isEmpty(json))
            return null;
        return gson.fromJson(json, type);
    }

    /**
     * 获取share的数据,对应默认值
     *
     * @param key   key
     * @param def   默认值
     * @param clazz 返回类型
     * @param <T>   返回值类型
     * @return T
     */
    public static <T> T getShareData(String key, String def, Class<T> clazz) {
        // When the key is absent, def itself is parsed as JSON, so def must be valid JSON for
        // clazz, or empty, which yields null.
        String json = preferences.getString(key, def);
        if (TextUtils.isEmpty(json))
            return null;
        return gson.fromJson(json, clazz);
    }

    public synchronized static void saveString(String name, String value) {
        preferences.edit().putString(name, value).commit();
    }

    /**
     * The context argument is ignored; the static preferences opened at class load are always
     * used.
     */
    public synchronized static void saveString(Context context, String name, String value) {
        preferences.edit().putString(name, value).commit();
    }


    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static String getString(String key, String defalue) {
        return preferences.getString(key, defalue);
    }

    public static String getString(Context context, String key) {
        return preferences.getString(key, "");
    }

    /**
     * 添加数据
     */
    public static boolean saveData(String key, Object value) {
        // A null value or any type outside these six matches no branch, yet the empty edit is
        // still committed and its result returned.
        SharedPreferences.Editor edit = preferences.edit();
        if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            edit.putStringSet(key, (Set<String>) value);
        }
        return edit.commit();
    }

    /**
     * 获取默认数据
     */
    public static Object getData(String key, Object defaultObject) {
        //按类型进行获取
        if (defaultObject instanceof Integer) {
            // The stored value must match the default's type; SharedPreferences throws
            // ClassCastException when, for example, a key holding a String is read with an Integer
            // default.
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Set) {
            return preferences.getStringSet(key, (Set<String>) defaultObject);
        }
        // Null or unsupported defaults are returned unchanged without reading storage.
        return defaultObject;
    }

    public static boolean saveJsonData(String key, Object obj) {
        SharedPreferences.Editor edit = preferences.edit();
        String json = gson.toJson(obj);

        edit.putString(key, json);
        return edit.commit();

    }

    public static void clearShareData(String key) {
        // apply() writes the file in the background; in-memory reads see the removal at once, but
        // the disk write may still be pending.
        preferences.edit().remove(key).apply();
    }
}
