/*
 * Bridges the Advista rewarded-video SDK into the yd.saas custom reward adapter.
 * loadCustomNetworkAd initialises the SDK if the shared flag says it is needed, then loads on the
 * main thread using the placeId from serverExtra. The loaded TemplateAd is kept in a field, and
 * its ECPM is reported before the load listener is told. Advista callbacks are translated to the
 * inherited load and impression listeners, while show and isVideoReady act on the stored ad. SDK
 * calls and forwarding callbacks are wrapped, so their exceptions are printed rather than thrown.
 */
package com.zenvero.mediatom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvero.advista.mob.ad.TemplateAd;
import com.zenvero.advista.mob.ad.listener.RewardAdListener;
import com.zenvero.advista.mob.ad.listener.RewardInfo;
import com.zenvero.advista.sdk.AdLoadParams;
import com.zenvero.advista.sdk.AdvistaSdk;
import com.zenvero.advista.sdk.InitListener;
import com.yd.saas.base.custom.rewardvideo.CustomRewardVideoAdapter;

import java.util.Map;

/**
 * 自定义激励视频适配器
 */
public class AdvistaRewardVideoAdapter extends CustomRewardVideoAdapter {
    private static final String TAG = "AdvistaRewardVideoAdapter";

    /**
     * Set only in onAdLoaded and null until a load succeeds; until then show does nothing and
     * isVideoReady returns false.
     */
    private TemplateAd rewardVideoAd;

    @Override
    public void show(Activity activity) {
        try {
            // Showing is skipped when no ad is loaded or the activity is null or destroyed, and
            // nothing is reported in that case.
            if (rewardVideoAd != null && activity != null && !activity.isDestroyed()) {
                rewardVideoAd.getAdControllerProxy().showAd(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isVideoReady() {
        try {
            if (rewardVideoAd != null) {
                // Any exception from the proxy falls through to return false.
                return rewardVideoAd.getAdControllerProxy().isReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            // A null context is reported as load error code 1, and the load stops.
            if (context == null) {
                mLoadListener.onAdLoadError("1", "Advista sdk load RewardVideoAd error , context is null");
                return;
            }
            // The shared isInitialized flag decides the path. If the SDK is not initialised, the
            // load waits for onInitSuccess; if it is, the load starts at once. Both paths go
            // through runOnMainThread.
            if (!AdvistaInitManager.isInitialized) {
                // 初始化sdk，请勿重复初始化
                AdvistaInitManager.getInstance().initSDK(context, serverExtra,
                        new InitListener() {
                            @Override
                            public void onInitSuccess() {
                                runOnMainThread(() -> loadRewardVideoAd(context, serverExtra));
                            }

                            // Init failure is reported to mLoadListener as a load error for this load.
                            @Override
                            public void onInitFailed(int code, String message) {
                                try {
                                    mLoadListener.onAdLoadError(code + "", message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                runOnMainThread(() -> loadRewardVideoAd(context, serverExtra));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadRewardVideoAd(Context context, Map<String, Object> serverExtra) {
        try {
            // placeId comes from the mediation server extras; a missing or empty value is reported
            // as load error code 1 before any SDK call.
            String sposId = (String) serverExtra.get("placeId");
            if (TextUtils.isEmpty(sposId)) {
                mLoadListener.onAdLoadError("1", "Advista sdk load expressAd error , sposId is null");
                return;
            }
            AdLoadParams adLoadParams = new AdLoadParams.Builder()
                    .setSposId(sposId)
                    .build();
            AdvistaSdk.getInstance().loadRewardVideoAd(context, adLoadParams, new RewardAdListener() {
                @Override
                public void onRewardVerify(RewardInfo rewardItem) {
                    try {
                        // The reward is passed on only when the SDK marks it valid; a null or
                        // invalid RewardInfo is dropped.
                        if (rewardItem != null && rewardItem.isRewardValid()) {
                            // 视频观看完成，可在此进行奖励结算
                            mImpressionEventListener.onReward();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    try {
                        mImpressionEventListener.onRewardedVideoAdPlayEnd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadError(int errorCode, String errorMsg) {
                    try {
                        mLoadListener.onAdLoadError(errorCode + "", errorMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(TemplateAd rewardAd) {
                    try {
                        if (rewardAd != null) {
                            // The ad is stored and its ECPM set before onAdDataLoaded, so both are
                            // in place when the mediation layer is notified.
                            rewardVideoAd = rewardAd;
                            AdvistaRewardVideoAdapter.this.setECPM(rewardAd.getAdControllerProxy().getECPM());
                            mLoadListener.onAdDataLoaded();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdExposure() {
                    try {
                        mImpressionEventListener.onRewardedVideoAdPlayStart();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Exposure failure, show error and resource-ready callbacks are not forwarded to
                // any listener.
                @Override
                public void onAdExposureFailed(int errorCode, String errorMsg) {
                }

                @Override
                public void onAdClicked() {
                    try {
                        mImpressionEventListener.onRewardedVideoAdPlayClicked();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdSkipped() {
                    // A skip is reported as onRewardedVideoAdClosed, the same call used for a
                    // normal close.
                    try {
                        mImpressionEventListener.onRewardedVideoAdClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    try {
                        mImpressionEventListener.onRewardedVideoAdClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onShowError(int errorCode, String errorMsg) {
                }

                @Override
                public void onResourceReady() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回bidding 竞价结果
     */
    @Override
    public void biddingResult(boolean isWin, int winPrice, int secondPrice, int lossReason) {
    }

    /**
     * 在主线程中运行任务
     */
    private void runOnMainThread(Runnable action) {
        // Comparing the current Looper with the main Looper tells whether posting is needed. Off
        // the main thread, a new Handler on the main Looper queues the action, so it runs later
        // rather than before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {// 如果已经在主线程中，直接运行
            action.run();
        } else {// 如果不在主线程中，就借助Handler，保证runnable传入到主线程的MessageQueue中
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(action);
        }
    }
}
