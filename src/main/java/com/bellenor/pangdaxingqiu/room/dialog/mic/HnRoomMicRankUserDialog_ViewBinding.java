/*
 * Wires the dialog's layout views into its fields and routes quit-view clicks to onViewClicked,
 * then undoes all of it in unbind.
 */
package com.bellenor.pangdaxingqiu.room.dialog.mic;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomMicRankUserDialog_ViewBinding implements Unbinder {
    private HnRoomMicRankUserDialog target;
    private View mTvQuitView;

    /**
     * Each lookup throws if the view is missing or has the wrong type; the message names the field
     * involved.
     */
    public HnRoomMicRankUserDialog_ViewBinding(final HnRoomMicRankUserDialog target, View source) {
        this.target = target;
        target.mTvRankNum = Utils.findRequiredViewAsType(source, R.id.mTvRankNum, "field 'mTvRankNum'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.mTvQuit, "field 'mTvQuit' and method 'onViewClicked'");
        target.mTvQuit = Utils.castView(view, R.id.mTvQuit, "field 'mTvQuit'", TextView.class);
        mTvQuitView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    }

    @Override
    public void unbind() {
        HnRoomMicRankUserDialog target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvRankNum = null;
        target.mTvQuit = null;
        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;
        // Detaches the click listener so the view no longer holds a reference to the dialog.
        mTvQuitView.setOnClickListener(null);
        mTvQuitView = null;
    }
}
