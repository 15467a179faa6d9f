/*
 * Fills HnCoinBillActivity's three view fields from a root view by id, and clears them on unbind
 * so the activity no longer holds its views.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnCoinBillActivity_ViewBinding implements Unbinder {
    private HnCoinBillActivity target;

    public HnCoinBillActivity_ViewBinding(HnCoinBillActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public HnCoinBillActivity_ViewBinding(HnCoinBillActivity target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, throws an exception naming the field.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh,
                "field 'mRefresh'", PtrClassicFrameLayout.class);
        // This id comes from the library's R, as in the field's annotation, unlike the other two.
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading,
                "field 'mLoadLayout'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnCoinBillActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;
    }
}
