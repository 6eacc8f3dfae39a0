/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib), written for this project: only the members
 * the project calls. Ad networks are not rebuilt: there are no network calls, and every load ends
 * in a no-fill error on the main thread.
 */
package com.qumeng.advlib.core;

import android.os.Bundle;

/** One ad request: slot id, ad type, extras and the load listener. */
public class AdRequestParam {
    private final String adslotID;
    private final int adType;
    private final Bundle extraBundle;
    private final ADLoadListener adLoadListener;

    private AdRequestParam(Builder b) {
        adslotID = b.adslotID;
        adType = b.adType;
        extraBundle = b.extraBundle;
        adLoadListener = b.adLoadListener;
    }

    public String getAdslotID() {
        return adslotID;
    }

    public int getAdType() {
        return adType;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public ADLoadListener getAdLoadListener() {
        return adLoadListener;
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String msg);
    }

    public interface ADInteractionListener {
        void onADExposed();

        void onAdClick();

        void onAdClose(Bundle extra);

        void onAdFailed(String msg);
    }

    public static class Builder {
        private String adslotID;
        private int adType;
        private Bundle extraBundle;
        private ADLoadListener adLoadListener;

        public Builder adslotID(String id) {
            this.adslotID = id;
            return this;
        }

        public Builder adType(int type) {
            this.adType = type;
            return this;
        }

        public Builder extraBundle(Bundle bundle) {
            this.extraBundle = bundle;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            this.adLoadListener = listener;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }
}
