/*
 * Adapts Glide to ImageWatcher.Loader. Each load starts a Glide request into a CustomTarget, and
 * the target hands its start, ready and failure callbacks on to the given LoadCallback.
 */
package com.hn.library.view.imagewatchor;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 用 Glide 给 ImageWatcher 加载大图
 */
public class GlideSimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
        // Glide.with(context) ties the request to the lifecycle of that context.
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                lc.onResourceReady(resource);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                lc.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                lc.onLoadFailed(errorDrawable);
            }

            // A clear is not passed on, because LoadCallback has no matching method, so the image
            // view keeps its last drawable.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
