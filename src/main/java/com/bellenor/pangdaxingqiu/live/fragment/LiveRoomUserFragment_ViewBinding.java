/*
 * Finds the four views LiveRoomUserFragment needs in the inflated source view, sends taps on
 * tvFollowAll to its onClick, and unbind clears the fields and that listener. A missing id or a
 * view of another class aborts the constructor with IllegalStateException, and unbind throws if it
 * is called a second time.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for LiveRoomUserFragment: its bound views, and its click
 * handler on each id it switches on.
 */
public class LiveRoomUserFragment_ViewBinding implements Unbinder {
    private LiveRoomUserFragment target;

    private View viewtvFollowAll;

    public LiveRoomUserFragment_ViewBinding(final LiveRoomUserFragment target, View source) {
        this.target = target;

        View view;
        // tvFollowAll is both a field and a click source, so it is found once and the untyped view
        // is kept in viewtvFollowAll for unbind.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvFollowAll, "field 'tvFollowAll' and method 'onClick'");
        target.tvFollowAll = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.tvFollowAll, "field 'tvFollowAll'", android.widget.TextView.class);
        viewtvFollowAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field mLoadLayout is filled from the id mLoading, not from an id of the same name,
        // so renaming either one means this line has to follow.
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLoading, "field 'mLoadLayout'", com.hn.library.loadstate.HnLoadingLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecycler, "field 'mRecycler'", androidx.recyclerview.widget.RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRefresh, "field 'mRefresh'", com.hn.library.refresh.PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        LiveRoomUserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFollowAll = null;
        target.mLoadLayout = null;
        target.mRecycler = null;
        target.mRefresh = null;

        if (viewtvFollowAll != null) {
            viewtvFollowAll.setOnClickListener(null);
            viewtvFollowAll = null;
        }
    }
}
