/*
 * Builds a bottom-anchored message dialog with a title, a message, a description and two buttons.
 * The Builder stores each text and listener. build then inflates the layout, fills or hides each
 * text view through setText, wires the buttons and reuses BottomDialog.placeAtBottom to position
 * the window. Unlike BottomDialog, each button here dismisses the dialog first and then calls its
 * listener.
 */
package com.calvarel.ylsh.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvarel.ylsh.R;

/**
 * A message dialog at the bottom of the screen: title, message, a smaller description and a
 * cancel and a confirm button. Either button closes the dialog after calling its listener (a null
 * listener only closes it). The dialog cannot be closed by touching outside it.
 */
public class MsgBottomDialog extends Dialog {

    private MsgBottomDialog(@NonNull Context context) {
        super(context);
    }

    public interface OnButtonClickListener {
        void onClick(Dialog dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String msg;
        private String des;
        /**
         * A value of 0 means no extra spacing; only positive values are applied.
         */
        private float lineSpacingDp;
        private String cancelText;
        private OnButtonClickListener cancelListener;
        private String confirmText;
        private OnButtonClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setDes(String des) {
            this.des = des;
            return this;
        }

        /**
         * Extra space between the message's lines, in dp.
         */
        public Builder setLineSpacing(float lineSpacingDp) {
            this.lineSpacingDp = lineSpacingDp;
            return this;
        }

        /**
         * The text also labels the button; with empty text the button is hidden, so its listener
         * can never run.
         */
        public Builder setOnCancelClickListener(String text, OnButtonClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnConfirmClickListener(String text, OnButtonClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public MsgBottomDialog build() {
            MsgBottomDialog dialog = new MsgBottomDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_msg_bottom, null);
            // The title, message and description each disappear when they are not set.
            setText(root.findViewById(R.id.dialog_msg_bottom_title_tv), title);
            TextView msgTv = root.findViewById(R.id.dialog_msg_bottom_msg_tv);
            setText(msgTv, msg);
            // Converted from dp to pixels and added to the normal line height, with the multiplier
            // left at 1.
            if (lineSpacingDp > 0) {
                msgTv.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacingDp,
                        context.getResources().getDisplayMetrics()), 1f);
            }
            setText(root.findViewById(R.id.dialog_msg_bottom_des_tv), des);
            TextView cancelTv = root.findViewById(R.id.dialog_msg_bottom_cancel_tv);
            setText(cancelTv, cancelText);
            cancelTv.setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so the listener receives a
                // dialog that is already closing.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(dialog);
                }
            });
            TextView confirmTv = root.findViewById(R.id.dialog_msg_bottom_confirm_tv);
            setText(confirmTv, confirmText);
            confirmTv.setOnClickListener(v -> {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(dialog);
                }
            });
            root.setBackgroundColor(Color.WHITE);
            dialog.setContentView(root);
            // Only touches outside the dialog are ignored; this call does not turn off cancelling
            // in general.
            dialog.setCanceledOnTouchOutside(false);
            BottomDialog.placeAtBottom(dialog);
            return dialog;
        }

        /**
         * Empty or null text hides the view with GONE so its space collapses; non-empty text
         * leaves visibility unchanged, so a view already hidden in the layout stays hidden.
         */
        private static void setText(TextView textView, String text) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
            }
        }
    }
}
