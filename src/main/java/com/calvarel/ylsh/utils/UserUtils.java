/*
 * Returns GetDeviceId's identifier, read through the application context, as the user ID.
 */
package com.calvarel.ylsh.utils;

import com.calvarel.ylsh.MyApp;

public class UserUtils {

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public static String getUserId() {
        return GetDeviceId.getDeviceId(MyApp.getApplication());
    }
}
