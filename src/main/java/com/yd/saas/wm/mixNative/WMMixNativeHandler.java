/*
 * Handles mixed native loads for advertiser id 26, keyed on the SDK's template and self-render ad
 * classes, and dispatches by NativeStyle. EXPRESS loads a template ad through WMExpress, and
 * NATIVE loads a self-rendered ad through WMNative. Both paths first initialise the SDK through
 * WmAdManagerHolder with the app id and key, then build a slot from the position id inside that
 * callback. The SDK ad objects kept in fields serve client-side bidding: getC2SBiddingECPM reads
 * the price from whichever exists, biddingResult sends the win or loss notice, and destroy
 * releases them.
 */
package com.yd.saas.wm.mixNative;

import android.app.Activity;

import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.common.bean.WMAdSlot;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.wm.config.WmAdManagerHolder;

/**
 *
 * 网迈
 *
 */
@Advertiser(keyClass = {WMAdNativeExpress.class, WMAdNativePot.class}, value = 26)
public class WMMixNativeHandler extends MixNativeHandler implements C2SBiddingECPM , BiddingResult {
    // Assigned only inside the init callback of loadExpress, so the bidding methods skip it until
    // that callback has run.
    private WMAdNativeExpress wmAdNativeExpress;//模板接口
    private WMAdNativePot wmAdNativePot;//自渲染接口

    private static final String TAG = CommConstant.getClassTag("WM", WMMixNativeHandler.class);

    @Override
    public void init() {

    }

    @MixNativeLoad
    protected void handle() {

    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)//模板
    private void loadExpress(Activity activity, AdSource adSource) {
        // The slot and ad object are created inside the init callback, so SDK initialisation
        // always comes before the request.
        WmAdManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, success -> {
            // Express size from the ad params is converted from dp to pixels by dip2px, then used
            // for both the slot and the wrapper in WMExpress.
            int width = DeviceUtil.dip2px(getAdParams().getExpressWidth());
            int height = DeviceUtil.dip2px(getAdParams().getExpressHeight());
            WMAdSlot adSlot = new WMAdSlot.Builder().setSlotId(getPosId())
                    .setAdSize(width, height)
                    .builder();
            wmAdNativeExpress = new WMAdNativeExpress(adSlot);
            // The handler itself is the NativeLoadListener, so WMExpress results flow back through
            // the base handler's load events.
            wmAdNativeExpress.load(new WMExpress(activity, this, width,height));
        });
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)//自渲染
    private void loadNative(Activity activity, AdSource adSource) {
        WmAdManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, success -> {
            // The self-render slot sets no ad size; layout is left to the caller's own views.
            WMAdSlot adSlot = new WMAdSlot.Builder().setSlotId(getPosId()).builder();
            wmAdNativePot = new WMAdNativePot(adSlot);
            // The ad source goes to WMNative so that it can choose shake and hotspot views in
            // render and bindActionView.
            wmAdNativePot.load(new WMNative(activity, this).setAdSource(getAdSource()));//设置透传参数
        });
    }

    @Override
    public void destroy() {
        // Both SDK objects are destroyed and nulled after the base cleanup, so later bidding calls
        // return 0 or send nothing.
        super.destroy();
        if (wmAdNativeExpress != null) {
            wmAdNativeExpress.destroy();
            wmAdNativeExpress = null;
        }
        if (wmAdNativePot != null) {
            wmAdNativePot.destroy();
            wmAdNativePot = null;
        }
    }

    @Override
    public int getC2SBiddingECPM() {
        // Only client-side bid ads report a price; others report 0. The template object is checked
        // first, so if both exist its eCPM is used; with only the self-render object set, that
        // object's eCPM is returned.
        if (!isC2CBidAd()) {
            return 0;
        }
        if (wmAdNativeExpress != null) {
            return wmAdNativeExpress.getECPM();
        }
        if (wmAdNativePot != null) {
            return wmAdNativePot.getECPM();
        }
        return 0;
    }

    @Override
    public void biddingResult(boolean isWinner, int price, int secondPrice, int advId) {
        // Each existing object gets the notice; price, secondPrice and advId are not passed on,
        // and the info argument is null.
        if (wmAdNativeExpress!=null){
            if (isWinner) {
                wmAdNativeExpress.sendWinNotificationWithInfo(null);
            } else {
                wmAdNativeExpress.sendLossNotificationWithInfo(null);
            }
        }

        if (wmAdNativePot!=null){
            if (isWinner) {
                wmAdNativePot.sendWinNotificationWithInfo(null);
            } else {
                wmAdNativePot.sendLossNotificationWithInfo(null);
            }
        }

    }
}
