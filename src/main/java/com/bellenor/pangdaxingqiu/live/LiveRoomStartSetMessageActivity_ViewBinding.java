/*
 * Binds the views of LiveRoomStartSetMessageActivity into its fields and sends all clicks to its
 * single onViewClicked method, following ButterKnife's binding pattern. The constructor looks up
 * each view in the source hierarchy and casts it to the field's declared type. For each clickable
 * id it installs a debouncing listener that forwards the clicked view. Each clickable view is also
 * kept in a private field here, so unbind can detach its listener later. The constructor runs once
 * after the layout exists, and unbind may run once afterwards; a second unbind throws.
 */
package com.bellenor.pangdaxingqiu.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for LiveRoomStartSetMessageActivity: its bound views, and its click
 * handler on each id it switches on.
 */
public class LiveRoomStartSetMessageActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
     * detected.
     */
    private LiveRoomStartSetMessageActivity target;

    /**
     * Views that carry click listeners, kept apart from the activity's fields. Two of them,
     * mRoomSetBack and tvAdvance, have no activity field at all, yet unbind still has to remove
     * their listeners.
     */
    private View viewmRoomSetBack;
    private View viewtvStartLive;
    private View viewmIvImg;
    private View viewmTvTip;
    private View viewrlRoomSetTopic;
    private View viewtvAdvance;
    private View viewtvAuthHost;
    private View viewrlRoomSetMusic;

    /**
     * Every lookup is required. If an id is missing from the inflated layout, ButterKnife's Utils
     * throws instead of leaving the field null, and the description string, such as "field
     * 'ivBg'", appears in that error.
     */
    public LiveRoomStartSetMessageActivity_ViewBinding(final LiveRoomStartSetMessageActivity target, View source) {
        this.target = target;

        View view;
        target.ivBg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.ivBg, "field 'ivBg'", android.widget.ImageView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLoading, "field 'mLoading'", com.hn.library.loadstate.HnLoadingLayout.class);
        // A view that is both a field and a click target is fetched once as a plain View and then
        // cast. The same instance therefore goes into the activity field and into the
        // listener-holding field here.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvImg, "field 'mIvImg' and method 'onViewClicked'");
        target.mIvImg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvImg, "field 'mIvImg'", com.hn.library.fresco.FrescoImageView.class);
        viewmIvImg = view;
        // Every listener forwards to the same target.onViewClicked and passes the clicked view, so
        // the activity tells them apart by id. The debouncing base class drops a repeat click that
        // arrives before the previous one has been released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerBg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerBg, "field 'mRecyclerBg'", androidx.recyclerview.widget.RecyclerView.class);
        target.mRecyclerTip = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerTip, "field 'mRecyclerTip'", androidx.recyclerview.widget.RecyclerView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mEtName, "field 'mEtName'", android.widget.EditText.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvTip, "field 'mTvTip' and method 'onViewClicked'");
        target.mTvTip = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvTip, "field 'mTvTip'", android.widget.TextView.class);
        viewmTvTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llRoomSetRoot = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llRoomSetRoot, "field 'llRoomSetRoot'", android.widget.RelativeLayout.class);
        target.tvTopicReview = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvTopicReview, "field 'tvTopicReview'", android.widget.TextView.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.rlRoomSetTopic, "field 'rlRoomSetTopic' and method 'onViewClicked'");
        target.rlRoomSetTopic = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.rlRoomSetTopic, "field 'rlRoomSetTopic'", android.widget.RelativeLayout.class);
        viewrlRoomSetTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvAuthHost, "field 'tvAuthHost' and method 'onViewClicked'");
        target.tvAuthHost = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.tvAuthHost, "field 'tvAuthHost'", android.widget.TextView.class);
        viewtvAuthHost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.rlRoomSetMusic, "field 'rlRoomSetMusic' and method 'onViewClicked'");
        target.rlRoomSetMusic = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.rlRoomSetMusic, "field 'rlRoomSetMusic'", android.widget.RelativeLayout.class);
        viewrlRoomSetMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvStartLive, "field 'tvStartLive' and method 'onViewClicked'");
        target.tvStartLive = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.tvStartLive, "field 'tvStartLive'", android.widget.TextView.class);
        viewtvStartLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mImageStateBg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mImageStateBg, "field 'mImageStateBg'", com.coorchice.library.SuperTextView.class);
        target.mTvImageState = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvImageState, "field 'mTvImageState'", com.coorchice.library.SuperTextView.class);
        target.tvMusic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvMusic, "field 'tvMusic'", android.widget.TextView.class);
        target.mLiveRoomSetToolbar = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLiveRoomSetToolbar, "field 'mLiveRoomSetToolbar'", android.widget.RelativeLayout.class);
        // This id, and tvAdvance below, are bound only for their click; the activity gets no field
        // for them.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRoomSetBack, "method 'onViewClicked'");
        viewmRoomSetBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvAdvance, "method 'onViewClicked'");
        viewtvAdvance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Drops the activity's view references and removes the listeners. The listeners hold the
     * activity through their captured target, so removing them lets the activity be collected once
     * its views are gone.
     */
    @Override
    public void unbind() {
        LiveRoomStartSetMessageActivity target = this.target;
        // A second call finds target already null and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above still holds if a later step throws.
        this.target = null;

        target.ivBg = null;
        target.mLoading = null;
        target.mIvImg = null;
        target.mRecyclerBg = null;
        target.mRecyclerTip = null;
        target.mEtName = null;
        target.mTvTip = null;
        target.llRoomSetRoot = null;
        target.tvTopicReview = null;
        target.rlRoomSetTopic = null;
        target.tvAuthHost = null;
        target.rlRoomSetMusic = null;
        target.tvStartLive = null;
        target.mImageStateBg = null;
        target.mTvImageState = null;
        target.tvMusic = null;
        target.mLiveRoomSetToolbar = null;

        // Each stored view has its listener removed and its reference dropped.
        if (viewmRoomSetBack != null) {
            viewmRoomSetBack.setOnClickListener(null);
            viewmRoomSetBack = null;
        }
        if (viewtvStartLive != null) {
            viewtvStartLive.setOnClickListener(null);
            viewtvStartLive = null;
        }
        if (viewmIvImg != null) {
            viewmIvImg.setOnClickListener(null);
            viewmIvImg = null;
        }
        if (viewmTvTip != null) {
            viewmTvTip.setOnClickListener(null);
            viewmTvTip = null;
        }
        if (viewrlRoomSetTopic != null) {
            viewrlRoomSetTopic.setOnClickListener(null);
            viewrlRoomSetTopic = null;
        }
        if (viewtvAdvance != null) {
            viewtvAdvance.setOnClickListener(null);
            viewtvAdvance = null;
        }
        if (viewtvAuthHost != null) {
            viewtvAuthHost.setOnClickListener(null);
            viewtvAuthHost = null;
        }
        if (viewrlRoomSetMusic != null) {
            viewrlRoomSetMusic.setOnClickListener(null);
            viewrlRoomSetMusic = null;
        }
    }
}
