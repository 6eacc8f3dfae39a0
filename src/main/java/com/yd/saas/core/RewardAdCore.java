/*
 * Drives the reward-ad lifecycle. On exposure it starts the close button's countdown and decides
 * when closing is allowed and when the reward is due. On close it asks for confirmation if the
 * reward is not yet earned. The tick listener sets canClose after the reward delay; at zero it
 * marks rewardEligible and calls rewardCallback.onFinish, which grants the reward once through an
 * AtomicBoolean. Focus changes pause or resume the same countdown, and notifyDidClose releases the
 * activity callback and the button.
 */
package com.yd.saas.core;

import android.app.Activity;

import com.yd.saas.sd.api.bean.FLNRewardInfo;
import com.yd.saas.sd.api.listener.BaseAdListener;
import com.yd.saas.sd.api.listener.FLNRewardAdListener;
import com.yd.saas.sd.render.activity.FlowNetRewardVideoActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardAdCore extends BaseAd {

    public FlowNetRewardVideoActivity.FinishCallback activityCallback;
    public CloseBtnDecorator.CloseButton countdownButton; // 使用装饰器提供的倒计时按钮
    public int rewardDelay = 0; // 奖励发放延时（毫秒）
    public boolean rewardEligible = false;// 记录是否已经满足发奖条件（用于关闭提示与事件上报）
    public boolean canClose = true;// 是否允许关闭（满足延时前不可关闭）

    public DialogDecorator confirmDialog = null;// 关闭二次确认弹窗
    public boolean skipped = false;
    public AtomicBoolean exposed = new AtomicBoolean(false);
    public AtomicBoolean rewardGranted = new AtomicBoolean(false);




    // ======== 生命周期通知 ========

    // 关闭通知
    @Override
    public void notifyWillClose() {
        ErrorLogger.logMessage("layer", "RewardAdCore", "[Event] willClose");
        // Close requests are ignored while canClose is false, which is the case until the
        // configured reward delay has elapsed.
        if (!canClose) {
            return;
        }

        // 未满足奖励条件：弹出确认对话框
        if (!rewardEligible) {
            Activity currentActivity = getSession().getActivity();
            // 暂停倒计时
            if (countdownButton != null) {
                // The countdown is paused before the dialog opens, so it cannot reach zero and
                // grant the reward while the dialog is showing.
                countdownButton.pauseTick();
            }
            confirmDialog = DialogDecorator.show(currentActivity, "是否放弃奖励并关闭广告", "确定", "取消", new DialogDecorator.ButtonListener() {
                // onConfirm only dismisses the dialog and resumes the paused countdown. onCancel
                // closes the ad without a reward.
                @Override
                public void onConfirm() {
                    // 关闭对话框并恢复倒计时
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    if (countdownButton != null) {
                        countdownButton.resumeTick(); // 继续播放
                    }
                }

                @Override
                public void onCancel() {
                    // 关闭对话框，放弃奖励并关闭广告
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    // State change and REWARD_FAIL are recorded before the parent close, so they
                    // happen ahead of notifyDidClose.
                    getParent().notifyMaterialStateChange(4112);
                    EventTracker.getInstance().trackEvent(EventCode.REWARD_FAIL, null);
                    getParent().notifyDidClose();

                }

            });
        } else {
            getParent().notifyDidClose();
        }
    }

    // 曝光通知
    @Override
    public void notifyWillExpose() {
        ErrorLogger.logMessage("layer", "RewardAdCore", "[Event] willExpose");
        // 初始化倒计时与按钮
        exposed.set(true);
        int totalDurationMs = getSession().getSkipController().getRewardDuration();
        // Example: 30000 ms gives 30 seconds. Any value under 1000 ms gives 0 and falls back to 15
        // seconds.
        int durationSeconds = totalDurationMs / 1000;
        // 未配置时长时默认15秒
        int totalSeconds = durationSeconds <= 0 ? 15 : durationSeconds;
        rewardDelay = getSession().getSkipController().getRewardDelay();
        // Closing starts out allowed only when no reward delay is configured.
        canClose = rewardDelay <= 0;// 初始是否可关闭

        // 获取倒计时关闭按钮

        countdownButton = getSession().getOwnerView().getCloseButton();
        if (countdownButton != null) {
            ErrorLogger.logMessage("layer", "RewardAdCore", "开始倒计时");
            // With a delay, the suffix leaves out the skip hint until the delay passes. The third
            // text shows once the countdown stops or finishes.
            countdownButton.startTick("",
                    rewardDelay > 0 ? "秒后可领取奖励" : "秒后可领取奖励 | 跳过",
                    "奖励已发放 | 跳过",
                    totalSeconds, new CloseBtnDecorator.TickListener() {
                        @Override
                        public void onTick(int leftSeconds) {
                            // Example: totalSeconds 15 and rewardDelay 5000. At leftSeconds 10,
                            // elapsed is 5, which is at least 5, so the suffix switches and
                            // closing is allowed. Integer division makes 5500 ms count as 5
                            // seconds, and skipped keeps this branch from running twice.
                            int elapsedSeconds = totalSeconds - leftSeconds;
                            // 若尚未允许跳过且超过延迟时间，切换为可关闭态
                            if (!skipped && rewardDelay > 0 && elapsedSeconds >= (rewardDelay / 1000)) {
                                countdownButton.setAffixes("", "秒后可领取奖励 | 跳过");
                                skipped = true;
                                canClose = true; // 达到延迟，允许关闭
                            }
                            if (leftSeconds <= 0) {
                                rewardEligible = true;
                                canClose = true;
                                EventTracker.getInstance().trackEvent(EventCode.REWARD_ELIGIBLE, null);
                                rewardCallback.onFinish();
                            }
                        }
                    });
        }

    }

    @Override
    public Object getFeature(Class<?> interfaceType) {
        // Returns the callback when the requested type is RewardVideoCallback or one of its
        // supertypes. Any other type gives null.
        if (interfaceType.isAssignableFrom(RewardVideoCallback.class)) {
            return interfaceType.cast(rewardCallback);
        }
        return null;
    }

    // ======== Reward回调实现 ========
    public final RewardVideoCallback rewardCallback = new RewardVideoCallback() {
        @Override
        public void setPlayListener(FlowNetRewardVideoActivity.FinishCallback callback) {
            activityCallback = callback;
        }

        @Override
        public void onFinish() {
            // getAndSet lets only the first onFinish grant the reward, however many times it is
            // called. REWARD_GRANT_CALLBACK is tracked only when the ad listener is an
            // FLNRewardAdListener.
            boolean first = !rewardGranted.getAndSet(true);
            if (first) {
                System.out.println("[Reward] 发放奖励");
                // 统一奖励上报
                EventTracker.getInstance().trackEvent(EventCode.REWARD_GRANT, null);
                // 业务回调（按需扩展）
                BaseAdListener baseAdListener = getSession().getAdParams().getAdListener();
                if (baseAdListener instanceof FLNRewardAdListener) {
                    ((FLNRewardAdListener) baseAdListener).onRewardAdRewarded(new FLNRewardInfo());
                    EventTracker.getInstance().trackEvent(EventCode.REWARD_GRANT_CALLBACK, null);
                }
            }
        }


    };

    // 失焦/离开
    @Override
    public void notifyFocusChange(boolean isFocus) {
        ErrorLogger.logMessage("core", "RewardAdCore", "[Event] focusChange");
        if (isFocus) {
            // On regaining focus, resumes only when the countdown is not ticking. resumeTick
            // itself does nothing once no time remains.
            if (countdownButton != null && !countdownButton.isTicking()) {
                countdownButton.resumeTick();// 恢复倒计时（仅未完成态）
            }
        } else {
            if (countdownButton != null) {
                //已关闭
                if (getSession().isClosed()) {
                    //停止计时器
                    countdownButton.stopCountdown(true);
                } else {
                    //未关闭，暂停倒计时
                    if (countdownButton.isTicking()) {
                        countdownButton.pauseTick();// 暂停倒计时
                    }
                }
            }
        }
    }

    // 真正销毁
    @Override
    public void notifyDidClose() {
        ErrorLogger.logMessage("core", "RewardAdCore", "[Event] didClose");
        if (activityCallback != null) {
            // The callback is cleared after one call, so a repeated close does not call it again.
            activityCallback.onFinish();
            activityCallback = null;
        }
        countdownButton = null;
    }

}
