/*
 * Stand-in for the FL ad SDK (com.fl.saas.adx), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every request ends
 * in a no-fill error on the main thread.
 */
package com.fl.saas.adx.api;

import android.app.Activity;

import com.fl.saas.adx.base.bidding.BiddingFailedReason;
import com.fl.saas.adx.base.exception.FLError;
import com.fl.saas.adx.base.interfaces.AdViewVideoListener;

/** A reward video; requestRewardVideo ends in onAdFailed. */
public class FLVideo {
    private final Builder builder;
    private boolean destroyed;

    private FLVideo(Builder builder) {
        this.builder = builder;
    }

    public void requestRewardVideo() {
        NoFill.post(() -> {
            if (!destroyed && builder.listener != null) {
                builder.listener.onAdFailed(FLError.noFill());
            }
        });
    }

    public int getECPM() {
        return 0;
    }

    public void show() {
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
        private AdViewVideoListener listener;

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

        public Builder setVideoListener(AdViewVideoListener listener) {
            this.listener = listener;
            return this;
        }

        public FLVideo build() {
            return new FLVideo(this);
        }
    }
}
