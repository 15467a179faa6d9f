/*
 * A two-state toggle drawn entirely on the canvas. A click calls toggle, which goes through
 * setChecked: that stores the new state, animates mProgress toward 0 or 1 and notifies the
 * listener. onDraw reads mProgress to place the thumb and to pick the track color, so the
 * animator's update callback and the drawing share that one field. The initial state and colors
 * come from XML attributes, and mProgress starts at the matching end, so nothing animates on
 * creation.
 */
package com.hn.library.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.hn.library.R;

/**
 * 开关：点一下切换，滑块动画移动；setChecked 也会回调监听
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private boolean mChecked;
    /**
     * Thumb position from 0 (left, unchecked) to 1 (right, checked); it holds in-between values
     * only while the animator runs.
     */
    private float mProgress;
    private int mCheckedColor;
    private int mUncheckedColor;
    /**
     * Called on every real state change, whether it comes from a click, toggle() or a direct
     * setChecked call.
     */
    private OnCheckedChangeListener mListener;
    private ValueAnimator mAnimator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        mCheckedColor = a.getColor(R.styleable.SwitchButton_sb_checked_color, 0xFFFF5C8D);
        mUncheckedColor = a.getColor(R.styleable.SwitchButton_sb_uncheck_color, 0xFFDDDDDD);
        mChecked = a.getBoolean(R.styleable.SwitchButton_sb_checked, false);
        a.recycle();
        // Start at rest at the end that matches the initial state, so the first frame needs no
        // animation.
        mProgress = mChecked ? 1 : 0;
        setClickable(true);
        // Installs the wrapping listener below with no client listener, so a plain click toggles
        // even if no one ever sets a listener.
        setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Every click listener gets wrapped: the toggle runs first and the caller's listener after
        // it, so the caller already sees the new state. Passing null keeps the toggling.
        super.setOnClickListener(v -> {
            toggle();
            if (l != null) {
                l.onClick(v);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // Default size is 48x28 dp, e.g. 144x84 px at density 3, then resolveSize fits it to the
        // parent's spec.
        int w = resolveSize((int) (48 * dp), widthMeasureSpec);
        int h = resolveSize((int) (28 * dp), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    public void setChecked(boolean checked) {
        // The early return means the listener fires only on an actual change; setting the same
        // value again does nothing.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        animateThumb();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    private void animateThumb() {
        // Cancelling first lets a quick second toggle start from the current in-between mProgress
        // instead of jumping to an end.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, mChecked ? 1 : 0);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(a -> {
            mProgress = (Float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = h / 2;
        // The track color flips at the halfway point rather than blending between the two colors.
        mPaint.setColor(mProgress > 0.5f ? mCheckedColor : mUncheckedColor);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        float pad = h / 12;
        // The thumb center slides from r to w - r. For example, with w=144 and h=84, r=42 and cx
        // runs from 42 to 102; at progress 0.5, cx is 72.
        float cx = r + (w - 2 * r) * mProgress;
        mPaint.setColor(0xFFFFFFFF);
        // The thumb radius is r - h/12, e.g. 42 - 7 = 35, which leaves a gap between the thumb and
        // the track edge.
        canvas.drawCircle(cx, r, r - pad, mPaint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Half opacity is the only visual cue for the disabled state.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
