/*
 * Stand-in for the FL ad SDK (com.fl.saas.adx), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every request ends
 * in a no-fill error on the main thread.
 */
package com.fl.saas.adx.base.exception;

public class FLError {
    public static final int NO_FILL = 30001;

    private final int code;
    private final String msg;

    public FLError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static FLError noFill() {
        return new FLError(NO_FILL, "no ad fill (ad network stand-in)");
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
