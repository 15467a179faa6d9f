/*
 * Binds three views from the layout into HnMyDiscountActivity's fields by id, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup reports the quoted field name if the view is missing or of the wrong type. unbind may run
 * only once: a second call throws because target is already null.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnMyDiscountActivity_ViewBinding implements Unbinder {
    private HnMyDiscountActivity target;

    public HnMyDiscountActivity_ViewBinding(HnMyDiscountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnMyDiscountActivity_ViewBinding(HnMyDiscountActivity target, View source) {
        this.target = target;
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnMyDiscountActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;
    }
}
