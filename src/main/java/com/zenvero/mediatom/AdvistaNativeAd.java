/*
 * Wraps a self-rendered native feed ad for the mediation host. createNativeMaterial exposes the
 * feed data's title, description, images, video and logo as the host's material. render takes the
 * host's prepare info and registers its click views with the SDK. It also forwards exposure,
 * click, close and error events to the base class's event listener. Video material (type 1)
 * additionally gets a muted player whose start and end are forwarded. getC2SBiddingECPM reads the
 * price straight from the feed data.
 */
package com.zenvero.mediatom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.zenvero.advista.mob.ad.self.NMPlayerView;
import com.zenvero.advista.mob.ad.self.NativeAdEventListener;
import com.zenvero.advista.mob.ad.self.NativeFeedsData;
import com.zenvero.advista.mob.ad.self.NativeVideoViewListener;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.custom.mixnative.CustomNativeAd;
import com.yd.saas.common.util.feature.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdvistaNativeAd extends CustomNativeAd<NativeFeedsData> {
    /**
     * This is the same object handed to the super constructor. The material getters and the price
     * read use this field, while render works on its ad parameter.
     */
    private NativeFeedsData selfRenderAd;

    protected AdvistaNativeAd(Context mContext, NativeFeedsData ad) {
        super(mContext, ad);
        selfRenderAd = ad;
    }

    @Override
    protected void init(NativeFeedsData ad) {
    }

    @Override
    public int getC2SBiddingECPM() {
        try {
            // Returns 0 when no ad was given or when reading the price throws.
            if (null != selfRenderAd) {
                return selfRenderAd.getECPM();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void render(NativeFeedsData ad, NativePrepareInfo info) {
        //接收到准备展示广告的参数,在这里可以添加view
        try {
            // If the prepare info holds a non-Activity, this cast throws ClassCastException; the
            // catch at the end absorbs it and nothing is registered.
            final Activity activity = (Activity) info.getActivity();

            // A missing or finishing activity is reported as an error with code 0, and no views
            // are registered.
            if (activity == null || activity.isFinishing()) {
                getEventListener().onNativeAdError(0, "Activity is inactive or null.");
                return;
            }
            // The close view is optional. When present, its click is reported as a close directly,
            // without going through the SDK.
            if (info.getCloseView() != null) {
                info.getCloseView().setOnClickListener(v -> getEventListener().onNativeAdClose());
            }
            // The window's decor view is passed as the container, together with the host's click
            // views and a listener that relays exposure, failure and click.
            ad.registerSelfRenderViews(activity, activity.getWindow().getDecorView(), (ArrayList<View>) info.getClickViewList(), new NativeAdEventListener() {
                @Override
                public void onAdExposure() {
                    //广告展示回调
                    getEventListener().onNativeAdShow();
                }

                @Override
                public void onAdExposureFailed(int errorCode, String errorMessage) {
                    getEventListener().onNativeAdError(errorCode, errorMessage);
                }

                @Override
                public void onAdClicked() {
                    //广告点击回调
                    getEventListener().onNativeAdClicked();
                }
            });
            //视频回调
            if (ad.getMaterialType() == 1) {
                NMPlayerView player = ad.getNmApAdVideo();
                if (player != null) {
                    // The player starts muted.
                    player.setVideoMute(true);
                    player.setVideoViewListener(new NativeVideoViewListener() {
                        @Override
                        public void onVideoReady() {
                        }

                        @Override
                        public void onVideoLoading() {
                        }

                        @Override
                        public void onVideoStart() {
                            getEventListener().onAdVideoStart();
                        }

                        @Override
                        public void onVideoPause() {
                        }

                        @Override
                        public void onVideoResume() {
                        }

                        @Override
                        public void onVideoCompleted() {
                            getEventListener().onAdVideoEnd();
                        }

                        @Override
                        public void onVideoError(int i) {
                        }

                        @Override
                        public void onVideoProgress(double p) {

                        }

                        @Override
                        public void onVideoStop() {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected NativeMaterial createNativeMaterial(NativeFeedsData ad) {
        NativeMaterial nativeMaterial = null;
        try {
            nativeMaterial = new NativeMaterial() {
                @Override
                public int getAdType() {
                    // 素材类型 1 为视频
                    return selfRenderAd.getMaterialType() == 1 ? 3 : 1;
                }

                @Override
                public String getMainImageUrl() {
                    return selfRenderAd.getImageUrl();
                }

                @Override
                public List<String> getImageUrlList() {
                    // Only the single main image is offered; the list is always empty.
                    return Collections.emptyList();
                }

                @Override
                public String getTitle() {
                    return selfRenderAd.getTitle();
                }

                @Override
                public String getDescription() {
                    return selfRenderAd.getDesc();
                }

                @Override
                public String getCallToAction() {
                    return selfRenderAd.getCtaText();
                }

                @Override
                public String getIconUrl() {
                    return selfRenderAd.getIconUrl();
                }

                @Override
                public String getVideoUrl() {
                    return selfRenderAd.getVideoUrl();
                }

                @Override
                public Bitmap getAdLogo() {

                    return null;
                }

                @Override
                public NativeAdAppInfo getAdAppInfo() {
                    return null;
                }

                @Override
                public Size getSize() {
                    return null;
                }

                @Override
                public View getAdMediaView() {

                    // Only video material offers a media view, which is the SDK's player; other
                    // types return null.
                    return selfRenderAd.getMaterialType() == 1 ? selfRenderAd.getNmApAdVideo() : null;
                }

                @Override
                public double getVideoDuration() {
                    // Non-video material has no player, so 0 is returned.
                    NMPlayerView player = selfRenderAd.getNmApAdVideo();
                    // For example, a player reporting 15.0 gives 15.0, while a missing player
                    // gives 0.
                    return player != null ? player.getVideoDuration() : 0;
                }

                @Override
                public Bitmap getAdLogoBitmap() {
                    return selfRenderAd.getAdsLogoBitmap();
                }

                @Override
                public String getAdLogoUrl() {
                    return selfRenderAd.getLogoBitmap();
                }

                @Override
                public boolean isNativeAppAd() {
                    return true;
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        // nativeMaterial stays null only if building the anonymous object above throws.
        return nativeMaterial;
    }

    @Override
    public boolean isNativeExpress() {
        // false marks this ad as self-rendered, in contrast to AdvistaExpressAd; its views are
        // bound in render.
        return false;
    }

    @Override
    public void prepare(NativePrepareInfo info) {
        super.prepare(info);
    }

    @Override
    public void biddingResult(boolean result, int price, int lossReason, int expPrice) {
        //接收定价广告竞价结果

    }
}
