/*
 * Base class for one explosion particle, holding its color and centre. advance runs caculate and
 * then draw, so a subclass updates its state for the given progress before it paints with the
 * shared Paint.
 */
package com.bellenor.pangdaxingqiu.widget.explosion.particle;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 爆炸粒子：颜色取自原图对应位置，cx、cy 是圆心。
 * 每一帧先按动画进度 factor（0..1）caculate 新位置，再 draw。
 */
public abstract class Particle {

    protected int color;
    protected float cx;
    protected float cy;

    public Particle(int color, float cx, float cy) {
        this.color = color;
        this.cx = cx;
        this.cy = cy;
    }

    protected abstract void draw(Canvas canvas, Paint paint);

    protected abstract void caculate(float factor);

    public void advance(Canvas canvas, Paint paint, float factor) {
        caculate(factor);
        draw(canvas, paint);
    }
}
