/*
 * Restyles an existing SeekBar into a read-only progress bar pinned to the bottom of a FrameLayout
 * and tinted with two colours. It returns null for a null bar or when any step throws.
 */
package com.yd.saas.sd.mobi.media;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * 进度条构造
 */
public abstract class SeekBarDecorator {
    public static SeekBar style(SeekBar seekBar, String progressHexColor, String backgroundHexColor) {
        if (seekBar == null) {
            return null;
        }
        try {
//            seekBar —— 内边距、高度、底部
            seekBar.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Bottom gravity only takes effect when the bar's parent is a FrameLayout, since these
            // are FrameLayout parameters.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.setMargins(0, 0, 0, 0);
            seekBar.setLayoutParams(layoutParams);

//            seekBar —— 进度、背景色
            if (seekBar.getProgressDrawable() != null) {
                // SRC_IN keeps the drawable's shape but replaces its colour. A malformed colour
                // string throws, and the method then returns null.
                seekBar.getProgressDrawable().setColorFilter(Color.parseColor(progressHexColor), PorterDuff.Mode.SRC_IN);
            }
            Drawable background = seekBar.getBackground();
            if (background != null) {
                background.setColorFilter(Color.parseColor(backgroundHexColor), PorterDuff.Mode.SRC_IN);
            }

//            seekBar —— 实现禁止拖动效果
            seekBar.setThumb(null);
            seekBar.setOnTouchListener((v, event) -> true);
            return seekBar;
        } catch (Exception e) {
            Logger.error("SeekBarDecorator", "create", e);
            return null;
        }
    }
}
