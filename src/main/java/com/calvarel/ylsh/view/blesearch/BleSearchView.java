/*
 * Draws a radar of three rings, a 45-degree wedge that turns once every two seconds while a search
 * runs, and a dot for each peripheral passed to showDevice. startSearch clears the dots and runs
 * one looping animator whose updates store the wedge angle and redraw. stopSearch and
 * searchComplete both clear isSearching, which hides the wedge and lets a tap ask for a new
 * search. Dot positions come from the address's hash, and the address list keeps each address to
 * one dot.
 */
package com.calvarel.ylsh.view.blesearch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welie.blessed.BluetoothPeripheral;

import java.util.ArrayList;
import java.util.List;

/**
 * The radar of the watch scan: rings with a rotating sweep while searching, a dot for each watch
 * found. searchComplete() tells the OnSearchEndListener; a tap on the radar when no search runs
 * asks the OnResearchClickListener to search again.
 */
public class BleSearchView extends View {
    private static final int RING_COUNT = 3;
    private static final long SWEEP_DURATION_MS = 2000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Found watches as (angle in degrees, distance from the centre 0..1).
     */
    private final List<float[]> devicePoints = new ArrayList<>();
    /**
     * Addresses already shown, kept next to devicePoints so a repeated scan result adds no second
     * dot.
     */
    private final List<String> deviceAddresses = new ArrayList<>();
    private ValueAnimator sweepAnimator;
    private float sweepAngle;
    /**
     * Gates both the wedge in onDraw and the tap in the click listener.
     */
    private boolean isSearching;

    private OnSearchEndListener onSearchEndListener;
    private OnResearchClickListener onResearchClickListener;

    public BleSearchView(Context context) {
        this(context, null);
    }

    public BleSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BleSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#8023CDC3"));
        sweepPaint.setStyle(Paint.Style.FILL);
        sweepPaint.setColor(Color.parseColor("#4023CDC3"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#23CDC3"));
        setOnClickListener(v -> {
            // Taps while a search runs are ignored.
            if (!isSearching && onResearchClickListener != null) {
                onResearchClickListener.onResearchClick();
            }
        });
    }

    /**
     * Clears the watches shown and starts the sweep.
     */
    public void startSearch() {
        devicePoints.clear();
        deviceAddresses.clear();
        isSearching = true;
        // The animator is made once and reused: 0 to 360 degrees, linear, repeating without end.
        if (sweepAnimator == null) {
            sweepAnimator = ValueAnimator.ofFloat(0f, 360f);
            sweepAnimator.setDuration(SWEEP_DURATION_MS);
            sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
            sweepAnimator.setInterpolator(new LinearInterpolator());
            sweepAnimator.addUpdateListener(animation -> {
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        // Calling startSearch during a search only clears the dots; the sweep keeps turning
        // instead of restarting.
        if (!sweepAnimator.isStarted()) {
            sweepAnimator.start();
        }
        invalidate();
    }

    /**
     * Stops the sweep; the watches found stay on the radar.
     */
    public void stopSearch() {
        isSearching = false;
        if (sweepAnimator != null) {
            // The lists are not cleared here, which is why the dots stay on the radar.
            sweepAnimator.cancel();
        }
        invalidate();
    }

    /**
     * The search has ended: tells the OnSearchEndListener.
     */
    public void searchComplete() {
        isSearching = false;
        if (onSearchEndListener != null) {
            onSearchEndListener.onSearchEnd();
        }
    }

    /**
     * Adds a dot for a watch; its place on the radar follows from its address, so the same watch
     * always lands on the same spot and is shown once.
     */
    public void showDevice(BluetoothPeripheral device) {
        if (device == null) {
            return;
        }
        // String.valueOf turns a null address into the text "null" instead of failing.
        String address = String.valueOf(device.getAddress());
        if (deviceAddresses.contains(address)) {
            return;
        }
        deviceAddresses.add(address);
        // A String's hash depends only on its text, so the same address always maps to the same
        // spot; the mask drops the sign bit so the results of the modulo below are not negative.
        int hash = address.hashCode() & 0x7fffffff;
        float angle = hash % 360;
        // Distance runs from 0.30 to 0.89 of the radius; e.g. hash 1000 gives angle 1000 % 360 =
        // 280 and distance 0.30 + (2 % 60) / 100 = 0.32.
        float distance = 0.3f + (hash / 360 % 60) / 100f;
        devicePoints.add(new float[]{angle, distance});
        invalidate();
    }

    public void setOnSearchEndListener(OnSearchEndListener listener) {
        this.onSearchEndListener = listener;
    }

    public void setOnResearchClickListener(OnResearchClickListener listener) {
        this.onResearchClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius of the outer ring, pulled in by the stroke width so the ring stays inside the
        // view.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        // Nothing is drawn before the view has a size.
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= RING_COUNT; i++) {
            canvas.drawCircle(cx, cy, radius * i / RING_COUNT, ringPaint);
        }
        if (isSearching) {
            // The wedge trails the sweep angle by 45 degrees; canvas angles start at 3 o'clock and
            // run clockwise.
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, sweepAngle - 45, 45, true, sweepPaint);
        }
        float dotRadius = radius / 20f;
        for (float[] point : devicePoints) {
            double rad = Math.toRadians(point[0]);
            // Polar to screen coordinates; because y grows downwards, dot angles run clockwise
            // like the wedge.
            float x = cx + (float) (Math.cos(rad) * radius * point[1]);
            float y = cy + (float) (Math.sin(rad) * radius * point[1]);
            canvas.drawCircle(x, y, dotRadius, dotPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the endless animator from calling invalidate on a view that
        // is no longer shown.
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface OnSearchEndListener {
        void onSearchEnd();
    }

    public interface OnResearchClickListener {
        void onResearchClick();
    }
}
