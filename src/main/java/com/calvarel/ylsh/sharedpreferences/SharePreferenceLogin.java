/*
 * Persists the logged-in account as one Gson JSON string under the key "login" in the preference
 * file "selviro_small_shar", the same file SpUtils and SharePreferenceNotify open, so keys in that
 * file must not collide.
 */
package com.calvarel.ylsh.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ys.module.utils.StringUtils;

/**
 * APP登录的账号或者密码存储类
 */
public class SharePreferenceLogin {


    public static LoginInfo readShareMember(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE);
       String json = sharedPreferences.getString("login","");
       if (StringUtils.isEmpty(json)){
           return null;
       }

        return new Gson().fromJson(json,LoginInfo.class);
    }

    public static void saveShareMember(Context context, LoginInfo userBeans){
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("login",gson.toJson(userBeans));
        editor.commit();
    }


    public static void clearAll(Context context){
        // Stores Gson's JSON text for null instead of removing the key, so a later read passes the
        // empty check and Gson parses it back to null.
        saveShareMember(context,null);
    }
}
