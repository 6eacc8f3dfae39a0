/*
 * Adapts the SDK's WMAdRewardVideo reward video to the host framework's AdViewVideoAdapter. handle
 * first asks WmAdManagerHolder to start the SDK, and loads only if that succeeds. The load
 * listener turns SDK callbacks into the base class's loaded, show, click, reward, complete, close
 * and error events. One ad object in mRewardVideoAd is shared by load, show, bidding notices,
 * material extraction and destroy.
 */
package com.yd.saas.wm;

import android.app.Activity;
import android.os.Bundle;

import com.talnobex.appsdkdex.ads.WMAdRewardVideo;
import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talnobex.common.bean.WMAdSlot;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.wm.config.WmAdManagerHolder;

@Advertiser(value = 26, keyClass = WMAdRewardVideo.class)
public class WMVideoAdapter extends AdViewVideoAdapter implements BiddingResult, AdMaterial {

    private final static String TAG = CommConstant.getClassTag("WM", WMVideoAdapter.class);

    /**
     * Set in loadWMAd and read by show, bidding and material calls. It stays null until SDK start
     * succeeds and is cleared by destroy for non-cached ads.
     */
    private WMAdRewardVideo mRewardVideoAd;


    @Override
    public void handle(Activity activity) {
        // The consumer runs at once if the SDK is already started, or later when the shared init
        // attempt ends. On a false result this adapter neither loads nor reports an error.
        WmAdManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, success -> {
            if (success == Boolean.TRUE) {
                loadWMAd();
            }
        });
    }

    private void loadWMAd() {
        LogcatUtil.d(TAG, "handle");
        // Each run replaces any earlier ad object held in the field.
        mRewardVideoAd = new WMAdRewardVideo(new WMAdSlot.Builder()
                .setSlotId(getPosId())
                .builder());
        mRewardVideoAd.load(new XAdRewardVideoListener() {
            @Override
            public void onAdRequest() {
                LogcatUtil.d(TAG, "onAdRequest");
            }

            @Override
            public void onAdLoad() {
                LogcatUtil.d(TAG, "onAdLoad");
                // Only sources flagged isC2SBidAd copy the SDK's eCPM, and they do it before the
                // loaded event so the price is already set when listeners see it.
                if (getAdSource().isC2SBidAd) {
                    setECPM(mRewardVideoAd.getECPM());
                }
                onLoadedEvent();

            }

            @Override
            public void onVideoComplete() {
                LogcatUtil.d(TAG, "onVideoComplete");
                onVideoCompletedEvent();
            }

            @Override
            public void onRewarded(boolean b, Bundle bundle) {
                LogcatUtil.d(TAG, "onRewarded");
                onRewardEvent();
            }

            @Override
            public void onVideoError(String s) {
                // Video error, exposure failure and no-fill all report the same error code,
                // carrying the SDK's message.
                LogcatUtil.d(TAG, "onVideoError");
                disposeError(YdError.create(20412,s));
            }

            @Override
            public void onExposureFailed(String s) {
                LogcatUtil.d(TAG, "onExposureFailed");
                disposeError(YdError.create(20412,s));
            }

            @Override
            public void onExposure() {
                LogcatUtil.d(TAG, "onExposure");
                onShowEvent();
            }

            // Download success and failure raise no framework event.
            @Override
            public void onAdDownloadSuccess() {

            }

            @Override
            public void onAdDownloadFail(String s) {

            }

            @Override
            public void onClick() {
                LogcatUtil.d(TAG, "onClick");
                onClickedEvent();
            }

            @Override
            public void onAdClose() {
                LogcatUtil.d(TAG, "onAdClose");
                onClosedEvent();
            }

            @Override
            public void onNoAd(String s) {
                LogcatUtil.d(TAG, "onNoAd");
                disposeError(YdError.create(20412,s));
            }
        });
    }

    @Override
    protected void showRewardVideo() {
        // Showing needs both a created ad and a live activity. Otherwise the SDK is not called and
        // a 400 failure is reported instead, asking the user to wait for caching or to refresh.
        Activity activity = getActivityValid().orElse(null);
        if (mRewardVideoAd != null && activity != null) {
            mRewardVideoAd.show(activity);
        } else {
            onAdFailed(new YdError(400, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached ad keeps its SDK object intact. Only a non-cached ad is destroyed and its field
        // nulled.
        if (mRewardVideoAd != null && !isCache()) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
    }


    @Override
    public void biddingResult(boolean isWinner, int winPrice, int secondPrice, int lossReason) {
        // Nothing is sent if no ad was created. Win or loss goes out with null info, and winPrice,
        // secondPrice and lossReason are not forwarded.
        Optional.ofNullable(mRewardVideoAd).ifPresent(ad -> {
            if (isWinner) {
                ad.sendWinNotificationWithInfo(null);
            } else {
                ad.sendLossNotificationWithInfo(null);
            }
        });
    }

    /**
     * The field path "a", "a" is passed as it stands. Any read failure still returns material
     * data, with an empty JSON string.
     */
    @Override
    public AdMaterialData getAdMaterialData() {
        // 通过反射读取SDK内部的广告素材字段
        return WmAdManagerHolder.parseAdMaterialData(mRewardVideoAd, "a", "a");
    }
}
