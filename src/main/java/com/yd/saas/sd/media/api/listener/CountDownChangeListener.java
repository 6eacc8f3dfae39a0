/*
 * Callback invoked once a countdown has run to its end.
 */
package com.yd.saas.sd.media.api.listener;

/**
 * 倒计时结束的监听回调
 */
public interface CountDownChangeListener {
    void onCountDownEnd();
}
