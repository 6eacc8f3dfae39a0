/*
 * Stand-in for the QQ OpenSDK (com.tencent.tauth / com.tencent.connect), written for this project;
 * only the members the app calls. Not the original SDK. The QQ sign-in service is not part of this
 * build: a login reports an error to its listener (no QQ service), unless a test injected an
 * answer through QqStandInTestHook.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/** Entry point of the QQ SDK: one instance per app id. */
public class Tencent {

    /** Request code under which a QQ login result would come back to onActivityResult. */
    public static final int REQUEST_LOGIN = 11101;
    /** Extra of a login result intent holding the JSON answer as a string. */
    public static final String EXTRA_RESPONSE = "qq_standin_response";
    /** Error code reported when no QQ service is available. */
    public static final int ERROR_NO_SERVICE = -6;

    private static Tencent instance;

    private final Context context;
    private final QQToken token;

    private Tencent(String appId, Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.token = new QQToken(appId);
    }

    /** Returns the instance for appId (a new one if the app id or the application changed). */
    public static synchronized Tencent createInstance(String appId, Context context, String authorities) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || !instance.token.getAppId().equals(appId) || instance.context != app) {
            instance = new Tencent(appId, context);
        }
        return instance;
    }

    /**
     * Starts a QQ login. Without the QQ service the listener gets onError (posted to the main
     * thread); with a test-injected answer it gets onComplete with that JSON. Returns 0.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        final JSONObject answer = QqStandInTestHook.takeLoginAnswer();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (answer != null) {
                listener.onComplete(answer);
            } else {
                listener.onError(new UiError(ERROR_NO_SERVICE, "QQ sign-in service not available", null));
            }
        });
        return 0;
    }

    /**
     * Hands a login activity result to listener: RESULT_OK with a JSON answer in
     * {@link #EXTRA_RESPONSE} gives onComplete, a cancelled result onCancel, anything else onError.
     * Returns whether the request code was a QQ login.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String json = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (resultCode == Activity.RESULT_OK && json != null) {
            try {
                listener.onComplete(new JSONObject(json));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "invalid response", json));
            }
        } else {
            listener.onError(new UiError(ERROR_NO_SERVICE, "QQ sign-in service not available", null));
        }
        return true;
    }

    /** The token shared with UserInfo requests; setOpenId/setAccessToken update it in place. */
    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /** expiresIn is in seconds from now, as a decimal string. */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public Context getContext() {
        return context;
    }
}
