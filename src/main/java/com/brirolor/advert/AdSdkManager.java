/*
 * Lazily held singleton that keeps the context weakly, initialises SpAdUtils and creates one
 * MediatomProcessor. init must be called first, because initAdSdk reads the weak reference and the
 * getters call initAdSdk while a processor field is null. with() is the static shortcut that
 * returns the processor for AdHelper.PLATFORM.
 */
package com.brirolor.advert;

import android.content.Context;

import com.brirolor.advert.listener.IAdvertProcessor;
import com.brirolor.advert.platform.MediatomProcessor;
import com.brirolor.advert.platform.TxYouLiangHuiProcessor;
import com.brirolor.advert.utils.SpAdUtils;

import java.lang.ref.WeakReference;

public class AdSdkManager {

    /**
     * Weak, so the manager does not keep the passed context alive; if the reference has been
     * cleared, the processor is initialised with null.
     */
    private WeakReference<Context> weakReference;
    private IAdvertProcessor mediatomProcessor;
    private IAdvertProcessor txYouLiangHuiProcessor;

    private static class Holder {
        private static final AdSdkManager INSTANCE = new AdSdkManager();
    }

    public static AdSdkManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        this.weakReference = new WeakReference<>(context);
        SpAdUtils.init(context);
        initAdSdk();
    }

    private void initAdSdk() {
        if (mediatomProcessor == null) {
            mediatomProcessor = new MediatomProcessor();
            mediatomProcessor.init(weakReference.get());
        }
    }

    /**
     * Codes other than AD_TX_YLH and AD_MEDIATOM fall back to the Mediatom processor.
     */
    private IAdvertProcessor getAdvertSdk(int adPlatform) {
        switch (adPlatform) {
            case AdHelper.AD_TX_YLH:
                return txYouLiangHuiProcessor;
            case AdHelper.AD_MEDIATOM:
                return mediatomProcessor;
        }
        return mediatomProcessor;
    }

    public static IAdvertProcessor with() {
        return AdSdkManager.getInstance().getAdvertSdk(AdHelper.PLATFORM);
    }

    public MediatomProcessor getMediatomProcessor() {
        if (mediatomProcessor == null) {
            initAdSdk();
        }
        return (MediatomProcessor) mediatomProcessor;
    }

    public TxYouLiangHuiProcessor getTxYouLiangHuiProcessor() {
        if (txYouLiangHuiProcessor == null) {
            initAdSdk();
        }
        return (TxYouLiangHuiProcessor) txYouLiangHuiProcessor;
    }
}
