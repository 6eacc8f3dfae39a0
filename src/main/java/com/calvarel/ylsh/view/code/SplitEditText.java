/*
 * An EditText that keeps at most six digits and draws them itself, one per rounded box, with no
 * cursor or background. A TextWatcher reports every edit to the listener and redraws. onDraw reads
 * the current text to fill the boxes and outlines the next empty box while the field has focus.
 */
package com.calvarel.ylsh.view.code;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for a verification code: six boxes, one digit in each. The listener hears every change
 * (text and length) and, once all six digits are in, the completed code.
 */
public class SplitEditText extends AppCompatEditText {
    private static final int TEXT_LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF boxRect = new RectF();
    private final float boxSpace;
    private final float corner;
    private OnTextInputListener onTextInputListener;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        // Passing the theme's edit text style keeps the usual EditText look and behaviour when
        // inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SplitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boxSpace = dp(8);
        corner = dp(4);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp(1));
        boxPaint.setColor(Color.GRAY);
        digitPaint.setColor(Color.BLACK);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        digitPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        // This replaces any filters set in XML; longer input, e.g. a pasted code, is cut to six
        // characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXT_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // A cursor and background would not match the boxes drawn in onDraw.
        setCursorVisible(false);
        setBackground(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (onTextInputListener != null) {
                    onTextInputListener.onTextInputChanged(text, text.length());
                    // Reaching six digits triggers both calls, the change first; deleting a digit
                    // afterwards triggers only the change.
                    if (text.length() == TEXT_LENGTH) {
                        onTextInputListener.onTextInputCompleted(text);
                    }
                }
                invalidate();
            }
        });
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        this.onTextInputListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The digits are drawn in the boxes instead of as one line of text.
        float boxWidth = (getWidth() - boxSpace * (TEXT_LENGTH - 1)) / TEXT_LENGTH;
        // e.g. a 360px-wide view with 8px gaps gives boxes (360 - 40) / 6 = 53.3px wide and at
        // most 64px tall, or the view height if that is less.
        float boxHeight = Math.min(getHeight(), boxWidth * 1.2f);
        float top = (getHeight() - boxHeight) / 2f;
        String text = getText() == null ? "" : getText().toString();
        float textY = getHeight() / 2f - (digitPaint.descent() + digitPaint.ascent()) / 2;
        // Insetting by half the stroke keeps each outline inside its box.
        float half = boxPaint.getStrokeWidth() / 2;
        for (int i = 0; i < TEXT_LENGTH; i++) {
            float left = i * (boxWidth + boxSpace);
            boxRect.set(left + half, top + half, left + boxWidth - half, top + boxHeight - half);
            // The box for the next digit is highlighted while the field has focus; once all six
            // digits are in, no index matches and no box is highlighted.
            boxPaint.setColor(i == text.length() && isFocused() ? Color.parseColor("#23CDC3") : Color.GRAY);
            canvas.drawRoundRect(boxRect, corner, corner, boxPaint);
            if (i < text.length()) {
                // Each digit is centred in its box, on a baseline shared by all the boxes.
                canvas.drawText(String.valueOf(text.charAt(i)), left + boxWidth / 2f, textY, digitPaint);
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnTextInputListener {
        void onTextInputChanged(String text, int textLength);

        void onTextInputCompleted(String text);
    }
}
