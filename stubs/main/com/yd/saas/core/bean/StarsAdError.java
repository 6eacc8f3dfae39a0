/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.bean.StarsAdError, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core.bean;

/** An error of the Stars SDK: a code (numeric text), a message and the exception behind it, if any. */
public class StarsAdError {

    private final String code;
    private final String msg;
    private final Exception exception;

    public StarsAdError(String code, String msg) {
        this(code, msg, null);
    }

    public StarsAdError(String code, String msg, Exception exception) {
        this.code = code;
        this.msg = msg;
        this.exception = exception;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "StarsAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
