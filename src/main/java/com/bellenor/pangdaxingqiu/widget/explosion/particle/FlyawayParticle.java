/*
 * Particle that flies up and to the right, shrinking and fading as caculate is called with a
 * growing factor; draw paints it as a circle.
 */
package com.bellenor.pangdaxingqiu.widget.explosion.particle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

/**
 * 粒子向上飞效果控制器
 */
public class FlyawayParticle extends Particle {
    static Random random = new Random();
    float radius = 8F;
    float alpha;
    Rect mBound;

    public FlyawayParticle(int color, float cx, float cy, Rect mBound) {
        super(color, cx, cy);
        // Keeps the starting centre in ox, oy, separate from the cx, cy that caculate moves.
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
        cx += factor * random.nextInt(mBound.width()) * (random.nextFloat()); //向右偏移
        cy -= factor * random.nextInt(mBound.width()) * (random.nextFloat()); //垂直上移
        //粒子半径 随机乘2 * 因子-->值越大 消失的越快
        radius -= factor * random.nextInt(2);
        //alpha透明度 1 -因子-->值越大 消失的越快
        alpha = (1 - factor) * (random.nextFloat() + 1f);
    }

    float ox, oy;
}
