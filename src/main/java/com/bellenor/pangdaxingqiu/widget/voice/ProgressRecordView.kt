/*
 * Draws a circular recording button with an idle look, or a pressed look with a progress arc. init
 * reads the styled sizes and colors, the lazy paints use them on first draw, onSizeChanged takes
 * the diameter and arc bounds from the width, and onDraw chooses circles from pressing and
 * bgPressAlwaysShow.
 */
package com.bellenor.pangdaxingqiu.widget.voice

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.bellenor.pangdaxingqiu.R
import kotlin.LazyThreadSafetyMode

//录制按钮
class ProgressRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    private var diameter: Float = 0.toFloat()
    /**
     * The paints are lazy so they are built at first draw, after init has read the styled colors
     * and widths; building them eagerly would keep the white defaults.
     */
    private val pressPaint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            color = barPressColor
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = barPressWidth
        }
    }
    private val pressBgPaint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            color = bgPressColor
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }
    private val bgPaint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            color = bgColor
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }
    private val bgInnerPaint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            color = bgInnerColor
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }
    /**
     * The arc rectangle is inset by half the stroke so the stroke stays inside the view; width 200
     * with stroke 10 gives 5,5 to 195,195.
     */
    private val pressBarBounds = RectF()
    private var barPressWidth: Float = 0F
    private var barPressColor = Color.WHITE
    private var bgInnerWidth: Float = 0F
    private var bgInnerColor = Color.WHITE
    private var bgPressAlwaysShow: Boolean = false
    private var bgPressColor = Color.WHITE
    /**
     * diameter is still 0 here, so the idle outer circle has zero radius unless bgWidth comes from
     * XML.
     */
    private var bgWidth = diameter
    private var bgColor = Color.WHITE

    private var pressing = false

    /**
     * This only stores the state; it shows at the next draw, such as one that setProgress
     * requests.
     */
    fun setPressing(pressing: Boolean) {
        this.pressing = pressing
    }

    private var progress: Float = 0.toFloat()

    /**
     * The value is the arc sweep in degrees from the top, so 180 draws a half ring; postInvalidate
     * allows calls off the UI thread.
     */
    fun setProgress(value: Float) {
        progress = value
        postInvalidate()
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ProgressRecordView).run {
            barPressWidth = getDimension(R.styleable.ProgressRecordView_barPressWidth, barPressWidth)
            bgInnerWidth = getDimension(R.styleable.ProgressRecordView_bgInnerWidth, bgInnerWidth)
            bgWidth = getDimension(R.styleable.ProgressRecordView_bgWidth, bgWidth)
            barPressColor = getColor(R.styleable.ProgressRecordView_barPressColor, barPressColor)
            bgPressColor = getColor(R.styleable.ProgressRecordView_bgPressColor, bgPressColor)
            bgInnerColor = getColor(R.styleable.ProgressRecordView_bgInnerColor, bgInnerColor)
            bgColor = getColor(R.styleable.ProgressRecordView_bgColor, bgColor)
            bgPressAlwaysShow =
                    getBoolean(R.styleable.ProgressRecordView_bgPressAlwaysShow, false)
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for both dimensions, which makes the view square, as the single
        // diameter in onDraw assumes.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        diameter = w.toFloat()
        pressBarBounds.set(barPressWidth / 2, barPressWidth / 2, width - barPressWidth / 2,
                height - barPressWidth / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With bgPressAlwaysShow, both discs are drawn in every state, so the branches below skip
        // them.
        if (bgPressAlwaysShow) {
            //常态显示内外两个圆
            canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2 - 1, pressBgPaint)
            canvas.drawCircle(diameter / 2, diameter / 2, bgInnerWidth / 2, bgInnerPaint)
        }
        if (pressing) {
            if (!bgPressAlwaysShow) canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2 - 1, pressBgPaint)
            // The sweep starts at -90 degrees, the top, and runs clockwise by progress degrees as
            // an open arc.
            canvas.drawArc(pressBarBounds, -90F, progress, false, pressPaint)
        } else {
            // In the idle state, the outer disc is bgWidth across and the inner disc of
            // bgInnerWidth is drawn over it.
            canvas.drawCircle(diameter / 2, diameter / 2, bgWidth / 2, bgPaint)
            if (!bgPressAlwaysShow) canvas.drawCircle(diameter / 2, diameter / 2, bgInnerWidth / 2,
                    bgInnerPaint)
        }
    }
}
