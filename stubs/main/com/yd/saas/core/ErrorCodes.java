/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.ErrorCodes, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

/** Download error codes: one range per error type; HTTP statuses map onto them. */
public final class ErrorCodes {

    public static final int NETWORK = 1000;
    public static final int STORAGE = 2000;
    public static final int TIMEOUT = 3000;
    public static final int IO = 4000;
    public static final int AUTH = 5000;
    public static final int REDIRECT = 6000;
    public static final int HTTP = 7000;

    private ErrorCodes() {
    }

    public static int httpToErrorCode(int httpStatus) {
        if (httpStatus == 401 || httpStatus == 403) {
            return AUTH + httpStatus;
        }
        if (httpStatus == 408 || httpStatus == 504) {
            return TIMEOUT + httpStatus;
        }
        if (httpStatus >= 300 && httpStatus < 400) {
            return REDIRECT + httpStatus;
        }
        return HTTP + httpStatus;
    }

    public static String getErrorTypeName(int errorCode) {
        switch (errorCode / 1000) {
            case 1:
                return "NETWORK";
            case 2:
                return "STORAGE";
            case 3:
                return "TIMEOUT";
            case 4:
                return "IO";
            case 5:
                return "AUTH";
            case 6:
                return "REDIRECT";
            case 7:
                return "HTTP";
            default:
                return "UNKNOWN";
        }
    }
}
