/*
 * Shows a full-screen rewarded ad and reports what the user does with it. onCreate reads the ad,
 * slot config and ids from the launching Intent. It then works out a skip countdown, an optional
 * reward-prompt countdown and one interaction mode: action bar, shake, rotate, slide, full-screen
 * click or red packet rain. It inflates the matching stub and starts the timers and video. The
 * lifecycle callbacks pause and resume those timers, animations and the accelerometer listener,
 * and they report deeplink start, end, success and fail events around AdActionManager's
 * deeplinkPending flag. Results reach the host only as local broadcasts named by an "event" extra,
 * while the public fields and static setters are the state that the listener and callback classes
 * given this activity read and change.
 */
package com.yd.saas.open.widget.ad.reward;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.yd.saas.core.bean.BidBean;
import com.yd.saas.core.bean.BuriedDataBuilder;
import com.yd.saas.core.bean.ConfigBean;
import com.yd.saas.core.db.impl.DownModel;
import com.yd.saas.core.statistics.StatisticsImpl;
import com.yd.saas.core.util.DensityUtils;
import com.yd.saas.core.util.ResourcesUtils;
import com.yd.saas.open.logging.StarsLog;
import com.yd.saas.open.widget.StarsProgressButton;
import com.yd.saas.open.widget.StarsRotateView;
import com.yd.saas.open.widget.StarsShakeView;
import com.yd.saas.open.widget.StarsSkipView;
import com.yd.saas.open.widget.StarsSlideView;
import com.yd.saas.open.widget.redpack.StarsRedPacketRainView;
import com.yd.saas.open.widget.video.StarsVideoView;
import com.yd.saas.sa.stc.download.CallbackHolder;
import com.yd.saas.sa.stc.download.DownloadReceiver;
import com.yd.saas.sa.stc.gesture.ShakeSensorListener;
import com.yd.saas.sa.stc.gesture.SlideTouchListener;
import com.yd.saas.sa.stc.manager.AdActionManager;
import com.yd.saas.sa.stc.manager.AdRules;
import com.yd.saas.sa.stc.manager.AdTimer;
import com.yd.saas.sa.stc.manager.CacheManager;
import com.yd.saas.sa.stc.manager.CacheType;
import com.yd.saas.sa.stc.manager.DeeplinkTimer;
import com.yd.saas.sa.stc.manager.FileDownloader;
import com.yd.saas.sa.stc.manager.TrackReporter;
import com.yd.saas.sa.stc.reward.ActionBarClickListener;
import com.yd.saas.sa.stc.reward.ActionBarTouchListener;
import com.yd.saas.sa.stc.reward.FeedbackClickListener;
import com.yd.saas.sa.stc.reward.IconDownloadCallback;
import com.yd.saas.sa.stc.reward.PromptTimerCallback;
import com.yd.saas.sa.stc.reward.RedPacketClickListener;
import com.yd.saas.sa.stc.reward.RootTouchListener;
import com.yd.saas.sa.stc.reward.RotateRegionClickListener;
import com.yd.saas.sa.stc.reward.RotateRegionTouchListener;
import com.yd.saas.sa.stc.reward.RotateScreenClickListener;
import com.yd.saas.sa.stc.reward.ScreenClickListener;
import com.yd.saas.sa.stc.reward.ShakeRegionClickListener;
import com.yd.saas.sa.stc.reward.ShakeRegionTouchListener;
import com.yd.saas.sa.stc.reward.ShakeScreenClickListener;
import com.yd.saas.sa.stc.reward.ShowTimer;
import com.yd.saas.sa.stc.reward.SkipAreaClickListener;
import com.yd.saas.sa.stc.reward.SkipTimerCallback;
import com.yd.saas.sa.stc.reward.SlideCallback;
import com.yd.saas.sa.stc.reward.SoundClickListener;
import com.yd.saas.sa.stc.reward.VideoPlayerCallback;
import com.yd.saas.sa.stc.util.AdUtils;

import java.io.File;

public class RewardActivity extends Activity {
    /**
     * Compared against the close countdown in onCreate; any non-zero value turns on the reward
     * prompt countdown.
     */
    public static final int zero = 0;
    public StarsProgressButton progressButton;
    // 配置相关
    public boolean inBackground; // 是否在后台
    /**
     * Read from the "uuid" extra and sent with mediaId and slotId in every event report and
     * statistics record.
     */
    public String uuid;
    public long mediaId; // 媒体id
    /**
     * Read with a default of 0; a 0 makes onCreate broadcast onVideoError and finish before the ad
     * is read.
     */
    public long slotId; // 广告位id
    public BidBean bidBean;
    /**
     * Set only for an app ad; its icon URL decides between the cached icon and a download in
     * onCreate.
     */
    public BidBean.AdsBean.AdAppBean adAppBean;
    public ConfigBean.SlotConfigBean slotConfig;
    public String dspType; // dsp
    /**
     * Passed to videoView.setDataSource together with the cached file and the remote URL.
     */
    public int videoType;
    public CallbackHolder callbackHolder; // 回调对象
    /**
     * Used as the impression price in reportRewardShow only when non-empty and the slot charge
     * type is non-zero; onDestroy resets it to "".
     */
    public String chargePrice; // 结算价
    /**
     * From the "isDownloadRedPacketIcon" extra; when true onCreate reads the red packet icon from
     * the RED_PACKET cache.
     */
    public boolean showRedPacketIcon;
    // view
    public StarsRedPacketRainView redPacketRainView; // 红包雨
    public StarsVideoView videoView;
    public StarsSkipView skipView; // 跳过
    public StarsSkipView promptView; // 领取提示
    public ConstraintLayout rootLayout;
    /**
     * Set through setPromptDone; once true, pauseViews and onResume stop pausing and restarting
     * promptView's timer.
     */
    public boolean promptDone;
    /**
     * A ShowTimer created in reportRewardShow when AdRules asks for it. It is paused and resumed
     * even while inBackground, and handleClick cancels and clears it on the first handled click.
     */
    public AdTimer countdown; // 计时器
    // 下载相关
    public DownloadReceiver downloadReceiver;
    public DownModel downModel;
    /**
     * True right away when the icon bytes are already cached; otherwise only setIconReady changes
     * it.
     */
    public boolean iconReady;
    /**
     * True only when a non-zero close countdown is shorter than the skip time; it gates every use
     * of promptView's timer in pause, resume and destroy.
     */
    public boolean hasCloseCountdown;
    /**
     * While false, returning from request code 10001 records a "download_install_failed"
     * statistic.
     */
    public boolean installReported;// 安装上报
    /**
     * Set by reportRewardShow; handleClick does nothing until it is true, so clicks before the
     * show report are dropped.
     */
    public boolean clicked;
    /**
     * Set after each handled click; when the slot forbids repeat clicks it stops further onAdClick
     * broadcasts, while click tracking still goes out.
     */
    public boolean clickHandled;
    /**
     * Download callback for the app icon, created only when the icon is not cached; onDestroy
     * clears it.
     */
    public FileDownloader.Callback imageLoadCallback;
    // touch动作：点击、按压
    public float clickX;
    public float clickY;
    public float touchX;
    public float touchY;
    public View skipViewArea;
    public View feedbackButton;
    // 摇一摇相关
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public StarsShakeView shakeView;
    /**
     * Listener built in setupSensor; pauseViews unregisters it and onResume registers it again.
     */
    public ShakeSensorListener shakeListener;
    /**
     * Pauses everything that runs while the ad is visible. The skip and prompt timers, video,
     * animations and sensor are handled only when not inBackground, while countdown is paused in
     * every case.
     */
    public final void pauseViews() {
        if (!inBackground) {
            if (skipView != null) {
                skipView.pauseTimer();
            }
            // The prompt timer exists only with a close countdown and runs only until the reward
            // prompt is done.
            if (promptView != null && !promptDone && hasCloseCountdown) {
                promptView.pauseTimer();
            }
            if (videoView != null) {
                videoView.pause(false);
            }
            // Only a running animator is paused, so the isPaused check in onResume resumes just
            // what was paused here.
            if (redPacketRainView != null && redPacketRainView.animator != null && redPacketRainView.animator.isRunning()) {
                redPacketRainView.animator.pause();
            }

            if (rotateView != null) {
                rotateView.pause();
            }
            if (shakeView != null) {
                shakeView.stopShake();
            }
            if (slideView != null) {
                slideView.stopSlide();
            }
            if (sensorManager != null && shakeListener != null) {
                sensorManager.unregisterListener(shakeListener);
                // Clears the listener's triggered flag before onResume registers it again.
                shakeListener.triggered = false;
            }
        }
        if(countdown != null){
            countdown.pause();
        }
    }
    /**
     * Runs pauseViews after the platform pause, so the ad's timers and video stop whenever the
     * activity leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A value of -1 is logged as no deeplink start; any other value is taken as a return from
        // a deeplink and reports the first ad's dp end URLs.
        long timeStamp = DeeplinkTimer.getInstance().getBackgroundDuration();
        if (timeStamp != -1) {
            StarsLog.hiddenInPrint().d("dp background duration:" + timeStamp);
            // deeplink回来后上报dp end事件
            if (AdUtils.hasEvents(bidBean) && AdUtils.isNotEmpty(bidBean.getAds().get(0).getEvents().getDpEndUrls())) {
                TrackReporter.reportDeeplinkEvent(dspType, "DEEPLINK_END", bidBean.getAds().get(0).getEvents().getDpEndUrls());
            }
        } else {
            StarsLog.hiddenInPrint().d("no dp start");
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // A deeplinkPending flag still set when the activity stops is taken as the deeplink having
        // opened another app, so success and the dp start URLs are reported.
        if (AdActionManager.getInstance().deeplinkPending) {// deeplink成功
            StarsLog.d(slotId, "deeplink success");
            AdActionManager.getInstance().reportEvent("DEEPLINK_SUCCESS", bidBean, mediaId, slotId, uuid);
            //记录时间戳
            StarsLog.hiddenInPrint().d("deeplink background start");
            if (AdUtils.hasEvents(bidBean) && AdUtils.isNotEmpty(bidBean.getAds().get(0).getEvents().getDpStartUrls())) {
                TrackReporter.reportDeeplinkEvent(dspType, "DEEPLINK_START", bidBean.getAds().get(0).getEvents().getDpStartUrls());
            }
            // Stores the moment the activity went to the background on the shared DeeplinkTimer.
            DeeplinkTimer.getInstance().startTime = System.currentTimeMillis();
        }
    }
    /**
     * Mirrors pauseViews. It restarts the skip and prompt timers, video, paused rain, rotate and
     * shake animations and the sensor listener only when not inBackground, while countdown resumes
     * in every case.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!inBackground) {
            if (skipView != null) {
                skipView.startTimer();
            }
            if (promptView != null && !promptDone && hasCloseCountdown) {
                promptView.startTimer();
            }
            if (videoView != null) {
                videoView.resume();
            }
            if (redPacketRainView != null && redPacketRainView.animator != null && redPacketRainView.animator.isPaused()) {
                redPacketRainView.animator.resume();
            }
            if (rotateView != null) {
                rotateView.startRotateAnimation();
            }
            if (shakeView != null) {
                shakeView.startShake();
            }
            if (slideView != null) {
                slideView.startSlide();
            }
            // Registering also needs the accelerometer, which can be null on a device without one.
            if (sensorManager != null && shakeListener != null && accelerometer != null) {
                sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        if(countdown != null){
            countdown.resume();
        }
        // A deeplinkPending flag still set on resume is reported as a deeplink failure and handed
        // to AdActionManager together with the ad.
        if (AdActionManager.getInstance().deeplinkPending) {
            AdActionManager.getInstance().reportEvent("DEEPLINK_FAIL", bidBean, mediaId, slotId, uuid);
            AdActionManager.getInstance().handleDeeplinkFail(this, bidBean);
        }
    }
    /**
     * The empty body means the back key never closes the ad; it ends only through the skip or
     * close controls or the result path in onActivityResult.
     */
    @Override
    public void onBackPressed() {
        // 激励视频不允许用户通过返回键退出
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && !installReported) {// 未安装上报
            StatisticsImpl.getInstance().sendBuriedData("download_install_failed",
                    new BuriedDataBuilder(mediaId, slotId, uuid).setDownloadUrl(downModel != null ? downModel.getUrl() : ""));
        }
        if (1112 == requestCode && resultCode == Activity.RESULT_OK) {
            sendCallbackBroadcast("onAdSkip", null);
            sendCallbackBroadcast("onAdClose", null);
            finish();
        }
    }
    // init
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the whole ad: it checks the Intent, starts an icon download if needed, derives
        // the timings and the interaction type, wires the views, then starts the skip timer and
        // video and reports the show. An exception inside the try block broadcasts onVideoError
        // and finishes.
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getLayoutId(this, "saas_s_reward_video_layout"));
        int containerId = ResourcesUtils.getViewId(this, "saas_s_reward_video_top");
        // These window flags let the layout run under the status bar, so the top container is
        // padded by the status bar height to keep its content below it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        int statusHeight = DensityUtils.getStatusBarHeight(this);
        findViewById(containerId).setPadding(0, statusHeight, 0, 0);

        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        slotId = intent.getLongExtra("slotId", 0);
        mediaId = intent.getLongExtra("mediaId", 0);
        if(slotId == 0){
            sendCallbackBroadcast("onVideoError", null);
            finish();
            return;
        }
        bidBean = intent.getParcelableExtra("adBean");
        slotConfig = intent.getParcelableExtra("configBean");
        dspType = intent.getStringExtra("dspType");
        videoType = intent.getIntExtra("videoType", 0);
        showRedPacketIcon = intent.getBooleanExtra("isDownloadRedPacketIcon", false);
        // An invalid bid is reported as onVideoError and finishes before any receiver or view is
        // set up.
        boolean hasCreative = AdUtils.isValid(bidBean);
        if (hasCreative) {
            adAppBean = AdUtils.isAppAd(bidBean) ? bidBean.getAds().get(0).getAdApp() : null;
            if (adAppBean != null && !TextUtils.isEmpty(adAppBean.getIconUrl())) {
                // A cached icon marks iconReady at once; otherwise the icon is downloaded into its
                // cache file and IconDownloadCallback gets the result.
                byte[] iconCache = CacheManager.getInstance().getBytes(adAppBean.getIconUrl(), CacheType.ICON);
                if (iconCache != null) {
                    iconReady = true;
                } else {
                    File iconFile = CacheManager.getInstance().getFile(adAppBean.getIconUrl());
                    imageLoadCallback = new IconDownloadCallback(this);
                    FileDownloader.Holder.INSTANCE.download(adAppBean.getIconUrl(), iconFile, imageLoadCallback);
                }
            }
        } else {
            sendCallbackBroadcast("onVideoError", null);
            finish();
            return;
        }
        try {
            // 收到下载进展通知，广播接收
            downloadReceiver = new DownloadReceiver();
            // The receiver gets download progress as local broadcasts with this action and is
            // unregistered in onDestroy.
            final IntentFilter filter = new IntentFilter("com.yd.saas.open.DOWNLOAD_ACTION");
            LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);

            // 交互相关参数
            boolean fullScreenClick = false; // 全屏可点击
            boolean isMuted = false;
            boolean sRedPackRain = false; // 红包雨
            int shakeSensitivity = 0;
            int rotateSensitivity = 0;
            int slideDistance = 0;
            int skipTime = 0;
            int closeCountdown = 0;
            int totalTime = 0;
            // The ad's own interaction settings take priority over the slot config. Red packet
            // rain is read only from the ad, so the slot config branch never turns rain on.
            if (AdUtils.hasInteraction(bidBean)) {
                BidBean.AdsBean.InteractionBean ibb = bidBean.getAds().get(0).getInteraction();
                shakeSensitivity = ibb.getShake();
                rotateSensitivity = ibb.getRotate();
                slideDistance = ibb.getSlide();
                isMuted = !ibb.isVideoSound();
                // A non-zero close countdown turns on the reward prompt, which the check after the
                // skip time may turn off again.
                hasCloseCountdown = ibb.getCloseCountdown() != zero;
                closeCountdown = ibb.getCloseCountdown();
                fullScreenClick = ibb.isFullScreenClick();
                sRedPackRain = ibb.isRedPacketRain();
                skipTime = ibb.getCountdown();
            } else {
                shakeSensitivity = slotConfig.getShakeSensitivity();
                rotateSensitivity = slotConfig.getShakeSensitivity();
                slideDistance = slotConfig.getMinSlideDistance();
                // A videoSound of 0 in the slot config means the video starts muted.
                isMuted = slotConfig.getVideoSound() == 0 ? true : false;
                hasCloseCountdown = slotConfig.getCloseCountdown() != 0;
                closeCountdown = slotConfig.getCloseCountdown();
                // 是否全屏响应点击
                fullScreenClick = slotConfig.getFullScreenClick() == 1 ? true : false;
                skipTime = slotConfig.getCountdown();
            }
            if(AdUtils.hasVideo(bidBean)){
                BidBean.AdsBean.CreativeBean.AdmBean.VideoBean vb = bidBean.getAds().get(0).getCreative().getAdm().getVideos().get(0);
                // The first video's duration becomes totalTime, which limits the skip time.
                totalTime = vb.getDuration();
            }
            // 跳过时间：
            // 有视频时，未配置则以视频时长为准，否则取配置值与视频时长的较小值
            // 没有视频时使用配置值，未配置默认15秒
            skipTime = totalTime == 0 && skipTime == 0 ?
                    15 : (totalTime == 0 ? skipTime :
                    (skipTime == 0 ? totalTime : Math.min(totalTime, skipTime)));
            // Under the skip rule above, video 30 with config 20 gives 20, video 30 with config 0
            // gives 30, and no video with config 0 gives 15. A close countdown not shorter than
            // that turns the prompt off: 20 against 20 disables it, while 10 keeps it.
            if (closeCountdown >= skipTime) {
                hasCloseCountdown = false;
            }
            // 触发交互的动作
            int interactionType = 0;
            // The first non-zero gesture wins, in the order shake, rotate, slide, then a plain
            // full-screen click, then rain alone. Shake gives 1 with full-screen click, 3 with
            // rain, else 2; rotate gives 4, 6 or 5 the same way. For example shake 0, rotate 3, no
            // full-screen click and rain on gives 6; nothing set gives 0, the action bar.
            if (shakeSensitivity != 0) {
                interactionType = fullScreenClick ? 1 : (sRedPackRain? 3 : 2);
            } else if (rotateSensitivity != 0) {
                interactionType = fullScreenClick ? 4 : (sRedPackRain ? 6 : 5);
            } else if (slideDistance != 0) {
                interactionType = 7;
            } else if (fullScreenClick) {
                interactionType = 8;
            } else if (sRedPackRain) {
                interactionType = 9;
            }
            // Views are looked up by resource name through ResourcesUtils, so the names must match
            // the inflated layout.
            skipView = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_reward_skip_view"));
            promptView = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_reward_prompt_view"));
            feedbackButton = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_reward_btn_feedback"));
            // skipView
            skipView.setAfterTimer("s");
            // With a prompt, the skip view reads 跳过 and a second view counts down closeCountdown
            // seconds until the reward; without one, the skip view reads 关闭.
            if (hasCloseCountdown) {// 跳过
                skipView.setSkipText("跳过");
                // promptView
                promptView.setAfterTimer("s后可领取奖励");
                promptView.dividerView.setVisibility(View.GONE);
                promptView.skipText.setVisibility(View.GONE);
                promptView.setCallback(new PromptTimerCallback(this));
                promptView.setVisibility(View.VISIBLE);
                // The prompt timer starts here at once, while the skip timer waits until every
                // view below is wired.
                promptView.setDownTime(closeCountdown);
                promptView.startTimer();
            } else {// 关闭
                skipView.setSkipText("关闭");
            }
            // The callback gets the final skipTime, the same value the view counts down from.
            skipView.setCallback(new SkipTimerCallback(this, skipTime));
            skipView.setDownTime(skipTime);
            // videoView
            if (AdUtils.hasVideo(bidBean)) {
                BidBean.AdsBean.CreativeBean.AdmBean.VideoBean virb = bidBean.getAds().get(0).getCreative().getAdm().getVideos().get(0);
                // An empty video URL leaves videoView null, and the ad then needs a cached image
                // to show.
                if (!TextUtils.isEmpty(virb.getUrl())) {
                    videoView = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_reward_video"));
                    videoView.setVisibility(View.VISIBLE);
                    String fullUrl = virb.getUrl();
                    // The player gets both the local cache path for the URL and the URL itself.
                    String cacheFile = CacheManager.getInstance().getCachePath(fullUrl);
                    videoView.setDataSource(videoType, new File(cacheFile), virb.getUrl());
                    videoView.setMuted(isMuted);
                    videoView.setMode(3);
                    videoView.setPlayerCallBack(new VideoPlayerCallback(this));
                }
            }
            // bgIv：背景是视频就给个模糊图片背景
            ImageView bgIv = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_reward_bg_iv"));
            // With no image the URL is "", and its cache lookup decides whether the background is
            // set.
            boolean hasImage = AdUtils.hasImage(bidBean);
            String mediaUrl = hasImage ? bidBean.getAds().get(0).getCreative().getAdm().getImgs().get(0).getUrl() : "";
            byte[] bytesImg = CacheManager.getInstance().getBytes(mediaUrl, CacheType.IMAGE);
            // Behind a video the image is blurred with radius 40 as a backdrop; without a video it
            // is shown as decoded.
            if (bytesImg != null) {
                Bitmap bitmap = null;
                if (videoView == null) {
                    bitmap = BitmapFactory.decodeByteArray(bytesImg, 0, bytesImg.length);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(bytesImg, 0, bytesImg.length);
                    bitmap = AdUtils.blur(bitmap, 40, false);
                }
                bgIv.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
            } else {
                // Neither cached image bytes nor a video leaves nothing to show, so the ad fails
                // with onVideoError.
                if (videoView == null) {
                    StarsLog.w(slotId, "reward error,image and video is null");
                    sendCallbackBroadcast("onVideoError", null);
                    finish();
                    return;
                }
            }
            // sound
            ImageView soundIv = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_reward_sound"));
            soundIv.setVisibility(View.VISIBLE);
            // The selected state means sound is on, the inverse of isMuted.
            soundIv.setSelected((!isMuted));
            soundIv.setOnClickListener(new SoundClickListener(this, soundIv));
            // 红包雨
            redPacketRainView = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_reward_video_red_pack_rain"));
            // A missing red packet icon URL only skips setting the red packet bitmap; the rest of
            // the setup below still runs.
            if(showRedPacketIcon){
                String redIcon = AdUtils.hasInteraction(bidBean) ? bidBean.getAds().get(0).getInteraction().getRedPacketRainIcon() : "";
                if (!TextUtils.isEmpty(redIcon)) {
                    byte[] bytesRed = CacheManager.getInstance().getBytes(redIcon, CacheType.RED_PACKET);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytesRed, 0, bytesRed.length);
                    redPacketRainView.setRedPacketBitmap(bitmap);
                }
            }
            // The click listener is set even when rain never starts, because only types 3, 6 and 9
            // start it.
            redPacketRainView.setOnRedPacketClickListener(new RedPacketClickListener(this));
            // 反馈按钮
            feedbackButton.setOnClickListener(new FeedbackClickListener(this));
            skipViewArea = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_skip_view_area"));
            skipViewArea.setOnClickListener(new SkipAreaClickListener(this));
            // RootTouchListener is set first; type 7 replaces it with SlideTouchListener, since a
            // view keeps one touch listener.
            rootLayout = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_reward_video_root"));
            rootLayout.setOnTouchListener(new RootTouchListener(this));
            // Each case inflates its ViewStub before findViewById, because the stubbed children
            // exist only after inflation. Types 3 and 6 share the layouts of 2 and 5 and differ
            // only in the rain started below, and 9 has no case because it uses rain alone.
            switch (interactionType) {
                case 0:// 实现 CTA 模板按钮（actionBarNativeLayout）的交互呈现层
                    ViewStub actLayoutVS = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_reward_actionbar_native_stub"));
                    actLayoutVS.inflate();
                    LinearLayout actLayout = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_splash_actionbar_native"));
                    actLayout.setOnTouchListener(new ActionBarTouchListener(this));
                    actLayout.setOnClickListener(new ActionBarClickListener(this));
                    break;
                case 1:// 摇一摇（全屏）
                    ViewStub shakeParentVS = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_shake_layout"));
                    shakeParentVS.inflate();
                    // 摇一摇
                    setupSensor(this, shakeSensitivity, true);
                    shakeView = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_shake_view"));
                    shakeView.startShake();
                    // 点击
                    rootLayout.setOnClickListener(new ShakeScreenClickListener(this));
                    break;
                case 3:
                case 2: {// 摇一摇（区域）
                    ViewStub nativeVS = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_shake_region_layout"));
                    nativeVS.inflate();
                    // 摇一摇
                    setupSensor(this, shakeSensitivity, true);
                    shakeView = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_shake_region_view"));
                    shakeView.startShake();
                    // 区域点击
                    LinearLayout shakeRegion = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_shake_region_native"));
                    shakeRegion.setOnTouchListener(new ShakeRegionTouchListener(this));
                    shakeRegion.setOnClickListener(new ShakeRegionClickListener(this));
                    break;
                }
                case 6:
                case 5: {// 旋转点击（区域）
                    ViewStub nativeVS = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_rotate_region_layout"));
                    nativeVS.inflate();
                    // 旋转
                    setupSensor(this, rotateSensitivity, false);
                    rotateView = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_rotate_region_view"));
                    rotateView.startRotateAnimation();
                    // 区域点击
                    LinearLayout shakeRegion = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_rotate_region_native"));
                    shakeRegion.setOnTouchListener(new RotateRegionTouchListener(this));
                    shakeRegion.setOnClickListener(new RotateRegionClickListener(this));
                    break;
                }
                case 4:// 旋转点击（全屏按钮）
                {
                    ViewStub nativeVS =
                            this.findViewById(ResourcesUtils.getViewId(this, "saas_s_rotate_layout"));
                    nativeVS.inflate();
                    // Rotation reuses the accelerometer listener with isShake false, so its
                    // trigger reports click type 5.
                    setupSensor(this, rotateSensitivity, false);
                    rotateView = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_rotate_view"));
                    rotateView.startRotateAnimation();
                    rootLayout.setOnClickListener(new RotateScreenClickListener(this));
                    break;
                }
                case 7: // 滑动
                {
                    ViewStub nativeVS =
                            this.findViewById(ResourcesUtils.getViewId(this, "saas_s_slide_layout"));
                    nativeVS.inflate();
                    slideView = this.findViewById(ResourcesUtils.getViewId(this, "saas_s_slide_view"));
                    slideView.startSlide();
                    // The slide must cover slideDistance before SlideCallback gets the click.
                    rootLayout.setOnTouchListener(new SlideTouchListener(slideDistance, new SlideCallback(this)));
                    break;
                }
                case 8:// 点击（全屏按钮）
                    rootLayout.setOnClickListener(new ScreenClickListener(this));
                    break;
            }

            // Rain runs only for the types that combine with it, 3, 6 and 9, sized to the full
            // screen.
            if(interactionType == 3 || interactionType == 6 || interactionType == 9){
                redPacketRainView.startRain(this, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
                redPacketRainView.setVisibility(View.VISIBLE);
            }
            // The skip timer starts only after every listener and view is in place.
            skipView.startTimer();

            if (videoView != null) {
                videoView.setAutoPlay(true);
            }

            // onAdShow is broadcast before reportRewardShow sets clicked, which is what enables
            // clicks.
            sendCallbackBroadcast("onAdShow", null);
            reportRewardShow();
        } catch (Exception exception) {
            StarsLog.w(slotId, exception);
            sendCallbackBroadcast("onVideoError", null);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        AdActionManager.getInstance().release(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        AdActionManager.getInstance().listener = null;
        if (imageLoadCallback != null) {
            imageLoadCallback = null;
        }
        if (skipView != null) {
            skipView.cancelTimer();
            skipView = null;
        }
        // The prompt timer is cancelled only under hasCloseCountdown, which matches where onCreate
        // started it.
        if (promptView != null && hasCloseCountdown) {
            promptView.cancelTimer();
            promptView = null;
        }
        if (videoView != null) {
            // With a video, its close URLs are reported under the event name passed here before
            // the player is released.
            if (AdUtils.hasEvents(bidBean) && AdUtils.isNotEmpty(bidBean.getAds().get(0).getEvents().getVideoCloseUrls())) {
                TrackReporter.reportVideoEvent(dspType, "VIDEO_THIRD_QUARTILE", bidBean.getAds().get(0).getEvents().getVideoCloseUrls());
            }
            videoView.release();
            videoView = null;
        }
        if (rotateView != null) {
            rotateView.release();
            rotateView = null;
        }
        if (shakeView != null) {
            shakeView.release();
            shakeView = null;
        }
        if (slideView != null) {
            slideView.release();
            slideView = null;
        }
        if (redPacketRainView != null) {
            if(redPacketRainView.animator != null){
                redPacketRainView.animator.cancel();
                redPacketRainView.animator = null;
            }
            redPacketRainView = null;
        }
        // Unregisters the shake listener so sensor events stop reaching this activity.
        if (sensorManager != null && shakeListener != null) {
            sensorManager.unregisterListener(shakeListener);
            shakeListener = null;
            sensorManager = null;
        }
        if (accelerometer != null) {
            accelerometer = null;
        }
        if (bidBean != null) {
            bidBean = null;
        }
        if (adAppBean != null) {
            adAppBean = null;
        }
        if (slotConfig != null) {
            slotConfig = null;
        }
        if (downModel != null) {
            downModel = null;
        }
        if (downloadReceiver != null) {
            // The receiver is reset before its reference is dropped.
            downloadReceiver.reset();
            downloadReceiver = null;
        }
        if(callbackHolder != null){
            callbackHolder.release();
            callbackHolder = null;
        }
        if(countdown != null){
            countdown.cancel();
            countdown = null;
        }
        // The flags go back to their starting values, and the price and dsp strings are set to "".
        promptDone = false;
        inBackground = false;
        iconReady = false;
        hasCloseCountdown = false;
        installReported = false;
        clicked = false;
        clickHandled = false;
        chargePrice = "";
        dspType = "";
        super.onDestroy();
    }
    /**
     * Sends a local broadcast with action "callback_action" carrying the event name and a "valid"
     * extra; every call in this activity passes null for valid.
     */
    public final void sendCallbackBroadcast(String action, String valid) {
        Intent intent = new Intent("callback_action");
        intent.putExtra("event", action);
        intent.putExtra("valid", valid);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // 流程上报
    public final void reportRewardShow() {
        // Reports the impression with chargePrice only when the slot charge type is non-zero and a
        // price is set; otherwise it sends the first ad's bid price as a string. It also sets
        // clicked, which handleClick requires.
        StarsLog.i(slotId, "reward view click");
        clicked = true;
        if(AdUtils.hasEvents(bidBean)){
            if(slotConfig != null && slotConfig.getChargeType() != 0
                    && !TextUtils.isEmpty(chargePrice)){
                //有结算价了
                TrackReporter.reportImpression(dspType, bidBean.getAds().get(0).getEvents().getImpUrls(), chargePrice);
            }else{
                TrackReporter.reportImpression(dspType, bidBean.getAds().get(0).getEvents().getImpUrls(), String.valueOf(bidBean.getAds().get(0).getBidPrice()));
            }
        }
        StatisticsImpl.getInstance().sendBuriedData("reward_video_do_show_action", new BuriedDataBuilder(mediaId, slotId, uuid));

        // The show timer runs for 3000 ms; an existing one is cancelled and then restarted instead
        // of a new one being created.
        if(AdRules.needsShowTimer(bidBean)) {
            if (countdown == null) {
                countdown = new ShowTimer(this, 3000L);
            } else {
                countdown.cancel();
            }
            countdown.start();
        }
    }

    /**
     * Each static setter stores the flag and returns the same value, so callers can use it inside
     * an expression.
     */
    public static boolean setPromptDone(RewardActivity activity, boolean promptDone) {
        activity.promptDone = promptDone;
        return promptDone;
    }

    public static boolean setIconReady(RewardActivity activity, boolean iconReady) {
        activity.iconReady = iconReady;
        return iconReady;
    }

    public static boolean setInstallReported(RewardActivity activity, boolean installReported) {
        activity.installReported = installReported;
        return installReported;
    }

    /**
     * The string from AdActionManager.click becomes the action label in the click statistics
     * record.
     */
    public static void triggerInteractionClick(RewardActivity activity, int clickType){
        activity.handleClick(AdActionManager.getInstance().click(activity, activity.bidBean, activity.mediaId, activity.slotId, activity.uuid), clickType);
    }
    /**
     * Acts only once clicked is set. onAdClick is broadcast when AdRules allows click callbacks
     * and either repeat clicks are allowed or none was handled yet. For example, a second click on
     * a slot without repeat clicks sends no broadcast but still sends click tracking and
     * statistics.
     */
    public final void handleClick(String action, int clickType) {
        StarsLog.i(slotId, "reward view click");
        if(clicked){
            if (AdRules.canCallbackClick(bidBean)) {
                if(AdRules.allowRepeatClick(slotConfig) ||
                        (!AdRules.allowRepeatClick(slotConfig) && !clickHandled)){
                    sendCallbackBroadcast("onAdClick", null);
                }
            }
            clickHandled = true;
            // The first handled click cancels the show timer and clears it for good.
            if(countdown != null){
                countdown.cancel();
                countdown = null;
            }
            if (AdUtils.hasEvents(bidBean)) {
                TrackReporter.reportClick(dspType, bidBean.getAds().get(0).getEvents().getClickUrls(), clickX, clickY, touchX, touchY, clickType);
            }

            StatisticsImpl.getInstance().sendBuriedData("reward_video_do_click_action",
                    new BuriedDataBuilder(mediaId, slotId, uuid).setClickPosition(clickX, clickY, action));
        }
    }

    /**
     * Set in the rotate cases 4 to 6 and in the slide case 7; null otherwise, so lifecycle code
     * checks them first.
     */
    public StarsRotateView rotateView;
    public StarsSlideView slideView;

    // 摇一摇或者旋转的监听器
    public final void setupSensor(final Activity activity, int shakeSensitivity, boolean isShake) {
        // 获取SensorManager
        sensorManager = (SensorManager) activity.getSystemService(android.content.Context.SENSOR_SERVICE);
        // 获取加速度传感器
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A sensor trigger has no touch point, so all coordinates are set to 0 before reporting
        // click type 2 for shake or 5 for rotate.
        ShakeSensorListener listener = new ShakeSensorListener(new ShakeSensorListener.Callback() {
            @Override
            public void onTrigger() {
                clickX = 0;
                clickY = 0;
                touchX = 0;
                touchY = 0;
                triggerInteractionClick(RewardActivity.this, isShake ? 2 : 5);
            }
        });
        shakeListener = listener;

        // Sensitivity is scaled by 0.1, so a value of 15 gives a threshold of 1.5.
        listener.threshold = shakeSensitivity * 0.1f;
        sensorManager.registerListener(listener, accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

}
