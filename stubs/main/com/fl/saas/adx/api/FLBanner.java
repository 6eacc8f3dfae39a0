/*
 * Stand-in for the FL ad SDK (com.fl.saas.adx), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every request ends
 * in a no-fill error on the main thread.
 */
package com.fl.saas.adx.api;

import android.app.Activity;

import com.fl.saas.adx.base.bidding.BiddingFailedReason;
import com.fl.saas.adx.base.exception.FLError;
import com.fl.saas.adx.base.interfaces.AdViewBannerListener;

/** A banner; requestBanner ends in onAdFailed. */
public class FLBanner {
    private final Builder builder;
    private boolean destroyed;

    private FLBanner(Builder builder) {
        this.builder = builder;
    }

    public void requestBanner() {
        NoFill.post(() -> {
            if (!destroyed && builder.listener != null) {
                builder.listener.onAdFailed(FLError.noFill());
            }
        });
    }

    public int getECPM() {
        return 0;
    }

    public void biddingResultUpload(boolean win, int highestPrice, int secondPrice, BiddingFailedReason reason) {
    }

    public void destroy() {
        destroyed = true;
    }

    public static class Builder {
        private final Activity activity;
        private String key;
        private String linkId;
        private int expressWidth;
        private int expressHeight;
        private AdViewBannerListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setLinkId(String linkId) {
            this.linkId = linkId;
            return this;
        }

        public Builder setExpressWidth(int width) {
            this.expressWidth = width;
            return this;
        }

        public Builder setExpressHeight(int height) {
            this.expressHeight = height;
            return this;
        }

        public Builder setBannerListener(AdViewBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public FLBanner build() {
            return new FLBanner(this);
        }
    }
}
