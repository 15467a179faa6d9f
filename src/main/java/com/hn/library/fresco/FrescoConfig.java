/*
 * Loads images into ImageViews through Glide. The public loaders funnel into load, which turns a
 * dp size tier into a square pixel override and applies center crop plus an optional circle or
 * rounded corners. showGifOnce instead decodes an animated GIF without a view target, plays it
 * once and reports start and end through FrescoGifListener. A null context or view ends a call
 * early, and exceptions thrown while starting a load are swallowed.
 */
package com.hn.library.fresco;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hn.library.config.NetConstant;

/**
 * 动图（GIF/WebP 动图、头像框等）用 Glide 加载：尺寸档位 + 圆角；showGifOnce 只播一次并回调
 */
public class FrescoConfig {

    /** 尺寸档位(dp) */
    private static final float SIZE_MAX = 120f;
    private static final float SIZE_MID = 80f;
    private static final float SIZE_MIN = 50f;
    private static final float SIZE_MOST_MIN = 30f;

    /**
     * Converts dp to pixels and rounds to the nearest pixel: 30 dp at density 2.625 is 78.75,
     * giving 79.
     */
    private static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** 加载一张本地 GIF 资源（循环播放） */
    public static void getGlideGif(Context context, ImageView imageView, int res) {
        // Both checks come before any Glide call, so null input loads nothing and throws nothing.
        if (context == null || imageView == null) {
            return;
        }
        try {
            // asGif makes Glide decode the resource as an animation. The GifDrawable plays with
            // its default loop setting, and only the decoded resource is cached on disk.
            Glide.with(context).asGif().load(res)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(imageView);
        } catch (Exception e) {
        }
    }

    /**
     * Only String models are passed through NetConstant.setImageUrl; resource ids load as given.
     */
    private static void load(Context context, ImageView imageView, Object model, float sizeDp, int roundDp, boolean circle) {
        if (context == null || imageView == null) {
            return;
        }
        if (model instanceof String) {
            model = NetConstant.setImageUrl((String) model);
        }
        // The override is square. The 120 dp tier at density 3 requests 360 by 360 px, so Glide
        // decodes no larger than needed.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(dp(context, sizeDp), dp(context, sizeDp));
        // CenterCrop runs first so the circle or corners are cut from a filled square. A circle
        // wins over roundDp, and roundDp of 0 or less means square corners.
        if (circle) {
            options = options.transform(new CenterCrop(), new CircleCrop());
        } else if (roundDp > 0) {
            // The radius is converted to pixels too: 8 dp at density 2 gives 16 px.
            options = options.transform(new CenterCrop(), new RoundedCorners(dp(context, roundDp)));
        } else {
            options = options.transform(new CenterCrop());
        }
        // Glide.with throws for a destroyed Activity, and the catch drops such loads silently.
        try {
            Glide.with(context).load(model).apply(options).into(imageView);
        } catch (Exception e) {
        }
    }

    /** 头像、封面等（120dp 档），无圆角 */
    public static void getGlideGifController(Context context, ImageView imageView, String url) {
        // The default tier for full-size pictures, with no rounding.
        load(context, imageView, url, SIZE_MAX, 0, false);
    }

    /** 120dp 档，圆角 roundDp(dp) */
    public static void getGlideGifController(Context context, ImageView imageView, String url, int roundDp) {
        load(context, imageView, url, SIZE_MAX, roundDp, false);
    }

    /**
     * Same tier and rounding for a drawable resource instead of a URL.
     */
    public static void getGlideGifController(Context context, ImageView imageView, int res, int roundDp) {
        load(context, imageView, res, SIZE_MAX, roundDp, false);
    }

    /** 小图（50dp 档），圆角 roundDp(dp) */
    public static void getGlideGifControllerMin(Context context, ImageView imageView, String url, int roundDp) {
        load(context, imageView, url, SIZE_MIN, roundDp, false);
    }

    /** 最小图（30dp 档），圆形 */
    public static void getGlideSmallGifControllerMostMin(Context context, ImageView imageView, String url) {
        // The smallest tier, cropped to a circle; any rounding argument is not used here.
        load(context, imageView, url, SIZE_MOST_MIN, 0, true);
    }

    /** 无圆角小图（50dp 档） */
    public static void getGlideGifNoRoundControllerMin(Context context, ImageView imageView, String url) {
        load(context, imageView, url, SIZE_MIN, 0, false);
    }

    /** 无圆角中图（80dp 档） */
    public static void getGlideGifNoRoundControllerMid(Context context, ImageView imageView, String url) {
        load(context, imageView, url, SIZE_MID, 0, false);
    }

    /**
     * 动图只播一次：开始时回调 onStart，播完或加载失败回调 onStop。
     * url 可以是网络地址或本地文件路径。
     */
    public static void showGifOnce(ImageView imageView, String url, FrescoGifListener listener) {
        // Unlike load, only the view is checked, because its own context is used.
        if (imageView == null) {
            return;
        }
        Object model = url;
        // A leading "/" marks a local file path, which is loaded as is. Anything else goes through
        // NetConstant.setImageUrl.
        if (url != null && !url.startsWith("/")) {
            model = NetConstant.setImageUrl(url);
        }
        RequestBuilder<GifDrawable> builder;
        try {
            // If Glide cannot start, for example on a destroyed Activity, the listener still gets
            // onStop so callers are not left waiting.
            builder = Glide.with(imageView.getContext()).asGif().load(model);
        } catch (Exception e) {
            if (listener != null) {
                listener.onStop();
            }
            return;
        }
        // No view target is attached; the listener places the drawable itself. Returning true from
        // both callbacks tells Glide the result has been handled.
        builder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onStop();
                }
                return true;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // One loop only, so onAnimationEnd fires after the first play-through.
                resource.setLoopCount(1);
                resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        // The callback removes itself so a later restart of the same drawable does
                        // not report onStop again.
                        resource.unregisterAnimationCallback(this);
                        if (listener != null) {
                            listener.onStop();
                        }
                    }
                });
                // The drawable is set and started before onStart, so onStart means it is already
                // on screen and running.
                imageView.setImageDrawable(resource);
                resource.start();
                if (listener != null) {
                    listener.onStart();
                }
                return true;
            }
        }).submit();
    }

    /** 本地文件版本 */
    public static void showGifOnce(ImageView imageView, java.io.File file, FrescoGifListener listener) {
        // A null file passes a null path on; otherwise the absolute path begins with "/" and takes
        // the local-file branch.
        showGifOnce(imageView, file == null ? null : file.getAbsolutePath(), listener);
    }
}
