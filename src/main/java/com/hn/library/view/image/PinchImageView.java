/*
 * An image view that drives its own image matrix for pinch zoom, drag and double-tap zoom. Every
 * touch goes to a scale detector and a gesture detector; their callbacks edit mMatrix and mScale,
 * then applyMatrix centers or clamps the image edges before applying the matrix. reset fits the
 * image back to the view and runs whenever the size or the drawable changes. Single taps go to
 * performClick, since onTouchEvent consumes every event.
 */
package com.hn.library.view.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放、拖动、双击放大/还原的图片（看大图用），单击走 OnClickListener
 */
public class PinchImageView extends AppCompatImageView {

    /**
     * Upper zoom limit, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Zoom relative to the fitted image, where 1 means fit; it tracks the scale factors applied to
     * mMatrix.
     */
    private float mScale = 1f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the zoom to 1..4 and applies only the allowed part. With mScale 3.5 and
                // factor 1.5, the target is 4 and the applied factor is 4 / 3.5, about 1.143.
                float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
                factor = target / mScale;
                mScale = target;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Drags move the image only while it is zoomed in; at fit size they are consumed
                // and ignored.
                if (mScale > 1f) {
                    mMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mScale > 1f) {
                    reset();
                } else {
                    // mScale never drops below 1, so this branch runs at fit size and zooms to
                    // exactly 2 around the tap point.
                    mScale = 2f;
                    mMatrix.postScale(2f, 2f, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }
        });
    }

    /** 图片居中适配控件 */
    private void reset() {
        Drawable d = getDrawable();
        mMatrix.reset();
        mScale = 1f;
        // With no drawable, a zero intrinsic width or a view not yet laid out, the matrix stays at
        // identity.
        if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
            // Fit scale example: a 1080x1920 view and a 2160x1080 image give s = min(0.5, 1.78) =
            // 0.5, a 1080x540 image and a translation of (0, 690).
            float s = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
            mMatrix.postScale(s, s);
            mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2, (getHeight() - d.getIntrinsicHeight() * s) / 2);
        }
        setImageMatrix(mMatrix);
    }

    /** 放大后不让图片边缘离开控件 */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(r);
            float dx = 0, dy = 0;
            // An image narrower than the view is centered; a wider one has its edge pulled back so
            // no gap shows. Width 1080 with a rectangle at left 50 and 2000 wide gives dx = -50.
            if (r.width() <= getWidth()) {
                dx = (getWidth() - r.width()) / 2 - r.left;
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < getWidth()) {
                dx = getWidth() - r.right;
            }
            // The same rule applies on the vertical axis.
            if (r.height() <= getHeight()) {
                dy = (getHeight() - r.height()) / 2 - r.top;
            } else if (r.top > 0) {
                dy = -r.top;
            } else if (r.bottom < getHeight()) {
                dy = getHeight() - r.bottom;
            }
            mMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change refits the image and drops any zoom.
        reset();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable starts fitted, at zoom 1.
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, the scale detector first.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Returning true consumes everything, so the normal click handling never runs and taps
        // reach the click listener only through onSingleTapConfirmed.
        return true;
    }
}
