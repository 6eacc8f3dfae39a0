/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core.ad.recycler;

import android.content.Context;

import cn.brasavik.sdk.core.loader.NoFill;

/** Loads recycler0; the load ends in onAdError (no fill). */
public class RecyclerMixAdLoader {
    private final RecyclerMixAdListener listener;
    private int widthPx;
    private int heightPx;

    public RecyclerMixAdLoader(Context context, String adUnitId, int count, RecyclerMixAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.post(() -> {
            if (listener != null) {
                listener.onAdError();
            }
        });
    }

    /** The wanted ad size in pixels. */
    public void setAdSize(int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }
}
