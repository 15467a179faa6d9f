/*
 * Particle that spreads sideways away from the bound's vertical centre line, rising while factor
 * is at most 0.5 and sinking after that, shrinking and fading as caculate is called with a growing
 * factor; draw paints it as a circle.
 */
package com.bellenor.pangdaxingqiu.widget.explosion.particle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

/**
 * 粒子垂直上升效果
 */
public class VerticalAscentParticle extends Particle {
    static Random random = new Random();
    float radius = 8F;
    float alpha;
    Rect mBound;

    public VerticalAscentParticle(int color, float cx, float cy, Rect mBound) {
        super(color, cx, cy);
        // Starting centre decides the side; cx itself drifts, so it can't be used for that test.
        this.ox = cx;
        this.oy = cy;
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
        if (ox > mBound.exactCenterX()) { //右半边向右偏移
            cx += factor * random.nextInt(mBound.width()) * random.nextFloat();
        } else { //左半边向左偏移
            cx -= factor * random.nextInt(mBound.width()) * random.nextFloat();
        }
        // Up in the first half, down in the second: with height 100, factor 0.3 lifts by up to
        // 14.7 px and factor 0.8 drops by up to 39.2 px. Height must be at least 2.
        if (factor <= 0.5) {
            cy -= (factor * random.nextInt(mBound.height() / 2)); //垂直上移
        } else {
            cy += (factor * random.nextInt(mBound.height() / 2)); //垂直下移
        }
        //粒子半径 随机乘2 * 因子-->值越大 消失的越快
        radius -= factor * random.nextInt(2);
        //alpha透明度 1 -因子-->值越大 消失的越快
        alpha = (1 - factor) * (random.nextFloat() + 1f);
    }

    float ox, oy;
}
