/*
 * Wraps one splash slot around the shared SplashAdDelegate, whose per-instance state is keyed by
 * this object's hashCode(). loadAd and loadAndShow both go through requestAd, which validates,
 * checks load state, builds fresh AdParams, marks the entry as loading and asks the delegate to
 * load. With a non-null container, requestAd then calls showAd itself. showAd checks the container
 * and the show state, then places the ad inside a new full-size FrameLayout that replaces the
 * container's children. Price, readiness, bid notices and destroy use the same key or the latest
 * AdParams.
 */
package com.yd.saas.sd.api.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.core.ApiGate;
import com.yd.saas.core.DownloadCallback;
import com.yd.saas.core.ErrorLogger;
import com.yd.saas.core.ErrorReporter;
import com.yd.saas.core.SplashAdDelegate;
import com.yd.saas.core.AdFormat;
import com.yd.saas.core.AppContextHolder;
import com.yd.saas.core.SdkManager;
import com.yd.saas.core.CollectionUtils;
import com.yd.saas.sd.api.FlowNetLog;
import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.enums.RenderType;
import com.yd.saas.sd.api.listener.FLNSplashAdListener;
import com.yd.saas.sd.api.param.AdParams;
import com.yd.saas.sd.api.param.FLNSplashAdParams;

import java.util.Map;

/**
 * Wrapper for a splash advertisement
 */
public class FlowNetSplashAd extends AbstractBaseAd {

	/**
	 * Optional caller settings; when null, buildAdParams starts the ad muted and sets no timeout
	 * or user id.
	 */
	public FLNSplashAdParams params;
	/**
	 * Listener from the most recent request; the load-failure and show-failure paths both read
	 * this field.
	 */
	public FLNSplashAdListener listener;

	public FlowNetSplashAd(Activity activity, String slotId) {
		initialize(activity, slotId, null);
	}

	public FlowNetSplashAd(Activity activity, String slotId, FLNSplashAdParams params) {
		initialize(activity, slotId, params);
	}

	public FlowNetSplashAd(Context context, String slotId) {
		initialize(context, slotId, null);
	}

	public FlowNetSplashAd(Context context, String slotId, FLNSplashAdParams params) {
		initialize(context, slotId, params);
	}

	/**
	 * Builds a one-ad express splash request with a newly generated request id, which getECPM uses
	 * for its price lookup.
	 */
	public final AdParams buildAdParams(FLNSplashAdParams params, FLNSplashAdListener listener) {
		AdParams adParams = new AdParams();
		adParams.setRequestId(SdkManager.getInstance().generateRequestId());
		adParams.setAdListener(listener);
		adParams.setSlotId(slotId);
		adParams.setAdType(AdFormat.SPLASH);
		adParams.setRenderType(RenderType.EXPRESS);
		adParams.setCount(1);
		if (params != null) {
			adParams.setTimeout(params.getTimeout());
			adParams.setUserId(params.getUserId());
			adParams.setDefaultMute(params.isDefaultMute());
		} else {
			adParams.setDefaultMute(true);
		}
		return adParams;
	}

	/**
	 * Registers this object's delegate entry under hashCode(); every later call looks up the entry
	 * by that same key.
	 */
	public final void initialize(Context context, String slotId, FLNSplashAdParams params) {
		AppContextHolder.getInstance().attach(context);
		this.slotId = slotId;
		this.params = params;
		SplashAdDelegate.getInstance().createEntry(hashCode());
	}

	/**
	 * Loads the ad; when a container is given, shows it there once loaded.
	 */
	public final void requestAd(final ViewGroup container, final FLNSplashAdListener listener) {
		// Runs under the load guard tagged "splash-" plus the slot id; validation, the state check
		// and the delegate load nest as callbacks, so each step runs only after the previous one
		// succeeds.
		ApiGate.guardLoad(() -> {
			FlowNetSplashAd.this.listener = listener;
			FlowNetLog.request(slotId, "splash", params == null ? "" : params.toString());
			validate(new DownloadCallback() {
				@Override
				public void onFailure(int code, String error) {
					onLoadFailed(code, error);
				}

				@Override
				public void onSuccess(Object result) {
					SplashAdDelegate.getInstance().checkLoadState(FlowNetSplashAd.this.hashCode(), new DownloadCallback() {
						@Override
						public void onFailure(int code, String error) {
							// Only code 1 from the state check gets this extra request-failure
							// log; any other code goes straight to onLoadFailed.
							if (code == 1) {
								FlowNetLog.requestFail(slotId, error);
							}
							onLoadFailed(code, error);
						}

						@Override
						public void onSuccess(Object result) {
							// The listener is stored when the request starts, so failures in
							// validation or the state check are reported to this listener.
							FlowNetSplashAd.this.listener = listener;
							// adParams is replaced only after the state check passes, so a
							// rejected request keeps the previous request's params and price.
							adParams = buildAdParams(params, listener);
							SplashAdDelegate.getInstance().markLoading(FlowNetSplashAd.this.hashCode(), adParams.getRequestId());
							SplashAdDelegate.getInstance().loadAd(FlowNetSplashAd.this.hashCode(), adParams, new DownloadCallback() {
								@Override
								public void onFailure(int code, String error) {
									onLoadFailed(code, error);
								}

								@Override
								public void onSuccess(Object result) {
									ErrorLogger.logMessage("loadAd", "FlowNetSplashAd", "广告加载成功，回调加载结果");
									FlowNetLog.requestSuccess(slotId);
									CollectionUtils.ifPresent(listener, FLNSplashAdListener::onSplashAdLoaded);
									// The loaded callback fires first, then a non-null container
									// triggers showAd; loadAd passes null, so it only loads.
									if (container != null) {
										ErrorLogger.logMessage("loadAd", "FlowNetSplashAd", "广告加载成功，展示容器不为空，直接进行展示");
										showAd(container);
									}
								}
							});
						}
					});
				}
			});
		}, "splash-" + slotId);
	}

	/**
	 * Every load-stage failure reaches the listener as the generic LOAD_ERROR; the original code
	 * and message only go to the logs.
	 */
	private void onLoadFailed(int code, String message) {
		ErrorLogger.logMessage("loadAd", "FlowNetSplashAd", "广告加载失败，code = " + code + ", message = " + message);
		FlowNetLog.requestFail(this.slotId, message);
		if (listener != null) {
			listener.onSplashAdLoadFailed(FlowNetError.LOAD_ERROR);
		}
	}

	/**
	 * Destroy ads.
	 */
	@Override
	public void destroy() {
		SplashAdDelegate.getInstance().destroyAd(hashCode());
	}

	/**
	 * Get the ecpm of the ad.
	 */
	@Override
	public double getECPM() {
		// Returns 0 until a request has passed the state check and created adParams.
		if (adParams != null) {
			return SplashAdDelegate.getInstance().getPrice(adParams.getRequestId());
		}
		return 0;
	}

	/**
	 * Determine whether the advertisement is ready.
	 */
	@Override
	public boolean isReady() {
		return SplashAdDelegate.getInstance().isReady(hashCode());
	}

	/**
	 * Perform ad loading.
	 */
	public void loadAd(final FLNSplashAdListener listener) {
		// A null container makes requestAd stop after loading, so the caller must call showAd
		// later.
		requestAd(null, listener);
	}

	/**
	 * Perform ad loading.
	 */
	public void loadAndShow(final ViewGroup container, final FLNSplashAdListener listener) {
		// Same path as loadAd, but the container makes requestAd show the ad as soon as it has
		// loaded.
		requestAd(container, listener);
	}

	/**
	 * Ranking Failure Notice
	 */
	@Override
	public void notifyBidLoss(Map<String, String> params) {
		// Bid outcomes act on the params of the latest request, so they belong after a load has
		// built them.
		SplashAdDelegate.getInstance().bindParams(adParams, params);
	}

	/**
	 * Ranking Success Notice
	 */
	@Override
	public void notifyBidWin(Map<String, String> params) {
		SplashAdDelegate.getInstance().applyResponseData(adParams, params);
	}

	/**
	 * Show ads.
	 */
	public void showAd(final ViewGroup container) {
		ApiGate.guardShow(() -> {
			// A missing container is reported as SHOW_ERROR_NO_AD_CONTAINER without any state
			// check, and nothing else happens.
			if (container == null) {
				FlowNetError error = FlowNetError.SHOW_ERROR_NO_AD_CONTAINER;
				ErrorLogger.logMessage("loadAd", "FlowNetSplashAd", error.getDescription());
				if (listener != null) {
					listener.onSplashAdShowFailed(error);
				}
				return;
			}

			SplashAdDelegate.getInstance().checkShowState(hashCode(), new DownloadCallback() {
				@Override
				public void onFailure(int code, String error) {
					// A failed show-state check gives the listener SHOW_ERROR_STATE, and the
					// container is left untouched.
					if (listener != null) {
						listener.onSplashAdShowFailed(FlowNetError.SHOW_ERROR_STATE);
					}
				}

				@Override
				public void onSuccess(Object result) {
					// Prefers the application context held by AppContextHolder and falls back to
					// the container's own context when none is attached.
					Context context = AppContextHolder.getInstance().getApplication();
					if (context == null) {
						context = container.getContext();
					}
					try {
						// The ad renders into a fresh FrameLayout that replaces everything in the
						// container; -1 for width and height means MATCH_PARENT, so it fills the
						// container.
						FrameLayout realContainer = new FrameLayout(context);
						container.removeAllViews();
						container.addView(realContainer, -1, -1);
						SplashAdDelegate.getInstance().showAd(FlowNetSplashAd.this.hashCode(), realContainer, adParams);
					} catch (Exception e) {
						ErrorReporter.reportWarning(e, "FlowNetSplashAd", "showSplashAd");
					}
				}
			});
		}, "splash-" + slotId);
	}

}
