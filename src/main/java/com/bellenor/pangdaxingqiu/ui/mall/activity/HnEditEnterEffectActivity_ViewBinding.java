/*
 * Links HnEditEnterEffectActivity's two view fields to views found in a root view, and clears them
 * again on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.opensource.svgaplayer.SVGAImageView;

public class HnEditEnterEffectActivity_ViewBinding implements Unbinder {
    private HnEditEnterEffectActivity target;

    @UiThread
    public HnEditEnterEffectActivity_ViewBinding(HnEditEnterEffectActivity target) {
        // Uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HnEditEnterEffectActivity_ViewBinding(HnEditEnterEffectActivity target, View source) {
        this.target = target;

        // Both lookups are required; Butter Knife throws if a view is missing or has the wrong
        // type.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mSVGAImage = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGAImage, "field 'mSVGAImage'", SVGAImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HnEditEnterEffectActivity target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mSVGAImage = null;
    }
}
