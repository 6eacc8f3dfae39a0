/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.util.CommonUtil, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.util;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Size conversion and AES helpers of the Stars widgets. */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** AES/CBC/PKCS5 of the text with the 16-byte key and iv, as Base64 (no wrap); null on failure. */
    public static String aesEncrypt(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(iv.getBytes("UTF-8")));
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
