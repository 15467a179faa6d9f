/*
 * Particle that drifts randomly left or right while only ever moving down, shrinking and fading as
 * caculate is called with a growing factor; draw paints it as a circle.
 */
package com.bellenor.pangdaxingqiu.widget.explosion.particle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

/**
 * 粒子下落效果控制器
 */
public class FallingParticle extends Particle {

    static Random random = new Random();
    float radius = 8F;
    /**
     * Starts at 1, so the circle shows at the colour's own alpha before the first caculate.
     */
    float alpha = 1f;
    Rect mBound;

    public FallingParticle(int color, float cx, float cy, Rect mBound) {
        super(color, cx, cy);
        this.mBound = mBound;
    }

    @Override
    protected void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setAlpha((int) (Color.alpha(color) * alpha));
        canvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    protected void caculate(float factor) {
        //粒子中心点位置 水平偏移和垂直偏移
        cx += (factor * random.nextInt(mBound.width()) * (random.nextFloat() - 0.5f)); //因子 * bound宽高 * 随机数-0.5
        // Always downward: height 100 and factor 0.5 give 0 to 24.5 px per call. Bound height must
        // be at least 2, since height / 2 is the nextInt bound.
        cy += (factor * random.nextInt(mBound.height() / 2)); //垂直下移
        //粒子半径 随机乘2 * 因子-->值越大 消失的越快
        radius -= factor * random.nextInt(2);
        //alpha透明度 1 -因子-->值越大 消失的越快
        alpha = (1 - factor) * (random.nextFloat() + 1f);
    }
}
