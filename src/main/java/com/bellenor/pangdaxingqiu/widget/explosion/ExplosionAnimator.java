/*
 * A ValueAnimator running from 0 to 1 over 1.5 seconds. At construction it asks a ParticleFactory
 * for a grid of particles, and it draws them when the container calls draw from onDraw. Each draw
 * advances every particle to the current value and invalidates the container, so frames keep
 * coming until the animation ends.
 */
package com.bellenor.pangdaxingqiu.widget.explosion;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.bellenor.pangdaxingqiu.widget.explosion.factory.ParticleFactory;
import com.bellenor.pangdaxingqiu.widget.explosion.particle.Particle;

/**
 * 一个 View 的爆炸：动画值 0→1，每帧把进度交给全部粒子并重绘容器
 */
public class ExplosionAnimator extends ValueAnimator {

    public static final int DEFAULT_DURATION = 1500;

    private final Particle[][] mParticles;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View mContainer;

    public ExplosionAnimator(View container, Bitmap bitmap, Rect bound, ParticleFactory factory) {
        mContainer = container;
        mParticles = factory.generateParticles(bitmap, bound);
        setFloatValues(0f, 1f);
        setDuration(DEFAULT_DURATION);
    }

    /**
     * @return 动画未开始或已结束时返回 false，不画
     */
    public boolean draw(Canvas canvas) {
        if (!isStarted()) {
            return false;
        }
        float factor = (float) getAnimatedValue();
        for (Particle[] row : mParticles) {
            for (Particle particle : row) {
                particle.advance(canvas, mPaint, factor);
            }
        }
        // This invalidate is what keeps the frames coming, because the animator adds no update
        // listener of its own.
        mContainer.invalidate();
        return true;
    }

    @Override
    public void start() {
        super.start();
        mContainer.invalidate();
    }
}
