/*
 * Connects HnSkillSelectPriceActivity to its views: the constructor looks up the recycler, refresh
 * layout and loading layout under a root view and stores them in the activity's fields, then sends
 * Save clicks to onViewClicked. unbind clears those fields and the click listener.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSkillSelectPriceActivity_ViewBinding implements Unbinder {
    private HnSkillSelectPriceActivity target;

    private View mTvSaveView;

    public HnSkillSelectPriceActivity_ViewBinding(HnSkillSelectPriceActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public HnSkillSelectPriceActivity_ViewBinding(final HnSkillSelectPriceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
        View view;
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSave, "method 'onViewClicked'");
        mTvSaveView = view;
        // DebouncingOnClickListener ignores quick repeated taps, so one tap sends one save
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HnSkillSelectPriceActivity target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;

       // Removing the listener drops the click listener that still refers to the activity.
       mTvSaveView.setOnClickListener(null);
       mTvSaveView = null;
    }
}
