/*
 * Binds the system-message activity's list, pull-to-refresh frame and loading layout by id when
 * constructed, searching the window's decor view unless another root is given. unbind clears those
 * three fields and the stored target. A second call to unbind throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSystemMessageActivity_ViewBinding implements Unbinder {
    private HnSystemMessageActivity target;

    public HnSystemMessageActivity_ViewBinding(HnSystemMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnSystemMessageActivity_ViewBinding(HnSystemMessageActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type, naming the field in
        // the error message.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnSystemMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;
    }
}
