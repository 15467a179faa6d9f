/*
 * A text view whose background is one GradientDrawable that it recolours and re-rounds. Attributes
 * give the solid, selected and stroke colours and an optional corner radius. updateBackground
 * reapplies colour and radius on construction, size change, colour change and selection change.
 * Pressing fades the whole view instead of changing the drawable.
 */
package com.hn.library.view.roundbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.hn.library.R;

/**
 * 圆角纯色按钮：默认两端半圆；选中时换成选中色，按下时变暗
 */
public class RoundButton extends AppCompatTextView {

    private final GradientDrawable mBg = new GradientDrawable();
    private int mSolidColor;
    private int mSelectedColor;
    /**
     * A negative value means unset, and the corners become half the height, giving round ends.
     */
    private float mCorner;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        mSolidColor = a.getColor(R.styleable.RoundButton_btnSolidColor, 0xFFFF5C8D);
        // The selected colour defaults to the solid colour, so selection looks the same unless it
        // is set.
        mSelectedColor = a.getColor(R.styleable.RoundButton_btnSelectedColor, mSolidColor);
        mCorner = a.getDimension(R.styleable.RoundButton_btnCornerRadius, -1);
        int strokeColor = a.getColor(R.styleable.RoundButton_btnStrokeColor, 0);
        int strokeWidth = a.getDimensionPixelSize(R.styleable.RoundButton_btnStrokeWidth, 0);
        a.recycle();
        if (strokeWidth > 0) {
            mBg.setStroke(strokeWidth, strokeColor);
        }
        // Replaces only the default top-start gravity, so a gravity given in XML is kept.
        if (getGravity() == (Gravity.TOP | Gravity.START)) {
            setGravity(Gravity.CENTER);
        }
        setClickable(true);
        // Height is still 0 here, so the round-end radius is 0 until onSizeChanged runs.
        updateBackground();
        setBackground(mBg);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the half-height radius once the real size is known; for example, a height of
        // 40px gives 20px.
        updateBackground();
    }

    private void updateBackground() {
        mBg.setColor(isSelected() ? mSelectedColor : mSolidColor);
        mBg.setCornerRadius(mCorner >= 0 ? mCorner : getHeight() / 2f);
    }

    /** 改底色 */
    public void setBtnBackgroundColor(int color) {
        mSolidColor = color;
        // The selected colour is overwritten too, so selection no longer changes the colour.
        mSelectedColor = color;
        updateBackground();
    }

    public void setBtnBackgroundColor(int alpha, int red, int green, int blue) {
        setBtnBackgroundColor(android.graphics.Color.argb(alpha, red, green, blue));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateBackground();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Drops to 70% opacity while pressed.
        setAlpha(pressed ? 0.7f : 1f);
    }
}
