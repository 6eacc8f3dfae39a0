/*
 * Tracks whether the app is in the foreground by counting started activities, and tells
 * AppStatusHelper at each switch. The count rises in onActivityStarted and falls in
 * onActivityStopped, so a change from 0 to 1 marks a return to the foreground and a change from 1
 * to 0 a move to the background. onActivityResumed stores the last resumed activity, which
 * onActivityStarted then reads as the screen shown before the app left. On a return to the
 * foreground with a stored login code that has not expired, it may open SplashAdActivity or
 * refresh the advert config, depending on timing, ad switches and which screens exist.
 */
package com.calvarel.ylsh.appstatus;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.WelcomeActivity;
import com.calvarel.ylsh.function.SplashAdActivity;
import com.calvarel.ylsh.function.login.activity.AccountInfoActivity;
import com.calvarel.ylsh.function.login.activity.LoginActivity;
import com.calvarel.ylsh.function.userinfo.activity.AccountBindActivity;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.Utils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.DateUtils;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private Activity topActivity; // 当前顶层activity
    private int refCount;// 用来计数activity的生命周期

    public ActivityLifecycleListener() {
        this.refCount = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        refCount++;// 每start一次加一
        if (refCount == 1) { // 等于1代表从后台到了前台
            // Listeners are told before the login and ad checks, so they hear of every return to
            // the foreground even when no ad follows.
            AppStatusHelper.getInstance().notify(true);
            String authCode = (String) SpUtils.getData("key_login_authcode", "");
            if (TextUtils.isEmpty(authCode) || Utils.isLoginExpire()) return;
            // topActivity is null on the first start, since no activity has been resumed yet, so a
            // cold launch never reaches the ad code.
            if (topActivity != null && !topActivity.isFinishing()) {
                long backNextShowTime = AdHelper.getInstance().getBackSplashNextTime();
                long nowTimeSec = DateUtils.getCurrentTimeSeconds();
                // This is negative while the next allowed show time is still ahead: next time 1000
                // and now 990 give -10, so the method returns.
                long differTimeSec = nowTimeSec - backNextShowTime;
                if (differTimeSec < 0) return;//时间未到，不允许自动打开插屏

                if (MyApp.getApplication().isLoadAd() && AdvertConfig.getInstance().isShowAd("2")) {
                    AdvertConfigBean configBean = AdvertConfig.getInstance().getAdvertConfigBean();
                    //判断是否有广告，然后打开
                    if (configBean != null && configBean.getConfig_item() != null && configBean.getConfig_item().get_$2() != null && configBean.getConfig_item().get_$2().getStatus() == 1) {
                        if (ActivityCollectorUtils.isActivityExist(WelcomeActivity.class)
                                || ActivityCollectorUtils.isActivityExist(LoginActivity.class)
                                || ActivityCollectorUtils.isActivityExist(AccountBindActivity.class)
                                || ActivityCollectorUtils.isActivityExist(AccountInfoActivity.class)
                                || ActivityCollectorUtils.isActivityExist(SplashAdActivity.class))
                            return;//首页、登陆页、绑定页、用户信息页、插屏页面，不允许自动打开插屏
                        if (AdHelper.getInstance().isShowingInterstitialAd()) {
                            return;//正在显示插屏广告
                        }
                        activity.startActivity(new Intent(topActivity, SplashAdActivity.class));

                    } else {
                        // This branch runs when ads of type "2" are enabled but that config item
                        // is missing or not active, and it may request a config refresh instead of
                        // showing an ad.
                        boolean isFirstBind = (Boolean) SpUtils.getData("key_is_first_bind", false);
                        if (isFirstBind) return;//第一次绑定设备，不发起请求
                        if (configBean == null || configBean.getConfig_item() == null || configBean.getConfig_item().get_$2() != null)
                            return;
                        //广告隐藏时间已过，才能更新广告配置
                        if ((DateUtils.getCurrentTimeSeconds() - AdvertConfig.getInstance().getAdvertHideTime()) > 0) {
                            RequestUtils.getAdvertConfig(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.e("onActivityResumed:" + activity.getLocalClassName());
        // It is set on every resume, so it keeps the last resumed screen even after the app goes
        // to the background.
        this.topActivity = activity;

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        refCount--;// 每stop一次减一
        if (refCount == 0) {// 等于0代表从前台到了后台
            LogUtils.e("app background");
            AppStatusHelper.getInstance().notify(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Returns the last resumed activity, or null before any activity has resumed.
     */
    public Activity getTopActivity() {
        return topActivity;
    }
}
