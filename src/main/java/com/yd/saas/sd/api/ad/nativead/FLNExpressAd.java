/*
 * Wraps an AdData as a template-rendered ad whose view comes from the ad session. The constructor
 * registers a render listener and a show-state listener on the session, then starts rendering on a
 * background thread. Render success goes to ExpressAdDelegate and the interaction listener once
 * both render() has been called and the session has reported the material ready, in either order.
 * Show states go to ExpressAdDelegate under slotId. The text and media getters return empty, zero
 * or null values.
 */
package com.yd.saas.sd.api.ad.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.core.AdData;
import com.yd.saas.core.AppContextHolder;
import com.yd.saas.core.CollectionUtils;
import com.yd.saas.core.ErrorLogger;
import com.yd.saas.core.ExpressAdDelegate;
import com.yd.saas.core.ThreadUtils;
import com.yd.saas.sd.api.bean.AppSixElement;
import com.yd.saas.sd.api.bean.FLNVideoManager;
import com.yd.saas.sd.api.enums.AdActionType;
import com.yd.saas.sd.api.enums.AdMediaType;
import com.yd.saas.sd.api.listener.nativead.FLNNativeAdInteractionListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class FLNExpressAd extends FLNNativeAdData {

    public AdData adInstance;
    public int slotId;
    /**
     * Volatile because the session's render callback and render() may write these on different
     * threads, and tryNotifyRenderSuccess reads both right after each write.
     */
    public volatile boolean renderRequested, materialReady;
    /**
     * Set once by tryNotifyRenderSuccess and never reset, not even by destroy, so render success
     * is reported at most once per instance.
     */
    public final AtomicBoolean renderNotified = new AtomicBoolean(false);
    public FLNNativeAdInteractionListener interactionListener;
    public FrameLayout expressContainer;

    public FLNExpressAd(AdData adInstance, int slotId) {
        this.adInstance = adInstance;
        this.slotId = slotId;
        try {
            // Both listeners are set before notifyStartRender runs, so the session cannot report
            // completion before the callback is in place.
            adInstance.getSession().setRenderListener(completed -> {
                ErrorLogger.logMessage("loadAd", "FLNExpressAd", "渲染完成");
                // The callback value is cast to boolean; false leaves or puts materialReady at
                // false, which blocks the notification and makes isReady return false.
                this.materialReady = (boolean) completed;
                tryNotifyRenderSuccess();
            });
            // 1: 展示中, 2: 已展示, 3: 展示失败
            adInstance.getSession().setShowStateListener(s2SShowState -> {
                // Show-state codes other than 1, 2 and 3 are ignored.
                switch ((int) s2SShowState) {
                    case 1:
                        ExpressAdDelegate.getInstance().setShowing(slotId);
                        break;
                    case 2:
                        ExpressAdDelegate.getInstance().setShown(slotId);
                        break;
                    case 3:
                        ExpressAdDelegate.getInstance().interruptAd(slotId, 0, "show fail");
                        break;
                }
            });
            // Runs on the ThreadUtils executor, so the constructor returns without waiting for
            // rendering.
            ThreadUtils.execute(() -> adInstance.notifyStartRender());
        } catch (Exception e) {
            // The failure is only logged; if it happens before the render listener is set,
            // materialReady stays false and render success is never reported.
            ErrorLogger.logErrorDetail("loadAd", "FLNExpressAd", "渲染异常", e.getMessage());
        }

    }

    // 只有在调用了 render() 且素材渲染完成后才回调一次渲染成功
    public final void tryNotifyRenderSuccess() {
        // Example: render() sets renderRequested while materialReady is still false, so nothing
        // happens; the later callback with true finds both flags set, compareAndSet wins, and the
        // slot is marked ready.
        if (this.renderRequested && this.materialReady
                && this.renderNotified.compareAndSet(false, true)) {
            ExpressAdDelegate.getInstance().setReady(slotId);
            // A listener set after this point never receives onExpressAdRenderSuccess, because
            // renderNotified blocks a repeat.
            CollectionUtils.ifPresent(this.interactionListener, (Consumer<FLNNativeAdInteractionListener>) FLNNativeAdInteractionListener::onExpressAdRenderSuccess);
        }
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public boolean isReady() {
        boolean adReady = ExpressAdDelegate.getInstance().isReady(this.slotId);
        // renderRequested is not checked here, so an ad whose material is ready can report ready
        // before render() is called, provided the delegate also marks the slot ready.
        return this.materialReady && adReady;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<String> getImgUrls() {
        return Collections.emptyList();
    }

    @Override
    public int getMediaHeight() {
        return 0;
    }

    @Override
    public int getMediaWidth() {
        return 0;
    }

    @Override
    public AdMediaType getMediaType() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public FLNVideoManager getVideoViewManager() {
        return null;
    }

    @Override
    public AppSixElement getAppSixElement() {
        return null;
    }

    @Override
    public AdActionType getInteractionType() {
        return null;
    }

    @Override
    public double getEcpm() {
        // Returns the session's getDensity() value; 0 when adInstance is null or the lookup
        // throws.
        try {
            if (this.adInstance != null) {
                return adInstance.getSession().getDensity();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public View getExpressAdView() {
        try {
            if (this.expressContainer == null) {
                Context context = AppContextHolder.getInstance().getContext();
                // Any null along this call chain throws and is caught below, so the method returns
                // null rather than failing.
                View adView = this.adInstance.getSession().getOwnerView().getView();
                // The container is assigned only once the ad view exists, so a later call retries.
                if (adView == null) {
                    return null;
                }
                // Built with the application context from AppContextHolder; later calls return
                // this same container holding adView at WRAP_CONTENT size.
                expressContainer = new FrameLayout(context);
                expressContainer.addView(adView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return expressContainer;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Bitmap getAdLogo(Context context) {
        return null;
    }

    @Override
    public void notifyBidWin(Map<String, String> options) {
        if (this.adInstance != null) {
            this.adInstance.notifyBidWin(options);
        }
    }

    @Override
    public void notifyBidLoss(Map<String, String> options) {
        if (this.adInstance != null) {
            this.adInstance.notifyBidLoss(options);
        }
    }

    @Override
    public void render() {
        // Repeated calls are harmless because renderNotified allows only one notification.
        this.renderRequested = true;
        tryNotifyRenderSuccess();
    }

    @Override
    public void destroy() {
        // Clearing materialReady makes isReady return false; the delegate slot is removed as well.
        this.materialReady = false;
        ExpressAdDelegate.getInstance().removeAd(slotId);
    }

    @Override
    public void setInteractionListener(FLNNativeAdInteractionListener listener) {
        // Stored before touching the session, so render success still reaches the listener even if
        // the session step below throws.
        this.interactionListener = listener;
        try {
            adInstance.getSession().getAdParams().setAdListener(listener);
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("loadAd", "FLNExpressAd", "设置交互监听异常", e.getMessage());
        }
    }

    /**
     * expressView non use
     */
    @Override
    @Deprecated
    public void connectAdToView(Activity activity, FLNNativeAdContainer adContainer, FLNNativeAdRender adRender, List<View> clickViews) {

    }

    /**
     * Template ads bind no views; both connectAdToView overloads do nothing here.
     */
    @Override
    public void connectAdToView(Context context, ViewGroup adContainer, List<View> clickViews) {

    }
}
