/*
 * Loads Kwad SDK ads for the mixed native pipeline and wraps each result in the matching local ad
 * class. Each load method is chosen by its MixNativeLoad style or type. It first initialises the
 * SDK through KSAdManagerHolder, then calls handle, which parses the placement ID and passes the
 * SDK load manager to the matching load call. getSecene builds the request scene from the express
 * width, the bidding token and an optional shake setting. One listener class receives native, feed
 * and draw results, wraps them as KSNative, KSFeed or KSDraw, and forwards load errors to
 * onAdFailed.
 */
package com.yd.saas.ks.mixNative;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.BiConsumer;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;

import java.util.List;
import java.util.Locale;

@Advertiser(keyClass = KsLoadManager.class, value = 3)
public class KSMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("KS", KSMixNativeHandler.class);
    /**
     * The array is indexed by position minus one, and only its second slot holds a type.
     */
    private static final NativeType[] nativeArray = new NativeType[]{null, NativeType.Draw};

    @Override
    public NativeType getType(int position) {
        // Positions count from 1: position 2 gives Draw, while 1, 0, negatives and anything above
        // 2 give null.
        return position > 0 && position <= nativeArray.length ? nativeArray[position - 1] : null;
    }

    @Override
    public void init() {

    }

    private KsScene getSecene(long posId, boolean video) {
        KsScene.Builder builder = new KsScene.Builder(posId)
                .width(DeviceUtil.dip2px(getAdParams().getExpressWidth())).adNum(1);
        // Native and express loads pass true and turn on shake interaction, while draw loads skip
        // the extra data.
        if (video) {
            NativeAdExtraData data = new NativeAdExtraData();
            data.setEnableShake(true);
            builder.setNativeAdExtraData(data);
        }
        // For SDK-bid ads the scene carries the token from getSDKBidToken.
        if(isSDKBidAd()){
            builder.setBidResponseV2(getSDKBidToken());
        }
        return builder.build();
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative() {
        KSAdManagerHolder.init(getContext(), getAppId(), success -> {
            // Loading continues only when initialisation reports Boolean.TRUE; false or null ends
            // the attempt without a failure event.
            if (success != Boolean.TRUE) return;
            handle((manager,posId)-> manager.loadNativeAd(getSecene(posId, true), new KSMixNativeListener()));
        });
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress() {
        KSAdManagerHolder.init(getContext(), getAppId(), success -> {
            if (success != Boolean.TRUE) return;
            handle((manager,posId) -> manager.loadConfigFeedAd(getSecene(posId, true), new KSMixNativeListener()));
        });
    }

    @MixNativeLoad(type = NativeType.Draw)
    private void loadDraw() {
        KSAdManagerHolder.init(getContext(), getAppId(), success -> {
            if (success != Boolean.TRUE) return;
            handle((manager,posId) -> manager.loadDrawAd(getSecene(posId, false), new KSMixNativeListener()));
        });
    }

    protected void handle(BiConsumer<KsLoadManager, Long> action){
        long posId;
        try{
            // A non-numeric placement ID such as "abc" fails with code 20411, and no load is
            // started.
            posId = Long.parseLong(getPosId());
        }catch (NumberFormatException e){
            LogcatUtil.d(TAG, "广告位ID解析异常：" + 0);
            onAdFailed(YdError.create(20411, "pos id is Exception"));
            return;
        }
        action.accept( KsAdSDK.getLoadManager(), posId);
    }

    /**
     * As an inner class, the listener can reach the handler's context, ad source and failure
     * reporting.
     */
    class KSMixNativeListener implements KsLoadManager.NativeAdListener, KsLoadManager.FeedAdListener, KsLoadManager.DrawAdListener {

        @Override
        public void onError(int code, String extra) {
            String msg = String.format(Locale.getDefault(), "onVideoPlayError, errorCode:%d,extraCode:%s", code, extra);
            LogcatUtil.d(TAG, msg);
            onAdFailed(YdError.create(code, extra));
        }

        @Override
        public void onDrawAdLoad(List<KsDrawAd> adList) {
            handleListAd(adList, ks -> new KSDraw(getContext(), ks));
        }

        @Override
        public void onFeedAdLoad(List<KsFeedAd> adList) {
            handleListAd(adList, ks -> new KSFeed(getContext(), ks));
        }

        @Override
        public void onNativeAdLoad(List<KsNativeAd> adList) {
            // Only native results are tagged with the handler's ad source.
            handleListAd(adList, ks -> new KSNative(getContext(), ks).setAdSource(getAdSource()));
        }
    }

    /**
     * Maps the KS material type to the internal ad type.
     */
    public  static int formatAdType(int ksType) {
        // The default case shares the branch for 0, so unknown SDK types map to 0; otherwise 1
        // becomes 3, 2 becomes 1 and 3 becomes 2.
        switch (ksType) {
            default:
            case 0:
                return 0;
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 2;
        }
    }
}
