/*
 * Binds the three view fields of HnFollowMsgFragment from its inflated layout by id, and nulls
 * them again on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnFollowMsgFragment_ViewBinding implements Unbinder {
    private HnFollowMsgFragment target;

    public HnFollowMsgFragment_ViewBinding(HnFollowMsgFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
        // has another type.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnFollowMsgFragment target = this.target;
        // unbind may run only once. target is cleared next, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;
    }
}
