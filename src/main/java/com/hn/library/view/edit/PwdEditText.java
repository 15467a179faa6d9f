/*
 * A SplitEditText with four boxes by default and numeric password input, which draws a dot for
 * each entered digit by overriding drawChar. setOnTextChangeListener adapts a one-method listener
 * onto the parent's two-callback listener: it forwards every change and ignores completion.
 */
package com.hn.library.view.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 密码格子输入框（默认 4 位）：已输入的位显示圆点；每次变化回调 onTextChange
 */
public class PwdEditText extends SplitEditText {

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 4);
        // This runs after the parent constructor, so it replaces the plain number input type the
        // parent set.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public void clearText() {
        setText("");
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        // A null listener clears the parent's listener.
        setOnTextInputListener(listener == null ? null : new OnSimpleTextInputListener() {
            @Override
            public void onTextInputChanged(String text, int length) {
                listener.onTextChange(text);
            }

            @Override
            public void onTextInputCompleted(String text) {
            }
        });
    }

    @Override
    protected void drawChar(Canvas canvas, char c, float x, float baseline, Paint paint) {
        // The dot's center sits a third of the text size above the baseline, with a radius of a
        // quarter; textSize 48 gives a center 16 px up and a radius of 12.
        canvas.drawCircle(x, baseline - paint.getTextSize() / 3, paint.getTextSize() / 4, paint);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
