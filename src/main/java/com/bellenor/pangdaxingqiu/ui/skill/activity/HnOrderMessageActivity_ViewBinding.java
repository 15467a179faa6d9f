/*
 * Fills the four view fields of HnOrderMessageActivity by looking up their ids in a root view, and
 * clears those fields on unbind. The one-argument constructor uses the window's decor view as the
 * root. Each lookup is required and carries the field name for its error message. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnOrderMessageActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null marks the bindings as already cleared.
     */
    private HnOrderMessageActivity target;

    public HnOrderMessageActivity_ViewBinding(HnOrderMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnOrderMessageActivity_ViewBinding(HnOrderMessageActivity target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        // The loading id comes from the library's R, unlike the other ids.
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
        target.mTvNewOrder = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvNewOrder, "field 'mTvNewOrder'", TextView.class);
    }

    @Override
    public void unbind() {
        HnOrderMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind hits the null check.
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;
        target.mTvNewOrder = null;
    }
}
