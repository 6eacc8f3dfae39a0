/*
 * Stand-in for NBZxing (com.ailiwean), written for this project: a plain QR scanner view. The
 * camera is a device this build does not drive, so the view shows only a scan frame; camera frames
 * (bitmaps) or an already decoded result are fed to it, and it reports the first code found while
 * scanning. Decoding uses ImgparseHelper (served ZXing core). Not the original library.
 */
package com.ailiwean.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ailiwean.core.helper.ImgparseHelper;
import com.ailiwean.core.zxing.core.Result;

public class ScanCodeView extends FrameLayout {

    /** Told once per scan about the decoded code. */
    public interface OnScanResultListener {
        void onScanResult(Result result);
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnScanResultListener listener;
    private boolean scanning;

    public ScanCodeView(Context context) {
        this(context, null);
    }

    public ScanCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.GREEN);
        framePaint.setStrokeWidth(4f);
    }

    public void setOnScanResultListener(OnScanResultListener listener) {
        this.listener = listener;
    }

    /** Starts scanning (camera opened). */
    public void onResume() {
        scanning = true;
    }

    /** Stops scanning (camera released). */
    public void onPause() {
        scanning = false;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Scans again after a result was reported. */
    public void restartScan() {
        scanning = true;
    }

    /** Decodes one camera frame; reports and stops scanning when it holds a code. */
    public boolean feedFrame(Bitmap frame) {
        if (!scanning) {
            return false;
        }
        Result result = ImgparseHelper.INSTANCE.parseBitmap(frame);
        if (result == null) {
            return false;
        }
        feedResult(result);
        return true;
    }

    /** Reports an already decoded code (from the camera device) when scanning. */
    public void feedResult(Result result) {
        if (!scanning || result == null) {
            return;
        }
        scanning = false;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onScanResult(result);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        canvas.drawRect(left, top, left + size, top + size, framePaint);
    }
}
