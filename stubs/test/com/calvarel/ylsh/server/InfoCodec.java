/*
 * Stand-in for the app's API server, written for this project: the server's side of the profile
 * encoding the app uses for member/alter_info and member/get_info (StringUtils.encodeInfo and
 * decodeInfoToString in the app): Base64 of the UTF-8 text, with '=', '+' and '/' each replaced by
 * the lowercase hex MD5 of a fixed seed.
 */
package com.calvarel.ylsh.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class InfoCodec {

    private static final String EQ = ApiServer.md5("ZZ22");
    private static final String PLUS = ApiServer.md5("Z22Z");
    private static final String SLASH = ApiServer.md5("XGHJ");

    private InfoCodec() {
    }

    static String encode(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Bytes in the same form (the face and wallpaper files the app downloads and decodes with
     * decodeInfoToBytes).
     */
    static String encode(byte[] bytes) {
        String base64 = Base64.getEncoder().encodeToString(bytes);
        return base64.replace("=", EQ).replace("+", PLUS).replace("/", SLASH);
    }

    static byte[] decodeBytes(String encoded) {
        return Base64.getMimeDecoder().decode(encoded.replace(EQ, "=").replace(PLUS, "+").replace(SLASH, "/").trim());
    }

    /**
     * Decodes a value the app encoded; the app's Base64 may carry line breaks.
     *
     * @throws IllegalArgumentException when the value is not in that form
     */
    static String decode(String encoded) {
        String base64 = encoded.replace(EQ, "=").replace(PLUS, "+").replace(SLASH, "/").trim();
        return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }
}
