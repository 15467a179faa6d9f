/*
 * A digits-only edit text drawn as a row of equal boxes, one per allowed character, in place of a
 * normal field. The constructor reads the box count, gap, corner and colors from attributes, hides
 * the background, cursor and selection, and caps input with a LengthFilter set to the same count.
 * onTextChanged pins the caret to the end and reports each change, plus a completion call when the
 * length reaches the box count. onDraw lays the boxes across the padded width and passes each
 * entered character to drawChar, which subclasses override.
 */
package com.hn.library.view.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.hn.library.R;

/**
 * 分格输入框（验证码）：每位一个格子，输满 textLength 位时回调 onTextInputCompleted
 */
public class SplitEditText extends AppCompatEditText {

    /**
     * The number of boxes and also the maximum input length; the filter keeps the two equal.
     */
    private int mTextLength;
    private float mSpace;
    private float mCorner;
    private int mBorderColor;
    private int mFocusBorderColor;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnTextInputListener mListener;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SplitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 6);
    }

    /** defaultLength：布局没写 setMaxLength 时的位数 */
    protected SplitEditText(Context context, AttributeSet attrs, int defStyleAttr, int defaultLength) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SplitEditText);
        // The setMaxLength attribute sets the box count; when it is absent, defaultLength applies
        // (6 here, 4 from PwdEditText).
        mTextLength = a.getInt(R.styleable.SplitEditText_setMaxLength, defaultLength);
        mSpace = a.getDimension(R.styleable.SplitEditText_setSpace, 10 * dp);
        mCorner = a.getDimension(R.styleable.SplitEditText_setBorderCornerRadius, 6 * dp);
        mBorderColor = a.getColor(R.styleable.SplitEditText_setBorderColor, 0xFFDDDDDD);
        mFocusBorderColor = a.getColor(R.styleable.SplitEditText_setFocusBorderColor, 0xFFFF5C8D);
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(dp);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // With no background, cursor, long press or selection, only the boxes show and text can
        // only grow or shrink at the end.
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The input cap matches the box count, so onDraw never gets more characters than boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextLength)});
    }

    public int getTextLength() {
        return mTextLength;
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text == null) {
            return;
        }
        // Keeping the caret at the end makes each new digit append and each delete remove the last
        // one.
        setSelection(text.length());
        // The changed callback fires on every edit, deletions included; completed fires only at
        // exactly full. With 6 boxes, typing the sixth digit fires both, and deleting back to five
        // fires only changed.
        if (mListener != null) {
            mListener.onTextInputChanged(text.toString(), text.length());
            if (text.length() == mTextLength) {
                mListener.onTextInputCompleted(text.toString());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Editable text = getText();
        String s = text == null ? "" : text.toString();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Box width example: width 600, space 30 and 6 boxes give (600 - 150) / 6 = 75.
        float boxW = (width - mSpace * (mTextLength - 1)) / mTextLength;
        // Box height is capped at 1.2 times the width, e.g. 90 when the view is taller.
        float boxH = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), boxW * 1.2f);
        // Boxes are centered vertically in the whole view height, not the padded height.
        float top = (getHeight() - boxH) / 2;
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < mTextLength; i++) {
            float left = getPaddingLeft() + i * (boxW + mSpace);
            mRect.set(left, top, left + boxW, top + boxH);
            // The focus color marks the box where the next character goes, the one whose index
            // equals the current length. When all boxes are full, no index reaches that length, so
            // none is highlighted.
            mBorderPaint.setColor(i == s.length() && isFocused() ? mFocusBorderColor : mBorderColor);
            canvas.drawRoundRect(mRect, mCorner, mCorner, mBorderPaint);
            if (i < s.length()) {
                // Subtracting the midpoint of ascent and descent puts the glyph's vertical center
                // on the box center.
                drawChar(canvas, s.charAt(i), mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
            }
        }
    }

    /** 画第 i 位的内容 */
    protected void drawChar(Canvas canvas, char c, float x, float baseline, Paint paint) {
        // The text paint is center-aligned, so x is the middle of the box.
        canvas.drawText(String.valueOf(c), x, baseline, paint);
    }

    public interface OnTextInputListener {
        void onTextInputChanged(String text, int length);

        void onTextInputCompleted(String text);
    }

    /** 只关心输满的简化回调 */
    public abstract static class OnSimpleTextInputListener implements OnTextInputListener {
        @Override
        public void onTextInputChanged(String text, int length) {
        }
    }
}
