/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.mob.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.mob.ad.listener.RewardAdListener;
import com.zenvero.advista.mob.ad.listener.RewardInfo;
import com.zenvero.advista.mob.view.PlaceholderAdView;

/**
 * Shows one template ad as a {@link PlaceholderAdView} and reports its events on the main thread:
 * <ul>
 * <li>splash: shown in the given container; "Skip" calls onAdSkipped, the end of a
 * {@value #SPLASH_SECONDS}s countdown calls onAdClosed;</li>
 * <li>interstitial: shown over the activity; "Close" calls onAdClosed;</li>
 * <li>reward video: shown over the activity; after a {@value #REWARD_SECONDS}s "video" it calls
 * onRewardVerify (valid) and onVideoPlayEnd, then "Close" calls onAdClosed;</li>
 * <li>express: {@link #getAdView()} gives the view; exposure when it is attached, "Close" calls
 * onAdClosed.</li>
 * </ul>
 * A tap on the ad body calls onAdClicked. Each ad shows once.
 */
public class AdControllerProxy {
    public static final int SPLASH_SECONDS = 5;
    public static final int REWARD_SECONDS = 5;
    public static final int ERROR_NOT_READY = 4001;
    public static final int ERROR_NO_CONTAINER = 4002;

    private final TemplateAd ad;
    private final Context context;
    private final AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlaceholderAdView adView;
    private boolean shown;
    private boolean exposed;
    private boolean finished;
    private boolean destroyed;
    private int secondsLeft;
    private final Runnable tick = this::onTick;

    AdControllerProxy(TemplateAd ad, Context context, AdListener listener) {
        this.ad = ad;
        this.context = context;
        this.listener = listener;
    }

    /** A placeholder ad carries no price. */
    public int getECPM() {
        return 0;
    }

    public boolean isReady() {
        return !shown && !destroyed;
    }

    /** Shows a splash ad inside the container. */
    public void showAd(ViewGroup container) {
        if (!isReady()) {
            showError(ERROR_NOT_READY, "ad is not ready");
            return;
        }
        if (container == null) {
            showError(ERROR_NO_CONTAINER, "container is null");
            return;
        }
        shown = true;
        PlaceholderAdView view = createView(container.getContext());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        start();
    }

    /** Shows an interstitial or reward video ad over the activity's content. */
    public void showAd(Activity activity) {
        if (!isReady()) {
            showError(ERROR_NOT_READY, "ad is not ready");
            return;
        }
        ViewGroup root = activity == null || activity.isFinishing() ? null
                : (ViewGroup) activity.findViewById(android.R.id.content);
        if (root == null) {
            showError(ERROR_NO_CONTAINER, "activity is not showing");
            return;
        }
        shown = true;
        PlaceholderAdView view = createView(activity);
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        start();
    }

    /** The ready-made view of an express ad, sized as requested; exposure when it is attached. */
    public View getAdView() {
        if (destroyed) {
            return null;
        }
        if (adView == null) {
            shown = true;
            PlaceholderAdView view = createView(context);
            int w = ad.getParams() != null && ad.getParams().getWidth() > 0 ? ad.getParams().getWidth()
                    : ViewGroup.LayoutParams.MATCH_PARENT;
            int h = ad.getParams() != null && ad.getParams().getHeight() > 0 ? ad.getParams().getHeight()
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
            view.setMinimumHeight(240);
            view.setCornerText("Close");
            view.setOnCornerClickListener(v -> close(false));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    expose();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return adView;
    }

    /** Stops the ad and removes its view; no event is sent afterwards. */
    public void destroyAd() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeView();
    }

    private PlaceholderAdView createView(Context ctx) {
        PlaceholderAdView view = new PlaceholderAdView(ctx);
        String placement = ad.getParams() == null ? null : ad.getParams().getSposId();
        view.setContent("Advista ad", "placement " + placement);
        view.setOnClickListener(v -> {
            if (!destroyed && !finished && listener != null) {
                listener.onAdClicked();
            }
        });
        adView = view;
        return view;
    }

    private void start() {
        switch (ad.getAdType()) {
            case TemplateAd.TYPE_SPLASH:
                secondsLeft = SPLASH_SECONDS;
                adView.setCornerText("Skip " + secondsLeft);
                adView.setOnCornerClickListener(v -> close(true));
                handler.postDelayed(tick, 1000);
                break;
            case TemplateAd.TYPE_REWARD_VIDEO:
                secondsLeft = REWARD_SECONDS;
                adView.setCornerText(String.valueOf(secondsLeft));
                adView.setOnCornerClickListener(null);
                handler.postDelayed(tick, 1000);
                break;
            default:
                adView.setCornerText("Close");
                adView.setOnCornerClickListener(v -> close(false));
                break;
        }
        handler.post(this::expose);
    }

    private void onTick() {
        if (destroyed || finished) {
            return;
        }
        secondsLeft--;
        if (ad.getAdType() == TemplateAd.TYPE_SPLASH) {
            if (secondsLeft <= 0) {
                close(false);
            } else {
                adView.setCornerText("Skip " + secondsLeft);
                handler.postDelayed(tick, 1000);
            }
        } else if (secondsLeft <= 0) {
            // The reward "video" has played to its end.
            adView.setCornerText("Close");
            adView.setOnCornerClickListener(v -> close(false));
            if (listener instanceof RewardAdListener) {
                RewardAdListener rewardListener = (RewardAdListener) listener;
                rewardListener.onRewardVerify(new RewardInfo(true));
                rewardListener.onVideoPlayEnd();
            }
        } else {
            adView.setCornerText(String.valueOf(secondsLeft));
            handler.postDelayed(tick, 1000);
        }
    }

    private void expose() {
        if (exposed || destroyed || finished) {
            return;
        }
        exposed = true;
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    private void close(boolean skipped) {
        if (finished || destroyed) {
            return;
        }
        finished = true;
        handler.removeCallbacks(tick);
        removeView();
        if (listener != null) {
            if (skipped) {
                listener.onAdSkipped();
            } else {
                listener.onAdClosed();
            }
        }
    }

    private void removeView() {
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
        }
    }

    private void showError(int code, String msg) {
        if (listener != null) {
            handler.post(() -> listener.onShowError(code, msg));
        }
    }
}
