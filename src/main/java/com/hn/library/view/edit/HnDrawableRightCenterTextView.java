package com.hn.library.view.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字和右侧图标作为一个整体水平居中（筛选项“xx ▼”）
 */
public class HnDrawableRightCenterTextView extends AppCompatTextView {

    public HnDrawableRightCenterTextView(Context context) {
        this(context, null);
    }

    public HnDrawableRightCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HnDrawableRightCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.START);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable right = getCompoundDrawables()[2];
        float textWidth = getPaint().measureText(getText().toString());
        float content = textWidth + (right == null ? 0 : right.getIntrinsicWidth() + getCompoundDrawablePadding());
        float space = getWidth() - getPaddingLeft() - getPaddingRight() - content;
        canvas.save();
        if (space > 0) {
            canvas.translate(space / 2, 0);
        }
        super.onDraw(canvas);
        canvas.restore();
    }
}
