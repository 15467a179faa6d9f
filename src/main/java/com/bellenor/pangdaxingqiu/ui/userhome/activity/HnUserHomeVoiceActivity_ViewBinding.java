/*
 * Binds the three @BindView fields of HnUserHomeVoiceActivity to views found by id, searching the
 * window's decor view by default or a given root view. unbind clears those fields and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnUserHomeVoiceActivity_ViewBinding implements Unbinder {

    private HnUserHomeVoiceActivity target;

    public HnUserHomeVoiceActivity_ViewBinding(HnUserHomeVoiceActivity target) {

        this(target, target.getWindow().getDecorView());
    }


    public HnUserHomeVoiceActivity_ViewBinding(HnUserHomeVoiceActivity target, View source) {

        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view
        // is of another type.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
    }


    @Override
    public void unbind() {
        HnUserHomeVoiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoading = null;
    }
}
