/*
 * Binds the three views of HnConfessionWallCateFragment from its inflated layout by id, and clears
 * them again on unbind. The constructor must run after the layout exists. unbind may be called
 * only once, because the first call drops the target.
 */
package com.bellenor.pangdaxingqiu.ui.wall.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnConfessionWallCateFragment_ViewBinding implements Unbinder {
    private HnConfessionWallCateFragment target;

    public HnConfessionWallCateFragment_ViewBinding(HnConfessionWallCateFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        // This id comes from the library's R class, unlike the other two.
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnConfessionWallCateFragment target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;

    }
}
