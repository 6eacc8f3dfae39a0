package com.ys.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ys.module.R;

/**
 * A spinner with an optional message, shown while a request runs. It cannot be cancelled by
 * touching outside it.
 */
public class LoadingDialog extends Dialog {

    private final TextView msgTv;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        msgTv = findViewById(R.id.dialog_loading_msg_tv);
    }

    /**
     * Shows the dialog; an empty message hides the text line.
     */
    public void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msgTv.setVisibility(View.GONE);
        } else {
            msgTv.setText(msg);
            msgTv.setVisibility(View.VISIBLE);
        }
        if (!isShowing()) {
            show();
        }
    }
}
