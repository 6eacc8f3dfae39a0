/*
 * Persists message-notification settings as a Gson JSON string under "msg_notify" in the shared
 * "selviro_small_shar" file; reads return null when nothing has been saved.
 */
package com.calvarel.ylsh.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calvarel.ylsh.ble.bean.NotifyBean;
import com.ys.module.utils.StringUtils;

/**
 * APP消息通知设置存储类
 */
public class SharePreferenceNotify {


    public static NotifyBean readShareNotify(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE);
       String json = sharedPreferences.getString("msg_notify","");
       // A missing key yields the empty default, which is reported as null rather than as an empty
       // NotifyBean.
       if (StringUtils.isEmpty(json)){
           return null;
       }

        return new Gson().fromJson(json, NotifyBean.class);
    }

    public static void saveShareNotify(Context context, NotifyBean notifyBean){
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("msg_notify",gson.toJson(notifyBean));
        editor.commit();
    }


    public static void clearAll(Context context){
        // Writes Gson's JSON for null rather than deleting the key; readShareNotify then parses
        // that back to null.
        saveShareNotify(context,null);
    }
}
