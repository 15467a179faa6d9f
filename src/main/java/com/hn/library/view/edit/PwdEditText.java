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
 * 密码格子输入框：每位一个格子，已输入的位显示圆点；每次变化回调 onTextChange
 */
public class PwdEditText extends AppCompatEditText {

    private final int mTextLength;
    private final float mSpace;
    private final int mBorderColor;
    private final int mDotColor;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnTextChangeListener mListener;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PwdEditText);
        mTextLength = a.getInt(R.styleable.PwdEditText_pwdTextLength, 4);
        mSpace = a.getDimension(R.styleable.PwdEditText_pwdSpace, 12 * dp);
        mBorderColor = a.getColor(R.styleable.PwdEditText_pwdBorderColor, 0xFFDDDDDD);
        mDotColor = a.getColor(R.styleable.PwdEditText_pwdDotColor, 0xFF333333);
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(dp);
        mBorderPaint.setColor(mBorderColor);
        mDotPaint.setColor(mDotColor);
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextLength)});
    }

    /** 密码位数 */
    public int getTextLength() {
        return mTextLength;
    }

    public void clearText() {
        setText("");
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text == null) {
            return;
        }
        setSelection(text.length());
        if (mListener != null) {
            mListener.onTextChange(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Editable text = getText();
        int len = text == null ? 0 : text.length();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float boxW = (width - mSpace * (mTextLength - 1)) / mTextLength;
        float boxH = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), boxW);
        float top = (getHeight() - boxH) / 2;
        for (int i = 0; i < mTextLength; i++) {
            float left = getPaddingLeft() + i * (boxW + mSpace);
            mRect.set(left, top, left + boxW, top + boxH);
            canvas.drawRoundRect(mRect, 6, 6, mBorderPaint);
            if (i < len) {
                canvas.drawCircle(mRect.centerX(), mRect.centerY(), boxW / 8, mDotPaint);
            }
        }
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
