/*
 * Draws a voice-recording status panel: a bordered rounded background, then either a microphone
 * whose inner fill rises and falls with the volume or a curved arrow for the cancel state, each
 * with a centered caption below. Colors, text size, corner radius, border width and captions are
 * read from XML attributes in the constructor, which then builds the paints from them. onMeasure
 * gives the view equal width and height. onSizeChanged derives every shape from that size, so it
 * must have run before onDraw or updateVolume use the rectangles. setCancelMode picks which
 * drawing onDraw makes, and updateVolume moves the top edge of the microphone fill.
 */
package com.bellenor.pangdaxingqiu.widget.voice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bellenor.pangdaxingqiu.R;

/**
 * 语音录制状态界面
 * 提示用户取消人类
 */
public class VchatAudioStateView extends View {
    //所有比例
    //宽高
    private static final float VIEW_DEF_WIDTH = 176;
    /**
     * Default size in dp, used by onMeasure for any dimension that is wrap_content or
     * unconstrained.
     */
    private static final float VIEW_DEF_HEIGHT = 145;

    //大圆比例
    private static final float SCALE_OF_BIG_CIRCLE_RADIO = 0.10344827586f;
    //尾巴大小比例
    private static final float SCALE_OF_TAIL_WIDTH = 0.01379310345f;
    /**
     * Size ratios multiplied by the view width in onSizeChanged; for a 290 px width the tail is 4
     * px wide and 10 px high.
     */
    private static final float SCALE_OF_TAIL_HEIGHT = 0.03448275862f;

    //麦克风比例
    private static final float SCALE_OF_TUBE_RECT_RADIO = 0.06896551724f;
    private static final float SCALE_OF_TUBE_RECT_WIDTH = 0.1379310345f;
    private static final float SCALE_OF_TUBE_RECT_HEIGHT= 0.19655172414f;

    //音频状态位置比例
    private static final float SCALE_OF_AUDIO_START = 0.47241379310f;
    private static final float SCALE_OF_DESC_START = 0.63793103448f;
    /**
     * Vertical position ratios, also scaled by width and measured from the top; for width 290 they
     * give 137 for the stand bottom, 185 for the caption top and 119 for the tube bottom.
     */
    private static final float SCALE_OF_TUBE_RECT_START = 0.41034482759f;
    //取消状态位置比例
    private static final float SCALE_OF_CANCEL_WIDTH = 0.17142857143f;
    /**
     * Unlike the others, these are scaled by the view height.
     */
    private static final float SCALE_OF_CANCEL_HEIGHT = 0.28571428571f;

    //画笔们
    private Paint audioTextPaint, audioTextCancelPaint, audioStrokePaint,
            audioTubePaint, audioTubeFillPaint, audioFillPaint, audioTailPaint;

    //音频界面其他基础属性
    private String audioNormalDesc;//正常描述
    private String audioCancelDesc;//取消描述
    private int audioBackgroundColor;//背景颜色
    private int audioStrokeColor;//最外层描边
    private int audioStrokeWidth;
    private int audioTextColor;//正常状态底部文字
    private int audioTextCancelColor;//取消状态底部文字
    private int audioTextSize;//底部文字大小
    private int audioTubePaintColor;//话筒颜色
    private int audioTubeFillPaintColor;//话筒填超颜色
    private int audioTubePaintLineWidth;//话筒画笔宽度
    private int audioCorners;// view角的弧度

    //音频界面其他辅助属性
    private RectF strokeRoundRect, fillRoundRect, bigCircleRectF,
            tailRectF, tubeRect, cancelLeftRectF,
            cancelArcRectF, cancelRightRectF, tubeFillRect;
    /**
     * Only the y of each point is read: stand bottom, caption top and tube bottom; x is always the
     * horizontal center.
     */
    private AudioPoint startPoint, audioTextPoint, tuebRectStartPoint;

    /**
     * Derived in onSizeChanged. volumeHeight is how far the fill top sits below its highest
     * position and starts at 0.
     */
    private float tailWidth, tailHeight, bigCircleRadio, tubeRectRadio,
            tubeRectWidth, tubeRectHeight, cancelTotalHeight, cancelTotalWidth,
            volumeHeight, tubeFillTop, volumeMaxHeight;

    private Path arrowPath;
    private boolean cancelMode;//true为取消
    /**
     * MULTIPLY blend used while filling the tube, so the fill color is multiplied with the pixels
     * already drawn under it.
     */
    private PorterDuffXfermode xFermode;//画笔取色
    private int audioViewWidth, audioViewHeight;

    public VchatAudioStateView(Context context) {
        this(context, null);
    }

    public VchatAudioStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttrs must run before setBackgroundColor and initPaints, because both read the color and
     * size fields it fills.
     */
    public VchatAudioStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        xFermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        initAttrs(context, attrs, defStyle);
        setBackgroundColor(audioBackgroundColor);
        initPaints();
    }

    /**
     * Stroke widths start at 0 here; the tube outline gets its real width (tailWidth) in
     * onSizeChanged.
     */
    private void initPaints() {
        audioTextPaint = creatPaint(audioTextColor, audioTextSize, Paint.Style.FILL, 0);
        audioTextCancelPaint = creatPaint(audioTextCancelColor, audioTextSize, Paint.Style.FILL, 0);
        audioStrokePaint = creatPaint(audioStrokeColor, 0, Paint.Style.FILL, 0);
        audioTubePaint = creatTubePaint(audioTubePaintColor, 0, Paint.Style.STROKE, 0);
        audioTubeFillPaint = creatPaint(audioTubeFillPaintColor, 0, Paint.Style.FILL, 0);
        audioFillPaint = creatPaint(audioBackgroundColor, 0, Paint.Style.FILL, 0);
        audioTailPaint = creatTubePaint(audioTubePaintColor, 0, Paint.Style.FILL, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VchatAudioStateView);
        // getIndexCount covers only attributes actually set in XML, so unset fields keep Java
        // defaults: color 0 (transparent), size 0 and null captions, which the caption drawers
        // skip.
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            switch (index) {
                case R.styleable.VchatAudioStateView_audio_backgroundColor://背景颜色
                    audioBackgroundColor = array.getColor(index, Color.BLACK);
                    break;
                case R.styleable.VchatAudioStateView_audio_cancelDesc://取消说明
                    audioCancelDesc = array.getString(index);
                    break;
                case R.styleable.VchatAudioStateView_audio_corners:
                    audioCorners = array.getDimensionPixelOffset(index, 0);
                    break;
                case R.styleable.VchatAudioStateView_audio_normalDesc://常规说明
                    audioNormalDesc = array.getString(index);
                    break;
                case R.styleable.VchatAudioStateView_audio_strokeColor://外边线颜色
                    audioStrokeColor = array.getColor(index, Color.BLACK);
                    break;
                case R.styleable.VchatAudioStateView_audio_strokeWidth://外边线宽度
                    audioStrokeWidth = array.getDimensionPixelOffset(index, 0);
                    break;
                case R.styleable.VchatAudioStateView_audio_textCancelColor://取消用户说颜色
                    audioTextCancelColor = array.getColor(index, Color.BLACK);
                    break;
                case R.styleable.VchatAudioStateView_audio_textColor://用户说颜色
                    audioTextColor = array.getColor(index, Color.BLACK);
                    break;
                case R.styleable.VchatAudioStateView_audio_textSize://文字大小
                    audioTextSize = array.getDimensionPixelSize(index, 0);
                    break;
                case R.styleable.VchatAudioStateView_audio_tubeColor://话筒颜色
                    audioTubePaintColor = array.getColor(index, Color.BLACK);
                    break;
                case R.styleable.VchatAudioStateView_audio_tubeFillColor://话筒填充颜色
                    audioTubeFillPaintColor = array.getColor(index, Color.BLACK);
                    break;
                case R.styleable.VchatAudioStateView_audio_tubeWidth://话筒线条宽度
                    audioTubePaintLineWidth = array.getDimensionPixelOffset(index, Color.BLACK);
                    break;

            }
        }
        // The TypedArray must be recycled once all values are copied into fields.
        array.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        audioViewHeight = h;
        audioViewWidth = w;
        // Example with w = 290: circle radius 30, tube corner radius 20, tube 40 wide and 57 high.
        bigCircleRadio = w * SCALE_OF_BIG_CIRCLE_RADIO;
        tailWidth = w * SCALE_OF_TAIL_WIDTH;
        tailHeight = w * SCALE_OF_TAIL_HEIGHT;
        tubeRectRadio = w * SCALE_OF_TUBE_RECT_RADIO;
        tubeRectWidth = w * SCALE_OF_TUBE_RECT_WIDTH;
        tubeRectHeight = w * SCALE_OF_TUBE_RECT_HEIGHT;
        cancelTotalHeight = h * SCALE_OF_CANCEL_HEIGHT;
        cancelTotalWidth = h * SCALE_OF_CANCEL_WIDTH;
        startPoint = new AudioPoint(w * 0.5f, w * SCALE_OF_AUDIO_START);
        audioTextPoint = new AudioPoint(w * 0.5f, w * SCALE_OF_DESC_START);
        tuebRectStartPoint = new AudioPoint(w * 0.5f, w * SCALE_OF_TUBE_RECT_START);
        audioTubePaint.setStrokeWidth(tailWidth);
        audioTubeFillPaint.setXfermode(xFermode);
        // The outer rect is filled with the border color, and the inner one, inset by
        // audioStrokeWidth on every side, is painted over it with the background color, leaving a
        // ring of that width.
        strokeRoundRect = new RectF(0, 0, audioViewWidth, audioViewHeight);
        fillRoundRect = new RectF(audioStrokeWidth, audioStrokeWidth,
                audioViewWidth - audioStrokeWidth, audioViewHeight - audioStrokeWidth);
        tailRectF = new RectF(audioViewWidth * 0.5f - tailWidth * 0.5f,
                startPoint.y - tailHeight, audioViewWidth * 0.5f + tailWidth * 0.5f, startPoint.y);
        // The circle's box sits directly above the tail with its bottom on the tail's top; for w =
        // 290 it spans y 67 to 127 and x 115 to 175.
        bigCircleRectF = new RectF(
                audioViewWidth * 0.5f - bigCircleRadio,
                tailRectF.top - 2 * bigCircleRadio,
                audioViewWidth * 0.5f + bigCircleRadio, tailRectF.top);
        tubeRect = new RectF(
                audioViewWidth * 0.5f - tubeRectWidth * 0.5f,
                tuebRectStartPoint.y - tubeRectHeight,
                audioViewWidth * 0.5f + tubeRectWidth * 0.5f,
                tuebRectStartPoint.y);
        // With w = 290 the tube spans y 62 to 119, so volumeMaxHeight is 57.
        volumeMaxHeight = tubeRect.bottom - tubeRect.top;
        // The fill is inset by half the stroke width inside the outline; tubeFillTop keeps
        // whatever volumeHeight was at resize time as its base.
        tubeFillTop = tubeRect.top + tailWidth * 0.5f + volumeHeight;
        tubeFillRect = new RectF(tubeRect.left + tailWidth * 0.5f,
                tubeFillTop, tubeRect.right - tailWidth * 0.5f,
                tubeRect.bottom - tailWidth * 0.5f);

        //取消效果3部件
        cancelLeftRectF = new RectF(
                audioViewWidth * 0.5f - cancelTotalWidth * 0.5f,
                audioViewHeight * 0.5f - cancelTotalHeight + tubeRectRadio,
                audioViewWidth * 0.5f - cancelTotalWidth * 0.5f + tailWidth * 1f,
                audioViewHeight * 0.5f);
        // The cancel arrow is three pieces: a left bar from the center line up to the arc's
        // middle, a top half-circle arc whose width is twice tubeRectRadio plus the stroke, and a
        // shorter right bar that ends halfway up the left bar's height. For a 290 px square the
        // left bar spans y 82 to 145, the arc box y 62 to 102 and the right bar y 82 to 114.
        cancelArcRectF = new RectF(
                cancelLeftRectF.left + tailWidth * 0.5f,
                audioViewHeight * 0.5f - cancelTotalHeight,
                cancelLeftRectF.left + tailWidth * 0.5f + tubeRectRadio * 2f + tailWidth * 0.5f,
                audioViewHeight * 0.5f - cancelTotalHeight + tubeRectRadio * 2f);
        cancelRightRectF = new RectF(
                cancelArcRectF.right - tailWidth * 0.5f,
                cancelLeftRectF.top,
                cancelArcRectF.right - tailWidth * 0.5f + tailWidth,
                cancelLeftRectF.bottom - (cancelLeftRectF.bottom - cancelLeftRectF.top) * 0.5f);

        // The arrow tip sits half a stroke below the right bar's bottom center, with two arms 2.5
        // stroke widths up and out on each side, forming a downward-pointing chevron.
        float arrowX = cancelRightRectF.left + tailWidth * 0.5f;
        float arrowY = cancelRightRectF.bottom + tailWidth * 0.5f;
        arrowPath = new Path();
        arrowPath.moveTo(arrowX - 2.5f * tailWidth, arrowY - 2.5f * tailWidth);
        arrowPath.lineTo(arrowX, arrowY);
        arrowPath.lineTo(arrowX + 2.5f * tailWidth, arrowY - 2.5f * tailWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        // Wrap_content or unconstrained dimensions are replaced by the dp defaults as exact specs;
        // dimensions given by the parent leave width or height at 0.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, VIEW_DEF_WIDTH, getContext().getResources().getDisplayMetrics());
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, VIEW_DEF_HEIGHT, getResources().getDisplayMetrics());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        // The same spec is passed for both axes, so width and height come out equal. With both
        // wrap_content at density 2, width 352 and height 290 give a difference of 52 ≥ 0, so the
        // view becomes 290 × 290. With only the height wrapped, 0 − 290 < 0 keeps the parent's
        // width spec.
        widthMeasureSpec = width - height >= 0 ?
                heightMeasureSpec : widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paint order matters: border first, then the inset background, then the icon and caption
        // on top.
        drawStrokeBg(canvas);
        drawFillBg(canvas);
        if (cancelMode) {
            drawTubeCancel(canvas);
            drawAudioCancelDesc(canvas, audioCancelDesc);
        } else {
            drawTube(canvas);
            drawAudioDesc(canvas, audioNormalDesc);
        }
    }

    /**
     * Round caps and joins here also apply to the text paints; creatTubePaint below sets only
     * color, size, width, style, anti-alias and dither.
     */
    private Paint creatPaint(int paintColor, int textSize, Paint.Style style,
                             int lineWidth) {
        Paint paint = new Paint();
        paint.setColor(paintColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    private Paint creatTubePaint(int paintColor, int textSize, Paint.Style style,
                                 int lineWidth) {
        Paint paint = new Paint();
        paint.setColor(paintColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);
        return paint;
    }

    private void drawAudioDesc(Canvas canvas, String desc) {
        if (desc == null) {
            return;
        }
        AudioPoint point = measureTextSize(audioTextPaint, desc);
        // drawText takes a baseline, so adding the measured text height puts the caption's top
        // roughly at audioTextPoint.y; x centers it using the measured width.
        float textY = audioTextPoint.y + point.y;
        canvas.drawText(desc,
                audioViewWidth * 0.5f - point.x * 0.5f,
                textY, audioTextPaint);
    }

    private void drawAudioCancelDesc(Canvas canvas, String desc) {
        if (desc == null) {
            return;
        }
        AudioPoint point = measureTextSize(audioTextCancelPaint, desc);
        float textY = audioTextPoint.y + point.y;
        canvas.drawText(desc,
                audioViewWidth * 0.5f - point.x * 0.5f,
                textY, audioTextCancelPaint);
    }

    private void drawTubeCancel(Canvas canvas) {
        drawCancelLeftRect(canvas);
        drawCancelArc(canvas);
        drawCancelRightRect(canvas);
        drawCancelArrowPath(canvas);
    }

    private void drawCancelArrowPath(Canvas canvas) {
        // audioTailPaint is shared with the filled rects, so the arrow and arc switch it to a
        // stroke and then restore FILL and width 0 for the next drawRect.
        audioTailPaint.setStyle(Paint.Style.STROKE);
        audioTailPaint.setStrokeWidth(tailWidth);
        canvas.drawPath(arrowPath, audioTailPaint);
        audioTailPaint.setStrokeWidth(0);
        audioTailPaint.setStyle(Paint.Style.FILL);
    }

    private void drawCancelRightRect(Canvas canvas) {
        canvas.drawRect(cancelRightRectF, audioTailPaint);
    }

    private void drawCancelArc(Canvas canvas) {
        audioTailPaint.setStyle(Paint.Style.STROKE);
        audioTailPaint.setStrokeWidth(tailWidth);
        canvas.drawArc(cancelArcRectF, -180, 180, false, audioTailPaint);
        audioTailPaint.setStrokeWidth(0);
        audioTailPaint.setStyle(Paint.Style.FILL);
    }

    private void drawCancelLeftRect(Canvas canvas) {
        canvas.drawRect(cancelLeftRectF, audioTailPaint);
    }

    /**
     * 绘制话筒
     */
    private void drawTube(Canvas canvas) {
        drawTail(canvas);
        drawBigCircle(canvas);
        drawTubeRect(canvas);
        drawTubeFillRect(canvas);
    }

    private void drawTubeFillRect(Canvas canvas) {
        // The stroke paint is borrowed as a fill with the MULTIPLY mode, then reset to its outline
        // color and style; drawTube draws the outline first, so the fill blends over it.
        audioTubePaint.setXfermode(xFermode);
        audioTubePaint.setColor(audioTubeFillPaintColor);
        audioTubePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(tubeFillRect, audioTubePaint);
        audioTubePaint.setXfermode(null);
        audioTubePaint.setColor(audioTubePaintColor);
        audioTubePaint.setStyle(Paint.Style.STROKE);
    }

    private void drawTubeRect(Canvas canvas) {
        // The corner x-radius is larger than the y-radius by one stroke width.
        canvas.drawRoundRect(tubeRect, tubeRectRadio + tailWidth, tubeRectRadio, audioTubePaint);
    }

    private void drawBigCircle(Canvas canvas) {
        // Android measures angles clockwise from 3 o'clock, so 0 to 180 draws the lower half of
        // the circle as the cup under the tube.
        canvas.drawArc(bigCircleRectF, 0, 180, false, audioTubePaint);
    }

    private void drawTail(Canvas canvas) {
        canvas.drawRect(tailRectF, audioTailPaint);
    }

    private void drawFillBg(Canvas canvas) {
        canvas.drawRoundRect(fillRoundRect, audioCorners, audioCorners, audioFillPaint);
    }

    private void drawStrokeBg(Canvas canvas) {
        canvas.drawRoundRect(strokeRoundRect, audioCorners, audioCorners, audioStrokePaint);
    }

    /**
     * 文字宽高
     */
    private AudioPoint measureTextSize(Paint paint, String text) {
        AudioPoint point = new AudioPoint();
        if (!TextUtils.isEmpty(text)) {
            point.x = paint.measureText(text);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Height is taken from the font's top to its descent and rounded up; empty text leaves
            // both values at 0.
            point.y = (float) Math.ceil(fontMetrics.descent - fontMetrics.top);
        }
        return point;
    }

    public void setCancelMode(boolean cancelMode) {
        this.cancelMode = cancelMode;
        invalidate();
    }

    public void updateVolume(float dbValue) {
        // dbValue is expected in 0..1: 1 puts the fill top at tubeFillTop (full), while 0.25 moves
        // it 42.75 px lower for a 57 px tube. The rectangles come from onSizeChanged, so this
        // needs the view to have been laid out first.
        volumeHeight = volumeMaxHeight - dbValue * volumeMaxHeight;
        tubeFillRect.top = tubeFillTop + volumeHeight;
        invalidate();
    }

    public void setAudioNormalDesc(String audioNormalDesc) {
        this.audioNormalDesc = audioNormalDesc;
        invalidate();
    }

    public void setAudioCancelDesc(String audioCancelDesc) {
        // No invalidate here, so the new cancel caption shows on the next redraw, such as after
        // setCancelMode.
        this.audioCancelDesc = audioCancelDesc;
    }

    class AudioPoint {
        AudioPoint() {

        }

        AudioPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float x;
        public float y;
    }
}
