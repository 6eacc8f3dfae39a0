/*
 * Adapter for self-rendered native ads. handle() initialises the SDK, creates a NativeUnifiedAD
 * with this class as listener and requests getAdCount() ads. onADLoaded stores the results in
 * adDataList and turns each one into a YdNativePojo through its own GdtPojoTransfer, which calls
 * back reportExposure and reportClick with the ad's index. Bidding, sound, playback, resume and
 * destroy each loop over adDataList, so they act on every ad of the latest load at once.
 * getVideoOption supplies the playback settings that GdtPojoTransfer uses when binding a video ad.
 */
package com.yd.saas.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.util.Check;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通自渲染
 */
@Advertiser(keyClass = NativeUnifiedAD.class, value = 2)
public class GdtNativeAdapter extends AdViewNativeAdapter implements NativeADUnifiedListener, BiddingResult, AdMaterial {

    private static final String TAG = "YdSDK-GDT-Native";
    private NativeUnifiedAD mAdManager;
    /**
     * Starts empty and is only cleared and refilled in onADLoaded, so it holds the ads of the most
     * recent load.
     */
    private List<NativeUnifiedADData> adDataList = new ArrayList<>();

    @Override
    public void biddingResult(boolean isWinner, int winnerPrice, int minimumPrice, int winnerAdId) {
        // Uses the same winnerAdId-to-id mapping as the interstitial adapter. Win and loss notices
        // go to every loaded ad, not just the first.
        if (getAdSource().isC2SBidAd && adDataList != null && adDataList.size() > 0) {
            if (isWinner) {
                for (NativeUnifiedADData adData : adDataList) {
                    adData.sendWinNotification(winnerPrice);
                }
            } else {
                if (winnerAdId == 5 || (winnerAdId >= 900)) {
                    reqBidResult(winnerPrice, "3");
                } else if (winnerAdId == 2) {
                    reqBidResult(winnerPrice, "1");
                } else {
                    reqBidResult(winnerPrice, "2");
                }
            }
        }
    }

    private void reqBidResult(int price,String adnid){
        // Sends a loss with reason 1 and the given id to each stored ad. Does nothing when the
        // list is empty.
        if (adDataList == null || adDataList.size() == 0) return;
        for (NativeUnifiedADData adData : adDataList) {
            adData.sendLossNotification(price, 1, adnid);//LOSS_REASON_LOW_PRICE = 1 对应 "低价"
        }
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d(TAG, "handle");

        GDTManagerHolder.init(getContext(), getAdSource().app_id, success -> {
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            // SDK-bid requests carry the ad source token. Other requests are built without it.
            if (getAdSource().isSDKBidAd) {
                mAdManager = new NativeUnifiedAD(getContext(), getAdSource().tagid, this, getAdSource().token);
            } else {
                mAdManager = new NativeUnifiedAD(getContext(), getAdSource().tagid, this);
            }
            //设置视频最大时长
            mAdManager.setMaxVideoDuration(15);
            // All ads are requested in one loadData call, and they arrive together in onADLoaded.
            int adCount = getAdCount();
            mAdManager.loadData(adCount);
        });

    }

    /**
     * Called by GdtPojoTransfer with the ad's position in the loaded batch.
     */
    void reportExposure(int index) {
        onShowEvent(index);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cached ads survive destroy, and the list itself is never cleared here.
        if (adDataList != null && !isCache()) {
            for (NativeUnifiedADData nad : adDataList) {
                nad.destroy();
            }
        }
    }

    @Override
    public void resume() {
        if (adDataList != null) {
            for (NativeUnifiedADData nad : adDataList) {
                nad.resume();
            }
        }
    }

    /**
     * Forwards the click for the ad at this index to the base event.
     */
    void reportClick(int index, String reason) {
        onClickedEvent(index);
    }

    @Override
    public void soundControl(boolean enable) {
        if (adDataList != null && adDataList.size() > 0) {
            for (NativeUnifiedADData adData : adDataList) {
                // Muting is the inverse of enable: enable true sets mute false.
                adData.setVideoMute(!enable);
            }
        }
    }

    @Override
    public void startVideo() {
        if (adDataList != null && adDataList.size() > 0) {
            for (NativeUnifiedADData adData : adDataList) {
                adData.startVideo();
            }
        }
    }

    @Override
    public void pauseVideo() {
        // pauseVideo, resumeVideo and stopVideo each act on every stored ad. An empty list simply
        // does nothing.
        for (NativeUnifiedADData adData : adDataList) {
            adData.pauseVideo();
        }
    }

    @Override
    public void resumeVideo() {
        for (NativeUnifiedADData adData : adDataList) {
            adData.resumeVideo();
        }
    }

    @Override
    public void stopVideo() {
        for (NativeUnifiedADData adData : adDataList) {
            adData.stopVideo();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        LogcatUtil.d(TAG, "onNoAD");
        disposeError(new YdError(20412, error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        LogcatUtil.d(TAG, "onADLoaded");
        // A null or empty result is an error 20407, and the previous ads stay in the list.
        if (ads == null || ads.size() == 0) {
            disposeError(new YdError(20407, "gdt:未能获取到广告信息"));
            return;
        }
        if (adDataList != null) {
            // Replaces, rather than appends to, the ads of any earlier load.
            adDataList.clear();
            adDataList.addAll(ads);
        }
        if (getAdSource().isC2SBidAd) {
            // For client-side bids, the first ad's eCPM stands for the whole batch.
            getAdSource().price = adDataList.get(0).getECPM();
        }
        List<YdNativePojo> adPojoList = new ArrayList<>();
        // Falls back to the floor when no positive price is known. For example, price 0 with
        // bidfloor 50 gives 50, while price 80 gives 80.
        int ecpmOrigin=getAdSource().price > 0 ? getAdSource().price : getAdSource().bidfloor;
        for (NativeUnifiedADData gdtAd : ads) {
            // indexOf returns the first position of the object in ads. That equals the loop
            // position unless the same object appears twice.
            int index = ads.indexOf(gdtAd);
            if (getAdSource().isSDKBidAd) {
                gdtAd.setBidECPM(getAdSource().bidfloor);
            }
            // Each ad gets a fresh transfer, so each pojo owns its own container, media view and
            // click list.
            YdNativePojo pojo = new GdtPojoTransfer().gdtToYd(getContext(), index, gdtAd, isShowLogo(), this,ecpmOrigin);
            pojo.setAdOriginName(getAdSource().advName);
            adPojoList.add(pojo);
        }
        onLoadedEvent(adPojoList);
    }

    /**
     * Called by GdtPojoTransfer when binding a video ad's MediaView. A new option object is built
     * on every call.
     */
    public VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        //设置自动播放策略
        builder.setAutoPlayPolicy(1);

        //设置视频静音
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(true);
        //设置视频是否需要封面图
        builder.setNeedCoverImage(true);
        //是否需要显示进度条
        builder.setNeedProgressBar(true);
        //是否开启用户点击控制
        builder.setEnableUserControl(false);
        VideoOption videoOption = builder.build();
        return videoOption;
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Material data comes from the first non-null ad in the list.
        return GDTManagerHolder.parseAdMaterialData(Check.findFirstNonNull(adDataList), "a", "M", "a", "O");
    }
}
