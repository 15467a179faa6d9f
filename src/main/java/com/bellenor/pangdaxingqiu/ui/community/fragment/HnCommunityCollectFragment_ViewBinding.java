/*
 * Connects HnCommunityCollectFragment's three view fields to views in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.community.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnCommunityCollectFragment_ViewBinding implements Unbinder {
    private HnCommunityCollectFragment target;

    public HnCommunityCollectFragment_ViewBinding(HnCommunityCollectFragment target, View source) {
        this.target = target;

        // Each lookup must find a view of the given type, or it fails with an error naming the
        // quoted field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtr'", PtrClassicFrameLayout.class);
        // This id comes from the library's R, matching the @BindView on mLoading.
        target.mLoading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnCommunityCollectFragment target = this.target;
        // A second unbind throws an exception, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mPtr = null;
        target.mLoading = null;
    }
}
