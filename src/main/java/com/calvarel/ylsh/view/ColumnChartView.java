/*
 * Draws a horizontally draggable bar chart into an offscreen bitmap, which onDraw then copies onto
 * the view. setData stores the items and gives each one a slot of rectWidth. Item 0 sits at the
 * horizontal center and each later item sits one slot further left. It also finds the largest bar
 * total and calls drawData, which paints the date strip, the bars and the labels shifted by
 * tranlateX. Dragging changes tranlateX within limits. On release the slot nearest the center is
 * snapped to it and reported through OnSelectCallback. onMeasure rebuilds the bitmap and replays
 * the stored data, so data set before layout still appears.
 */
package com.calvarel.ylsh.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvarel.ylsh.ColumnData;
import com.ys.module.R;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColumnChartView extends View {

    /**
     * Offscreen target for all chart drawing; both it and its canvas stay null until the first
     * measure, and every drawing path returns early until then.
     */
    private Bitmap bitmap = null;
    private Canvas canvas = null;
    private int totalW;
    private int totalH;
    /**
     * Number of slots across the width; setData picks 11, 5 or 7 for types 1, 2 and 3, and any
     * other type keeps the previous count.
     */
    private int visibleItemCount = 11;
    private float rectWidth;
    private List<FlagData> flagDataList = new ArrayList<>();
    private int centerIndex = 0;
    private float maxValue = 1;
    private Paint datePaint = null;
    private float dateHeight = 0;//日期空间高度
    private int lastSelectIndex = 0;
    private OnSelectCallback onSelectCallback;
    /**
     * Last type given to setData; it is replayed on re-measure and passed to the select callback.
     */
    private int dataType = 0;

    /**
     * Pairs one slot rectangle (full view height, before any translation) with its item and label;
     * drawData reads both columnData and date, which setData fills through the three-argument
     * constructor.
     */
    private static class FlagData {
        RectF rectF;
        String date;
        ColumnData columnData;

        public FlagData(RectF rectF, String date) {
            this.rectF = rectF;
            this.date = date;
        }

        public FlagData(RectF rectF, ColumnData columnData) {
            this.rectF = rectF;
            this.columnData = columnData;
        }

        public FlagData(RectF rectF, ColumnData columnData, String date) {
            this.rectF = rectF;
            this.columnData = columnData;
            this.date = date;
        }
    }

    public ColumnChartView(Context context) {
        super(context);
        init(context);
    }

    public ColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColumnChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ColumnChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Height of the bottom strip that holds the labels; bars end at its top edge.
        dateHeight = (float) context.getResources().getDimension(R.dimen.DIMEN_40PX);
        datePaint = new Paint();
        datePaint.setTextAlign(Paint.Align.CENTER);
        datePaint.setAntiAlias(true);
        datePaint.setColor(0xFF999999);
        datePaint.setTextSize(getContext().getResources().getDimension(R.dimen.text_size20));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        totalW = getMeasuredWidth();
        totalH = getMeasuredHeight();
        // A new bitmap is made when the size changes, and data set earlier is laid out and drawn
        // again.
        if (bitmap == null || bitmap.getWidth() != totalW || bitmap.getHeight() != totalH) {
            bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        rectWidth = totalW / (1F * visibleItemCount);

        clearCanvas();
        drawCenterLine();
        if (!columnDataList.isEmpty()) {
            // A copy is passed because setData clears columnDataList before adding from
            // sourceList, so passing the field itself would empty it.
            setData(dataType, new ArrayList<>(columnDataList));
        }
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, new Matrix(), null);
    }


    private final void clearCanvas() {
        if (canvas == null) {
            return;
        }
        // CLEAR mode resets every pixel, alpha included, to transparent; drawing a transparent
        // color in the default mode would leave the old chart in place.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    private final void drawCenterLine() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
    }


    /**
     * downX is where the current drag began, lastX is the offset kept from the previous release,
     * and tranlateX is the offset in use while drawing.
     */
    private float downX = 0;
    private float moveX = 0;
    private float moveDistance;
    private float tranlateX = 0;
    private float lastX = 0;
    private List<ColumnData> columnDataList = new ArrayList<>();

    public void setData(int type, List<ColumnData> sourceList) {
        dataType = type;
        columnDataList.clear();
        columnDataList.addAll(sourceList);
        // The list is stored even before the canvas exists, so onMeasure can draw it later.
        if (canvas == null) {
            return;
        }
        clearCanvas();
        switch (type) {
            case 1:
                visibleItemCount = 11;
                break;
            case 2:
                visibleItemCount = 5;
                break;
            case 3:
                visibleItemCount = 7;
                break;

        }
        rectWidth = totalW / visibleItemCount;
        List<List<Float>> dataList = new ArrayList<>();
        int size = sourceList.size();
        flagDataList.clear();
        for (int i = 0; i < size; i++) {
            dataList.add(sourceList.get(i).getDataList());//获取数据集合
            RectF rectF = new RectF();
            rectF.top = 0;
            rectF.bottom = totalH;
            // Example: totalW 1100 and type 1 give rectWidth 100, so item 0 spans 500..600, item 1
            // spans 400..500, and item i is centered at 550 - 100i.
            float centerX = totalW / 2;
            float left = centerX - rectWidth * i;
            rectF.left = left - rectWidth / 2;
            rectF.right = left + rectWidth / 2;
            FlagData flagData = new FlagData(rectF, sourceList.get(i), sourceList.get(i).getLabel());
            flagDataList.add(flagData);
        }
        // Every bar's height is its sum divided by the largest sum, or by 1 when there is no
        // item or the largest sum is zero.
        maxValue = getMax(dataList);
        LogUtils.e("debug ==maxValue==>" + maxValue);
        drawData();
    }

    private void drawData() {
        if (canvas == null) {
            return;
        }
        clearCanvas();
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        LogUtils.e("debug==tranlateX===>" + tranlateX);
        paint.setColor(0xFFF38340);
        // A white band covers the date strip, and a line in the same paint marks its top edge.
        RectF rectF1 = new RectF(0, totalH - dateHeight, totalW, totalH);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(rectF1, paint);
        canvas.drawLine(0, totalH - dateHeight, totalW, totalH - dateHeight, paint);
        // Bars and labels are drawn under the horizontal translation, and restore undoes it for
        // anything drawn afterwards.
        canvas.save();
        canvas.translate(tranlateX, 0);
        for (FlagData flagData : flagDataList) {
            RectF rect = new RectF(flagData.rectF);
            // Each bar is inset 20px on both sides of its slot and stands on the top of the date
            // strip.
            rect.left = rect.left + 20;
            rect.right = rect.right - 20;
            rect.bottom = totalH - dateHeight;
            int listSize = flagData.columnData.getDataList().size();
            float v = getSum(flagData.columnData.getDataList()) / maxValue;
            // While top is still 0, height() is totalH - dateHeight; for example totalH 400,
            // dateHeight 40, sum 30 and maxValue 60 give v 0.5 and top 360 - 180 = 180.
            rect.top = (rect.bottom - rect.height() * v);
            // One value draws a single light bar, and two values draw a stacked bar; any other
            // count draws only the label.
            if (listSize == 1) {
                paint.setColor(0xFFF5F5F5);
                canvas.drawRect(rect, paint);
            } else if (listSize == 2) {
                paint.setColor(0xFF8F83CF);
                canvas.drawRect(rect, paint);
                float v1 = getSum(flagData.columnData.getDataList());
                float v2 = (float) flagData.columnData.getDataList().get(0);
                float t = v2 / v1;
                // Here height() is the bar's own height; for values [10, 20], t is 1/3, so the
                // lower third is repainted in the darker color.
                rect.top = rect.bottom - rect.height() * t;
                paint.setColor(0xFF6559A5);
                canvas.drawRect(rect, paint);
            }
            paint.setColor(0xFFEEEEEE);
            // The label is centered under its slot, with its baseline a third of the strip height
            // above the bottom.
            canvas.drawText(flagData.date, rect.centerX(), totalH - dateHeight / 3f, datePaint);
        }
        canvas.restore();
        drawCenterLine();
        this.invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveDistance = moveX - downX;
                // The offset continues from the last committed position by the distance dragged
                // since touch down.
                tranlateX = lastX + moveDistance;
                // Offset 0 keeps item 0 from moving left of center, and the upper limit stops the
                // last item at center; for example, 5 items with totalW 1100 and rectWidth 100 put
                // the last center at 150, allowing at most 400.
                if (tranlateX <= 0) tranlateX = 0;
                // The chart is redrawn during a drag only when there is more than one item.
                if (flagDataList.size() > 1) {
                    if (tranlateX + flagDataList.get(flagDataList.size() - 1).rectF.centerX() >= totalW / 2) {
                        tranlateX = -flagDataList.get(flagDataList.size() - 1).rectF.centerX() + totalW / 2;
                    }
                    drawData();
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.e("debug==tranlateX===>" + tranlateX);
                calculationCenterPosition(tranlateX);
                // The snapped offset is committed so the next drag starts from it.
                lastX = tranlateX;
                drawData();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Returning true keeps the view receiving the move and up events of the gesture.
        return true;
    }

    private float getSum(List<Float> dataList) {
        float sum = 0;
        for (float d : dataList) {
            sum = sum + d;
        }
        return sum;
    }

    /**
     * Bars are scaled by item totals, not by single values.
     */
    private float getMax(List<List<Float>> list) {
        List<Float> floatList = new ArrayList<>();
        for (List<Float> f : list) {
            floatList.add(getSum(f));
        }
        float max = floatList.isEmpty() ? 0 : (float) Collections.max(floatList);
        return max != 0 ? max : 1;
    }

    /**
     * Walks the slots from the last index down and takes the first one whose shifted center lies
     * within half a slot of the view center. It then sets tranlateX so that center lands exactly
     * on the view center, and reports the item at the same index. Example: width 1100, rectWidth
     * 100 and offset 230 move item 2 from center 350 to 580, which lies inside 500..600, so
     * tranlateX becomes 550 - 350 = 200. If no slot matches, tranlateX is left unchanged.
     */
    private void calculationCenterPosition(float moveDistance) {
        int size = flagDataList.size();
        float perWidth = rectWidth;
        for (int i = size - 1; i > -1; i--) {
            RectF rectF = flagDataList.get(i).rectF;
            float x = rectF.centerX();
            float newX = moveDistance + x;
            float centerW = getWidth() / 2;
            float halfW = perWidth / 2;
            if (newX >= (centerW - halfW) && newX <= (centerW + halfW)) {
                float c = getWidth() / 2 - rectF.centerX();//间距
                tranlateX = c;
                lastSelectIndex = i;
                if (onSelectCallback != null) {
                    // columnDataList and flagDataList are built from the same list in the same
                    // order, so index i refers to the same item in both.
                    onSelectCallback.onSelect(dataType, columnDataList.get(i));
                }
                LogUtils.e("debug===i=====>" + i);
                break;
            }
        }
    }

    public void setOnSelectCallback(OnSelectCallback onSelectCallback) {
        this.onSelectCallback = onSelectCallback;
    }

    public interface OnSelectCallback {
        void onSelect(int type, ColumnData columnData);
    }

}
