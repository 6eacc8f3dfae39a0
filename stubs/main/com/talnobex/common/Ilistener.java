/*
 * Stand-in for the "wm" ad SDK (com.talnobex.appsdkdex / com.talnobex.common), written for this
 * project: only the members the project calls. Ad networks are not rebuilt: there are no network
 * calls, and every load ends in a no-fill error on the main thread.
 */
package com.talnobex.common;

import android.os.Bundle;
import android.view.View;

import com.talnobex.common.nativepot.NativeWMResponse;

/** The load and show listeners of each ad format. */
public final class Ilistener {
    private Ilistener() {
    }

    public interface XAdSplashListener {
        void onAdRequest();

        void onNoAd(String msg);

        void onExposure();

        void onExposureFailed(String msg);

        void onClick();

        void onAdDismissed();

        void onAdDownloadSuccess();

        void onAdDownloadFail(String msg);
    }

    public interface XAdInterstitialListener {
        void onAdRequest();

        void onNoAd(String msg);

        void onExposure();

        void onExposureFailed(String msg);

        void onClick();

        void onAdClose();

        void onAdDownloadSuccess();

        void onAdDownloadFail(String msg);
    }

    public interface XAdRewardVideoListener {
        void onAdRequest();

        void onAdLoad();

        void onNoAd(String msg);

        void onExposure();

        void onExposureFailed(String msg);

        void onClick();

        void onVideoComplete();

        void onVideoError(String msg);

        void onRewarded(boolean valid, Bundle extra);

        void onAdClose();

        void onAdDownloadSuccess();

        void onAdDownloadFail(String msg);
    }

    public interface XAdNativeExpressListener {
        void onAdRequest();

        void onNoAd(String msg);

        void onRenderSuccess(View view, int width, int height);

        void onRenderFailed(String msg);

        void onADIsVideo(boolean isVideo);

        void onExposure();

        void onClick();

        void onAdClose();

        void onAdDownloadSuccess();

        void onAdDownloadFail(String msg);
    }

    public interface XAdNativePotListener {
        void onAdRequest();

        void onNoAd(String msg);

        void onNativePresent(NativeWMResponse response);

        void onExposure();

        void onClick();

        void onAdDownloadSuccess();

        void onAdDownloadFail(String msg);
    }
}
