/*
 * Stand-in for the FL ad SDK (com.fl.saas.adx), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every request ends
 * in a no-fill error on the main thread.
 */
package com.fl.saas.adx.api;

import android.app.Activity;

import com.fl.saas.adx.base.bidding.BiddingFailedReason;
import com.fl.saas.adx.base.exception.FLError;
import com.fl.saas.adx.base.interfaces.AdViewSpreadListener;
import com.fl.saas.adx.base.interfaces.SpreadLoadListener;

/** A splash ad; requestSpread ends in onAdFailed, so the load listener is never called. */
public class FLSpread {
    private final Builder builder;
    private boolean destroyed;

    private FLSpread(Builder builder) {
        this.builder = builder;
    }

    public void requestSpread() {
        NoFill.post(() -> {
            if (!destroyed && builder.spreadListener != null) {
                builder.spreadListener.onAdFailed(FLError.noFill());
            }
        });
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
        private SpreadLoadListener loadListener;
        private AdViewSpreadListener spreadListener;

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

        public Builder setSpreadLoadListener(SpreadLoadListener listener) {
            this.loadListener = listener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener listener) {
            this.spreadListener = listener;
            return this;
        }

        public FLSpread build() {
            return new FLSpread(this);
        }
    }
}
