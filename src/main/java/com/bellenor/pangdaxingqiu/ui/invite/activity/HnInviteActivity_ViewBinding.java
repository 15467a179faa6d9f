/*
 * Binds HnInviteActivity's views and clicks. The constructor looks up four fields by id in a
 * source view, which is the window's decor view by default, and puts a debouncing click listener
 * on three views; each listener forwards to onViewClicked. unbind reverses this and may run only
 * once: a second call throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.invite.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.bellenor.pangdaxingqiu.R;

public class HnInviteActivity_ViewBinding implements Unbinder {


    private HnInviteActivity target;

    /**
     * The clickable views are kept in fields so that unbind can remove their listeners.
     */
    private View mLlEarningView;

    private View mLlPeopleView;

    private View mTvShareView;

    public HnInviteActivity_ViewBinding(HnInviteActivity target) {
        // The decor view is used as the default source, so ids anywhere in the activity's window
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    public HnInviteActivity_ViewBinding(HnInviteActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the field when the id is missing or
        // the view has a different type.
        target.mTvEarning = Utils.findRequiredViewAsType(source,
                R.id.mTvEarning, "field 'mTvEarning'", TextView.class);
        target.mTvPeople = Utils.findRequiredViewAsType(source,
                R.id.mTvPeople, "field 'mTvPeople'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source,
                com.hn.library.R.id.mRecycler, "field 'mRecycler'", HnMeaRecyclerView.class);
        target.mLoading = Utils.findRequiredViewAsType(source,
                com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoading'", HnLoadingLayout.class);

        View view;

        view = Utils.findRequiredView(source, R.id.mLlEarning, "method 'onViewClicked'");
        mLlEarningView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap does not
        // open two activities or two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mLlPeople, "method 'onViewClicked'");
        mLlPeopleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mTvShare, "method 'onViewClicked'");
        mTvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and then cleared, so a repeated unbind hits the check above.
        HnInviteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvEarning = null;
        target.mTvPeople = null;
        target.mRecycler = null;
        target.mLoading = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        mLlEarningView.setOnClickListener(null);
        mLlEarningView = null;

        mLlPeopleView.setOnClickListener(null);
        mLlPeopleView = null;

        mTvShareView.setOnClickListener(null);
        mTvShareView = null;
    }

}
