/*
 * Fills one AdSession from a server ad item (AdImp) and its request parameters. Callers set slot
 * index, format and container through the chained setters, then call build. build stores the
 * controller and params, runs configAction, configRender and configMediaType in turn, and then
 * copies the extra info. Each config step works on the shared session field and catches its own
 * exceptions, so a failure in one step leaves its fields unset while the other steps still run.
 * configAction reads the format set by setAdType, so that setter must be called before build for
 * the native preload rule to apply.
 */
package com.yd.saas.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.yd.saas.sd.api.bean.AppSixElement;
import com.yd.saas.sd.api.enums.AdActionType;
import com.yd.saas.sd.api.enums.AdMediaType;
import com.yd.saas.sd.api.enums.RenderType;
import com.yd.saas.sd.api.param.AdParams;

import java.util.List;

/**
 * Advertisement Business Builder
 */
public class AdScopeBuilder {

    /**
     * Created once in the constructor and returned by build, so a second build on the same builder
     * mutates and returns the same session object.
     */
    public AdSession builder;

    public AdScopeBuilder() {
        // 初始化构造器
        builder = new AdSession();
    }

    public AdScopeBuilder setAdIndex(int index) {
        builder.setSlotIndex(index);
        return this;
    }

    public AdScopeBuilder setAdType(AdFormat style) {
        builder.setAdStyle(style);
        return this;
    }

    public AdScopeBuilder setAdListener(AdData objAd) {
        builder.setContainer(objAd);
        return this;
    }

    /**
     * Delegates straight to build with no extra work.
     */
    public AdSession buildWithParams(AdImp imp, AdParams params) {
        return build(imp, params);
    }

    public AdSession build(AdImp imp, AdParams params) {

        // 控制器
        builder.setSkipController(imp);

        // 参数
        builder.setAdParams(params);

        // 点击动作
        configAction(imp);

        // 渲染类型
        configRender(imp, params);

        // 媒体类型
        configMediaType(imp);

        // A null imp gets past the config steps because their try blocks catch it, but it throws
        // here, since this call has no try.
        builder.setExtraInfo(imp.getExtraInfo());

        return builder;
    }

    /**
     * Chooses the click action and stores the matching URL through setTitle. clickType 2 prefers a
     * deeplink, then a download when all six app fields are filled, else H5. clickType 1 prefers a
     * deeplink, else H5. Any other value gives H5 with the action URL. A null material returns
     * with nothing set.
     */
    public final void configAction(AdImp source) {

        try {

            Context context = AppContextHolder.getInstance().getApplication();
            AdMaterial2 objMaterial = source.getMaterial();
            if (objMaterial == null) return;

            String adActionUrl = source.getActionUrl();
            String adDeeplinkUrl = source.getDeeplinkUrl();
            String adDownloadUrl = source.getDownloadUrl();

            int deeplinkAvailable = 0;

            // A deeplink counts as available only if an installed activity resolves an ACTION_VIEW
            // intent for it; with an empty deeplink the context is never used.
            if (!TextUtils.isEmpty(adDeeplinkUrl)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adDeeplinkUrl));

                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    deeplinkAvailable = 1;
                }
            }

            int clickType = objMaterial.getClickType();
            // Example: clickType 2, a deeplink that does not resolve, complete app info and an
            // empty download URL give DOWNLOAD, with the action URL stored as the target.
            if (clickType == 2) {
                // 应用
                if (deeplinkAvailable != 0) {
                    // 可以唤起，走 deeplink 渠道
                    builder.setActionType(AdActionType.DEEPLINK);
                    builder.setTitle(adDeeplinkUrl);
                    // This return, and the one in the incomplete-info branch, skips the logging
                    // and the reported and preload flags below; the download path and the
                    // clickType 1 path reach them.
                    return;
                } else {
                    // 不可唤起
                    if (isAppInfoComplete(objMaterial)) {
                        // 应用信息完整
                        AdSession.DownloadState stateStore = buildDownloadInfo(source);
                        builder.setDownloadState(stateStore);

                        builder.setActionType(AdActionType.DOWNLOAD);
                        if (!TextUtils.isEmpty(adDownloadUrl)) {
                            builder.setTitle(adDownloadUrl);
                        } else {
                            // 没有下载地址时使用落地页地址
                            builder.setTitle(adActionUrl);
                        }
                    } else {
                        // 应用信息不完整
                        builder.setActionType(AdActionType.H5);
                        builder.setTitle(adActionUrl);
                        return;
                    }
                }
            } else if (clickType == 1) {
                // H5网页
                if (deeplinkAvailable != 0) {
                    // H5可以唤起应用
                    builder.setActionType(AdActionType.DEEPLINK);
                    builder.setTitle(adDeeplinkUrl);
                } else {
                    // H5不唤起，直接走内部网页
                    builder.setActionType(AdActionType.H5);
                    builder.setTitle(source.getActionUrl());
                }
            } else {
                // 其它类型
                builder.setActionType(AdActionType.H5);
                builder.setTitle(source.getActionUrl());
            }

            ErrorLogger.logMessage("click", "adScopeBuilder", "adActionType:" + builder.getActionType() + "\nadActionUrl:" + builder.getTitle());

            // 已上报
            builder.setReported(source.getReportedFlag() != 0);

            // A preloaded native ad is marked reported even when the item's reported flag is zero,
            // which overrides the value set just above.
            if (builder.getAdStyle() == AdFormat.NATIVE && source.getPreloadFlag() != 0) {
                builder.setPreloaded(true);
                builder.setReported(true);
            }
        } catch (Exception e) {
            // An exception ends the method here, for example one from a null context while a
            // deeplink is resolved, so later fields such as the reported flag keep their earlier
            // values.
            ErrorLogger.logErrorDetail("loadAd", "AdScopeBuilder", "configAction", e.getMessage());
        }
    }

    /**
     * Copies the six app fields and four flags into a new DownloadState. A null source gives a
     * default state, and an exception part way through leaves whatever was filled so far.
     */
    public final AdSession.DownloadState buildDownloadInfo(AdImp source) {

        AdSession.DownloadState objStore = new AdSession.DownloadState();
        if (source == null) return objStore;

        try {

            AppSixElement config = new AppSixElement();

            AdMaterial2 objMaterial = source.getMaterial();

            if (objMaterial != null) {
                config.setAppName(objMaterial.getApkName());
                config.setAppVersion(objMaterial.getAppVersion());
                config.setAppPublish(objMaterial.getAppPublish());
                config.setAppIntroUrl(objMaterial.getAppIntroUrl());
                config.setAppPermissionUrl(objMaterial.getAppPermissionUrl());
                config.setAppPrivacyUrl(objMaterial.getAppPrivacyUrl());
            }
            objStore.appInfo = config;
            // Each flag is true only for the exact value 1; 0, 2 or any other value gives false.
            objStore.downloadConfirm = source.getDownloadConfirmFlag() == 1;
            objStore.autoInstall = source.getAutoInstallFlag() == 1;
            objStore.autoOpen = source.getAutoOpenFlag() == 1;
            objStore.wifiOnly = source.getWifiOnlyFlag() == 1;

        } catch (Exception e) {
            ErrorLogger.logErrorDetail("loadAd", "AdScopeBuilder", "buildAdDownloadInfo", e.getMessage());
        }
        return objStore;
    }

    public final void configRender(AdImp source, AdParams params) {

        try {

            if (params.getRenderType() == RenderType.SELF_RENDER) {
                // 自渲染，不需要渲染配置。
                return;
            }

            // 渲染配置
            AdType loadType = null;
            // The format comes from params, not from the style stored by setAdType, so the two can
            // differ; self-rendered ads have already returned above without a load status.
            AdFormat adType = params.getAdType();
            int sdkStyle = source.getRenderStyle();

            if (adType == AdFormat.SPLASH) {
                loadType = AdType.SPLASH_FULL_VIEW;
            } else if (adType == AdFormat.REWARD) {
                loadType = AdType.REWARD_VIDEO_V_FULL_SCREEN;
            } else if (adType == AdFormat.INTERSTITIAL) {
                // Interstitial: style 2 gives full screen, while 1 and any other value give half
                // screen; for example, style 0 gives INTERSTITIAL_V_HALF_SCREEN.
                if (sdkStyle == 1) {
                    loadType = AdType.INTERSTITIAL_V_HALF_SCREEN;
                } else if (sdkStyle == 2) {
                    loadType = AdType.INTERSTITIAL_V_FULL_SCREEN;
                } else {
                    loadType = AdType.INTERSTITIAL_V_HALF_SCREEN;
                }
            } else if (adType == AdFormat.NATIVE) {
                // Native: styles 3 to 7 each pick one layout, and any other value falls back to
                // EXPRESS_V_IMG_TXT.
                if (sdkStyle == 3) {
                    loadType = AdType.EXPRESS_H_IMG_TXT;
                } else if (sdkStyle == 4) {
                    loadType = AdType.EXPRESS_H_TXT_IMG;
                } else if (sdkStyle == 5) {
                    loadType = AdType.EXPRESS_V_IMG_TXT;
                } else if (sdkStyle == 6) {
                    loadType = AdType.EXPRESS_V_TXT_IMG;
                } else if (sdkStyle == 7) {
                    loadType = AdType.EXPRESS_S_IMG;
                } else {
                    loadType = AdType.EXPRESS_V_IMG_TXT;
                }
            }

            // Formats other than splash, reward, interstitial and native leave loadType null, so
            // no load status is set.
            if (loadType == null) {
                return;
            }
            builder.setLoadStatus(loadType);
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("loadAd", "AdScopeBuilder", "configRender", e.getMessage());
        }
    }

    /**
     * A video URL wins over images. One image gives IMAGE, two or more give IMAGE_GROUP and none
     * gives UNKNOWN. A null source or material leaves the media type unset.
     */
    public final void configMediaType(AdImp source) {

        if (source == null) return;

        try {

            AdMaterial2 objMaterial = source.getMaterial();
            if (objMaterial == null) return;

            // 视频
            String videoUrl = objMaterial.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                builder.setMediaType(AdMediaType.VIDEO);
                return;
            }

            // 图片
            List<?> imgSet = objMaterial.getImageUrls();
            if (imgSet != null && !imgSet.isEmpty()) {
                AdMediaType mode;
                if (imgSet.size() > 1) {
                    mode = AdMediaType.IMAGE_GROUP;
                } else {
                    mode = AdMediaType.IMAGE;
                }
                builder.setMediaType(mode);
                return;
            }
            builder.setMediaType(AdMediaType.UNKNOWN);
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("loadAd", "AdScopeBuilder", "configMediaType", e.getMessage());
        }
    }


    /**
     * True only when all six app fields are non-empty; a null material, or any null or empty
     * field, returns false.
     */
    public final boolean isAppInfoComplete(AdMaterial2 objMaterial) {

        if (objMaterial == null) return false;

        if (TextUtils.isEmpty(objMaterial.getApkName())
                || TextUtils.isEmpty(objMaterial.getAppVersion())
                || TextUtils.isEmpty(objMaterial.getAppPublish())
                || TextUtils.isEmpty(objMaterial.getAppIntroUrl())
                || TextUtils.isEmpty(objMaterial.getAppPermissionUrl())
                || TextUtils.isEmpty(objMaterial.getAppPrivacyUrl())) {
            return false;
        }
        return true;
    }
}
