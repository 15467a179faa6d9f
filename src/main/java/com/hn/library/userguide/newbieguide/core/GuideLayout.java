/*
 * Full-screen frame that paints a background color, then erases each hole with a CLEAR paint,
 * leaving see-through cutouts over whatever lies below. Holes are plain draw callbacks, so callers
 * decide their shapes and coordinates.
 */
package com.hn.library.userguide.newbieguide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导遮罩：整层半透明底色，按形状挖出高亮区域
 */
public class GuideLayout extends FrameLayout {

    /** 一个挖空区域 */
    public interface Hole {
        void draw(Canvas canvas, Paint paint);
    }

    private final List<Hole> mHoles = new ArrayList<>();
    private int mBackgroundColor = 0xB2000000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        // Drawing into its own software layer lets CLEAR leave transparent pixels instead of
        // black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Swallows touches by default so the screen below cannot be tapped.
        setClickable(true);
    }

    public void setGuideBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
    }

    public void setHoles(List<Hole> holes) {
        // Replaces the previous holes rather than adding to them.
        mHoles.clear();
        mHoles.addAll(holes);
        invalidate();
    }

    public static Hole shapeHole(RectF rect, int kind, float round) {
        return (canvas, paint) -> {
            // Kind 0 draws a circle with radius half the larger side (100×40 gives 50), 2 an oval,
            // 3 a rounded rect with round px corners, and anything else a plain rect.
            switch (kind) {
                case 0:
                    canvas.drawCircle(rect.centerX(), rect.centerY(),
                            Math.max(rect.width(), rect.height()) / 2, paint);
                    break;
                case 2:
                    canvas.drawOval(rect, paint);
                    break;
                case 3:
                    canvas.drawRoundRect(rect, round, round, paint);
                    break;
                default:
                    canvas.drawRect(rect, paint);
                    break;
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The color fills first so the holes have something to clear.
        canvas.drawColor(mBackgroundColor);
        for (Hole hole : mHoles) {
            hole.draw(canvas, mPaint);
        }
    }
}
