/*
 * Builds a dialog that sits at the bottom of the screen across its full width. The Builder
 * collects the title, an optional content view and the confirm listener. build then inflates the
 * layout, wires both buttons and passes the dialog to placeAtBottom, which MsgBottomDialog also
 * uses. Builder settings changed after build do not affect a dialog that was already built.
 */
package com.calvarel.ylsh.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvarel.ylsh.R;

/**
 * A dialog at the bottom of the screen with a title, a cancel and a confirm button, and the
 * caller's content view (e.g. a weight wheel). Confirm calls the listener and closes the dialog;
 * cancel only closes it.
 */
public class BottomDialog extends Dialog {

    /**
     * Private, so dialogs can only be made through Builder.
     */
    private BottomDialog(@NonNull Context context) {
        super(context);
    }

    public interface OnConfirmClickListener {
        void onClick(Dialog dialog);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private String title;
        private OnConfirmClickListener confirmClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnConfirmClickListener(OnConfirmClickListener listener) {
            this.confirmClickListener = listener;
            return this;
        }

        public BottomDialog build() {
            BottomDialog dialog = new BottomDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_bottom, null);
            ((TextView) root.findViewById(R.id.dialog_bottom_title_tv)).setText(title == null ? "" : title);
            if (contentView != null) {
                FrameLayout contentFl = root.findViewById(R.id.dialog_bottom_content_fl);
                // The content fills the width and takes its own height; addView rejects a view
                // that already has a parent.
                contentFl.addView(contentView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            root.findViewById(R.id.dialog_bottom_cancel_tv).setOnClickListener(v -> dialog.dismiss());
            // The listener is called first and then the dialog is dismissed, whatever the listener
            // does.
            root.findViewById(R.id.dialog_bottom_confirm_tv).setOnClickListener(v -> {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(dialog);
                }
                dialog.dismiss();
            });
            root.setBackgroundColor(Color.WHITE);
            dialog.setContentView(root);
            placeAtBottom(dialog);
            return dialog;
        }
    }

    /**
     * Package-private helper: the transparent window background lets the white root show up to the
     * edges, and MATCH_PARENT width stretches the window across the screen.
     */
    static void placeAtBottom(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
