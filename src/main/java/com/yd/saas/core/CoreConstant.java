/*
 * Mutable static SDK settings; StarsCoreSdk init overwrites APP_SECRET and WX_APP_ID.
 */
package com.yd.saas.core;

public class CoreConstant {
    public static String APP_ID = "";
    public static String APP_SECRET = "app_secret";
    public static String WX_APP_ID = "";

    public static int MEDIA_ID;
}
