/*
 * Builds a small two-button confirmation dialog entirely in code and shows it centred over a
 * dimmed background. The static show helper fills in the message, button labels and listener, then
 * calls the instance show, which creates a non-cancelable Dialog 70% of the screen wide whose
 * content comes from createContentView. Each button first dismisses the dialog and then calls
 * onCancel or onConfirm on the listener. Failures are logged through ErrorLogger instead of being
 * thrown; the view and drawable builders return null when they fail.
 */
package com.yd.saas.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class DialogDecorator {
    /**
     * The theme-wrapped version of the constructor argument, or null when null was passed; with
     * null, show does nothing and dp returns 0.
     */
    public final Context context;
    public Dialog dialog;
    /**
     * Default labels are the Chinese words for "cancel" and "confirm"; the setters ignore null or
     * empty input, so these defaults stay unless they are replaced with real text.
     */
    public String message = "", cancelText = "取消", confirmText = "确认";
    /**
     * The listener is held weakly here and strongly in a private field, so a host that keeps no
     * reference of its own still gets the callback when a button is pressed.
     */
    public WeakReference<ButtonListener> listenerRef;
    private ButtonListener strongListener;

    public interface ButtonListener {
        void onCancel();
        void onConfirm();
    }

    /**
     * Wraps the caller's context in the Material light dialog theme so that views built from it
     * use that theme; a null context yields null.
     */
    public static Context createThemedContext(Context originContext) {
        if (originContext == null) return null;
        return new ContextThemeWrapper(
                originContext,
                android.R.style.Theme_Material_Light_Dialog_NoActionBar
        );
    }

    public DialogDecorator(Context context) {
        this.context = createThemedContext(context);
    }

    /**
     * Sets the text and listener before showing, because the content view reads them when it is
     * built. Returns null only if something outside the instance show throws. Errors inside the
     * instance show are caught there, so a decorator is still returned.
     */
    public static DialogDecorator show(
            Context context,
            String message,
            String cancelText,
            String confirmText,
            ButtonListener listener) {
        try {
            DialogDecorator decorator = new DialogDecorator(context);
            decorator.setMessage(message);
            decorator.setCancelText(cancelText);
            decorator.setConfirmText(confirmText);
            decorator.setListener(listener);
            decorator.show();
            return decorator;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("DialogDecorator", "show", "error", e.getMessage());
            return null;
        }
    }

    public void show() {
        // Guards against stacking a second dialog on one already visible and against building
        // views with no context.
        if (context == null || isShowing()) return;
        try {
            // Clears any stale, no-longer-showing dialog reference before a new one replaces it.
            dismiss();
            dialog = new Dialog(
                    context,
                    android.R.style.Theme_Material_Light_Dialog_NoActionBar
            );
            dialog.setContentView(createContentView());
            // Back presses and taps outside do not close it, so the only ways out are the two
            // buttons or a call to dismiss.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            if (window != null) {
                // The window is made transparent so the rounded white background of the content
                // root shows its corners.
                window.setBackgroundDrawable(createTransparentDrawable());
                window.setGravity(Gravity.CENTER);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                WindowManager.LayoutParams params = window.getAttributes();
                // 宽度 = 屏幕宽度 * 0.7
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7f);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.dimAmount = 0.5f; // 背后变暗程度 0-1
                window.setAttributes(params);
            }

            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("DialogDecorator", "show", "error", e.getMessage());
        }
    }

    /**
     * The finally block always clears the reference, so isShowing reports false afterward even if
     * dismissing threw.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignored) {
        } finally {
            dialog = null;
        }
    }

    public boolean isShowing() { return dialog != null && dialog.isShowing(); }

    /**
     * Null becomes an empty string so the message view never receives null.
     */
    public void setMessage(String message) { this.message = message == null ? "" : message; }
    /**
     * Passing null clears both references; otherwise the strong field keeps the listener alive as
     * long as this decorator lives.
     */
    public void setListener(ButtonListener listener) { this.strongListener = listener; this.listenerRef = listener == null ? null : new WeakReference<>(listener); }
    /**
     * Null or empty input leaves the current label unchanged.
     */
    public void setCancelText(String cancelText) { if (!TextUtils.isEmpty(cancelText)) this.cancelText = cancelText; }
    public void setConfirmText(String confirmText) { if (!TextUtils.isEmpty(confirmText)) this.confirmText = confirmText; }

    /**
     * Returns null when no listener was set; while the strong field is set, the weak lookup still
     * finds it.
     */
    public final ButtonListener getListener() { return listenerRef == null ? null : listenerRef.get(); }

    /**
     * Builds a vertical card: the message, capped at 3 lines and ellipsized at the end, sits above
     * a horizontal row with cancel on the left and confirm on the right. Returns null if any step
     * throws.
     */
    public final View createContentView() {
        try {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            root.setPadding(dp(20), dp(20), dp(20), dp(16));
            root.setBackground(createDialogBackground());
            // A clickable root consumes taps on the card's empty areas instead of letting them
            // pass through.
            root.setClickable(true);
            root.setFocusable(true);

            TextView messageView = new TextView(context);
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            messageParams.bottomMargin = dp(18);
            messageView.setLayoutParams(messageParams);
            messageView.setGravity(Gravity.CENTER);
            messageView.setText(message);
            messageView.setTextColor(Color.parseColor("#222222"));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageView.setLineSpacing(0f, 1.15f);
            messageView.setMaxLines(3);
            messageView.setEllipsize(TextUtils.TruncateAt.END);

            LinearLayout actionRow = new LinearLayout(context);
            actionRow.setOrientation(LinearLayout.HORIZONTAL);
            actionRow.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            // Zero width with weight 1 splits the row evenly between the two buttons; the copies
            // below add 6 dp on each inner side, which gives a 12 dp gap.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    0,
                    dp(40),
                    1
            );
            LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(buttonParams);
            cancelParams.rightMargin = dp(6);
            LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(buttonParams);
            confirmParams.leftMargin = dp(6);

            TextView cancelButton = createButton(cancelText, false);
            cancelButton.setLayoutParams(cancelParams);
            // Dismissing before the callback means isShowing is already false, so a listener can
            // call show again from inside the callback.
            cancelButton.setOnClickListener(v -> {
                dismiss();
                ButtonListener listener = getListener();
                if (listener != null) listener.onCancel();
            });

            TextView confirmButton = createButton(confirmText, true);
            confirmButton.setLayoutParams(confirmParams);
            confirmButton.setOnClickListener(v -> {
                dismiss();
                ButtonListener listener = getListener();
                if (listener != null) listener.onConfirm();
            });

            actionRow.addView(cancelButton);
            actionRow.addView(confirmButton);
            root.addView(messageView);
            root.addView(actionRow);
            return root;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("DialogDecorator", "createContentView", "error", e.getMessage());
            return null;
        }
    }

    // ---------- Button ----------
    public final TextView createButton(String text, boolean primary) {
        try {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            // Falls back to the default labels when the given text is empty; this covers direct
            // calls that bypass the setters.
            button.setText(TextUtils.isEmpty(text) ? (primary ? "确认" : "取消") : text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setTextColor(primary ? Color.WHITE : Color.parseColor("#333333"));
            button.setBackground(createButtonBackground(primary));
            button.setClickable(true);
            button.setFocusable(true);
            return button;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("DialogDecorator", "createButton", "error", e.getMessage());
            return null;
        }
    }

    public final Drawable createTransparentDrawable() {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.TRANSPARENT);
            return drawable;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("DialogDecorator", "createTransparentDrawable", "error", e.getMessage());
            return null;
        }
    }

    // ---------- Backgrounds ----------
    public final Drawable createDialogBackground() {
        try {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(12));
            return background;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("DialogDecorator", "createDialogBackground", "error", e.getMessage());
            return null;
        }
    }


    /**
     * Wraps an 8 dp rounded fill in a RippleDrawable whose mask has the same corners, so the press
     * ripple stays inside the rounded shape. The primary button uses blue with a darker ripple;
     * the other uses light gray.
     */
    public final Drawable createButtonBackground(boolean primary) {
        try {
            int bgColor = Color.parseColor(primary ? "#1677FF" : "#F2F3F5");
            int rippleColor = Color.parseColor(primary ? "#0F5FD4" : "#E5E6EB");

            // 底色
            GradientDrawable backgroundInner = new GradientDrawable();
            backgroundInner.setColor(bgColor); // 底色填充整个按钮
            backgroundInner.setCornerRadius(dp(8));

            // 遮罩层（用于裁剪水波纹边界）
            GradientDrawable mask = new GradientDrawable();
            mask.setColor(Color.WHITE); // 任意颜色即可
            mask.setCornerRadius(dp(8));

            // RippleDrawable 包裹底色，并指定遮罩
            return new RippleDrawable(ColorStateList.valueOf(rippleColor), backgroundInner, mask);

        } catch (Exception e) {
            ErrorLogger.logErrorDetail("DialogDecorator", "createButtonBackground", "error", e.getMessage());
            return null;
        }
    }

    /**
     * Converts dp to px, rounding half up: with density 2.75, 6 dp gives 6 × 2.75 + 0.5 = 17.0,
     * which becomes 17 px.
     */
    public final int dp(int value) {
        if (context == null) return 0;
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }
}
