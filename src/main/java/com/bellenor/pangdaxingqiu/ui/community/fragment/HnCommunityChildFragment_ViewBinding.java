/*
 * Binds HnCommunityChildFragment's list, refresh and loading views from the inflated root by id,
 * failing with a message that names the field if a view is missing or of the wrong type. unbind
 * clears all three fields and the target.
 */
package com.bellenor.pangdaxingqiu.ui.community.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnCommunityChildFragment_ViewBinding implements Unbinder {

    private HnCommunityChildFragment target;

    public HnCommunityChildFragment_ViewBinding(HnCommunityChildFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnCommunityChildFragment target = this.target;
        // Because target is cleared below, a second unbind call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoading = null;
    }
}
