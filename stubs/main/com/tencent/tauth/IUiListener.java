/*
 * Stand-in for the QQ OpenSDK (com.tencent.tauth / com.tencent.connect), written for this project;
 * only the members the app calls. Not the original SDK.
 */
package com.tencent.tauth;

/** Result of a QQ SDK call: a JSONObject on success, an error, a cancel or a warning code. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
