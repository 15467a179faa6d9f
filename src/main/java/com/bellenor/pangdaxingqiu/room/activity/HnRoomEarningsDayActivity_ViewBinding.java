/*
 * Binds the day activity's view fields to views found by id and clears them on unbind. Each lookup
 * uses Butter Knife's findRequiredViewAsType, which throws if the id is missing or the view has
 * another type. The four fields match the ones the activity marks with @BindView.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

 public class HnRoomEarningsDayActivity_ViewBinding implements Unbinder {
    private HnRoomEarningsDayActivity target;

    public HnRoomEarningsDayActivity_ViewBinding(HnRoomEarningsDayActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public HnRoomEarningsDayActivity_ViewBinding(HnRoomEarningsDayActivity target, View source) {
        this.target = target;

        target.mTvAllEarning = Utils.findRequiredViewAsType(source, R.id.mTvAllEarning, "field 'mTvAllEarning'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        // This id is taken from the com.dalriro R class, while the header text id comes from this
        // package's own R class.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnRoomEarningsDayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are reset, so a second unbind call hits the
        // check above and throws.
        this.target = null;

        target.mTvAllEarning = null;
        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadingLayout = null;
    }
}
