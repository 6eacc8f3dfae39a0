/*
 * Base class that renders an ad into a holder view and reports rendering progress and user actions
 * to adEventListener. loadImage shows the first image URL in the holder's image container and uses
 * a blurred copy as the background, while renderVideo builds a VideoController in the holder's
 * video container and reports playback milestones; subclasses supply renderAd. getView returns the
 * wrapper built by wrapFrameLayout when there is one, so wrapFrameLayout must run after
 * adViewHolder is assigned. lastProgress and the three milestone flags are state shared by the
 * video progress callback; they are set as playback advances and are not cleared in this class.
 */
package com.yd.saas.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.saas.s2s.R;
import com.yd.saas.sd.api.bean.AppSixElement;
import com.yd.saas.sd.media.api.VideoController;
import com.yd.saas.sd.media.api.listener.PlayerEventListener;

import java.util.List;

/**
 * 广告视图管理器抽象基类，负责处理不同类型广告的渲染逻辑
 * 包括图片广告和视频广告的展示，以及基础UI组件的更新和事件管理
 */
public abstract class AbstractAdViewManager {
    /**
     * 广告配置选项
     */
    public AdViewOptions adConfig;
    
    /**
     * 广告事件监听器
     */
    public AdEventListener adEventListener;
    
    /**
     * 视频控制器，用于管理视频播放
     */
    public VideoController videoController;
    
    /**
     * 广告视图容器，用于显示广告内容
     */
    public AbstractAdView adViewHolder;
    
    /**
     * 广告布局容器，包装广告视图
     */
    public AdWrapperFrameLayout adFrameLayout;

    /**
     * 根容器视图
     */
    public ViewGroup rootContainer;
    
    /**
     * 关闭按钮样式配置
     */
    public CloseBtnDecorator.CloseButton styleConfig;
    
    /**
     * 上次记录的进度值
     */
    public int lastProgress = 0;

    /**
     * 构造函数
     *
     * @param config 广告配置选项
     * @param eventListener 事件监听器
     */
    public AbstractAdViewManager(AdViewOptions config, AdEventListener eventListener) {
        // Only stores the two collaborators; adViewHolder, rootContainer, adFrameLayout and
        // styleConfig stay null until a subclass or caller assigns them, and most methods below
        // check for that null.
        this.adEventListener = eventListener;
        this.adConfig = config;
    }

    // 追踪各阶段播放完成状态，防止重复事件上报
    public boolean quarterReported = false;
    public boolean halfReported = false;
    public boolean threeQuartersReported = false;

    /**
     * 获取主视图
     *
     * @return 广告主视图
     */
    public View getView() {
        // The wrapper built by wrapFrameLayout takes precedence over rootContainer; the result is
        // null when neither has been set.
        if (adFrameLayout != null) {
            return adFrameLayout;
        } else if (rootContainer != null) {
            return rootContainer;
        }
        return null;
    }

    /**
     * 渲染六要素信息
     *
     * @param tvSixElement 六要素文本视图
     * @param appSixElement 应用六要素信息
     * @param clickColor 点击区域颜色
     */
    public void renderSixElement(TextView tvSixElement, AppSixElement appSixElement, int clickColor) {
        try {
            // Produces text such as "App | 1.0 | Pub | 隐私政策 | 权限说明 | 功能介绍"; Java string
            // concatenation writes a null name, version or publisher as the text "null", and a
            // null appSixElement throws here and is handled by the catch block, leaving the
            // TextView unchanged.
            String textTag = appSixElement.getAppName() + " | " + appSixElement.getAppVersion() + " | " + appSixElement.getAppPublish() + " | 隐私政策 | 权限说明 | 功能介绍";
            SpannableString spannableString = new SpannableString(textTag);

            String textPrivacy = "隐私政策";
            // lastIndexOf takes the final occurrence, so the fixed label at the end is matched
            // even if the app name or publisher contains the same words; each label is four
            // characters, so end is start plus 4, exclusive for setSpan.
            int type1 = textTag.lastIndexOf(textPrivacy);
            int end = type1 + textPrivacy.length();

            String textAuthority = "权限说明";
            int type2 = textTag.lastIndexOf(textAuthority);
            int end2 = type2 + textAuthority.length();

            String textFeature = "功能介绍";
            int type3 = textTag.lastIndexOf(textFeature);
            int end3 = type3 + textFeature.length();

            // Each label reports its own index to onRewardStep: 0 for the privacy label, 1 for the
            // permissions label and 2 for the features label.
            if (type1 >= 0) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (adEventListener != null) {
                            adEventListener.onRewardStep(0);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Keeps the default link drawing from the superclass, then forces an
                        // underline and the caller's clickColor; the same styling is repeated for
                        // all three spans.
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(clickColor);
                    }
                }, type1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (type2 >= 0) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (adEventListener != null) {
                            adEventListener.onRewardStep(1);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(clickColor);
                    }
                }, type2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (type3 >= 0) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (adEventListener != null) {
                            adEventListener.onRewardStep(2);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(clickColor);
                    }
                }, type3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvSixElement.setText(spannableString);
            // Without LinkMovementMethod the TextView does not route touches to the
            // ClickableSpans, so the labels would not respond to clicks.
            tvSixElement.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ex) {
            // Failures are logged and reported as warnings instead of being thrown, so the caller
            // gets no exception.
            SurfLog.logErrorDetail("render", "AbstractAdViewManager", "renderSixElement error", ex.getMessage());
            ErrorReporter.reportWarning(ex, "AbstractAdViewManager", "renderSixElement");
        }
    }

    /**
     * 渲染广告内容，由子类实现
     *
     * @param adDataSource 广告数据源
     */
    public abstract void renderAd(AdDataSource adDataSource);

    /**
     * 加载图片到视图
     *
     * @param imgList 图片URL列表
     */
    public void loadImage(List<String> imgList) {
        try {
            // adViewHolder is dereferenced before the null checks, so a null holder throws here
            // and ends in the catch block.
            ViewGroup adContainer = adViewHolder.getImageView();
            Context context = getContext();
            // Returns silently when the list is null or empty, or when there is no context or
            // container; no progress code is sent in that case.
            if (imgList == null || imgList.isEmpty() || context == null || adContainer == null) {
                return;
            }

            if (adEventListener != null) {
                // Code 4097 is sent before loading starts; the callback then sends 4098 on success
                // or 4099 on failure, the same codes that renderVideo uses.
                adEventListener.onProgress(4097);
            }
            // Only the first URL is shown; any further entries in the list are ignored.
            String imgUrl = imgList.get(0);
            ImageView createdImageView = new ImageView(context);
            createdImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            createdImageView.setAdjustViewBounds(true);

            FlowImageLoader.createDefault().load(imgUrl, createdImageView, new DownloadCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (adEventListener != null) {
                        adEventListener.onProgress(4098);
                    }

                    // Passes the decoded bitmap's natural width and height to the holder before
                    // the background is set.
                    adViewHolder.onLayoutSize(bitmap.getWidth(), bitmap.getHeight());
                    // 高斯模糊处理
                    Bitmap bp = BitmapBlur.blurBitmap(bitmap, 10f);
                    // The blurred copy is stretched with FIT_XY, while the foreground image keeps
                    // FIT_CENTER; a null blur result or a missing background view skips this step,
                    // but bringViewsToFront still runs.
                    ImageView backgroundContainer = adViewHolder.getBackgroundContainer();
                    if (bp != null && backgroundContainer != null) {
                        backgroundContainer.setScaleType(ImageView.ScaleType.FIT_XY);
                        backgroundContainer.setImageBitmap(bp);
                    }
                    adViewHolder.bringViewsToFront();
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (adEventListener != null) {
                        adEventListener.onProgress(4099);
                    }
                }
            });
            // The ImageView is added to the container after the load call returns, filling it in
            // both directions, whether or not the download has completed yet.
            adContainer.addView(createdImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception ex) {
            SurfLog.logErrorDetail("render", "AbstractAdViewManager", "loadImage01 error", ex.getMessage());
            ErrorReporter.reportWarning(ex, "AbstractAdViewManager", "loadImage");
        }
    }

    /**
     * 获取CTA按钮视图
     *
     * @return CTA按钮视图
     */
    public View getCtaView() {
        return adViewHolder != null ? adViewHolder.getCtaContainer() : null;
    }

    /**
     * 渲染视频内容
     *
     * @param adDataSource 广告数据源
     */
    public void renderVideo(AdDataSource adDataSource) {
        try {
            // As in loadImage, a null adViewHolder throws here and is caught below.
            FrameLayout videoContainer = adViewHolder.getVideoView();
            if (videoContainer == null || adDataSource == null) {
                return;
            }

            // 记录广告加载开始事件
            if (adEventListener != null) {
                adEventListener.onProgress(4097);
            }

            String imgUrl = adDataSource.getImageUrl();
            ImageView bgImageView = adViewHolder.getBackgroundContainer();
            // 如果有封面图片，加载为背景图
            if (!TextUtils.isEmpty(imgUrl) && bgImageView != null) {
                // The cover is loaded without a target view; only its blurred copy is used, as the
                // background, and a failed download is ignored.
                FlowImageLoader.createDefault().load(imgUrl, null, new DownloadCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        Bitmap bp = BitmapBlur.blurBitmap(bitmap, 10f);
                        if (bp != null) {
                            bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            bgImageView.setImageBitmap(bp);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) { }
                });
            }
            // The video source handed to the player is adDataSource.getDeepLink(); the sixth
            // argument comes from adConfig.isAutoRefresh() and defaults to true when adConfig is
            // null.
            videoController = VideoController.createPlayerInSurface(
                    getContext(), adDataSource.getDeepLink(), videoContainer,
                    false, false, adConfig != null ? adConfig.isAutoRefresh() : true,
                    new PlayerEventListener() {
                        @Override
                        public void onProgressDidChange(int progress) {
                            int currentProgress = progress;

                            // Each progress value that differs from the last one is forwarded once
                            // to onAdEvent, so callbacks with 30, 30, 31 produce two events.
                            if (currentProgress != lastProgress) {
                                lastProgress = currentProgress;
                                if (null != adEventListener) {
                                    adEventListener.onAdEvent(lastProgress);
                                }
                            }

                            // 四分之一进度
                            if (currentProgress >= 25 && !quarterReported) {
                                SurfLog.logMessage("render", "AbstractAdViewManager", "视频播放四分之一");
                                quarterReported = true;
                                if (null != adEventListener) {
                                    adEventListener.onProgress(4105);
                                }
                            }
                                       
                            // 一半进度  
                            if (currentProgress >= 50 && !halfReported) {
                                 SurfLog.logMessage("render", "AbstractAdViewManager", "视频播放一半");
                                halfReported = true;
                                if (null != adEventListener) {
                                    adEventListener.onProgress(4106);
                                }
                            }
                                        
                            // 四分之三进度
                            if (currentProgress >= 75 && !threeQuartersReported) {
                                 SurfLog.logMessage("render", "AbstractAdViewManager", "视频播放四分之三");
                                threeQuartersReported = true;
                                if (null != adEventListener) {
                                    adEventListener.onProgress(4107);
                                }
                            }
                        }

                        @Override
                        public void onTimeDidChange(int currentSecond) {
                        }

                        @Override
                        public void onError(MediaPlayer mp, int what, int extra) {
                            SurfLog.logMessage("render", "AbstractAdViewManager", "onError 视频播放错误，what = " + what + ", extra = " + extra);
                            if (adEventListener != null) {
                                // The player's what code is passed on as the failure code and
                                // extra as text, followed by 4099, the same code as an image load
                                // failure.
                                adEventListener.onAdFailed(what, "" + extra);
                                adEventListener.onProgress(4099);
                            }
                        }

                        @Override
                        public void onInfo(MediaPlayer mp, int what, int extra) {
                            SurfLog.logMessage("render", "AbstractAdViewManager", "onInfo 视频播放信息，what = " + what + ", extra = " + extra);
                        }

                        @Override
                        public void onVideoPrepared(MediaPlayer mp) {
                            SurfLog.logMessage("render", "AbstractAdViewManager", "视频准备完成");
                            try {
                                if (adEventListener != null) {
                                    // 4098 and then 4100 are sent before the player view is
                                    // attached, so the listener receives them even if the attach
                                    // below throws.
                                    adEventListener.onProgress(4098);
                                    adEventListener.onProgress(4100);
                                }
                                // The player's view is added to the container only once the video
                                // is prepared; then the holder raises its other views and receives
                                // the video's width and height.
                                videoContainer.addView(videoController.getVideoView());
                                adViewHolder.bringViewsToFront();
                                adViewHolder.onLayoutSize(mp.getVideoWidth(), mp.getVideoHeight());
                            } catch (Exception e) {
                                SurfLog.logErrorDetail("render", "AbstractAdViewManager", "onVideoPrepared error", e.getMessage());
                                ErrorReporter.reportWarning(e, "AbstractAdViewManager", "onVideoPrepared");
                            }
                        }

                        @Override
                        public void onVideoStartPlaying() {
                            if (adEventListener != null) {
                                adEventListener.onProgress(4101);
                            }
                        }

                        @Override
                        public void onVideoCompleted(MediaPlayer mp) {
                            SurfLog.logMessage("render", "AbstractAdViewManager", "视频播放完成");
                            if (adEventListener != null) {
                                adEventListener.onProgress(4104);
                            }
                        }
                    });

            // A mute switch is added only when the holder has a mute container; the toggle lambda
            // is empty, so mute changes are not reported to adEventListener.
            ViewGroup audio = adViewHolder.getMuteContainer();
            if (null != audio) {
                if (null != videoController) {
                    audio.addView(videoController.getAudioSwitch(isMute -> {
                    }));
                    videoController.initAudioMute(R.drawable.saas_sd_mute, R.drawable.saas_sd_unmute);
                }
            }
        } catch (Exception e) {
            // Failures in this method are only logged; unlike the other methods, they are not
            // passed to ErrorReporter.
            SurfLog.logErrorDetail("render", "AbstractAdViewManager", "renderVideo", e.getMessage());
        }
    }

    /**
     * 获取关闭按钮样式配置
     *
     * @return 关闭按钮样式配置
     */
    public CloseBtnDecorator.CloseButton getStyleConfig() {
        return styleConfig;
    }

    /**
     * 包装广告视图到容器中
     *
     * @param wrapContent 为true时按内容大小包装，否则填满父容器
     */
    public void wrapFrameLayout(boolean wrapContent) {
        // The same value is used for width and height: WRAP_CONTENT when wrapContent is true,
        // otherwise MATCH_PARENT.
        int screenSize = wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        try {
            Context context = getContext();
            if (context == null) {
                return;
            }
            // 将广告视图添加到包装容器
            if (adViewHolder != null) {
                // Each call creates a new wrapper and assigns it to adFrameLayout; with a null
                // holder, adFrameLayout keeps its previous value.
                adFrameLayout = new AdWrapperFrameLayout(context);
                adFrameLayout.addView(adViewHolder, new ViewGroup.LayoutParams(screenSize, screenSize));
            }
        } catch (Exception ex) {
            SurfLog.logErrorDetail("render", "AbstractAdViewManager", "wrapperFrameLayout error", ex.getMessage());
            ErrorReporter.reportWarning(ex, "AbstractAdViewManager", "wrapperFrameLayout");
        }
    }

    /**
     * 获取上下文
     *
     * @return 应用上下文
     */
    public Context getContext() {
        // Always returns the application context held by ActivityTracker, not an Activity;
        // loadImage and wrapFrameLayout return early when it is null.
        return ActivityTracker.getInstance().getApplication();
    }

    /**
     * 获取图片视图
     *
     * @return 图片视图
     */
    public View getImageView() {
        return adViewHolder != null ? adViewHolder.getImageView() : null;
    }

    /**
     * 获取摇一摇手势装饰器
     *
     * @return 摇一摇手势装饰器
     */
    public ShakeDecorators.ShakeAnimationDecorator getShakeHand() {
        return adViewHolder != null ? adViewHolder.getShakeHand() : null;
    }

    /**
     * 获取开屏摇动效果视图
     *
     * @return 开屏摇动效果视图
     */
    public ImageView getSplashShake() {
        return adViewHolder != null ? adViewHolder.getSplashShake() : null;
    }

    /**
     * 获取视频控制器
     *
     * @return 视频控制器
     */
    public VideoController getVideoController() {
        return videoController;
    }

    /**
     * 设置事件监听器
     */
    public void setupEventListeners() {
        try {
            SurfLog.logMessage("render", "AbstractAdViewManager", "设置事件监听器");
            AbstractAdView adView = adViewHolder;
            // Nothing is registered without both a holder and a listener, because the handlers
            // below call adEventListener without checking it for null.
            if (null == adView || adEventListener == null ) {
                return;
            }
    
            // setOnClickListener replaces any earlier click handler, but the attach and focus
            // listeners below are added each time, so a second call to this method registers those
            // callbacks twice.
            if (adView.getImageView() != null) {
                // Clicks on either the image container or the video container report onAdComplete.
                adView.getImageView().setOnClickListener(v -> adEventListener.onAdComplete());
            }

            if (adView.getVideoView() != null) {
                adView.getVideoView().setOnClickListener(v -> adEventListener.onAdComplete());
            }

            // 设置窗口附加状态变化监听
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    SurfLog.logMessage("render", "AbstractAdViewManager", "onViewAttachedToWindow");
                    // Attach and detach report the view together with true and false respectively.
                    adEventListener.onViewVisibilityChanged(v, true);

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    SurfLog.logMessage("render", "AbstractAdViewManager", "onViewDetachedFromWindow");
                    adEventListener.onViewVisibilityChanged(v, false);
                }
            });

            // 设置窗口焦点变化监听
            adView.getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> {
                adEventListener.onStateChanged(hasFocus);
            });
        } catch (Exception e) {
            SurfLog.logErrorDetail("render", "AbstractAdViewManager", "setupEventListeners error", e.getMessage());
            ErrorReporter.reportWarning(e, "AbstractAdViewManager", "setupEventListeners");
        }
    }
}
