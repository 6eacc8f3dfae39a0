package com.calvarel.ylsh.utils;

import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名工具类
 * <p>
 * A request that needs the session (isLogin true) first gets the stored "key_login_authcode" put
 * into its map as "authcode", so the server knows the user. The sign is then the lowercase hex MD5
 * of every parameter except "sign", sorted by name and joined as "k1=v1&amp;k2=v2&amp;...", followed by
 * "&amp;key=" and the app key (Constans.SECRET_STRING unless a caller passes its own). A null value
 * is signed as the empty string.
 */
public class SignUtils {

    public static String getSign(Map<String, String> map, boolean isLogin) {
        return getSign(map, isLogin, Constans.SECRET_STRING);
    }

    public static String getSign(Map<String, String> map, boolean isLogin, String appKey) {
        if (isLogin) {
            map.put("authcode", (String) SpUtils.getData("key_login_authcode", ""));
        }
        Map<String, String> sorted = new TreeMap<>(map);
        sorted.remove("sign");
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            builder.append(entry.getKey()).append('=')
                    .append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        builder.append("key=").append(appKey);
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
