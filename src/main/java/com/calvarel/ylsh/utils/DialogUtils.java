package com.calvarel.ylsh.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calvarel.ylsh.R;

/**
 * Dialogs of the points and dial shop: exchange result, reward and sign-in notices.
 */
public class DialogUtils {

    /**
     * A dialog around the given content view; the caller shows it.
     */
    public static Dialog getDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Shows the "not enough points" dialog (layout dialog_dial_exchange_fail) with the price of the
     * dial and the user's balance. The caller wires the earn-points buttons of the content view.
     */
    public static Dialog showExchangeFailDialog(Context context, View contentView, String payFee, String balance) {
        TextView payFeeTv = contentView.findViewById(R.id.dialog_dial_exchange_fail_pay_fee_tv);
        TextView balanceTv = contentView.findViewById(R.id.dialog_dial_exchange_fail_balance_tv);
        if (payFeeTv != null) {
            payFeeTv.setText(context.getString(R.string.dialog_exchange_fail_pay_fee, payFee));
        }
        if (balanceTv != null) {
            balanceTv.setText(context.getString(R.string.dialog_exchange_fail_balance, balance));
        }
        Dialog dialog = getDialog(context, contentView);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the points just earned and the new balance.
     */
    public static void showRewardDialog(Context context, int points, int balance) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_reward, null);
        ((TextView) contentView.findViewById(R.id.dialog_reward_points_tv))
                .setText(context.getString(R.string.dialog_reward_points, points));
        ((TextView) contentView.findViewById(R.id.dialog_reward_balance_tv))
                .setText(context.getString(R.string.dialog_reward_balance, balance));
        Dialog dialog = getDialog(context, contentView);
        contentView.findViewById(R.id.dialog_reward_ok_tv).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Offers a rewarded video; the watch button closes the dialog and calls the listener.
     */
    public static void showRewardPromptDialog(Context context, View.OnClickListener onWatchListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_reward_prompt, null);
        Dialog dialog = getDialog(context, contentView);
        contentView.findViewById(R.id.dialog_reward_prompt_watch_tv).setOnClickListener(v -> {
            dialog.dismiss();
            if (onWatchListener != null) {
                onWatchListener.onClick(v);
            }
        });
        contentView.findViewById(R.id.dialog_reward_prompt_cancel_tv).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Shows the result of a daily sign-in: days in a row, points earned and extra video views.
     */
    public static void showSignInDialog(Context context, int finishDay, int rewardCash, int rewardVideo) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in, null);
        ((TextView) contentView.findViewById(R.id.dialog_sign_in_days_tv))
                .setText(context.getString(R.string.dialog_sign_in_days, finishDay));
        ((TextView) contentView.findViewById(R.id.dialog_sign_in_points_tv))
                .setText(context.getString(R.string.dialog_sign_in_points, rewardCash));
        TextView videoTv = contentView.findViewById(R.id.dialog_sign_in_video_points_tv);
        if (rewardVideo > 0) {
            videoTv.setText(context.getString(R.string.dialog_sign_in_video_points, rewardVideo));
        } else {
            videoTv.setVisibility(View.GONE);
        }
        Dialog dialog = getDialog(context, contentView);
        contentView.findViewById(R.id.dialog_sign_in_ok_tv).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
