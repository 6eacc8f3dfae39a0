/*
 * Callback that receives a close button with an enabled flag, plus a separate completion signal.
 */
package com.yd.saas.core;

public interface ResultCallback2 {
    void onResult(CloseBtnDecorator.CloseButton button, boolean enabled);

    void onComplete();
}
