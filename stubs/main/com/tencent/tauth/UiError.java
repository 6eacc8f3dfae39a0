/*
 * Stand-in for the QQ OpenSDK (com.tencent.tauth / com.tencent.connect), written for this project;
 * only the members the app calls. Not the original SDK.
 */
package com.tencent.tauth;

/** An error reported to {@link IUiListener#onError}. */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage + ", errorDetail: " + errorDetail;
    }
}
