/*
 * Keeps one bound device as Gson JSON under the "ble_device" key of the "selviro_small_shar"
 * preferences. Saving overwrites the earlier device, clearAll deletes it, and reading gives null
 * while nothing is stored.
 */
package com.calvarel.ylsh.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ys.module.utils.StringUtils;

/**
 * 绑定设备存储类
 */
public class SharePreferenceDevice {

    /**
     * @return 保存的设备，没有时返回 null
     */
    public static DeviceBean readShareDevice(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("ble_device", "");
        // The empty default means the key was never written or was removed.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // Gson is called directly here, so malformed stored text throws instead of giving null.
        return new Gson().fromJson(json, DeviceBean.class);
    }

    public static void saveShareDevice(Context context, DeviceBean deviceBean) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ble_device", new Gson().toJson(deviceBean));
        // commit writes to disk before it returns and blocks the calling thread while it does.
        editor.commit();
    }

    public static void clearAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE);
        // Only the device key is removed; other keys in the same file stay.
        sharedPreferences.edit().remove("ble_device").commit();
    }
}
