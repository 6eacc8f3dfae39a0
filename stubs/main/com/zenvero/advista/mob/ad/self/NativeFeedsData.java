/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.mob.ad.self;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

/**
 * One self-render native ad: the material the host lays out itself. The placeholder is an image
 * ad (material type {@link #MATERIAL_IMAGE}) with a fixed title, description and button text and
 * no image, icon, video or logo.
 */
public class NativeFeedsData {
    public static final int MATERIAL_VIDEO = 1;
    public static final int MATERIAL_IMAGE = 2;

    private final String sposId;
    private NativeAdEventListener eventListener;
    private boolean exposed;

    public NativeFeedsData(String sposId) {
        this.sposId = sposId;
    }

    /** A placeholder ad carries no price. */
    public int getECPM() {
        return 0;
    }

    public int getMaterialType() {
        return MATERIAL_IMAGE;
    }

    /** The video view of video material; null for the image placeholder. */
    public NMPlayerView getNmApAdVideo() {
        return null;
    }

    public String getImageUrl() {
        return "";
    }

    public String getTitle() {
        return "Advista ad";
    }

    public String getDesc() {
        return "placement " + sposId;
    }

    public String getCtaText() {
        return "View";
    }

    public String getIconUrl() {
        return "";
    }

    public String getVideoUrl() {
        return "";
    }

    public Bitmap getAdsLogoBitmap() {
        return null;
    }

    /** The URL of the "AD" logo; the placeholder has none. */
    public String getLogoBitmap() {
        return "";
    }

    /**
     * Binds the host's views: a tap on any of the click views reports a click, and the ad counts as
     * exposed once bound (reported on the main thread).
     */
    public void registerSelfRenderViews(Activity activity, View container, ArrayList<View> clickViews,
                                        NativeAdEventListener listener) {
        this.eventListener = listener;
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) {
                    v.setOnClickListener(view -> {
                        if (eventListener != null) {
                            eventListener.onAdClicked();
                        }
                    });
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (exposed || eventListener == null) {
                return;
            }
            if (activity == null || activity.isFinishing()) {
                eventListener.onAdExposureFailed(1, "activity is not showing");
                return;
            }
            exposed = true;
            eventListener.onAdExposure();
        });
    }
}
