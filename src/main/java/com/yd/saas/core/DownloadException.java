/*
 * Exception carrying a numeric download error code and a fatal flag. It is built either by
 * constructors or by static factories that fix the code per category: 1001 unknown, 2001 URL, 3001
 * file, 4001 path, 6001 operation and 7001 request. fromHttpStatus maps an HTTP status to a
 * readable message and asks ErrorCodes for the code. toString adds the type name from ErrorCodes,
 * the cause and the fatal flag.
 */
package com.yd.saas.core;

public class DownloadException extends Exception {
    public final String context;
    public final int errorCode;
    public final boolean fatal;

    /**
     * The two- and three-argument constructors always make a non-fatal exception; only the
     * four-argument one can set fatal.
     */
    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.fatal = false;
        this.context = null;
    }

    public DownloadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.fatal = false;
        this.context = null;
    }

    public DownloadException(int errorCode, String message, Throwable cause, boolean isFatal) {
        super(message, cause);
        this.errorCode = errorCode;
        this.fatal = isFatal;
        this.context = null;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public boolean isFatal() {
        return this.fatal;
    }

    /**
     * Ten common statuses get a fixed message, and any other, e.g. 418, gets "HTTP错误: 418". The
     * result has no cause and is non-fatal.
     */
    public static DownloadException fromHttpStatus(int httpStatus) {
        String errorMsg;
        switch (httpStatus) {
            case 400:
                errorMsg = "请求错误";
                break;
            case 401:
                errorMsg = "未授权";
                break;
            case 403:
                errorMsg = "禁止访问";
                break;
            case 404:
                errorMsg = "文件不存在";
                break;
            case 408:
                errorMsg = "请求超时";
                break;
            case 429:
                errorMsg = "请求过于频繁";
                break;
            case 500:
                errorMsg = "服务器内部错误";
                break;
            case 502:
                errorMsg = "网关错误";
                break;
            case 503:
                errorMsg = "服务不可用";
                break;
            case 504:
                errorMsg = "网关超时";
                break;
            default:
                errorMsg = "HTTP错误: " + httpStatus;
                break;
        }
        int errorCode = ErrorCodes.httpToErrorCode(httpStatus);
        return new DownloadException(errorCode, errorMsg);
    }

    public static DownloadException fromThrowable(Throwable cause) {
        // A null cause is accepted here; it gives the fallback message and an exception with no
        // cause.
        String message = cause != null ? cause.getMessage() : "未知错误";
        return new DownloadException(1001, message, cause);
    }

    public static DownloadException urlError(String message, Throwable cause) {
        return new DownloadException(2001, message, cause);
    }

    public static DownloadException fileError(String message, Throwable cause) {
        return new DownloadException(3001, message, cause);
    }

    public static DownloadException pathError(String message, Throwable cause) {
        return new DownloadException(4001, message, cause);
    }

    public static DownloadException operationError(String message, Throwable cause) {
        return new DownloadException(6001, message, cause);
    }

    public static DownloadException requestError(String message, Throwable cause) {
        return new DownloadException(7001, message, cause);
    }

    @Override
    public String toString() {
        // Example: code 3001, message "m", cause IOException("x") and fatal set give
        // "DownloadException{errorCode=3001(<type>), message='m', cause=IOException:x, FATAL}".
        StringBuilder sb = new StringBuilder();
        sb.append("DownloadException{");
        sb.append("errorCode=").append(this.errorCode);
        sb.append("(").append(ErrorCodes.getErrorTypeName(this.errorCode)).append(")");
        sb.append(", message='").append(getMessage()).append("'");
        if (getCause() != null) {
            sb.append(", cause=").append(getCause().getClass().getSimpleName());
            sb.append(":").append(getCause().getMessage());
        }
        if (this.fatal) {
            sb.append(", FATAL");
        }
        if (this.context != null) {
            sb.append(", context=").append(this.context);
        }
        sb.append("}");
        return sb.toString();
    }
}
