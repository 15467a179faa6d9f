/*
 * A replacement span that draws its text with a horizontal gradient from the start colour to the
 * end colour across the text's width. getSize and draw both apply the optional text size first, so
 * the measured width matches the drawn text.
 */
package com.hn.library.view.text;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * 渐变色文字：从左到右 startColor→endColor；textSize 为 0 时沿用原字号
 */
public class LinearGradientFontSpan extends ReplacementSpan {

    private final int mTextSize;
    private final int mStartColor;
    private final int mEndColor;

    public LinearGradientFontSpan(int textSize) {
        this(textSize, "#FFE27A", "#FF9A3D");
    }

    public LinearGradientFontSpan(int textSize, String startColor, String endColor) {
        mTextSize = textSize;
        mStartColor = android.graphics.Color.parseColor(startColor);
        mEndColor = android.graphics.Color.parseColor(endColor);
    }

    private void applySize(Paint paint) {
        // Zero or a negative value keeps the paint's current size. The value is in pixels, which
        // is what Paint.setTextSize takes.
        if (mTextSize > 0) {
            paint.setTextSize(mTextSize);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        applySize(paint);
        if (fm != null) {
            // Copies the metrics of the possibly resized paint so the line height fits the span's
            // text.
            Paint.FontMetricsInt p = paint.getFontMetricsInt();
            fm.ascent = p.ascent;
            fm.descent = p.descent;
            fm.top = p.top;
            fm.bottom = p.bottom;
        }
        // Rounded up so the reserved width is never narrower than the text.
        return (int) Math.ceil(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        applySize(paint);
        float width = paint.measureText(text, start, end);
        Shader old = paint.getShader();
        paint.setShader(new LinearGradient(x, 0, x + width, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawText(text, start, end, x, y, paint);
        // Restores the previous shader on the paint it was handed.
        paint.setShader(old);
    }
}
