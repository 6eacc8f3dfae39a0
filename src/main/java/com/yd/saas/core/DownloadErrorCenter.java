/*
 * Routes download failures through one process-wide instance. Each report method tags the
 * exception with a fixed error code and a context string. dispatchError then logs a formatted
 * message, notifies the single registered listener and, for fatal exceptions, writes an extra
 * error log. The codes match the DownloadException factory methods; for example, reportFileError
 * uses 3001, as fileError does.
 */
package com.yd.saas.core;

import android.util.Log;

public class DownloadErrorCenter {
    public static volatile DownloadErrorCenter instance;
    public ErrorListener2 errorListener;

    public interface ErrorListener2 {
        void onError(int errorCode, DownloadException exception, String context);
    }

    public static DownloadErrorCenter getInstance() {
        if (instance == null) {
            synchronized (DownloadErrorCenter.class) {
                if (instance == null) {
                    instance = new DownloadErrorCenter();
                }
            }
        }
        return instance;
    }

    /**
     * The order is log, then listener, then fatal log; notifyListener catches listener failures,
     * so the fatal log still runs.
     */
    public void dispatchError(int errorCode, DownloadException exception, String context) {
        handleDownloadError(errorCode, buildErrorMessage(errorCode, exception, context), exception);
        notifyListener(errorCode, exception, context);
        if (exception != null && exception.isFatal()) {
            logFatalError(errorCode, exception);
        }
    }

    public void reportUrlError(DownloadException exception, String url) {
        dispatchError(2001, exception, "URL: " + url);
    }

    public void reportFileError(DownloadException exception, String fileName) {
        dispatchError(3001, exception, "File: " + fileName);
    }

    public void reportPathError(DownloadException exception, String path) {
        dispatchError(4001, exception, "Path: " + path);
    }

    public void reportOperationError(DownloadException exception, String operation) {
        dispatchError(6001, exception, "Operation: " + operation);
    }

    public void reportRequestError(DownloadException exception, String request) {
        dispatchError(7001, exception, "URL: " + request);
    }

    public void reportUnknownError(Throwable cause, String context) {
        // cause must not be null, because its message is read here; the wrapped exception is
        // always non-fatal, so logFatalError is skipped for it.
        DownloadException exception = new DownloadException(1001, "Unknown error: " + cause.getMessage(), cause, false);
        dispatchError(1001, exception, context);
    }

    /**
     * Only one listener is held; setting a new one replaces the old one, and null removes it.
     */
    public void setErrorListener(ErrorListener2 listener) {
        this.errorListener = listener;
    }

    /**
     * Example: code 3001, message "disk full" and context "File: a.apk" give "[ErrorCode: 3001]
     * ErrorType: <type name> | Message: disk full | Context: File: a.apk"; without a message, the
     * text goes straight from the type separator to the context part.
     */
    public final String buildErrorMessage(int errorCode, DownloadException exception, String context) {
        StringBuilder sb = new StringBuilder();
        sb.append("[ErrorCode: ").append(errorCode).append("] ");
        sb.append("ErrorType: ").append(ErrorCodes.getErrorTypeName(errorCode)).append(" | ");
        if (exception != null && exception.getMessage() != null) {
            sb.append("Message: ").append(exception.getMessage());
        }
        if (context != null) {
            sb.append(" | Context: ").append(context);
        }
        return sb.toString();
    }

    public final void notifyListener(int errorCode, DownloadException exception, String context) {
        if (this.errorListener != null) {
            try {
                // Runs on the reporting thread; exceptions thrown by the listener are logged
                // instead of reaching the caller.
                this.errorListener.onError(errorCode, exception, context);
            } catch (Exception e) {
                Log.e("DownloadErrorCenter", "ErrorListener callback failed", e);
            }
        }
    }

    public final void handleDownloadError(int errorCode, String message, DownloadException exception) {
        String logTag = "DownloadError: " + message;
        String errorTypeName = ErrorCodes.getErrorTypeName(errorCode);
        boolean knownType;
        // Six type names count as classified; any other name returned by ErrorCodes also gets the
        // exception's cause printed below.
        switch (errorTypeName) {
            case "NETWORK":
            case "STORAGE":
            case "TIMEOUT":
            case "IO":
            case "AUTH":
            case "REDIRECT":
                knownType = true;
                break;
            default:
                knownType = false;
                break;
        }
        // Goes through SurfLog.logErrorDetail, so this line appears only when SurfLog debug output
        // is on.
        SurfLog.logMessage("download", "DownloadErrorCenter", logTag);
        // 未归类的错误类型额外输出异常原因
        if (!knownType && exception != null) {
            Log.e("DownloadErrorCenter", "Error occurred: " + errorTypeName, exception.getCause());
        }
    }

    public final void logFatalError(int errorCode, DownloadException exception) {
        Log.e("DownloadErrorCenter", "Fatal error handled, code: " + errorCode);
    }
}
