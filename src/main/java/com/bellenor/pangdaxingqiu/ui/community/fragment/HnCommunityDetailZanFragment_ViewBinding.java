/*
 * Connects the fragment's RecyclerView, refresh frame and loading layout to views found in the
 * inflated source view, and clears them again on unbind. Each lookup fails if the view is missing
 * or of a different type.
 */
package com.bellenor.pangdaxingqiu.ui.community.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnCommunityDetailZanFragment_ViewBinding implements Unbinder {
    private HnCommunityDetailZanFragment target;

    public HnCommunityDetailZanFragment_ViewBinding(HnCommunityDetailZanFragment target, View source) {
        this.target = target;

        target.mRecycler=Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh=Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'",PtrClassicFrameLayout.class);
        target.mLoading=Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoading'", HnLoadingLayout.class);


    }

    @Override
    public void unbind() {
        HnCommunityDetailZanFragment target = this.target;
        if (target == null) {
            // A second call throws, because the first call already cleared the target reference.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecycler=null;
        target.mRefresh=null;
        target.mLoading=null;
    }
}
