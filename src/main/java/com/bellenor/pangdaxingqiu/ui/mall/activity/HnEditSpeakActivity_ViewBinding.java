/*
 * ButterKnife-style binder for HnEditSpeakActivity that finds the grid, the SVGA preview and the
 * avatar image and assigns them to the activity's fields. unbind() sets them back to null, which
 * is why the activity's SVGA callbacks recheck mSVGAImage.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.fresco.FrescoImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class HnEditSpeakActivity_ViewBinding implements Unbinder {
    private HnEditSpeakActivity target;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set
     * when this runs.
     */
    public HnEditSpeakActivity_ViewBinding(HnEditSpeakActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnEditSpeakActivity_ViewBinding(HnEditSpeakActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent or the view has another
        // type.
        target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mSVGAImage = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGAImage, "field 'mSVGAImage'", SVGAImageView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvHead, "field 'mIvHead'", FrescoImageView.class);
    }

    @Override
    public void unbind() {
        HnEditSpeakActivity target = this.target;
        // A second call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mSVGAImage = null;
        target.mIvHead = null;

    }
}
