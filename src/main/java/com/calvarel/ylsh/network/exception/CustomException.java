package com.calvarel.ylsh.network.exception;

import android.content.Intent;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.calvarel.ylsh.MyApp;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * Turns any Throwable from a request pipeline into an ApiException with a string code that callers
 * can show or branch on.
 */
public class CustomException {
    /**
     * Local codes are strings so they share one type with the codes that server errors carry.
     */
    public static final String UNKNOWN = "1000";
    public static final String PARSE_ERROR = "1001";
    public static final String NETWORK_ERROR = "1002";
    public static final int HTTP_ERROR = 1003;

    public static ApiException handleException(Throwable e) {
        ApiException ex;
        // Checks run top to bottom and the first match wins. Gson, org.json and android.net parse
        // failures all map to PARSE_ERROR, whatever the exception's own message says.
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(PARSE_ERROR, e.getMessage(), "");
        } else if (e instanceof ConnectException) {
            // A refused connection, an unknown host and a socket timeout all get NETWORK_ERROR, so
            // callers cannot tell them apart by code. Only the message differs.
            ex = new ApiException(NETWORK_ERROR, e.getMessage(), "");
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            ex = new ApiException(NETWORK_ERROR, e.getMessage(), "");
        } else if (e instanceof ApiException) {//服务返回的错误
            ApiException exception = (ApiException) e;
            // A server error whose code is "no_login" also sends the "com.calvarel.ylsh.no_login"
            // broadcast through the application context, so any registered receiver learns that
            // the session is gone. The exception is still returned to the caller.
            if (exception.getCode().equals("no_login")) {//未登录
                MyApp.getApplication().sendBroadcast(new Intent("com.calvarel.ylsh.no_login"));
            }
            // Server errors go back as the same instance with their own code, message and extra
            // field. They are never remapped to one of the local codes.
            return exception;
        } else {
            // Anything not matched above, including HTTP failures, becomes UNKNOWN. HTTP_ERROR is
            // never assigned here.
            ex = new ApiException(UNKNOWN, e.getMessage(), "");
        }
        return ex;
    }
}
