/*
 * Plain data holder that pairs a dial code string with the URL of its preview image; both fields
 * are null until set.
 */
package com.calvarel.ylsh.function.dial.bean;

public class HorizontalDialBean {
    private String previewUrl;
    private String dialCode;

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
