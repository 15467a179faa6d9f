/*
 * A full-screen overlay added to the enclosing Activity's content view that draws each running
 * ExplosionAnimator on top of the page. explode takes a bitmap of the view, shrinks and fades the
 * real view, and starts an animator over the view's rectangle in this overlay's coordinates. Each
 * animator's end removes it from the list, redraws and notifies the listener. The listener is also
 * notified at once when the view is not visible or has no size.
 */
package com.bellenor.pangdaxingqiu.widget.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.bellenor.pangdaxingqiu.widget.explosion.factory.ParticleFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 铺满 Activity 内容区的透明画布。addListener(view) 后点击该 View：View 缩小消失，
 * 同时它的截图按 ParticleFactory 拆成粒子在原位置炸开；动画播完回调 OnExplosionListener。
 */
public class ExplosionField extends View {

    private static final int HIDE_DURATION = 150;

    private final List<ExplosionAnimator> mExplosions = new ArrayList<>();
    private final ParticleFactory mParticleFactory;
    private OnExplosionListener mOnExplosionListener;

    public ExplosionField(Context context, ParticleFactory particleFactory) {
        super(context);
        mParticleFactory = particleFactory;
        attachToActivity(context);
    }

    private void attachToActivity(Context context) {
        // Unwraps context wrappers until it reaches an Activity. If there is none, the field is
        // never attached and nothing it draws is shown.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        if (root != null) {
            root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnExplosionListener(OnExplosionListener listener) {
        this.mOnExplosionListener = listener;
    }

    /**
     * 点击 view 时让它爆炸（只炸一次）
     */
    public void addListener(View view) {
        view.setOnClickListener(v -> {
            // Removing the click listener first keeps another tap during the animation from
            // starting a second explosion.
            v.setOnClickListener(null);
            explode(v);
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ExplosionAnimator animator : new ArrayList<>(mExplosions)) {
            animator.draw(canvas);
        }
    }

    public void explode(View view) {
        Rect bound = new Rect();
        // A view that is off screen or fully clipped produces no explosion, but the listener is
        // still told that it ended.
        if (!view.getGlobalVisibleRect(bound) || bound.isEmpty()) {
            notifyEnd();
            return;
        }
        int[] location = new int[2];
        getLocationInWindow(location);
        // Shifts the rectangle by this overlay's window position so the particles appear where the
        // view was. For example, an overlay at y 75 turns a view top of 300 into 225.
        bound.offset(-location[0], -location[1]);
        Bitmap bitmap = createBitmap(view);
        // 原 View 缩小淡出
        view.animate().setDuration(HIDE_DURATION).scaleX(0f).scaleY(0f).alpha(0f).start();
        if (bitmap == null) {
            notifyEnd();
            return;
        }
        ExplosionAnimator animator = new ExplosionAnimator(this, bitmap, bound, mParticleFactory);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mExplosions.remove(animation);
                invalidate();
                notifyEnd();
            }
        });
        mExplosions.add(animator);
        animator.start();
    }

    private void notifyEnd() {
        if (mOnExplosionListener != null) {
            mOnExplosionListener.onExplosionEnd();
        }
    }

    private static Bitmap createBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // Draws the view into an ARGB_8888 bitmap of its own size, which keeps transparency, at
        // the bitmap's origin.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
