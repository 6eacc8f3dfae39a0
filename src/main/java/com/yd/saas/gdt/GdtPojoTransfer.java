/*
 * Turns one loaded native ad into a YdNativePojo and later binds it to views. gdtToYd copies the
 * ad's text, images, price, button text and app info into the pojo. For pattern type 2 it also
 * prepares a FrameLayout holding a MediaView, which getAdView returns. The caller then drives the
 * pojo: bindViewGroup creates the NativeAdContainer, bindClickViews records the click targets, and
 * render calls bindAd. bindAd relies on both earlier calls, because otherwise it hands a null
 * container or click list to bindAdToView. bindAd passes exposure and clicks to the adapter by
 * index, and passes video events to the pojo's video listener.
 */
package com.yd.saas.gdt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.yd.saas.common.pojo.YdDownloadAppInfo;
import com.yd.saas.common.pojo.YdNativePojo;

import java.util.List;

public class GdtPojoTransfer {
    private static final String TAG = "YdSDK-Gdt" + "PojoTransfer";
    /**
     * Replaced on each gdtToYd call and used as the context for bindAdToView.
     */
    private Context mContext;
    /**
     * Rebuilt by each bindViewGroup call, so render binds to the most recent container.
     */
    private NativeAdContainer nativeAdContainer;
    /**
     * Holds the caller's list by reference, so later changes to it are seen at render time.
     */
    private List<View> clickViewList;
    private GdtNativeAdapter adapter;
    /**
     * The pojo from the latest gdtToYd call. The media listener reads it when relaying video
     * events.
     */
    YdNativePojo ydNativePojo;
    private boolean tag = false;
    /**
     * Recreated for every video ad. bindAd binds whichever instance was created last on this
     * object.
     */
    private MediaView mediaView;
    /**
     * Created once and then reused. Later calls empty it before adding the new media view.
     */
    private FrameLayout frameLayout = null;

    YdNativePojo gdtToYd(final Context context, final int index, final NativeUnifiedADData ad, final boolean isShowAdLogo, final GdtNativeAdapter adapter,int ecpm) {
        this.adapter = adapter;
        mContext = context;
        // pattern type 2: video ad
        if (ad.getAdPatternType() == 2) {
            // Removing old children keeps only the new MediaView inside the reused frame.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            } else {
                frameLayout.removeAllViews();
            }
            mediaView = new MediaView(context);
            // The -1 width and height are MATCH_PARENT, so the video fills the frame. Index 0 puts
            // it at the bottom of the child order.
            frameLayout.addView(mediaView, 0, new MediaView.LayoutParams(-1, -1));
        }
        ydNativePojo = new YdNativePojo() {
            @Override
            public View getAdView() {
                // Non-video ads return no view, so the caller renders them from the copied image
                // fields.
                if (ad.getAdPatternType() == 2) {
                    return frameLayout;
                }
                return null;
            }

            @Override
            public void bindViewGroup(ViewGroup viewGroup) {
                // Each call replaces the container that bindAd will use, so bindViewGroup must
                // come before render.
                nativeAdContainer = new NativeAdContainer(context);
                handleBindView(context, viewGroup, nativeAdContainer);
            }

            @Override
            public void bindClickViews(List<View> clickViews) {
                clickViewList = clickViews;
            }

            @Override
            public void render() {
                // Binding is deferred until render so the container and click views can be set
                // first.
                bindAd(ad, index, isShowAdLogo);
            }

            @Override
            public CustomizeVideo getCustomVideo() {
                return null;
            }
        };
        // These fields are copied once, here, so later changes to the ad are not reflected in the
        // pojo.
        ydNativePojo.setVideoDuration(ad.getVideoDuration());
        ydNativePojo.setTitle(ad.getTitle());
        ydNativePojo.setDesc(ad.getDesc());
        ydNativePojo.setIconUrl(ad.getIconUrl());
        ydNativePojo.setImgUrl(ad.getImgUrl());
        ydNativePojo.setImgWidth(ad.getPictureWidth());
        ydNativePojo.setImgHeight(ad.getPictureHeight());
        ydNativePojo.setImgList(ad.getImgList());

        // The button text is fixed at build time. A download in progress therefore keeps the
        // percentage it had at this moment.
        ydNativePojo.setBtnText(getADButtonText(ad));

        // The corner mark and ad logo are decoded from bundled drawables on every conversion.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.yd_saas_tx_logo);
        ydNativePojo.setCornerMark(bitmap);//增加角标

        Bitmap adLogoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.yd_saas_tx_no_text_logo);
        ydNativePojo.setAdLogoBitmap(adLogoBitmap);//增加广告标识
        ydNativePojo.setAdLogoUrl("");
        // The price comes from the adapter: its known price, or the bid floor when no positive
        // price is known.
        ydNativePojo.setECPM(ecpm);
        // Download-app details are only filled in when the ad carries them. Otherwise the pojo's
        // app info is left unset.
        if (ad.getAppMiitInfo() != null) {
            YdDownloadAppInfo ydDownloadAppInfo = new YdDownloadAppInfo();
            ydDownloadAppInfo.setAppName(ad.getAppMiitInfo().getAppName());
            ydDownloadAppInfo.setDevelopers(ad.getAppMiitInfo().getAuthorName());
            ydDownloadAppInfo.setAppVersion(ad.getAppMiitInfo().getVersionName());
            ydDownloadAppInfo.setPermissionProtocolUrl(ad.getAppMiitInfo().getPermissionsUrl());
            ydDownloadAppInfo.setPrivacyProtocolUrl(ad.getAppMiitInfo().getPrivacyAgreement());
            ydDownloadAppInfo.setAppSize(ad.getAppMiitInfo().getPackageSizeBytes());
            ydDownloadAppInfo.setFunctionUrl(ad.getAppMiitInfo().getDescriptionUrl());
            ydNativePojo.setAppInfo(ydDownloadAppInfo);
        }
        return ydNativePojo;
    }

    private void bindAd(final NativeUnifiedADData ad, final int index, boolean isShowAdLogo) {
        FrameLayout.LayoutParams adLogoParam = null;
        // When the logo is not wanted, a 0 by 0 layout is passed for it. Otherwise null is passed.
        if (!isShowAdLogo) {
            adLogoParam = new FrameLayout.LayoutParams(0, 0);
        }
        ad.bindAdToView(mContext, nativeAdContainer, adLogoParam, clickViewList);
        ad.setNativeAdEventListener(new NativeADEventListener() {
            // This flag lives in the listener, so exposure is reported at most once per bindAd
            // call even if the SDK calls onADExposed again.
            private boolean isReportExposure = false;

            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: ");
                if (!isReportExposure) {
                    isReportExposure = true;
                    // The adapter's current sound setting is applied to all of its ads before the
                    // exposure is reported.
                    adapter.soundControl(adapter.isSoundEnable());
                    adapter.reportExposure(index);
                }
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "onADClicked");
                if (adapter != null) {
                    adapter.reportClick(index, "");
                }
            }

            @Override
            public void onADError(AdError adError) {
                Log.d(TAG, "onADError error code :" + adError.getErrorCode() +
                        "  error msg: " +
                        adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ");
            }
        });
        if (ad.getAdPatternType() == 2) {
            // Video binding needs both a type 2 ad and a media view. The media view only exists if
            // gdtToYd saw a type 2 ad.
            if (mediaView != null) {
                ad.bindMediaView(mediaView, adapter.getVideoOption(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        Log.d(TAG, "onVideoInit");
                    }

                    @Override
                    public void onVideoLoading() {
                        Log.d(TAG, "onVideoLoading");
                    }

                    @Override
                    public void onVideoReady() {
                        Log.d(TAG, "onVideoReady");
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        Log.d(TAG, "onVideoLoaded: duration:" + videoDuration);
                    }

                    @Override
                    public void onVideoStart() {
                        Log.d(TAG, "onVideoStart");
                        // Start, pause, resume, complete and error are forwarded only when a video
                        // listener is set. The other media callbacks only log.
                        if (ydNativePojo != null && ydNativePojo.getVideoEventListener() != null) {
                            ydNativePojo.getVideoEventListener().onVideoStart(ydNativePojo);
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        Log.d(TAG, "onVideoPause");
                        if (ydNativePojo != null && ydNativePojo.getVideoEventListener() != null) {
                            ydNativePojo.getVideoEventListener().onVideoPaused(ydNativePojo);
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        Log.d(TAG, "onVideoResume");
                        if (ydNativePojo != null && ydNativePojo.getVideoEventListener() != null) {
                            ydNativePojo.getVideoEventListener().onVideoResumed(ydNativePojo);
                        }
                    }

                    @Override
                    public void onVideoCompleted() {
                        Log.d(TAG, "onVideoCompleted");
                        if (ydNativePojo != null && ydNativePojo.getVideoEventListener() != null) {
                            ydNativePojo.getVideoEventListener().onVideoComplete(ydNativePojo);
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        Log.d(TAG, "onVideoError: code:" + error.getErrorCode() + ",msg:" + error.getErrorMsg());
                        if (ydNativePojo != null && ydNativePojo.getVideoEventListener() != null) {
                            ydNativePojo.getVideoEventListener().onVideoError(ydNativePojo);
                        }
                    }

                    @Override
                    public void onVideoStop() {
                        Log.d(TAG, "onVideoStop");
                    }

                    @Override
                    public void onVideoClicked() {
                        Log.d(TAG, "onVideoClicked");
                    }
                });
            }
        }
    }

    /**
     * Maps app status to a label. For example, status 4 with progress 37 gives "37%", an unlisted
     * status falls back to "浏览", a non-app ad gets "查看详情", and a null ad gets "……".
     */
    private String getADButtonText(NativeUnifiedADData adItem) {
        String buttonStr;
        if (null != adItem) {
            if (adItem.isAppAd()) {
                switch (adItem.getAppStatus()) {
                    case 0:
                        buttonStr = "下载";
                        break;
                    case 4:
                        buttonStr = adItem.getProgress() + "%";
                        break;
                    case 8:
                        buttonStr = "安装";
                        break;
                    case 16:
                        buttonStr = "下载失败,点击重试";
                        break;
                    case 2:
                        buttonStr = "更新";
                        break;
                    case 1:
                        buttonStr = "启动";
                        break;
                    default:
                        buttonStr = "浏览";
                        break;
                }
            } else {
                buttonStr = "查看详情";
            }
        } else {
            buttonStr = "……";
        }
        return buttonStr;
    }

}
