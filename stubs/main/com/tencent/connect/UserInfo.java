/*
 * Stand-in for the QQ OpenSDK (com.tencent.tauth / com.tencent.connect), written for this project;
 * only the members the app calls. Not the original SDK. The QQ user-info service is not part of
 * this build: getUserInfo reports an error, unless a test injected an answer through
 * com.tencent.tauth.QqStandInTestHook.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QqStandInTestHook;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/** Fetches the signed-in QQ user's profile. */
public class UserInfo {

    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }

    /**
     * Reports the profile JSON to listener (posted to the main thread). Without a valid session
     * (open id and access token) or without the service, it reports onError.
     */
    public void getUserInfo(IUiListener listener) {
        final boolean session = token != null && token.isSessionValid();
        final JSONObject answer = QqStandInTestHook.peekUserInfoAnswer();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!session) {
                listener.onError(new UiError(-7, "QQ session not valid", null));
            } else if (answer != null) {
                listener.onComplete(answer);
            } else {
                listener.onError(new UiError(Tencent.ERROR_NO_SERVICE, "QQ user info service not available", null));
            }
        });
    }
}
