/*
 * ButterKnife-style binder that finds the RecyclerView and SVGA animation view in an
 * HnEditMountActivity's layout and assigns them to its fields. unbind() clears them again and may
 * run only once per binder.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.opensource.svgaplayer.SVGAImageView;

public class HnEditMountActivity_ViewBinding implements Unbinder {
    private HnEditMountActivity target;

    public HnEditMountActivity_ViewBinding(HnEditMountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws, naming the quoted field, if the id is missing or the view has another
     * type. The two ids come from different R classes.
     */
    public HnEditMountActivity_ViewBinding(HnEditMountActivity target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mSVGAImage = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGAImage, "field 'mSVGAImage'", SVGAImageView.class);
    }

    @Override
    public void unbind() {
        HnEditMountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mSVGAImage = null;
    }
}
