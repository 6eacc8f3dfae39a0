/*
 * Part of the stand-in for the ad SDK (com.yd.saas), written for this project: shared code of
 * the stand-in types beside it (AdViewAdapter is not a type the present code names).
 */
package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;

/**
 * What every network adapter shares: the source it loads, the context, the price it reports, and
 * the events it passes up to the request that created it ({@link Listener}).
 */
public abstract class AdViewAdapter {

    /** Events an adapter passes up to the request that created it. */
    public interface Listener {
        default void onLoaded(AdViewAdapter adapter) {
        }

        default void onShow(AdViewAdapter adapter) {
        }

        default void onClick(AdViewAdapter adapter) {
        }

        default void onClose(AdViewAdapter adapter) {
        }

        default void onReward(AdViewAdapter adapter) {
        }

        default void onVideoCompleted(AdViewAdapter adapter) {
        }

        default void onFailed(AdViewAdapter adapter, YdError error) {
        }
    }

    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private Context context;
    private AdSource adSource;
    private boolean cache;
    private int ecpm;
    private Listener listener;
    private boolean failed;

    /** Sets what the adapter loads; called by the request before {@code handle}. */
    public void attach(Activity activity, AdSource adSource, Listener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.context = activity != null ? activity.getApplicationContext() : null;
        this.adSource = adSource;
        this.listener = listener;
    }

    protected abstract void handle(Activity activity);

    public void destroy() {
        listener = null;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return adSource != null ? adSource.app_id : null;
    }

    public String getPosId() {
        return adSource != null ? adSource.tagid : null;
    }

    public boolean isCache() {
        return cache;
    }

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    /** The activity, while it is alive. */
    public Optional<Activity> getActivityValid() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return Optional.ofNullable(null);
        }
        return Optional.ofNullable(activity);
    }

    public Activity getActivityOrNull() {
        return getActivityValid().orElse(null);
    }

    public void onLoadedEvent() {
        Listener l = listener;
        if (l != null) {
            l.onLoaded(this);
        }
    }

    public void onShowEvent() {
        Listener l = listener;
        if (l != null) {
            l.onShow(this);
        }
    }

    public void onClickedEvent() {
        Listener l = listener;
        if (l != null) {
            l.onClick(this);
        }
    }

    public void onClosedEvent() {
        Listener l = listener;
        if (l != null) {
            l.onClose(this);
        }
    }

    protected void onRewardEvent() {
        Listener l = listener;
        if (l != null) {
            l.onReward(this);
        }
    }

    protected void onVideoCompletedEvent() {
        Listener l = listener;
        if (l != null) {
            l.onVideoCompleted(this);
        }
    }

    /** A load or show error; reported once. */
    public void disposeError(YdError error) {
        onAdFailed(error);
    }

    public void onAdFailed(YdError error) {
        LogcatUtil.d("YdSDK-Adapter", getClass().getSimpleName() + " failed: " + error);
        if (failed) {
            return;
        }
        failed = true;
        Listener l = listener;
        if (l != null) {
            l.onFailed(this, error);
        }
    }
}
