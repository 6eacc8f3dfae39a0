package com.ys.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ys.module.R;

/**
 * A confirm dialog with a title, a message, a cancel button on the left and a confirm button on
 * the right. Usage: new ConfigDialogUtils(ctx).builder().setTitle(..).setContent(..)
 * .setRightBack(..).show(). Either button closes the dialog; only the right one calls back.
 */
public class ConfigDialogUtils {

    private final Context context;
    private Dialog dialog;
    private TextView titleTv;
    private TextView contentTv;
    private RightCallBack rightCallBack;

    public ConfigDialogUtils(Context context) {
        this.context = context;
    }

    public ConfigDialogUtils builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_config);
        titleTv = dialog.findViewById(R.id.dialog_config_title_tv);
        contentTv = dialog.findViewById(R.id.dialog_config_content_tv);
        TextView leftBtn = dialog.findViewById(R.id.dialog_config_left_btn);
        TextView rightBtn = dialog.findViewById(R.id.dialog_config_right_btn);
        leftBtn.setOnClickListener(v -> dialog.dismiss());
        rightBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (rightCallBack != null) {
                rightCallBack.rightBtn(v.getId());
            }
        });
        return this;
    }

    public ConfigDialogUtils setTitle(int resId) {
        titleTv.setText(resId);
        return this;
    }

    public ConfigDialogUtils setContent(int resId) {
        contentTv.setText(resId);
        return this;
    }

    public ConfigDialogUtils setRightBack(RightCallBack callBack) {
        this.rightCallBack = callBack;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface RightCallBack {
        /**
         * Called after the right (confirm) button closed the dialog, with that button's view id.
         */
        void rightBtn(int i);
    }
}
