/*
 * Looks up the three views of HnUserHomeRoomFragment by id in the inflated layout and assigns them
 * to its fields, then clears them again. findRequiredViewAsType fails when a view is missing or
 * has the wrong type, so the layout must contain all three ids. unbind nulls the views and the
 * stored target, and a second unbind throws.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnUserHomeRoomFragment_ViewBinding implements Unbinder {
    private HnUserHomeRoomFragment target;

    public HnUserHomeRoomFragment_ViewBinding(HnUserHomeRoomFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnUserHomeRoomFragment target = this.target;
        // A null target means unbind has already run, so the stored target also serves as the
        // bound flag.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoading = null;
    }
}
