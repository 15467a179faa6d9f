// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer, not served here): an ImageView
// that plays an SVGADrawable frame by frame with a ValueAnimator (frames / fps seconds a loop;
// loops 0 repeats for ever) and reports onStep, onRepeat and onFinished to its SVGACallback.
// Layout attrs (attrs_stubsui.xml): source (asset name), autoPlay, loopCount, clearsAfterStop.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bellenor.pangdaxingqiu.R;

public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private SVGACallback callback;
    private ValueAnimator animator;
    private boolean animating;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SVGAImageView);
        loops = a.getInt(R.styleable.SVGAImageView_loopCount, 0);
        clearsAfterStop = a.getBoolean(R.styleable.SVGAImageView_clearsAfterStop, true);
        final boolean autoPlay = a.getBoolean(R.styleable.SVGAImageView_autoPlay, true);
        String source = a.getString(R.styleable.SVGAImageView_source);
        a.recycle();
        if (source != null && !source.isEmpty() && !isInEditMode()) {
            new SVGAParser(context).decodeFromAssets(source, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    setVideoItem(videoItem);
                    if (autoPlay) {
                        startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public boolean isAnimating() {
        return animating;
    }

    public SVGAVideoEntity getVideoItem() {
        SVGADrawable d = svgaDrawable();
        return d == null ? null : d.videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        stopAnimation(false);
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem, dynamicItem));
    }

    /** Kotlin 调用方以属性 imageDrawable 读写所显示的 drawable */
    public Drawable getImageDrawable() {
        return getDrawable();
    }

    public void startAnimation() {
        play(0);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        SVGADrawable d = svgaDrawable();
        if (d == null) {
            return;
        }
        stopAnimation(false);
        int f = Math.max(0, Math.min(frame, d.videoItem.frames - 1));
        if (andPlay) {
            play(f);
        } else {
            d.setCleared(false);
            d.setCurrentFrame(f);
        }
    }

    public void stepToPercentage(double percentage, boolean andPlay) {
        SVGADrawable d = svgaDrawable();
        if (d == null) {
            return;
        }
        int frame = (int) (d.videoItem.frames * percentage);
        if (frame >= d.videoItem.frames && frame > 0) {
            frame = d.videoItem.frames - 1;
        }
        stepToFrame(frame, andPlay);
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** 停止播放（不回调 onFinished）；clear 为 true 时画面清空 */
    public void stopAnimation(boolean clear) {
        ValueAnimator a = animator;
        animator = null;
        animating = false;
        if (a != null) {
            a.removeAllListeners();
            a.removeAllUpdateListeners();
            a.cancel();
        }
        SVGADrawable d = svgaDrawable();
        if (d != null && clear) {
            d.setCleared(true);
        }
    }

    /** 停止并清掉画面 */
    public void clear() {
        stopAnimation(true);
    }

    private void play(int fromFrame) {
        final SVGADrawable d = svgaDrawable();
        if (d == null) {
            return;
        }
        stopAnimation(false);
        d.setCleared(false);
        final int frames = d.videoItem.frames;
        final ValueAnimator a = ValueAnimator.ofFloat(fromFrame, frames);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration((long) ((frames - fromFrame) * (1000.0 / d.videoItem.fps)));
        a.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        final int[] shown = {-1};
        a.addUpdateListener(animation -> {
            int frame = Math.min((int) (float) (Float) animation.getAnimatedValue(), frames - 1);
            if (frame == shown[0]) {
                return;
            }
            shown[0] = frame;
            d.setCurrentFrame(frame);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                shown[0] = -1;
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator != a) {
                    return;
                }
                animator = null;
                animating = false;
                if (clearsAfterStop) {
                    d.setCleared(true);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = a;
        animating = true;
        d.setCurrentFrame(fromFrame);
        a.start();
    }

    private SVGADrawable svgaDrawable() {
        Drawable d = getDrawable();
        return d instanceof SVGADrawable ? (SVGADrawable) d : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }
}
