/*
 * Full-screen activity that shows a splash ad once the back-splash cool-down has passed, and
 * otherwise closes after 800 ms. init reads the code, item and position ids from the _$2 config
 * item, then either starts loading or schedules finish, and in both cases posts a 60-second
 * fallback finish. loadSplashBackAd reports the load, loaded, error, exposure and click events
 * through RequestUtils. It shows the ad only if the activity is resumed 500 ms after loading, and
 * on dismissal it may preload the next ad before finishing. All delayed work runs through one
 * main-thread Handler.
 */
package com.calvarel.ylsh.function;

import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdSdkManager;
import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.listener.AdvertListener;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

public class SplashAdActivity extends BaseActivity {

    /**
     * Every delayed step is posted here, so onDestroy and onAdDismissed can drop all pending
     * callbacks at once with removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @BindView(R.id.splash_ad_container)
    FrameLayout adContainer;
    private int codeId;
    private int itemId;
    private String posId;
    /**
     * Start time of the latest load request in milliseconds; it is the base for the error elapsed
     * time and, with adLoadTime, for the load duration sent with the exposure report.
     */
    private long fetchSplashAdTime = 0L;
    private long adLoadTime = 0;
    /**
     * Set true in onResume and false in onPause, so a loaded ad is only shown while the activity
     * is in the foreground.
     */
    private boolean isVisible = false;
    /**
     * Posted for 60 s in init, so the activity still closes if the SDK never calls back.
     */
    private Runnable timeOutRun = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void beforeContent() {
        super.beforeContent();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init() {
        AdvertConfigBean advertConfigBean = AdvertConfig.getInstance().getAdvertConfigBean();
        // All three ids come from the same config item and are passed unchanged to the SDK load
        // call and to every RequestUtils report below.
        codeId = advertConfigBean.getConfig_item().get_$2().getCode_id();
        itemId = advertConfigBean.getConfig_item().get_$2().getItem_id();
        posId = advertConfigBean.getConfig_item().get_$2().getPosid();
        //距离下次允许后台闪屏的时间差
        long elapsed = DateUtils.getCurrentTimeSeconds() - AdHelper.getInstance().getBackSplashNextTime();
        // A positive value means now is past the stored next-allowed time. For example, now 1000
        // and next 990 give 10, so the ad loads; next 1005 gives -5, and the activity closes after
        // 800 ms without an ad. A difference of exactly 0 also closes.
        if (elapsed > 0) {
            loadSplashBackAd(false);
        } else {
            SplashAdActivity activity = this;
            handler.postDelayed(() -> {
                activity.finish();
            }, 800);
        }
        handler.postDelayed(timeOutRun, 60 * 1000);
    }

    /**
     * 开屏广告
     */
    private void loadSplashBackAd(boolean isPreload) {
        // Recorded before the request, so both the error elapsed time and the load duration are
        // measured from this point.
        fetchSplashAdTime = System.currentTimeMillis();
        // A limit entry for type 1 and position "2" is passed to AdHelper only when it exists and
        // has an affected position.
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(1, "2");
        if (advertLimit != null && advertLimit.getAffectPosition() != null) {
            AdHelper.getInstance().setNextLimit(advertLimit, "2");
        }
        // The load attempt is reported before the SDK call, so it is counted even if the SDK later
        // fails.
        RequestUtils.postAdvertLoad(itemId, codeId, "2", 5, posId);
        AdSdkManager.with().loadSplashAd(this, posId, "2", new AdvertListener() {
            @Override
            public void onAdLoaded(long dataBackTime) {
                adLoadTime = System.currentTimeMillis();
                RequestUtils.postAdvertLoaded(itemId, codeId, "2", 5, posId, dataBackTime);
                // A preload only records the loaded event. It never shows or finishes, because the
                // dismissal path that started it finishes the activity itself.
                if (isPreload) {
                    return;
                }
                // After 500 ms, the ad is shown only if the activity is still resumed. If it was
                // paused meanwhile, the activity finishes instead of showing into a hidden
                // container.
                handler.postDelayed(() -> {
                    if (isVisible) {
                        AdSdkManager.with().showSplashAd(adContainer);
                    } else {
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onAdError(int code, String message) {
                LogUtils.e("SplashAdActivity onNoAD: " + message);
                // The last argument is the time since the request; for example, a fetch at 10000
                // ms and an error at 10750 ms give 750.
                RequestUtils.postAdvertError(itemId, codeId, "2", 5, posId, message, code, System.currentTimeMillis() - fetchSplashAdTime);
                handler.postDelayed(() -> finish(), 500);
            }

            @Override
            public void onAdDismissed() {
                AdSdkManager.with().releaseSplashAd();
                // Clears the 60 s timeout and any other pending callback, so nothing else can
                // finish the activity before the preload-and-finish step below.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> {
                    preloadAd();
                    finish();
                }, 500);
            }

            // Walks the config chain one link at a time, returning at the first null, and preloads
            // only when the $2 entry's is_preload equals 1.
            private void preloadAd() {
                if (AdvertConfig.getInstance().getAdvertConfigBean() == null || AdvertConfig.getInstance().getAdvertConfigBean().getConfig() == null) {
                    return;
                }
                if (AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() == null || AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() == null) {
                    return;
                }
                if (AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$2() == null) {
                    return;
                }
                if (AdvertConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$2().getIs_preload() == 1) {
                    // Re-enters loadSplashBackAd in preload mode, which resets fetchSplashAdTime,
                    // reapplies the limit and sends another load report.
                    loadSplashBackAd(true);
                }
            }

            @Override
            public void onAdExposure(long exposureTime) {
                // The load duration is adLoadTime minus fetchSplashAdTime; for example, 10000 and
                // 10420 give "加载时间: 420".
                RequestUtils.postAdvertShow(itemId, codeId, "2", 5, posId, "加载时间: " + (adLoadTime - fetchSplashAdTime));
            }

            @Override
            public void onAdClicked() {
                RequestUtils.postAdvertClick(itemId, codeId, "2", 5, posId);
            }

            @Override
            public void onVideoComplete(long totalTime) {
            }

            @Override
            public void onReward(Object reward) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending show, finish and timeout callbacks, so none of them runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash_ad;
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }
}
