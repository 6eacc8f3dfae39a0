/*
 * Adapts TopOn native ads to the SDK's mixed-native flow by building an ATNative for the position,
 * sending the expected width and height as local extras, and starting the request. On load success
 * the SDK's native ad is wrapped in a TONative through handleAd; a load failure or a missing
 * ATNative reports an error through onAdFailed. parseAdInfo is a static helper that writes a price
 * and a tag id from TopOn status info into an AdSource.
 */
package com.yd.saas.topon.mixNative;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.topon.config.TOAdManagerHolder;

import java.util.HashMap;
import java.util.Map;

@Advertiser(9)
public class TOMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("TopOn", TOMixNativeHandler.class);
    private ATNative atNative;

    /**
     * Each row pairs a network firm id from the ad info (column 0) with the value stored as mTagid
     * (column 1); for example, firm id 15 gives mTagid "1".
     */
    private final static int[][] advertiserIdMapping = new int[][]{
            {8, 2},
            {15, 1},
            {22, 6},
            {28, 3},
            {29, 7},
            {39, 13},
            {49, 12},

    };

    @Override
    public void init() {
        // The two empty strings, the null argument and the empty callback are passed as they are,
        // so this handler takes no action on the init result.
        TOAdManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, "", "", null, UPargamUtil -> {
        });
    }

    @MixNativeLoad
    protected void handle() {
        //第一个参数Context，第二个参数是AdPlaceId，第三个参数是ATNativeNetworkListener
        atNative = new ATNative(getContext(), getPosId(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Optional.ofNullable(atNative)
                        .ifPresentOrElse(atn -> handleAd(atn.getNativeAd(), ad -> new TONative(getContext(), ad))
                                , () -> {
                            // This branch runs if destroy cleared atNative before the load
                            // callback arrived, and the load is reported as error 20407.
                            LogcatUtil.d(TAG, "onNativeAdLoaded but atNative is empty");
                            onAdFailed(YdError.create(20407, "onNativeAdLoaded but atNative is empty"));
                        });
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                String fullErrorInfo = adError.getFullErrorInfo();
                LogcatUtil.d(TAG, fullErrorInfo);
                onAdFailed(YdError.create(20412, fullErrorInfo));
            }
        });
        // Width and height come from the ad params in dp and are converted to pixels before they
        // are handed to the SDK.
        Map<String, Object> map = new HashMap<>();
        map.put("key_width", DeviceUtil.dip2px(getAdParams().getExpressWidth()));
        map.put("key_height", DeviceUtil.dip2px(getAdParams().getExpressHeight()));
        atNative.setLocalExtra(map);
        // The local extras are set before the request so the size goes out with it.
        atNative.makeAdRequest();
    }

    @Override
    public void destroy() {
        // A cached handler keeps its ATNative so the loaded ad can still be read later.
        if (!isCache()) {
            this.atNative = null;
        }
    }

    public static void parseAdInfo(ATAdStatusInfo statusInfo, AdSource adSource) {
        // A null status info or a null top ad info leaves adSource unchanged.
        Optional.ofNullable(statusInfo)
                .map(ATAdStatusInfo::getATTopAdInfo)
                .ifPresent(aTAdInfo -> {
                    // The eCPM is scaled by 100, rounded, and floored at 0; for example, 1.239
                    // gives 124 and -0.5 gives 0.
                    adSource.price = Math.max((int) Math.round(aTAdInfo.getEcpm() * 100.0), 0);
                    int firmId = -1;
                    // Every row is checked and the last match wins; if nothing matches, firmId
                    // stays -1 and mTagid keeps its previous value.
                    for (int[] rule : advertiserIdMapping) {
                        if (rule[0] == aTAdInfo.getNetworkFirmId()) {
                            firmId = rule[1];
                        }
                    }
                    if (firmId != -1) {
                        adSource.mTagid = String.valueOf(firmId);
                    }
                });
    }
}
