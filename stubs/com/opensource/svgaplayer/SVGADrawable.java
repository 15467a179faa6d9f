// Stand-in for SVGAPlayer's SVGADrawable (com.opensource.svgaplayer, not served here): draws the
// current frame of an SVGAVideoEntity - each sprite's bitmap in its layout box, through its
// transform and alpha - with the SVGADynamicEntity's images, texts and hidden keys applied.
// Vector shapes and mattes are not drawn.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.text.TextPaint;

public class SVGADrawable extends Drawable {
    final SVGAVideoEntity videoItem;
    final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    int currentFrame;
    boolean cleared;

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem != null ? dynamicItem : new SVGADynamicEntity();
    }

    void setCurrentFrame(int frame) {
        if (currentFrame != frame) {
            currentFrame = frame;
            invalidateSelf();
        }
    }

    void setCleared(boolean value) {
        if (cleared != value) {
            cleared = value;
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(videoItem.width);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(videoItem.height);
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared || videoItem.width <= 0 || videoItem.height <= 0) {
            return;
        }
        Rect b = getBounds();
        canvas.save();
        canvas.translate(b.left, b.top);
        // Width and height are scaled separately to fill the bounds, so the aspect ratio is not
        // kept and the view's scaleType plays no part; SVGAPlayer instead fits the movie into the
        // view by its scaleType.
        canvas.scale(b.width() / videoItem.width, b.height() / videoItem.height);
        for (SVGAVideoEntity.Sprite sprite : videoItem.sprites) {
            String key = sprite.imageKey;
            if (currentFrame >= sprite.frames.size() || key == null || key.endsWith(".matte")
                    || dynamicItem.hidden.contains(key)) {
                continue;
            }
            SVGAVideoEntity.Frame frame = sprite.frames.get(currentFrame);
            if (frame.alpha <= 0f || frame.layout.isEmpty()) {
                continue;
            }
            canvas.save();
            canvas.concat(frame.transform);
            int alpha = (int) (frame.alpha * 255);
            Bitmap bitmap = dynamicItem.image(key);
            if (bitmap == null) {
                bitmap = videoItem.images.get(key);
            }
            if (bitmap != null) {
                paint.setAlpha(alpha);
                src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, src, frame.layout, paint);
            }
            drawText(canvas, key, frame, alpha);
            canvas.restore();
        }
        canvas.restore();
    }

    private void drawText(Canvas canvas, String key, SVGAVideoEntity.Frame frame, int alpha) {
        StaticLayout layout = dynamicItem.layouts.get(key);
        if (layout != null) {
            canvas.save();
            canvas.clipRect(frame.layout);
            canvas.translate(frame.layout.left, frame.layout.centerY() - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
            return;
        }
        String text = dynamicItem.texts.get(key);
        TextPaint textPaint = dynamicItem.textPaints.get(key);
        if (text == null || textPaint == null) {
            return;
        }
        TextPaint p = new TextPaint(textPaint);
        p.setAlpha(alpha * textPaint.getAlpha() / 255);
        p.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = p.getFontMetrics();
        float y = frame.layout.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, frame.layout.centerX(), y, p);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
