/*
 * Shows queued notices one at a time as an animated overlay at the top of the current activity.
 * addQueue appends an entry and starts a display if none is on screen. attachToActivity takes the
 * next entry, inflates the overlay, loads the avatar with Glide, loads the configured SVGA from
 * its URL, binds the avatar and text into the animation, adds the overlay to the activity's
 * content frame and plays it once. The finish callback, a failed load or an exception leads to
 * detachToActivity, which recycles the avatar bitmap, removes the overlay, clears childView and
 * calls attachToActivity again for the next entry. childView, mQueue and mLeftBitmap form the
 * state shared across these calls.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hn.library.config.NetConstant;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.manager.HnAppManager;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldarel.model.HnFullNotifyModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.manager.HnSuperRichConfig;
import com.bellenor.pangdaxingqiu.utils.HnBitmapUtil;

import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class HnFullNotifyView {
    /**
     * Volatile, so the double-checked lazy creation in get() publishes a fully built instance.
     */
    private static volatile HnFullNotifyView mInstance;
    private final String TAG = "HnFullNotifyView";
    /**
     * Non-null while a notice is loading or on screen. addQueue uses it to decide whether to start
     * a new display.
     */
    private View childView;
    /**
     * First in, first out: offer adds at the tail and poll takes from the head.
     */
    private LinkedList<HnFullNotifyModel.DataBean> mQueue = new LinkedList<>();
    /**
     * The round avatar of the current notice. It is recycled when that notice finishes or is
     * detached.
     */
    private Bitmap mLeftBitmap;

    public static HnFullNotifyView get() {
        if (mInstance == null) {
            synchronized (HnFullNotifyView.class) {
                if (mInstance == null) {
                    mInstance = new HnFullNotifyView();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the content FrameLayout of the top activity, or null when there is no activity or
     * the cast fails.
     */
    private FrameLayout getActivityRoot() {
        // 获取顶部Activity
        if (HnAppManager.getInstance().currentActivity() == null) return null;
        try {
            return (FrameLayout) HnAppManager.getInstance().currentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 加入队列
     */
    public void addQueue(HnFullNotifyModel.DataBean mDataBean) {
        // 队列
        if (mDataBean == null) {
            return;
        }
        mQueue.offer(mDataBean);
        // While a notice is active, the entry only waits in the queue; detachToActivity starts it
        // later.
        if (childView == null) {
            attachToActivity();
        }
    }

    /**
     * 加载至容器中
     */
    private void attachToActivity() {
        try {
            // When any check fails, the entry stays queued and childView stays null, so the next
            // addQueue tries again, oldest entry first.
            if (mQueue.isEmpty() || TextUtils.isEmpty(HnSuperRichConfig.getInstance().getOnlineSvga()) || HnAppManager.getInstance().currentActivity() == null || HnAppManager.getInstance().currentActivity().isFinishing()) {
                return;
            }

            FrameLayout parentView = getActivityRoot();
            if (parentView == null) return;

            HnLogUtils.e(TAG, "attachToActivity mQueue：" + mQueue.size());

            // The entry leaves the queue here, before its text is checked, so an entry with empty
            // text is dropped.
            HnFullNotifyModel.DataBean mDataBean = mQueue.poll();

            if (mDataBean == null || TextUtils.isEmpty(mDataBean.getText())) return;

            // From here on childView is non-null, so further addQueue calls only enqueue.
            childView = LayoutInflater.from(HnAppManager.getInstance().currentActivity()).inflate(R.layout.view_full_notify, null);
            if (childView == null) return;
            // The overlay is full width, 100dp tall and pinned 30dp below the top of the content
            // area.
            FrameLayout.LayoutParams enterParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, HnUtils.dip2px(HnAppManager.getInstance().currentActivity(), 100));
            enterParams.gravity = Gravity.TOP;
            enterParams.setMargins(0, HnUtils.dip2px(HnAppManager.getInstance().currentActivity(), 30), 0, 0);
            childView.setLayoutParams(enterParams);

            SVGAImageView mSVGAFull = childView.findViewById(R.id.mSVGAFull);
            if (mSVGAFull == null) return;

            mSVGAFull.setClickable(false);
            mSVGAFull.setClearsAfterStop(true);
            mSVGAFull.setClearsAfterDetached(true);
            // Plays one pass, so the finish callback fires once per notice.
            mSVGAFull.setLoops(1);

            SVGALoadUtilKt.setSVGAFinishCallBack(mSVGAFull, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    try {
                        if (mSVGAFull != null) {
                            mSVGAFull.stopAnimation(true);
                            mSVGAFull.clearAnimation();
                            mSVGAFull.clear();
                        }
                        if (mLeftBitmap != null && !mLeftBitmap.isRecycled()) {
                            mLeftBitmap.recycle();
                        }

                        // When the activity is finishing or gone, detach is skipped and the slot is freed.
                        if (HnAppManager.getInstance().currentActivity() == null || HnAppManager.getInstance().currentActivity().isFinishing()) {
                            childView = null;
                            return null;
                        }
                        // Removes the overlay and moves on to the next queued entry.
                        detachToActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });

            String url = HnSuperRichConfig.getInstance().getOnlineSvga();

            // The URL is read again after the earlier check. If it is now empty, detaching frees
            // the slot and moves the queue along.
            if (TextUtils.isEmpty(url)) {
                detachToActivity();
                return;
            }

            // The avatar is decoded as a 120x120 center-cropped bitmap. The memory cache is
            // skipped and the disk cache is used.
            Glide.with(HnUiUtils.getContext()).asBitmap().load(NetConstant.setImageUriMin(mDataBean.getUser_avatar())).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).centerCrop().override(120, 120).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Without the avatar the notice still plays, and psd_1 falls back to the URL.
                    onResourceReady(null, null);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // When this is called from onLoadFailed, resource is null and mLeftBitmap
                    // keeps its earlier value. That value is either null or a bitmap the previous
                    // notice's cleanup recycled, so the psd_1 check below falls back to the URL.
                    if (resource != null && !resource.isRecycled())
                        mLeftBitmap = HnBitmapUtil.getCirleBitmap(resource);
                    // On success the second argument binds and shows the animation; on failure the
                    // third argument detaches.
                    SVGAUtilKt.loadSVGAFromUrl(url, new Function1<SVGAVideoEntity, Unit>() {
                        @Override
                        public Unit invoke(SVGAVideoEntity mLocalSvga) {
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                            TextPaint mBgPaint = new TextPaint();
                            mBgPaint.setColor(Color.parseColor("#FFF4BE"));
                            // TextPaint.setTextSize takes pixels, so the notice text is 17px on
                            // every screen density.
                            mBgPaint.setTextSize(17f);

                            if (mLeftBitmap != null && !mLeftBitmap.isRecycled()) {
                                // psd_1 and psd_2 are the dynamic layer keys that
                                // SVGADynamicEntity fills, so they must match the layer keys in
                                // the animation file.
                                dynamicEntity.setDynamicImage(mLeftBitmap, "psd_1");
                            } else {
                                dynamicEntity.setDynamicImage(mDataBean.getUser_avatar(), "psd_1");
                            }
                            dynamicEntity.setDynamicText(new StaticLayout(mDataBean.getText(), 0, mDataBean.getText().length(), mBgPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false), "psd_2");


                            // The overlay is added only once the animation is ready, so nothing
                            // appears while the avatar and SVGA are loading.
                            if (mSVGAFull != null && parentView != null && childView != null) {
                                parentView.addView(childView);
                                mSVGAFull.setImageDrawable(new SVGADrawable(mLocalSvga, dynamicEntity));
                                // Starts playback from the first frame.
                                mSVGAFull.stepToFrame(0, true);
                            }

                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            detachToActivity();
                            return null;
                        }
                    });
                }
            });

        } catch (Exception e) {
            // Any failure during setup frees the slot and moves on to the next entry.
            detachToActivity();
        }
    }

    /**
     * 从容器中移除
     */
    private void detachToActivity() {
        try {
            if (mLeftBitmap != null && !mLeftBitmap.isRecycled()) {
                mLeftBitmap.recycle();
            }

            // With no live activity there is nothing to remove the overlay from, so only the slot
            // is cleared.
            if (HnAppManager.getInstance().currentActivity() == null ||
                    HnAppManager.getInstance().currentActivity().isFinishing() ||
                    childView == null) {
                childView = null;
                return;
            }
            FrameLayout parentView = getActivityRoot();
            if (parentView == null || childView == null) {
                childView = null;
                return;
            }

            // An overlay that was never added, for example because the SVGA failed to load, is
            // simply dropped.
            if (ViewCompat.isAttachedToWindow(childView)) {
                HnLogUtils.e(TAG, "detachToActivity");
                parentView.removeView(childView);
            }
            childView = null;
            // Chains to the next entry. It returns at once when the queue is empty.
            attachToActivity();
        } catch (Exception e) {
            attachToActivity();
        }
    }
}
