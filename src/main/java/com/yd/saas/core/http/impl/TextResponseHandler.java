/*
 * Decodes response bytes as UTF-8, strips one leading byte order mark, and posts the text to the
 * main thread for onSuccess(String).
 */
package com.yd.saas.core.http.impl;

import java.nio.charset.StandardCharsets;

public abstract class TextResponseHandler extends ResponseHandler {

    public final static String UTF8_BOM = "\uFEFF";

    public abstract void onSuccess(String string);

    public static String getString(byte[] data) {
        String s = null;
        if (data != null) {
            s = new String(data, StandardCharsets.UTF_8);
        }

        // Null data gives a null string, which is still posted to onSuccess(String).
        if (s != null && s.startsWith(UTF8_BOM)) {
            s = s.substring(1);
        }

        return s;
    }

    @Override
    public void onSuccess(byte[] body) {
        final String json = getString(body);
        mMainHandler.post(() -> TextResponseHandler.this.onSuccess(json));
    }
}
