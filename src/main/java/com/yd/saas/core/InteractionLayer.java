/*
 * Turns internal ad lifecycle events into calls on the host app's listener and then passes each
 * event on to the base class. The listener is read from the session's AdParams inside a runnable
 * posted to the main thread, and its concrete type picks the callback. The chains check splash,
 * reward, native and interstitial in that order, so a listener implementing several interfaces
 * gets only the first match. Click and expose callbacks, plus their tracking events, are skipped
 * when the session is marked reported or preloaded. Exceptions thrown by host callbacks are caught
 * and logged.
 */
package com.yd.saas.core;

import android.view.View;

import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.BaseAdListener;
import com.yd.saas.sd.api.listener.FLNInterstitialAdListener;
import com.yd.saas.sd.api.listener.FLNRewardAdListener;
import com.yd.saas.sd.api.listener.FLNSplashAdListener;
import com.yd.saas.sd.api.listener.nativead.FLNNativeAdInteractionListener;
import com.yd.saas.sd.api.param.AdParams;

public class InteractionLayer extends BaseAdView {
    public InteractionLayer(BaseAd2 session) { super(session); }

    /* 内部回调方法 */

    @Override
    public void notifyTimeOver() {
        ErrorLogger.logMessage("layer","InteractionLayer","[Event] timeOver");
        ThreadUtils2.runOnMain(()->{
            try {
                BaseAdListener l = getAdListener();
                if (l instanceof FLNSplashAdListener){ ((FLNSplashAdListener)l).onSplashAdTimeOver();}
            } catch (Exception e){ErrorLogger.logException("InteractionLayer","timeOver",e);}
        });
        super.notifyTimeOver();
    }
    /**
     * Returns null when the session has no AdParams; the posted runnables call this at run time,
     * so they see whatever params are set then.
     */
    public final BaseAdListener getAdListener() {
        AdParams adParams = getAdSession().getAdParams();
        return adParams == null ? null : adParams.getAdListener();
    }
    @Override
    public void notifyDidShow(View view) {
        ErrorLogger.logMessage("layer","InteractionLayer","[Event] didShow");
        AdParams adParams = getAdSession().getAdParams();
        // Marks the cached ad for this slot and request as exposed before base handling runs;
        // without params, the cache is left untouched.
        if (adParams != null){ CachePoolManager.getInstance().setAdToExpose(adParams.getSlotId(),adParams.getRequestId());}
        super.notifyDidShow(view);
    }
    @Override
    public void notifyMaterialStateChange(int code) {
        ErrorLogger.logMessage("layer","InteractionLayer","[Event] videoStateChange");
        // Only code 4104 on a REWARD-format ad triggers onRewardPlayEnd; every code, matching or
        // not, is still passed to the base class.
        if (code == 4104 && getAdSession().getAdStyle() == AdFormat.REWARD){
            ThreadUtils2.runOnMain(()->{
                try {
                    BaseAdListener l = getAdListener();
                    if (l instanceof FLNRewardAdListener){((FLNRewardAdListener)l).onRewardPlayEnd();}
                }catch (Exception e){ ErrorLogger.logException("InteractionLayer","materialStateChange",e);}
            });
        }
        super.notifyMaterialStateChange(code);
    }

    @Override
    public void notifyDidClick() {
        ErrorLogger.logMessage("layer","InteractionLayer","[Event] didClick");
        // When the session is already marked reported, both the host click callback and the click
        // tracking event are skipped. This method does not set that flag itself, and base handling
        // runs in either case.
        if (!getAdSession().isReported()){
            ThreadUtils2.runOnMain(()->{
                try {
                    BaseAdListener l = getAdListener();
                    if (l instanceof FLNSplashAdListener){ ((FLNSplashAdListener)l).onSplashAdClicked();}
                    else if (l instanceof FLNRewardAdListener){ ((FLNRewardAdListener)l).onRewardAdClicked();}
                    else if (l instanceof FLNNativeAdInteractionListener){ ((FLNNativeAdInteractionListener)l).onNativeAdClicked();}
                    else if (l instanceof FLNInterstitialAdListener){ ((FLNInterstitialAdListener)l).onInterstitialAdClicked();}
                } catch (Exception e){ ErrorLogger.logException("InteractionLayer","didClick",e);}
            });
            EventTracker.getInstance().trackEventWithParams(EventCode.AD_CLICK_CALLBACK,null,getEventParams());
        }
        super.notifyDidClick();
    }
    /**
     * Calls the host's close callback by listener type, then the session's own
     * AdStateListener.onClose, whose exceptions are swallowed silently.
     */
    @Override public void notifyDidClose() {
        ErrorLogger.logMessage("layer","InteractionLayer","[Event] didClose");
        ThreadUtils2.runOnMain(()->{
            try {
                BaseAdListener l = getAdListener();
                if (l instanceof FLNSplashAdListener){ ((FLNSplashAdListener)l).onSplashAdSkip();}
                else if (l instanceof FLNRewardAdListener){ ((FLNRewardAdListener)l).onRewardAdClosed();}
                else if (l instanceof FLNNativeAdInteractionListener){ ((FLNNativeAdInteractionListener)l).onExpressAdClose();}
                else if (l instanceof FLNInterstitialAdListener){ ((FLNInterstitialAdListener)l).onInterstitialAdClosed();}
            }
            catch (Exception e){ ErrorLogger.logException("InteractionLayer","didClose",e);}
        });
        try {CollectionUtils.ifPresent(getAdSession().getAdListener(), AdStateListener::onClose);}catch (Exception ignore){}
        super.notifyDidClose();
    }
    @Override
    public void notifyDidExpose() {
        ErrorLogger.logMessage("layer","InteractionLayer","[Event] didExpose");
        // A preloaded session skips the host show callback and the show tracking event, but the
        // session listener's onShow below still runs.
        if (!getAdSession().isPreloaded()){
            ThreadUtils2.runOnMain(() -> {
                try{
                    BaseAdListener l = getAdListener();
                    if (l instanceof FLNSplashAdListener){((FLNSplashAdListener)l).onSplashAdShow();}
                    else if (l instanceof FLNRewardAdListener){((FLNRewardAdListener)l).onRewardPlayStart();}
                    else if (l instanceof FLNNativeAdInteractionListener){((FLNNativeAdInteractionListener)l).onNativeAdExposed();}
                    else if (l instanceof FLNInterstitialAdListener){((FLNInterstitialAdListener)l).onInterstitialAdShow();}
                }catch (Exception e){ErrorLogger.logException("InteractionLayer","didExpose",e);}
            });
            EventTracker.getInstance().trackEventWithParams(EventCode.AD_SHOW_SUCCESS_CALLBACK,null,getEventParams());
        }
        try {CollectionUtils.ifPresent(getAdSession().getAdListener(), AdStateListener::onShow); }catch (Exception ignore){}
        super.notifyDidExpose();
    }

    /**
     * Every listener type receives the same SHOW_ERROR value through its own failure callback.
     */
    @Override
    public void notifyFailShow() {
        ErrorLogger.logMessage("layer","InteractionLayer","[Event] failShow");
        ThreadUtils2.runOnMain(()->{
            try {
                BaseAdListener l = getAdListener();
                if (l instanceof FLNSplashAdListener){ ((FLNSplashAdListener)l).onSplashAdShowFailed(FlowNetError.SHOW_ERROR);}
                else if (l instanceof FLNRewardAdListener){ ((FLNRewardAdListener)l).onRewardPlayError(FlowNetError.SHOW_ERROR);}
                else if (l instanceof FLNNativeAdInteractionListener){ ((FLNNativeAdInteractionListener)l).onExpressAdFailed(FlowNetError.SHOW_ERROR);}
                else if (l instanceof FLNInterstitialAdListener){ ((FLNInterstitialAdListener)l).onInterstitialAdShowFailed(FlowNetError.SHOW_ERROR);}
            } catch (Exception e){ErrorLogger.logException("InteractionLayer","failShow",e);}
        });
        super.notifyFailShow();
    }
}
