/*
 * A text view that centers its text and its left and/or right compound drawable as one block, and
 * can paint a rounded solid background. onDraw measures the block's width, forces start or end
 * gravity, then shifts the canvas by half the spare width before the normal text-view drawing
 * runs. The background is a single GradientDrawable, built from the hn_solid and hn_corner
 * attributes and recolored later by setSolid.
 */
package com.hn.library.view.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hn.library.R;

/**
 * 左/右图标和文字作为一个整体水平居中的文字，可设圆角纯色底（setSolid）
 */
public class HnSkinCenterTextView extends AppCompatTextView {

    /**
     * One shared background instance, so its corner radius survives later setSolid calls.
     */
    private final GradientDrawable mBg = new GradientDrawable();

    public HnSkinCenterTextView(Context context) {
        this(context, null);
    }

    public HnSkinCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HnSkinCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HnSkinCenterTextView);
        // Without hn_solid the view keeps its theme background, and hn_corner is not read.
        if (a.hasValue(R.styleable.HnSkinCenterTextView_hn_solid)) {
            mBg.setColor(a.getColor(R.styleable.HnSkinCenterTextView_hn_solid, 0));
            mBg.setCornerRadius(a.getDimension(R.styleable.HnSkinCenterTextView_hn_corner, 0));
            setBackground(mBg);
        }
        a.recycle();
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
    }

    public void setLeftDrawable(int res) {
        // A resource id of 0 removes the left drawable, and this call also clears the other three
        // slots.
        Drawable d = res == 0 ? null : ContextCompat.getDrawable(getContext(), res);
        setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
    }

    /** 纯色背景（保留已设的圆角） */
    public void setSolid(int color) {
        mBg.setColor(color);
        // The background is replaced only when it is not already mBg, e.g. on the first call when
        // no hn_solid attribute was given; the corner radius is then 0.
        if (getBackground() != mBg) {
            setBackground(mBg);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        Drawable right = getCompoundDrawables()[2];
        // Block width example: 100 px of text, a 24 px left icon and 8 px of drawable padding give
        // 132.
        float textWidth = getPaint().measureText(getText().toString());
        float content = textWidth + (left == null ? 0 : left.getIntrinsicWidth() + getCompoundDrawablePadding())
                + (right == null ? 0 : right.getIntrinsicWidth() + getCompoundDrawablePadding());
        // This is the spare width; it is negative when the block is wider than the padded view.
        float space = getWidth() - getPaddingLeft() - getPaddingRight() - content;
        boolean rightOnly = right != null && left == null;
        // With only a right icon, the text is laid out from the end, so the shift below has to go
        // left.
        int gravity = Gravity.CENTER_VERTICAL | (rightOnly ? Gravity.END : Gravity.START);
        if (getGravity() != gravity) {
            setGravity(gravity);
        }
        canvas.save();
        // The canvas shifts only when there is room; an overflowing block is drawn unshifted.
        if (space > 0) {
            // For example, width 300, no padding and content 132 give space 168; the shift of 84
            // places the block from 84 to 216.
            canvas.translate(rightOnly ? -space / 2 : space / 2, 0);
        }
        super.onDraw(canvas);
        canvas.restore();
    }
}
