/*
 * Two-outcome callback: an untyped result object on success, or an error code and message.
 */
package com.yd.saas.core;

/**
 * 请求回调接口
 */
public interface DownloadCallback {

    void onSuccess(Object ad);

    void onFailure(int errorCode, String errorMessage);
}
