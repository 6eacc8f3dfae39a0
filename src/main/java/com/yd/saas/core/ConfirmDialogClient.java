/*
 * Replaces the WebView's default JavaScript confirm() handling with a native dialog whose two
 * buttons resolve the pending JsResult.
 */
package com.yd.saas.core;

import android.app.AlertDialog;
import android.graphics.Color;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

public class ConfirmDialogClient extends WebChromeClient {

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

        // The dialog is non-cancelable, so back presses and outside taps cannot dismiss it without
        // resolving the JsResult.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    result.confirm();
                })
                .setNegativeButton("取消", (dialog, which) -> result.cancel());

        AlertDialog dialog = builder.create();
        dialog.show();

        // Buttons are fetched after show(), because the dialog creates them when it is shown.
        TextView positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        TextView negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(Color.parseColor("#000000"));
        negativeButton.setTextColor(Color.parseColor("#000000"));

        // Returning true tells the WebView that this client handles the confirm.
        return true;
    }
}
