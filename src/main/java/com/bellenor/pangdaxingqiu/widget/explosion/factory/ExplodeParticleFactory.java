/*
 * Splits the view's rectangle into a grid of cells of PART_WH, about 8dp, and makes one
 * BooleanParticle per cell. Each particle sits at its cell's centre in overlay coordinates and
 * takes the color of the bitmap pixel at the matching spot.
 */
package com.bellenor.pangdaxingqiu.widget.explosion.factory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.bellenor.pangdaxingqiu.widget.explosion.particle.BooleanParticle;
import com.bellenor.pangdaxingqiu.widget.explosion.particle.Particle;

/**
 * 向四周炸开：按 PART_WH 见方的格子取样，每格一个 BooleanParticle，颜色取格子中心的像素
 */
public class ExplodeParticleFactory extends ParticleFactory {

    public static final int PART_WH = Math.max(1, (int) (8 * Resources.getSystem().getDisplayMetrics().density));

    @Override
    public Particle[][] generateParticles(Bitmap bitmap, Rect bound) {
        int w = bound.width();
        int h = bound.height();
        // 至少 1 行 1 列
        int partW_Count = Math.max(1, w / PART_WH);
        int partH_Count = Math.max(1, h / PART_WH);
        // Bitmap cells are scaled separately from the on-screen cells, so a bitmap whose size
        // differs from the bound is still sampled across its full width. For example, a 100px-wide
        // bitmap over 12 columns gives 8px steps.
        int bitmap_part_w = Math.max(1, bitmap.getWidth() / partW_Count);
        int bitmap_part_h = Math.max(1, bitmap.getHeight() / partH_Count);

        Particle[][] particles = new Particle[partH_Count][partW_Count];
        for (int row = 0; row < partH_Count; row++) {
            for (int column = 0; column < partW_Count; column++) {
                // Clamped so that a centre past the last pixel still samples inside the bitmap.
                int px = Math.min(bitmap.getWidth() - 1, column * bitmap_part_w + bitmap_part_w / 2);
                int py = Math.min(bitmap.getHeight() - 1, row * bitmap_part_h + bitmap_part_h / 2);
                int color = bitmap.getPixel(px, py);
                float x = bound.left + PART_WH * column + PART_WH / 2f;
                float y = bound.top + PART_WH * row + PART_WH / 2f;
                particles[row][column] = new BooleanParticle(color, x, y, bound);
            }
        }
        return particles;
    }
}
