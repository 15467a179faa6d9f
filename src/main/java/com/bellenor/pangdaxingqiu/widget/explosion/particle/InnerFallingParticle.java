/*
 * Particle that falls inward toward the bound's vertical centre line, shrinking and fading as
 * caculate is called with a growing factor. Its starting centre, kept in ox, oy, decides which
 * particles move and in which horizontal direction, so motion stays tied to where it began, not to
 * where it is now.
 */
package com.bellenor.pangdaxingqiu.widget.explosion.particle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

/**
 * 从中心下落粒子控制器
 */
public class InnerFallingParticle extends Particle {
    static Random random = new Random();
    float radius = 8F;
    float alpha = 1f;
    Rect mBound;

    public InnerFallingParticle(int color, float cx, float cy, Rect mBound) {
        super(color, cx, cy);
        this.mBound = mBound;
        // Origin is stored because cx, cy change every call, while the half tests below must use
        // the starting position.
        this.ox = cx;
        this.oy = cy;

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
        //前半段只移动上半边的粒子，后半段全部移动
        if (factor <= 0.5) {
            if (oy < mBound.exactCenterY()) { //上半边向下偏移
                cy += (factor * random.nextInt(mBound.height() / 2)); //垂直下移
                // Particles right of centre move left and the rest move right, both toward the
                // middle; with width 200 and factor 0.4 the step is up to 0.4 × 99 ≈ 40 px. Width
                // and height must be at least 2 for the halved nextInt bounds.
                if (ox > mBound.exactCenterX()) { //右半边向左偏移
                    cx -= factor * random.nextInt(mBound.width() / 2) * random.nextFloat(); //因子 * bound半宽 * 随机数
                } else {
                    cx += factor * random.nextInt(mBound.width() / 2) * random.nextFloat();
                }
            }
        } else {
            // Same motion as the upper-half branch, now applied whatever the start position.
            cy += (factor * random.nextInt(mBound.height() / 2)); //垂直下移
            if (ox > mBound.exactCenterX()) { //右半边向左偏移
                cx -= factor * random.nextInt(mBound.width() / 2) * random.nextFloat(); //因子 * bound半宽 * 随机数
            } else {
                cx += factor * random.nextInt(mBound.width() / 2) * random.nextFloat();
            }
        }

        //粒子半径 随机乘2 * 因子-->值越大 消失的越快
        radius -= factor * random.nextInt(2);
        //alpha透明度 1 -因子-->值越大 消失的越快
        alpha = (1 - factor) * (random.nextFloat() + 1f);
    }

    float ox, oy;
}
