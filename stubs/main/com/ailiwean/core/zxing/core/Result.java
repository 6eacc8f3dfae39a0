/*
 * Stand-in for NBZxing (com.ailiwean), written for this project; only the members the app calls.
 * Decoding and encoding are done with the served ZXing core. Not the original library.
 */
package com.ailiwean.core.zxing.core;

/** A decoded code: its text and the ZXing format name. */
public class Result {

    private final String text;
    private final String format;

    public Result(String text, String format) {
        this.text = text;
        this.format = format;
    }

    public String getText() {
        return text;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return text;
    }
}
