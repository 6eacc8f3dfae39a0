/*
 * Wraps one rewarded-video slot around the shared RewardAdDelegate, which keeps per-instance state
 * keyed by this object's hashCode(). Construction registers that entry. loadAd runs validation,
 * then a load-state check, then builds fresh AdParams, marks the entry as loading and asks the
 * delegate to load, sending a failure at any stage through onLoadFailed. showAd, isReady and
 * destroy use the same hashCode() key, while getECPM and the bid notices use the AdParams of the
 * latest load that passed the state check.
 */
package com.yd.saas.sd.api.ad;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.core.ApiGate;
import com.yd.saas.core.DownloadCallback;
import com.yd.saas.core.ErrorLogger;
import com.yd.saas.core.RewardAdDelegate;
import com.yd.saas.core.AdFormat;
import com.yd.saas.core.AppContextHolder;
import com.yd.saas.core.SdkManager;
import com.yd.saas.core.CollectionUtils;
import com.yd.saas.sd.api.FlowNetLog;
import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.enums.RenderType;
import com.yd.saas.sd.api.listener.FLNRewardAdListener;
import com.yd.saas.sd.api.param.AdParams;
import com.yd.saas.sd.api.param.FLNRewardAdParams;

import java.util.Map;

public class FlowNetRewardAd extends AbstractBaseAd {

	/**
	 * Optional caller settings; when null, buildAdParams starts the ad muted and sets no timeout
	 * or user id.
	 */
	public FLNRewardAdParams params;
	/**
	 * Listener from the most recent loadAd call; onLoadFailed and the show-state failure read this
	 * field, so a later load changes where those reports go.
	 */
	public FLNRewardAdListener listener;

	public FlowNetRewardAd(Activity activity, String slotId) {
		initialize(activity, slotId, null);
	}

	public FlowNetRewardAd(Activity activity, String slotId, FLNRewardAdParams params) {
		initialize(activity, slotId, params);
	}

	public FlowNetRewardAd(Context context, String slotId) {
		initialize(context, slotId, null);
	}

	public FlowNetRewardAd(Context context, String slotId, FLNRewardAdParams params) {
		initialize(context, slotId, params);
	}

	/**
	 * Builds a one-ad express reward request with a newly generated request id, so each load gets
	 * its own id, which getECPM later uses to look up the price.
	 */
	public final AdParams buildAdParams(FLNRewardAdParams params, FLNRewardAdListener listener) {
		AdParams adParams = new AdParams();
		adParams.setRequestId(SdkManager.getInstance().generateRequestId());
		adParams.setAdListener(listener);
		adParams.setSlotId(slotId);
		adParams.setAdType(AdFormat.REWARD);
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
	 * The delegate entry is keyed by hashCode(), so every later call on this object finds the
	 * entry registered here by that same key.
	 */
	public final void initialize(Context context, String slotId, FLNRewardAdParams params) {
		AppContextHolder.getInstance().attach(context);
		this.slotId = slotId;
		this.params = params;
		RewardAdDelegate.getInstance().createEntry(hashCode());
	}

	/**
	 * Handles the failure stages of loadAd: it logs the raw code and message, but the listener
	 * always receives the generic LOAD_ERROR instead of the original code.
	 */
	private void onLoadFailed(int code, String message) {
		ErrorLogger.logMessage("loadAd", "FlowNetRewardAd", "广告加载失败，code = " + code + ", message = " + message);
		FlowNetLog.requestFail(this.slotId, message);
		if (listener != null) {
			listener.onRewardAdLoadFailed(FlowNetError.LOAD_ERROR);
		}
	}

	/**
	 * Destroy ads.
	 */
	@Override
	public void destroy() {
		RewardAdDelegate.getInstance().destroyAd(hashCode());
	}

	/**
	 * Get the ecpm of the ad.
	 */
	@Override
	public double getECPM() {
		// adParams is only assigned once a load passes the state check, so before that the price
		// is 0.
		if (adParams != null) {
			return RewardAdDelegate.getInstance().getPrice(adParams.getRequestId());
		}
		return 0;
	}

	/**
	 * Determine whether the advertisement is ready.
	 */
	@Override
	public boolean isReady() {
		return RewardAdDelegate.getInstance().isReady(hashCode());
	}

	/**
	 * Perform ad loading.
	 */
	public void loadAd(final FLNRewardAdListener listener) {
		// Runs under the load guard tagged "reward-" plus the slot id; the steps nest as
		// callbacks, so each step starts only after the previous one has succeeded.
		ApiGate.guardLoad(() -> {
			FlowNetRewardAd.this.listener = listener;
			FlowNetLog.request(slotId, "reward", params == null ? "" : params.toString());
			validate(new DownloadCallback() {
				@Override
				public void onFailure(int code, String error) {
					onLoadFailed(code, error);
				}

				@Override
				public void onSuccess(Object result) {
					RewardAdDelegate.getInstance().checkLoadState(FlowNetRewardAd.this.hashCode(), new DownloadCallback() {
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
							// The listener is stored at the start of the load, so failures before
							// this point reach this load's listener.
							FlowNetRewardAd.this.listener = listener;
							// adParams is replaced here rather than at the start of loadAd, so a
							// load that fails validation or the state check keeps the previous
							// request's params and price.
							adParams = buildAdParams(params, listener);
							RewardAdDelegate.getInstance().markLoading(FlowNetRewardAd.this.hashCode(), adParams.getRequestId());
							RewardAdDelegate.getInstance().loadRewardAd(FlowNetRewardAd.this.hashCode(), adParams, new DownloadCallback() {
								@Override
								public void onFailure(int code, String error) {
									onLoadFailed(code, error);
								}

								@Override
								public void onSuccess(Object result) {
									ErrorLogger.logMessage("loadAd", "FlowNetRewardAd", "广告加载成功，回调加载结果");
									FlowNetLog.requestSuccess(slotId);
									CollectionUtils.ifPresent(listener, FLNRewardAdListener::onRewardAdLoaded);
								}
							});
						}
					});
				}
			});
		}, "reward-" + slotId);
	}

	/**
	 * Ranking Failure Notice
	 */
	@Override
	public void notifyBidLoss(Map<String, String> params) {
		// Bid outcomes act on the params of the latest load, so they belong after loadAd has built
		// them.
		RewardAdDelegate.getInstance().bindParams(adParams, params);
	}

	/**
	 * Ranking Success Notice
	 */
	@Override
	public void notifyBidWin(Map<String, String> params) {
		RewardAdDelegate.getInstance().applyResponseData(adParams, params);
	}

	/**
	 * Show ads.
	 *
	 * @param activity
	 *            Activity references for displaying ads.
	 */
	public void showAd(final Activity activity) {
		// Showing is guarded and state-checked per entry; if the check fails, the listener from
		// the last load gets SHOW_ERROR_STATE and nothing is shown.
		ApiGate.guardShow(() -> RewardAdDelegate.getInstance().checkShowState(hashCode(), new DownloadCallback() {
			@Override
			public void onFailure(int code, String error) {
				if (listener != null) {
					listener.onRewardPlayError(FlowNetError.SHOW_ERROR_STATE);
				}
			}

			@Override
			public void onSuccess(Object result) {
				// The activity is handed to the delegate together with the latest load's params.
				RewardAdDelegate.getInstance().showRewardAd(FlowNetRewardAd.this.hashCode(), activity, adParams);
			}
		}), "reward-" + slotId);
	}

}
