/*
 * Draws one cutout shape into a rectangle using the paint the overlay passes in.
 */
package com.hn.library.userguide.hightlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 高亮区域的形状
 */
public abstract class BaseLightShape {

    public abstract void draw(Canvas canvas, RectF rect, Paint paint);
}
