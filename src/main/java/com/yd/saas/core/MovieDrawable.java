/*
 * Draws a Movie-decoded animated image. It shows the first frame until start is called, then loops
 * through frames by elapsed uptime. Each animated draw calls invalidateSelf to request the next
 * draw, so once started the animation keeps running; no code here stops it. Drawing errors are
 * logged and the frame is skipped.
 */
package com.yd.saas.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class MovieDrawable extends Drawable {

    public final Movie movie;
    public final Paint paint;
    public boolean started = false;
    public long startTime = 0;

    public MovieDrawable(Movie movie) {
        this.movie = movie;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public void start() {
        // A second start call does not reset the start time.
        if (started) return;
        started = true;
        // Uses the uptime clock, so wall-clock changes do not make the animation jump.
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            int duration = movie.duration();
            // A zero duration is treated as a still image: frame 0 is drawn with no redraw
            // requested.
            if (duration == 0) {
                movie.setTime(0);
                movie.draw(canvas, 0, 0, paint);
                return;
            }

            if (started) {
                long now = SystemClock.uptimeMillis();
                long elapsed = now - startTime;
                // Example: with a duration of 1000 ms and 2350 ms elapsed, the frame at 350 ms is
                // drawn.
                int timeIndex = (int) elapsed % duration;
                movie.setTime(timeIndex);
                movie.draw(canvas, 0, 0, paint);
                invalidateSelf();
            } else {
                // 静止状态显示第一帧
                movie.setTime(0);
                movie.draw(canvas, 0, 0, paint);
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("image","MovieDrawable", "draw", e.getMessage());
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return movie != null ? movie.height() : 0;
    }

    @Override
    public int getIntrinsicWidth() {
        return movie != null ? movie.width() : 0;
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, so the drawable is never treated as opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint != null) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (paint != null) {
            paint.setColorFilter(colorFilter);
        }
    }
}
