/*
 * Draws the cutout as a rounded rectangle with a fixed corner radius in pixels.
 */
package com.hn.library.userguide.hightlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 圆角矩形高亮
 */
public class RectLightShape extends BaseLightShape {

    private final float mRadius;

    /**
     * Default corner radius of 6 pixels.
     */
    public RectLightShape() {
        this(6);
    }

    public RectLightShape(float radius) {
        mRadius = radius;
    }

    @Override
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
    }
}
