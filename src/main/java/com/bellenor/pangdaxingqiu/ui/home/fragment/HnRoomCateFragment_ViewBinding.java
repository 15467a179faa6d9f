/*
 * Binds the three views that HnRoomCateFragment needs. The constructor looks up each required view
 * in the source view and assigns it to the matching field, and unbind sets those fields back to
 * null.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnRoomCateFragment_ViewBinding implements Unbinder {
    private HnRoomCateFragment target;

    public HnRoomCateFragment_ViewBinding(HnRoomCateFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the view is missing or has the wrong type; the text
        // names the field for the error message.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnRoomCateFragment target = this.target;
        // The target is cleared on the first unbind, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;
    }
}
