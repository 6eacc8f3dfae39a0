/*
 * Callbacks an ad object reports through: event and failure codes, view visibility, state, shown,
 * progress, closed, reward steps, clicks and completion.
 */
package com.yd.saas.core;

import android.view.View;

public interface AdEventListener {

    void onAdEvent(int eventType );

    void onAdFailed(int eventType, String message);

    void onViewVisibilityChanged(View video, boolean visble);

    void onStateChanged(boolean state);

    void onAdShown();

    void onProgress(int progress);

    void onAdClosed();

    void onRewardStep(int i);

    void onAdClicked();

    void onAdComplete();
}
