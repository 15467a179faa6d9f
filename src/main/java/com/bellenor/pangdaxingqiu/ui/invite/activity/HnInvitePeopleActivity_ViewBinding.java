/*
 * Binds HnInvitePeopleActivity's five view fields from a source view, which is the window's decor
 * view by default; no click listeners are set. unbind nulls the fields and may run only once,
 * since a second call throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.invite.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnInvitePeopleActivity_ViewBinding implements Unbinder {


    private HnInvitePeopleActivity target;

    public HnInvitePeopleActivity_ViewBinding(HnInvitePeopleActivity target) {
        // The decor view is used as the default source, so ids anywhere in the window are found.
        this(target, target.getWindow().getDecorView());
    }

    public HnInvitePeopleActivity_ViewBinding(HnInvitePeopleActivity target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field if the id is missing or the view has
        // the wrong type.
        target.mTvAllNum = Utils.findRequiredViewAsType(source,
                R.id.mTvAllNum, "field 'mTvAllNum'", TextView.class);
        target.mTvValidNum = Utils.findRequiredViewAsType(source,
                R.id.mTvValidNum, "field 'mTvValidNum'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source,
                com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source,
                com.hn.library.R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source,
                com.daliwangluo.voiceapp.R.id.mLoadLayout, "field 'mLoadLayout'", HnLoadingLayout.class);

    }

    @Override
    public void unbind() {
        HnInvitePeopleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind fails at the check above.
        this.target = null;

        target.mTvAllNum = null;
        target.mTvValidNum = null;
        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;

    }

}
