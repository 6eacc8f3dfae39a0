/*
 * Singleton that loads and shows reward-video ads, keyed by the int kindle and using the
 * per-kindle state helpers of AbstractBaseDelegate. Loading tracks the call, stamps the start time
 * and requests through RequestEngine. It then validates the response, builds the AdData with
 * AdBuilder and registers it with onAdLoaded. Finally it renders on a background thread, and the
 * render outcome completes the caller's callback. Showing looks up the ad by the same kindle, maps
 * its play-status codes to start, close or interrupt, and launches FlowNetRewardVideoActivity with
 * the request id.
 */
package com.yd.saas.core;

import android.app.Activity;
import android.content.Intent;

import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.FLNRewardAdListener;
import com.yd.saas.sd.api.param.AdParams;
import com.yd.saas.sd.render.activity.FlowNetRewardVideoActivity;

public class RewardAdDelegate extends AbstractBaseDelegate{
    /**
     * Holder idiom: the instance is created lazily, on the first getInstance call, under the JVM's
     * class-initialization locking.
     */
    private static class InstanceHolder {
        private static final RewardAdDelegate instance = new RewardAdDelegate();
    }

    public static RewardAdDelegate getInstance() {
        return InstanceHolder.instance;
    }

    public void showRewardAd(int kindle, Activity activity, AdParams adParams) {
        ErrorLogger.logMessage("loadAd", "RewardAdDelegate", "----展示激励广告----");

        try {

            EventTracker.getInstance().trackEvent(EventCode.AD_SHOW_CALL, new EventExt().setAdParams(adParams));

          AdData ad  = this.getAd(kindle);
          // With no ad for this kindle, only an FLNRewardAdListener gets an error callback; other
          // listener types hear nothing. A null adParams throws here and ends in the catch below.
          if(null == ad){
                if (adParams.getAdListener() instanceof FLNRewardAdListener  ) {
                    FLNRewardAdListener listener = (FLNRewardAdListener) adParams.getAdListener();
                    listener.onRewardPlayError( FlowNetError.SHOW_ERROR_EXCEPTION);
                }
              return;
          }
          AdSession rds = ad.getSession();
          // Status 1 starts the reward, 2 closes it and 3 interrupts with code 0 and "show fail";
          // any other value is ignored.
          rds.setPlayStatusCallback(status-> {
                switch (status){
                    case 1:{
                        onRewardStart(kindle);
                    }
                    break;
                    case 2:{
                        onRewardClose(kindle);
                    }
                    break;
                    case 3 :{
                        interruptAd(kindle, 0,"show fail");
                    }
                }
          });




                Intent intent = new Intent(activity, FlowNetRewardVideoActivity.class);
                // The activity receives only the request id, under the extra "request_id".
                intent.putExtra( "request_id", adParams.getRequestId());
                activity.startActivity(intent);
   

        }catch (Exception e){
            // Any exception is logged as a warning and not rethrown, and the listener is not told
            // about it.
            ErrorReporter.reportWarning( e,"RewardAdDelegate", "showRewardAd" );

        }
    }

    /**
     * Unlike showRewardAd there is no try here, so a null adParams throws to the caller at
     * setTimestamp.
     */
    public void loadRewardAd(int kindle, AdParams adParams, AdLoadCallback callback) {
            EventTracker.getInstance().trackEvent(EventCode.AD_LOAD_CALL, new EventExt().setAdParams(adParams));
            adParams.setTimestamp( System.currentTimeMillis() ); // 记录开始时间
            ErrorLogger.logMessage("loadAd", "RewardAdDelegate", "----向服务端发起开屏广告请求----");
            RequestEngine.getInstance().requestAd(adParams, new AdLoadCallback() {
            @Override
            public void onSuccess(Object o) {
                // The request result must be an AdResponseWrapper; any other type throws
                // ClassCastException inside this callback.
                AdResponseWrapper response = (AdResponseWrapper) o;
                ErrorLogger.logMessage("loadAd", "RewardAdDelegate", "广告请求成功，开始验证广告数据");
                validateAd(  response, adParams, new  AdLoadCallback(){

                    @Override
                    public void onSuccess(Object o) {
                       AdImp validatedAd = (AdImp)  o;
                        try {
                            ErrorLogger.logMessage("loadAd", "RewardAdDelegate", "广告参数校验成功，构建BaseAd对象");
                                   // The ad is registered for the kindle before rendering starts,
                                   // so it is stored even if rendering later fails.
                                   AdData data    = AdBuilder.buildRewardAd(validatedAd , adParams);
                                   onAdLoaded(kindle, data, validatedAd.getAdInfo());
                         // The render callback is attached before markRendering and before the
                         // render is started, so the outcome cannot arrive unhandled. On success
                         // the caller gets onSuccess(null), not the ad; on failure, notifyFailure
                         // with code 0.
                         data.getSession().setRenderCallback(r->{
                            if(r){
                                ErrorLogger.logMessage("loadAd", "RewardAdDelegate", "渲染完成");
                                markReady(kindle);
                                callback.onSuccess(null);
                            }else{
                                ErrorLogger.logMessage("loadAd", "RewardAdDelegate", "渲染失败");
                                notifyFailure(callback, 0,"render fail", kindle);
                            }
                        });
                        markRendering (kindle );
                            //启动渲染
                         ThreadUtils.execute(()->{
                            data.notifyStartRender();
                        });
                        }catch (Exception e){

                            // A build or registration failure does not call the caller's callback
                            // here; it goes to interruptAd with code 0 and a message prefixed
                            // "loadRewardAd-001: ".
                            ErrorReporter.reportWarning( e,"RewardAdDelegate", "loadRewardAd-001" );
                            interruptAd(kindle, 0,"loadRewardAd-001: " + e.getMessage() );
                        }
                    }

                    @Override
                    public void onFailure(int eventCode, String message) {
                        // A validation failure notifies the caller first, then deletes the cached
                        // ad for this slot and request id.
                        notifyFailure(callback, eventCode,message, kindle);
                        if(null != adParams){
                            CachePoolManager.getInstance().deleteCacheAd( adParams.getSlotId(), adParams.getRequestId() );
                        }
                        ErrorLogger.logErrorDetail("loadAd", "RewardAdDelegate", "广告参数校验失败", message);
                    }
                });
            }

            @Override
            public void onFailure(int eventCode, String message) {
                // A request failure only notifies the caller and logs; no cache entry is removed.
                notifyFailure(callback, eventCode, message, kindle);
                ErrorLogger.logErrorDetail("loadAd", "RewardAdDelegate", "广告请求失败", message);
            }
        });

    }
}
