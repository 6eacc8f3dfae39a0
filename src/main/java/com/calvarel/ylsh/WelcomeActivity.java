/*
 * Welcome screen that decides where the app goes after launch. init shows a privacy dialog until
 * the user accepts it. start then either sends a logged-out user to the login screen or fetches
 * the ad config under a 7.2-second timeout. If the config is usable and the cool-down has passed,
 * a splash ad is loaded into adContainer, and its load, show, click and error events are reported
 * through RequestUtils; otherwise MainActivity opens after a delay. The shared mHandler callbacks
 * and the config request are cleared in onDestroy.
 */
package com.calvarel.ylsh;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.brirolor.advert.AdConstants;
import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdSdkManager;
import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.listener.AdvertListener;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.network.bean.FirmwareConfigBean;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.calvarel.ylsh.utils.Utils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.DateUtils;
import com.ys.module.utils.StatusBarUtil;

import io.reactivex.disposables.Disposable;

import java.util.Random;

public class WelcomeActivity extends BaseActivity {

    /**
     * Filled by WelcomeActivity_ViewBinding; this container hosts the splash ad view.
     */
    @BindView(R.id.welcome_ad_container)
    FrameLayout adContainer;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;

    /**
     * Set in showAd from the config; null until then.
     */
    private String posId;
    /**
     * The pending ad-config request, disposed by the timeout and in onDestroy.
     */
    private Disposable advertConfigDisposable;
    /**
     * Main-thread handler for every delayed navigation; onDestroy removes all of its callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RotateAnimation rotateAnimation;
    /**
     * Millisecond timestamps for when fetchSplashAd started and when the ad loaded; their
     * difference is reported on exposure.
     */
    private long fetchSplashAdTime = 0L, adLoadTime = 0L;
    /**
     * Defaults that showAd overwrites before fetchSplashAd sends any report.
     */
    private int codeId = 23, itemId = 17;


    @Override
    protected void init() {
        // If MainActivity is already running, this launch closes instead of repeating the welcome
        // flow.
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            finish();
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics(); //显示屏参数
        //获取屏幕的宽高信息
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);       //得到屏幕尺寸
        int height = metrics.heightPixels;                //高（像素）
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The fraction of the screen below the status bar. For example, a height of 2400 and a
        // status bar of 96 give 1 - 96/2400 = 0.96. A zero height falls back to 1.0 so the code
        // never divides by zero.
        AdConstants.SCREEN_PERCENTAGE = height>0 ? 1-(statusBarHeight/(height*1.0f)) : 1.0f;
        LogUtils.d("height: " + height + " statusBarHeight: " + statusBarHeight + " screenPercentage: " + AdConstants.SCREEN_PERCENTAGE);
        // Reading the key as a string throws if it holds an int. The catch rewrites the value as a
        // string so that later string reads work.
        try {
            SpUtils.getData("userid_code", "");
        } catch (Exception e) {
            // an older version stored the user id code as an int
            SpUtils.saveData("userid_code", String.valueOf((int) SpUtils.getData("userid_code", 0)));
        }
        View privacyView = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        privacyView.findViewById(R.id.welcome_privacy_tv).setOnClickListener(v -> {
            String url;
            // Chinese system languages get the Chinese policy page; all other languages get the
            // English one.
            if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
                url = "https://privacy.example/static/appPro/privacypolicy_cn.html";
            } else {
                url = "https://privacy.example/static/app/privacypolicy_en.html";
            }
            showActivityForWebView(getString(R.string.user_privacy), url);
        });
        // key_privacy_show stays true until the user agrees, so the dialog appears on every launch
        // until then. The dialog cannot be cancelled, so the user must choose.
        if ((boolean) SpUtils.getData("key_privacy_show", true)) {
            new AlertDialog.Builder(this)
                    .setView(privacyView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.text_agree, (dialog_, which) -> {
                        disDlg();
                        SpUtils.saveData("key_privacy_show", false);
                        // Stores the agreement time, in milliseconds, under
                        // key_last_request_permission.
                        SpUtils.saveData("key_last_request_permission", System.currentTimeMillis());
                        start();
                    })
                    .setNegativeButton(R.string.text_deny, (dialog_, which) -> {
                        disDlg();
                        dialog_.dismiss();
                        // Denying closes every activity tracked by ActivityCollectorUtils.
                        ActivityCollectorUtils.finishAll();
                    }).show();
        } else {
            start();
            // The spinner starts only on launches that skip the dialog.
            showProgressDlg();
        }
    }

    private void showProgressDlg() {
        // One full turn about the view's centre each second, repeated until disDlg cancels it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);//动画的重复次数
        rotateAnimation.setRepeatMode(Animation.RESTART);//设置动画的循环模式
        ivProgress.startAnimation(rotateAnimation);
    }

    /**
     * Works whether or not the spinner was ever started, because rotateAnimation stays null until
     * showProgressDlg runs.
     */
    private void disDlg() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        ivProgress.setVisibility(View.GONE);
    }

    private void start() {

        try {
            // A failure while clearing key_is_first_bind is only printed and does not stop
            // start-up.
            SpUtils.clearShareData("key_is_first_bind");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ad, crash-report and push set-up in MyApp runs before the login check, so it happens
        // on both paths.
        MyApp.getApplication().configurationInit();

        String authCode = (String) SpUtils.getData("key_login_authcode", "");

        // Ads are considered only for a stored, unexpired login. Otherwise the login screen opens
        // with its back button hidden and this screen finishes.
        if (!TextUtils.isEmpty(authCode) && !Utils.isLoginExpire()) {
            // Caps the wait for the ad config at 7200 ms; after that, advertConfigTimeoutRun
            // disposes the request and opens MainActivity.
            mHandler.postDelayed(advertConfigTimeoutRun, 7200);
            getAdvertConfig();
        } else {
            Intent intent = new Intent(this, NewLoginActivity.class);
            intent.putExtra("showBackBtn", false);
            startActivity(intent);
            finish();
        }
    }

    private void getAdvertConfig() {
        FirmwareConfigBean firmwareConfigBean = AppConfig.getInstance().getFirmwareConfigBean();
        // An off list containing "1" skips the request: the timeout is cancelled and MainActivity
        // opens after delayGoMain's wait.
        if (firmwareConfigBean != null && firmwareConfigBean.getOffList().contains("1")) {
            mHandler.removeCallbacks(advertConfigTimeoutRun);
            delayGoMain();
            return;
        }
        advertConfigDisposable = RequestUtils.getAdvertConfig(advertConfigBean -> {
                    // Both callbacks cancel the timeout first so that it cannot navigate a second
                    // time.
                    mHandler.removeCallbacks(advertConfigTimeoutRun);
                    AdvertConfig.getInstance().setAdvertConfigBean(advertConfigBean);
                    showAd();
                },
                error -> {
                    mHandler.removeCallbacks(advertConfigTimeoutRun);
                    delayGoMain();
                }
        );
    }

    private void delayGoMain() {
        long delayTime;
        // When splash config is present and splashNextTime has already been reached, the wait is
        // 7200 ms. Otherwise it is a random 2200 to 3199 ms, because nextInt(1000) yields 0 to
        // 999.
        if (AdvertConfig.getInstance().getAdvertConfigBean() != null && AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item() != null && AdvertConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$1() != null && AdHelper.getInstance().getSplashNextTime() - DateUtils.getCurrentTimeSeconds() <= 0) {
            delayTime = 7200;
        } else {
            delayTime = new Random().nextInt(1000) + 2200;
        }

        mHandler.postDelayed(() -> goMain(), delayTime);
    }

    private void goMain() {
        // Finishing after opening MainActivity means Back cannot return to the welcome screen.
        showActivity(MainActivity.class);
        finish();
    }

    private void showAd() {
        AdvertConfigBean advertConfigBean = AdvertConfig.getInstance().getAdvertConfigBean();
        if (advertConfigBean != null) {
            if (advertConfigBean.getConfig_item() != null && advertConfigBean.getConfig_item().get_$1() != null) {
                // Only status 1 enables the splash ad; its code, item and position ids then
                // replace the defaults.
                if (advertConfigBean.getConfig_item().get_$1().getStatus() == 1) {
                    codeId = advertConfigBean.getConfig_item().get_$1().getCode_id();
                    itemId = advertConfigBean.getConfig_item().get_$1().getItem_id();
                    posId = advertConfigBean.getConfig_item().get_$1().getPosid();
                    // The ad is fetched only once the current time in seconds is past
                    // splashNextTime. For example, a next time of 1000 and a current time of 1005
                    // give 5 > 0, so the ad is fetched.
                    if (DateUtils.getCurrentTimeSeconds() - AdHelper.getInstance().getSplashNextTime() > 0) {
                        fetchSplashAd();
                    } else {
                        delayGoMain();
                    }
                } else {
                    delayGoMain();
                }
            } else {
                delayGoMain();
            }
        } else {
            delayGoMain();
        }
    }

    private void fetchSplashAd() {
        fetchSplashAdTime = System.currentTimeMillis();
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limit = AdvertConfig.getInstance().getAdvertLimit(1, "1");
        // A limit that has an affected position is passed to AdHelper under "1" before loading.
        if (limit != null && limit.getAffectPosition() != null) {
            AdHelper.getInstance().setNextLimit(limit, "1");
        }
        // Reports the load attempt with the ids taken from showAd.
        RequestUtils.postAdvertLoad(itemId, codeId, "1", 5, posId);
        AdSdkManager.with().loadSplashAd(this, posId, "1", new AdvertListener() {

            @Override
            public void onAdLoaded(long cp) {
                adLoadTime = System.currentTimeMillis();
                RequestUtils.postAdvertLoaded(itemId, codeId, "1", 5, posId, cp);
                AdSdkManager.with().showSplashAd(adContainer);
                // Restarts the 7200 ms timeout from load time, so a shown ad that is never
                // dismissed still leads to MainActivity.
                mHandler.removeCallbacks(advertConfigTimeoutRun);
                mHandler.postDelayed(advertConfigTimeoutRun, 7200);
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                long endTime = System.currentTimeMillis();
                long costTime = endTime - fetchSplashAdTime;
                RequestUtils.postAdvertError(itemId, codeId, "1", 5, posId, errorMsg, errorCode, costTime);
                long delayTime;
                // Keeps at least 2 s between the fetch and navigation. A failure after 500 ms
                // waits another 1500 ms, while a failure after 2000 ms or more navigates at once.
                if (costTime > 2000) {
                    delayTime = 0;
                } else {
                    delayTime = 2000 - costTime;
                }
                mHandler.postDelayed(() -> goMain(), delayTime);
            }

            @Override
            public void onAdDismissed() {
                // Posted to mHandler so that navigation runs on the main thread.
                mHandler.post(() -> goMain());
            }

            @Override
            public void onAdExposure(long cp) {
                LogUtils.e("onAdExposure: " + cp);
                // The reported message carries the load time in ms, computed as adLoadTime minus
                // fetchSplashAdTime.
                String msg = "加载时间: " + (adLoadTime - fetchSplashAdTime);
                RequestUtils.postAdvertShow(itemId, codeId, "1", 5, posId, msg);
            }

            @Override
            public void onAdClicked() {
                // Stops the spinner when the ad is clicked.
                disDlg();
                RequestUtils.postAdvertClick(itemId, codeId, "1", 5, posId);
            }

            @Override
            public void onReward(Object o) {
            }

            @Override
            public void onVideoComplete(long cp) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        disDlg();
        // Removing every pending callback stops a timeout or a delayed goMain from starting
        // MainActivity after this screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (advertConfigDisposable != null && !advertConfigDisposable.isDisposed()) {
            advertConfigDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Loads a reward video ad for posId and shows it once it loads; the other callbacks do
     * nothing.
     */
    private void testAdvert3() { // Reward video advert
        AdSdkManager.with().getRewardVideoAd(this, posId, "", "5", new AdvertListener() {

            @Override
            public void onAdLoaded(long cp) {
                AdSdkManager.with().showRewardVideoAd();
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {

            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdExposure(long cp) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onReward(Object o) {
            }

            @Override
            public void onVideoComplete(long cp) {
            }
        });
    }

    /**
     * Loads an interstitial ad for posId and shows it once it loads; the other callbacks do
     * nothing.
     */
    private void testAdvert2() { // Interstitial advert
        AdSdkManager.with().getInterstitialAd(this, posId, "3", new AdvertListener() {

            @Override
            public void onAdLoaded(long cp) {

                AdSdkManager.with().showInterstitialAd();
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {

            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdExposure(long cp) {

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onReward(Object o) {
            }

            @Override
            public void onVideoComplete(long cp) {
            }
        });
    }

    /**
     * Loads a splash ad into adContainer and logs each event. On error it shows a toast before
     * opening MainActivity.
     */
    private void testAdvert() {
        AdSdkManager.with().loadSplashAd(this, posId, "1", new AdvertListener() {

            @Override
            public void onAdLoaded(long cp) {
                Log.i("11111", "onAdLoaded");
                AdSdkManager.with().showSplashAd(adContainer);

            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                Log.i("11111", "errorCode:" + errorCode + " errorMessage:" + errorMsg);
                ToastTool.showNormalLong(WelcomeActivity.this, "errorCode:" + errorCode + " errorMessage:" + errorMsg);
                mHandler.post(() -> goMain());
            }

            @Override
            public void onAdDismissed() {
                Log.i("11111", "onAdDismissed");
                mHandler.post(() -> goMain());
            }

            @Override
            public void onAdExposure(long cp) {
                Log.i("11111", "onAdExposure");
            }

            @Override
            public void onAdClicked() {
                Log.i("11111", "onAdClicked");
            }

            @Override
            public void onReward(Object o) {
                Log.i("11111", "onReward");
            }

            @Override
            public void onVideoComplete(long cp) {
                Log.i("11111", "onVideoComplete");
            }
        });
    }

    /**
     * Kept in a field so that every postDelayed and removeCallbacks call uses the same instance,
     * which lets removal cancel it.
     */
    private final Runnable advertConfigTimeoutRun = () -> {
        if (advertConfigDisposable != null && !advertConfigDisposable.isDisposed()) {
            advertConfigDisposable.dispose();
        }
        goMain();
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }

    @Override
    public int initColor() {
        return R.color.home_title_bg_color;
    }
}
