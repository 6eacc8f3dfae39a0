/*
 * Animates eight red-packet bitmaps falling down the view, with one of them drawn tilted, and
 * reports taps on a packet to a listener. startRain sets up everything that onDraw and
 * onTouchEvent read: the size, the packet list, the paint, the bitmap and the swing animator. So
 * it has to run before the view draws or gets touches. Each onDraw pass draws every packet, moves
 * it down and then calls invalidate, so frames keep coming with no timer. One bitmap is shared by
 * all packets. A packet's y is its bottom edge, both for drawing and for hit testing.
 */
package com.yd.saas.open.widget.redpack;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.yd.saas.core.util.ResourcesUtils;
import com.yd.saas.sa.stc.redpack.RedPacket;
import com.yd.saas.sa.stc.redpack.RedPacketSwingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StarsRedPacketRainView extends View {

    /**
     * Packets in draw and hit-test order. The list is rebuilt on each startRain call.
     */
    public List<RedPacket> rainDrops;
    public Paint paint;
    public int width;
    public int height;
    /**
     * A bitmap given through setRedPacketBitmap before startRain is used instead of the decoded
     * resource.
     */
    public Bitmap redPacketBitmap;
    public OnRedPacketClickListener clickListener;
    /**
     * The single packet drawn with rotation. startRain picks the second packet in the list.
     */
    public RedPacket rotatingPacket;
    /**
     * Runs from -10 to 10 over 300 ms, reverses, and repeats forever. Each update goes to a
     * RedPacketSwingListener built with this view.
     */
    public ValueAnimator animator;

    public StarsRedPacketRainView(Context context) {
        this(context,null);
    }

    public StarsRedPacketRainView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StarsRedPacketRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRedPacketBitmap(Bitmap redPacketBitmap) {
        this.redPacketBitmap = redPacketBitmap;
    }

    /**
     * 创建红包并启动摆动动画
     */
    public void startRain(Context context, final int w, final int h) {
        width = w;
        height = h;
        rainDrops = new ArrayList<>();
        paint = new Paint();
        // The drawable resource is decoded only when no bitmap was supplied.
        if (redPacketBitmap == null) {
            redPacketBitmap = BitmapFactory.decodeResource(context.getResources(), ResourcesUtils.getDrawableId(context,"saas_c_ic_red_pack"));
        }
        // If either side is over 150, the bitmap is scaled to exactly 150x150 without keeping its
        // aspect ratio; for example, 300x100 becomes 150x150.
        if (redPacketBitmap.getWidth() > 150 || redPacketBitmap.getHeight() > 150) {
            redPacketBitmap = Bitmap.createScaledBitmap(redPacketBitmap, 150, 150, true);
        }

        // The width is split into five columns (integer division), and left centres the bitmap in
        // the first one. Example: width 1000 and bitmap 150 give left = 100 - 75 = 25, right = 225
        // (second column) and right2 = 625 (fourth column).
        int left = this.width / 5 / 2 - redPacketBitmap.getWidth() / 2;
        int right = this.width / 5 + left;
        int right2 = this.width / 5 * 3 + left;
        // Packets alternate between the two columns with random jitter. Their second arguments
        // step back by quarters of the view height (0, -h/4, -h/2, -3h/4), with small random
        // offsets, so the packets enter spaced apart.
        RedPacket rain1 = new RedPacket(right - new Random().nextInt(100), 0, redPacketBitmap.getWidth(),redPacketBitmap.getHeight(), this.height);
        RedPacket rain2 = new RedPacket(right2 + new Random().nextInt(150), -new Random().nextInt(50), redPacketBitmap.getWidth(),redPacketBitmap.getHeight(), this.height);
        RedPacket rain3 = new RedPacket(right + new Random().nextInt(150), -(this.height / 4f), redPacketBitmap.getWidth(),redPacketBitmap.getHeight(), this.height);
        RedPacket rain4 = new RedPacket(right2 + new Random().nextInt(100), -(this.height / 4f - new Random().nextInt(52)), redPacketBitmap.getWidth(),
                redPacketBitmap.getHeight(), this.height);
        RedPacket rain5 = new RedPacket(right - new Random().nextInt(200), -(this.height / 4f * 2f), redPacketBitmap.getWidth(),redPacketBitmap.getHeight(), this.height);
        RedPacket rain6 = new RedPacket(right2 - new Random().nextInt(180), -(this.height / 4f * 2f) - new Random().nextInt(60), redPacketBitmap.getWidth(),redPacketBitmap.getHeight(), this.height);
        RedPacket rain7 = new RedPacket(right + new Random().nextInt(180), -(this.height / 4f * 3f), redPacketBitmap.getWidth(),redPacketBitmap.getHeight(), this.height);
        RedPacket rain8 = new RedPacket(right2 - new Random().nextInt(200), -(this.height / 4f * 3f) - new Random().nextInt(66), redPacketBitmap.getWidth(),
                redPacketBitmap.getHeight(), this.height);
        rainDrops.add(rain1);
        rainDrops.add(rain2);
        rainDrops.add(rain3);
        rainDrops.add(rain4);
        rainDrops.add(rain5);
        rainDrops.add(rain6);
        rainDrops.add(rain7);
        rainDrops.add(rain8);
        rotatingPacket = rainDrops.get(1);
        animator = ValueAnimator.ofFloat(-10f, 10f);
        animator.setDuration(300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new RedPacketSwingListener(this));
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (RedPacket drop : rainDrops) {
            if (drop == rotatingPacket) {
                canvas.save();
                // The bitmap is drawn at y - height, so the pivot at its centre is y - height/2.
                // save/restore keeps the rotation from affecting the packets drawn after it.
                canvas.rotate(rotatingPacket.rotation, rotatingPacket.x + (rotatingPacket.width / 2f), rotatingPacket.y + (rotatingPacket.height / 2f) - rotatingPacket.height);
                canvas.drawBitmap(redPacketBitmap, rotatingPacket.x, rotatingPacket.y - rotatingPacket.height, paint);
                canvas.restore();
            } else {
                canvas.drawBitmap(redPacketBitmap, drop.x, drop.y - drop.height, paint);
            }
            // Moves 14 px per frame whatever the frame time. Once y passes screenHeight + height,
            // the top edge is below the screen, and y = 0 puts the bitmap just above the top.
            drop.y += 14;
            if (drop.y > drop.screenHeight + drop.height) {
                drop.y = 0f;
            }
        }
        // Asks for the next frame from inside onDraw, so the fall continues for as long as the
        // view is drawn.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (RedPacket drop : rainDrops) {
                // The hit box matches the unrotated drawn rectangle, x..x+width and y-height..y,
                // with strict bounds.
                final boolean inside = event.getX() > drop.x && event.getX() < drop.x + drop.width &&
                        event.getY() > drop.y - drop.height && event.getY() < drop.y;
                if (inside) {
                    // Where packets overlap, the first one in the list wins. With no listener the
                    // loop just runs on.
                    if (clickListener != null) {
                        clickListener.onRedPacketClick(drop, event.getX(), event.getY());
                        break;
                    }
                }
            }
        }
        // Returns true for every event, so the view keeps getting the rest of the gesture even
        // when nothing is hit.
        return true;
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Bitmap getRedPacketBitmap() {
        return redPacketBitmap;
    }

    public interface OnRedPacketClickListener {

        void onRedPacketClick(RedPacket data, float touchX, float touchY);
    }
}
