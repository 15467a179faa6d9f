// Stand-in for SuperTextView (com.coorchice.library, not served here): a TextView that draws its
// own rounded background - solid colour, a linear gradient between the shader colours, and a
// stroke - under its text. Layout attrs (attrs_stubsui.xml): stv_corner, stv_solid,
// stv_stroke_color, stv_stroke_width, stv_shaderEnable, stv_shaderStartColor, stv_shaderEndColor,
// stv_shaderMode.
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.R;

/**
 * Unlike the library's SuperTextView, which also offers per-corner rounding, state drawables, text
 * stroke and Adjusters, this stub paints only a rounded solid fill, an optional gradient over it
 * and a stroke under the text.
 */
public class SuperTextView extends TextView {
    private static final int TOP_TO_BOTTOM = 0, BOTTOM_TO_TOP = 1, LEFT_TO_RIGHT = 2, RIGHT_TO_LEFT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float corner;
    private int solid;
    private int strokeColor;
    private float strokeWidth;
    private boolean shaderEnable;
    private int shaderStartColor;
    private int shaderEndColor;
    private int shaderMode;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
            corner = a.getDimension(R.styleable.SuperTextView_stv_corner, 0);
            solid = a.getColor(R.styleable.SuperTextView_stv_solid, 0);
            strokeColor = a.getColor(R.styleable.SuperTextView_stv_stroke_color, 0);
            strokeWidth = a.getDimension(R.styleable.SuperTextView_stv_stroke_width, 0);
            shaderEnable = a.getBoolean(R.styleable.SuperTextView_stv_shaderEnable, false);
            shaderStartColor = a.getColor(R.styleable.SuperTextView_stv_shaderStartColor, 0);
            shaderEndColor = a.getColor(R.styleable.SuperTextView_stv_shaderEndColor, 0);
            shaderMode = a.getInt(R.styleable.SuperTextView_stv_shaderMode, TOP_TO_BOTTOM);
            a.recycle();
        }
    }

    public SuperTextView setSolid(int color) {
        solid = color;
        invalidate();
        return this;
    }

    public SuperTextView setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
        return this;
    }

    public SuperTextView setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
        return this;
    }

    /** 代码里设渐变色即按渐变绘制背景 */
    public SuperTextView setShaderStartColor(int color) {
        shaderStartColor = color;
        shaderEnable = true;
        invalidate();
        return this;
    }

    public SuperTextView setShaderEndColor(int color) {
        shaderEndColor = color;
        shaderEnable = true;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2f;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        float r = Math.min(corner, Math.min(getWidth(), getHeight()) / 2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        if (solid != 0) {
            paint.setColor(solid);
            canvas.drawRoundRect(rect, r, r, paint);
        }
        if (shaderEnable && (shaderStartColor != 0 || shaderEndColor != 0)) {
            paint.setColor(0xff000000);
            paint.setShader(gradient());
            canvas.drawRoundRect(rect, r, r, paint);
            paint.setShader(null);
        }
        if (strokeWidth > 0 && strokeColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(rect, r, r, paint);
        }
        super.onDraw(canvas);
    }

    private Shader gradient() {
        float w = getWidth(), h = getHeight();
        switch (shaderMode) {
            case BOTTOM_TO_TOP:
                return new LinearGradient(0, h, 0, 0, shaderStartColor, shaderEndColor, Shader.TileMode.CLAMP);
            case LEFT_TO_RIGHT:
                return new LinearGradient(0, 0, w, 0, shaderStartColor, shaderEndColor, Shader.TileMode.CLAMP);
            case RIGHT_TO_LEFT:
                return new LinearGradient(w, 0, 0, 0, shaderStartColor, shaderEndColor, Shader.TileMode.CLAMP);
            default:
                return new LinearGradient(0, 0, 0, h, shaderStartColor, shaderEndColor, Shader.TileMode.CLAMP);
        }
    }
}
