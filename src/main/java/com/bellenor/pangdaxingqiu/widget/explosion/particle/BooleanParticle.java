/*
 * Particle that scatters from its start point in random directions on both axes while shrinking
 * and fading; draw paints it as a circle, and caculate moves its centre and sets its radius and
 * alpha for a progress factor.
 */
package com.bellenor.pangdaxingqiu.widget.explosion.particle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

/**
 *  爆炸效果控制器
 */
public class BooleanParticle extends Particle {
    static Random random = new Random();
    float radius = 8F;
    /**
     * Starts at 0, so the circle is fully transparent until caculate has run once.
     */
    float alpha;
    Rect mBound;

    public BooleanParticle(int color, float cx, float cy, Rect mBound) {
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
        cy += (factor * random.nextInt(mBound.height()) * (random.nextFloat() - 0.5f));
        //粒子半径 随机乘2 * 因子-->值越大 消失的越快
        radius -= factor * random.nextInt(2);
        //alpha透明度 1 -因子-->值越大 消失的越快
        alpha = (1 - factor) * (random.nextFloat() + 1f);
    }

}
