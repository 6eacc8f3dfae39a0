package com.ys.module.encrypt;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request parameters. A request is first written as "url?key=value&key=value"
 * (encryptFirsth), then encrypted with AES (ECB, PKCS#5 padding) under the module's key
 * (encrypt), then sent as upper-case hex (parseByte2HexStr).
 */
public class AESUtils {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * 128-bit key shared with the server that reads these requests.
     */
    private static final byte[] KEY = "selviro.ysmodule".getBytes(StandardCharsets.UTF_8);

    /**
     * Builds the plain request text: the url, then the "key=value" pairs joined by '&' after a
     * '?'. With no pairs, only the url. A null url counts as "".
     */
    public static byte[] encryptFirsth(String url, String... params) {
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        if (params != null && params.length > 0) {
            builder.append('?');
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    builder.append('&');
                }
                builder.append(params[i]);
            }
        }
        return builder.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * AES-encrypts the bytes; null if encryption fails.
     */
    public static byte[] encrypt(byte[] content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM));
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bytes as upper-case hex, two digits per byte; "" for null.
     */
    public static String parseByte2HexStr(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }
}
