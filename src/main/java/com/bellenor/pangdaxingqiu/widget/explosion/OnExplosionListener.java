/*
 * The callback an ExplosionField invokes once per explode call, whether or not an animation ran.
 */
package com.bellenor.pangdaxingqiu.widget.explosion;

/**
 * 一次爆炸动画播完
 */
public interface OnExplosionListener {
    void onExplosionEnd();
}
