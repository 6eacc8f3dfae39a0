/*
 * Stand-in for the ad SDK's missing type com.yd.saas.config.exception.YdError, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.config.exception;

/**
 * An ad error: a public code, an optional inner (network) code, and a message.
 */
public class YdError {

    private final int code;
    private final int innerCode;
    private final String msg;

    public YdError(int code, String msg) {
        this(code, 0, msg);
    }

    public YdError(int code, int innerCode, String msg) {
        this.code = code;
        this.innerCode = innerCode;
        this.msg = msg;
    }

    public static YdError create(int code, String msg) {
        return new YdError(code, msg);
    }

    public static YdError create(int code, int innerCode, String msg) {
        return new YdError(code, innerCode, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "YdError{code=" + code + ", innerCode=" + innerCode + ", msg='" + msg + "'}";
    }
}
