/*
 * Binds the two view fields of HnEditHeadTitleActivity to the views with matching ids, and sets
 * them back to null on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnEditHeadTitleActivity_ViewBinding implements Unbinder {
    private HnEditHeadTitleActivity target;

    /**
     * Looks the views up in the window's decor view, so it needs the content view to be set first.
     */
    public HnEditHeadTitleActivity_ViewBinding(HnEditHeadTitleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnEditHeadTitleActivity_ViewBinding(HnEditHeadTitleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field name is used in that error message.
        target.mIvHeadWear = Utils.findRequiredViewAsType(source,
                R.id.mIvHeadWear, "field 'mIvHeadWear'", FrescoImageView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source,
                com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HnEditHeadTitleActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvHeadWear = null;
        target.mRecycler = null;
        
    }
}
