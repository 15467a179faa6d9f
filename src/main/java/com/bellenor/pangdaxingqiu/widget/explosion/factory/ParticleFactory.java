package com.bellenor.pangdaxingqiu.widget.explosion.factory;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.bellenor.pangdaxingqiu.widget.explosion.particle.Particle;

/**
 * 把 View 的截图拆成粒子；bound 是 View 在 ExplosionField 里的位置
 */
public abstract class ParticleFactory {

    public abstract Particle[][] generateParticles(Bitmap bitmap, Rect bound);
}
