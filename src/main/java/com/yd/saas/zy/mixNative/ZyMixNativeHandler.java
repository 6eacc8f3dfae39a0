/*
 * Loads Octopus native ads for advertiser 24, keyed by NativeAd. The annotated load methods pick
 * native or express style. Each creates a NativeAd whose listener, ZyNative or ZyExpress, reports
 * back to this handler as its load listener. The last NativeAd is kept so destroy and bidding
 * results can reach it. init only triggers the shared SDK initialization in ZyAdManagerHolder.
 */
package com.yd.saas.zy.mixNative;

import android.app.Activity;

import com.octopus.ad.NativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.zy.config.ZyAdManagerHolder;

@Advertiser(value = 24, keyClass = NativeAd.class)
public class ZyMixNativeHandler extends MixNativeHandler implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("ZY", ZyMixNativeHandler.class);
    private NativeAd nativeAd;

    @MixNativeLoad
    protected void handle() {
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity context, AdSource adSource) {
        // Each load replaces nativeAd, so destroy and bidding notices reach only the most recent
        // request.
        nativeAd = new NativeAd(context, getPosId(), new ZyNative(context, this).setAdSource(getAdSource()));
        nativeAd.openAdInNativeBrowser(true);
        nativeAd.loadAd();
    }


    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity context, AdSource adSource) {
        nativeAd = new NativeAd(context, getPosId(), new ZyExpress(context, this));
        nativeAd.openAdInNativeBrowser(true);
        nativeAd.loadAd();
    }

    @Override
    public void init() {
        //SDK初始化
        ZyAdManagerHolder.init(getContext(), getAppId(), result -> {
        });

    }

    @Override
    public void destroy() {
        super.destroy();
        //缓存对象特殊处理
        if (!isCache()) {
            Optional.ofNullable(nativeAd).ifPresent(NativeAd::destroy);
        }
    }


    @Override
    public void biddingResult(boolean win, int winPrice, int secPrice, int key) {
        Optional.ofNullable(nativeAd).ifPresent(ad -> {
            if (win) {
                ad.sendWinNotice(winPrice);
            } else {
                ad.sendLossNotice(winPrice, "1002", getAdnCode(key));
            }
        });

    }

    /**
     * Maps a numeric source key to the name string used in loss notices; any key without a case,
     * such as 5, yields "OTHER".
     */
    private String getAdnCode(int key) {
        String reason;
        switch (key) {
            case 6:
                reason = "BAIDU";
                break;
            case 10:
                reason = "QM";
                break;
            case 2:
                reason = "GDT";
                break;
            case 1:
                reason = "CSJ";
                break;
            case 3:
                reason = "KUAISHOU";
                break;
            case 4:
                reason = "JD";
                break;

            case 7:
                reason = "SIGMOB";
                break;
            default:
                reason = "OTHER";
                break;
        }
        return reason;
    }

}
