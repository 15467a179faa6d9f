/*
 * Wires the views of a fragment's layout to that fragment. The constructor looks up each id in the
 * source view, writes 23 of the views into the fragment's fields, and gives 20 of them a click
 * listener that forwards to the fragment's single onViewClicked method. Views that only take
 * clicks are kept in this class's own fields so that unbind can remove their listeners. unbind
 * clears the fragment's fields and those listeners, and a second call throws.
 */
package com.bellenor.pangdaxingqiu.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for HnMainMineFragment: its bound views, and its click
 * handler on each id it names.
 */
public class HnMainMineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings have already
     * been released.
     */
    private HnMainMineFragment target;

    /**
     * Each of these fields holds a view that was given a click listener, so unbind can detach the
     * listener even when the fragment has no field for that view.
     */
    private View viewmIvHead;
    private View viewmLlFollowNum;
    private View viewmLlFansNum;
    private View viewmLlCommunityNum;
    private View viewmLlCollectNum;
    private View viewmLlMyCoin;
    private View viewmLlMyWallet;
    private View viewmTvLevel;
    private View viewmTvMall;
    private View viewmTvOrg;
    private View viewmIvGo;
    private View viewivEdit;
    private View viewmTvTask;
    private View viewmIvVip;
    private View viewivQuestion;
    private View viewtvSkillOrder;
    private View viewtvSkillTask;
    private View viewtvSkillProject;
    private View viewtvSkillLevel;
    private View viewtvPlayAuth;

    /**
     * Every lookup here is required: if the source layout lacks an id, the lookup throws, and the
     * quoted text names the field or method in the message.
     */
    public HnMainMineFragment_ViewBinding(final HnMainMineFragment target, View source) {
        this.target = target;

        View view;
        // Besides finding the view, this checks that it is of the given class, so a layout that
        // declares another view type fails here and not at a later cast.
        target.mIvOpen = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvOpen, "field 'mIvOpen'", com.hn.library.view.image.HnImageView.class);
        // This view is both a field and a click target, so it is found once as a plain view, then
        // cast to the field's type and also given a listener.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvHead, "field 'mIvHead' and method 'onViewClicked'");
        target.mIvHead = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvHead, "field 'mIvHead'", com.hn.library.fresco.FrescoImageView.class);
        viewmIvHead = view;
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a quick double tap results in a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, because every listener calls the same method and
                // the view is the only thing that tells them apart.
                target.onViewClicked(p0);
            }
        });
        // From mIvHeadWear down to llSkillRoot the views are display-only: they are stored on the
        // fragment and get no listener.
        target.mIvHeadWear = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvHeadWear, "field 'mIvHeadWear'", com.hn.library.view.HnHeadWearContainerView.class);
        // The cast requires the layout to declare HnSkinTextView, or a subclass of it, for this
        // id; a plain TextView fails the check.
        target.mTvName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvName, "field 'mTvName'", com.hn.library.view.edit.HnSkinTextView.class);
        target.mIvCharmLv = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvCharmLv, "field 'mIvCharmLv'", android.widget.ImageView.class);
        target.mIvRichLv = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvRichLv, "field 'mIvRichLv'", android.widget.ImageView.class);
        target.mIvMedal = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvMedal, "field 'mIvMedal'", com.hn.library.fresco.FrescoImageView.class);
        target.mIvHeadTitle = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvHeadTitle, "field 'mIvHeadTitle'", com.hn.library.fresco.FrescoImageView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvId, "field 'mTvId'", com.hn.library.view.edit.HnSkinTextView.class);
        target.mTvFollowNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvFollowNum, "field 'mTvFollowNum'", android.widget.TextView.class);
        target.mTvFansNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvFansNum, "field 'mTvFansNum'", android.widget.TextView.class);
        target.mTvCommunityNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvCommunityNum, "field 'mTvCommunityNum'", android.widget.TextView.class);
        target.mTvCollectNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvCollectNum, "field 'mTvCollectNum'", android.widget.TextView.class);
        target.mTvCoinNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvCoinNum, "field 'mTvCoinNum'", android.widget.TextView.class);
        target.mTvDotNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvDotNum, "field 'mTvDotNum'", android.widget.TextView.class);
        target.mTvDotName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvDotName, "field 'mTvDotName'", android.widget.TextView.class);
        target.mTvCoinName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvCoinName, "field 'mTvCoinName'", android.widget.TextView.class);
        // The list and banner are typed as the library's own classes, so the layout must use those
        // classes or subclasses for these ids.
        target.mRecycler = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecycler, "field 'mRecycler'", com.hn.library.recycler.HnMeaRecyclerView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mBanner, "field 'mBanner'", com.hn.library.banner.mzbanner.MZBannerView.class);
        target.mRlBanner = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlBanner, "field 'mRlBanner'", android.widget.RelativeLayout.class);
        // mViewTop is checked only against the base View class, so any view type in the layout
        // passes.
        target.mViewTop = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mViewTop, "field 'mViewTop'", android.view.View.class);
        target.llSkillRoot = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llSkillRoot, "field 'llSkillRoot'", android.widget.LinearLayout.class);
        // Like the head view, tvPlayAuth is both a fragment field and a click target, so it
        // follows the same find, cast and listen steps.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvPlayAuth, "field 'tvPlayAuth' and method 'onViewClicked'");
        target.tvPlayAuth = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.tvPlayAuth, "field 'tvPlayAuth'", android.widget.TextView.class);
        viewtvPlayAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views are click targets only: the fragment gets no field for them, and
        // the binding keeps each one in its own field so unbind can reach it.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLlFollowNum, "method 'onViewClicked'");
        viewmLlFollowNum = view;
        // A new listener object is created for each view, but all of them call the same handler on
        // the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLlFansNum, "method 'onViewClicked'");
        viewmLlFansNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLlCommunityNum, "method 'onViewClicked'");
        viewmLlCommunityNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLlCollectNum, "method 'onViewClicked'");
        viewmLlCollectNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The coin and wallet rows are bound the same way, so onViewClicked receives them too and
        // has to check the view's id.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLlMyCoin, "method 'onViewClicked'");
        viewmLlMyCoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLlMyWallet, "method 'onViewClicked'");
        viewmLlMyWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvLevel, "method 'onViewClicked'");
        viewmTvLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvMall, "method 'onViewClicked'");
        viewmTvMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvOrg, "method 'onViewClicked'");
        viewmTvOrg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvGo, "method 'onViewClicked'");
        viewmIvGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivEdit and ivQuestion are bound in the same way as the row views; changing an id in the
        // layout without changing it here makes the constructor throw.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.ivEdit, "method 'onViewClicked'");
        viewivEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvTask, "method 'onViewClicked'");
        viewmTvTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvVip, "method 'onViewClicked'");
        viewmIvVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.ivQuestion, "method 'onViewClicked'");
        viewivQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four skill views from here to the end are click targets too, and they also reach
        // onViewClicked.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvSkillOrder, "method 'onViewClicked'");
        viewtvSkillOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvSkillTask, "method 'onViewClicked'");
        viewtvSkillTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvSkillProject, "method 'onViewClicked'");
        viewtvSkillProject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvSkillLevel, "method 'onViewClicked'");
        viewtvSkillLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * After unbind the fragment's view fields are null, so any later use of them in the fragment
     * must handle null.
     */
    @Override
    public void unbind() {
        // The target is copied into a local before the field is cleared, so the rest of the method
        // can still reach the fragment.
        HnMainMineFragment target = this.target;
        // A second call finds the field already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are cleared first; the listeners are then removed through this
        // class's own view fields, which still hold the views.
        target.mIvOpen = null;
        target.mIvHead = null;
        target.mIvHeadWear = null;
        target.mTvName = null;
        target.mIvCharmLv = null;
        target.mIvRichLv = null;
        target.mIvMedal = null;
        target.mIvHeadTitle = null;
        target.mTvId = null;
        target.mTvFollowNum = null;
        target.mTvFansNum = null;
        target.mTvCommunityNum = null;
        target.mTvCollectNum = null;
        target.mTvCoinNum = null;
        target.mTvDotNum = null;
        target.mTvDotName = null;
        target.mTvCoinName = null;
        target.mRecycler = null;
        target.mBanner = null;
        target.mRlBanner = null;
        target.mViewTop = null;
        target.llSkillRoot = null;
        target.tvPlayAuth = null;
        // Removing a listener drops the view's reference to the anonymous listener, which holds
        // the fragment; without this step the views would keep the fragment reachable.
        viewmIvHead.setOnClickListener(null);
        viewmIvHead = null;
        viewmLlFollowNum.setOnClickListener(null);
        viewmLlFollowNum = null;
        viewmLlFansNum.setOnClickListener(null);
        viewmLlFansNum = null;
        viewmLlCommunityNum.setOnClickListener(null);
        viewmLlCommunityNum = null;
        viewmLlCollectNum.setOnClickListener(null);
        viewmLlCollectNum = null;
        viewmLlMyCoin.setOnClickListener(null);
        viewmLlMyCoin = null;
        viewmLlMyWallet.setOnClickListener(null);
        viewmLlMyWallet = null;
        viewmTvLevel.setOnClickListener(null);
        viewmTvLevel = null;
        viewmTvMall.setOnClickListener(null);
        viewmTvMall = null;
        viewmTvOrg.setOnClickListener(null);
        viewmTvOrg = null;
        viewmIvGo.setOnClickListener(null);
        viewmIvGo = null;
        viewivEdit.setOnClickListener(null);
        viewivEdit = null;
        viewmTvTask.setOnClickListener(null);
        viewmTvTask = null;
        viewmIvVip.setOnClickListener(null);
        viewmIvVip = null;
        viewivQuestion.setOnClickListener(null);
        viewivQuestion = null;
        viewtvSkillOrder.setOnClickListener(null);
        viewtvSkillOrder = null;
        viewtvSkillTask.setOnClickListener(null);
        viewtvSkillTask = null;
        viewtvSkillProject.setOnClickListener(null);
        viewtvSkillProject = null;
        viewtvSkillLevel.setOnClickListener(null);
        viewtvSkillLevel = null;
        // tvPlayAuth is handled last here even though it was bound second; the order does not
        // matter because each listener is removed on its own.
        viewtvPlayAuth.setOnClickListener(null);
        viewtvPlayAuth = null;
    }
}
