/*
 * Wires the real-name submission screen to its layout: each view field of the activity is filled
 * from a root view, and clicks on five views are all routed to the activity's one onViewClicked
 * handler. The constructor finds every view by id, checking its type where the field has one, and
 * keeps the five clickable views in its own fields. unbind later uses those fields to detach the
 * listeners, after clearing the activity's view fields. unbind may run only once per binding,
 * because a second call finds the target already cleared and throws.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.tab.CommonTabLayout;
import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;

public class HnRealNameActivity_ViewBinding implements Unbinder {
    private HnRealNameActivity target;
    /**
     * Each clickable view is held here as well as on the activity, so unbind can detach its
     * listener even where the activity has no field for that view.
     */
    private View mTvRuleView;
    private View mTvCommitView;
    private View mRlFrontView;
    private View mRlReverseView;
    private View mRlHandView;

    public HnRealNameActivity_ViewBinding(HnRealNameActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public HnRealNameActivity_ViewBinding(final HnRealNameActivity target, View source) {
        this.target = target;

        // Each findRequiredView call fails with an exception naming the field if the id is not in
        // the layout or the view has the wrong type. Binding therefore stops at the first missing
        // view.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.mEtName, "field 'mEtName'", HnEditText.class);
        target.mEtCard = Utils.findRequiredViewAsType(source, R.id.mEtCard, "field 'mEtCard'", HnEditText.class);
        target.mIvFront = Utils.findRequiredViewAsType(source, R.id.mIvFront, "field 'mIvFront'", FrescoImageView.class);
        target.mIvReverse = Utils.findRequiredViewAsType(source, R.id.mIvReverse, "field 'mIvReverse'", FrescoImageView.class);
        target.mIvHand = Utils.findRequiredViewAsType(source, R.id.mIvHand, "field 'mIvHand'", FrescoImageView.class);
        target.mIvHandHint = Utils.findRequiredViewAsType(source, R.id.mIvHandHint, "field 'mIvHandHint'", FrescoImageView.class);
        // The same local is reused for each clickable view in turn; only the copies kept in the
        // binder's fields outlive the constructor.
        View view;
        view = Utils.findRequiredView(source, R.id.mTvRule, "field 'mTvRule' and method 'onViewClicked'");
        target.mTvRule = Utils.castView(view, R.id.mTvRule, "field 'mTvRule'", TextView.class);
        mTvRuleView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the main thread's next
        // pass. A fast double tap on rule, commit or an image area then reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.mCbAgree, "field 'mCbAgree'", CheckBox.class);
        // This id is read from a different R class than the other ids, so the layout must carry an
        // id from that resource set.
        target.mSlidTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTab, "field 'mSlidTab'", CommonTabLayout.class);
        target.mLlImage = Utils.findRequiredViewAsType(source, R.id.mLlImage, "field 'mLlImage'", LinearLayout.class);
        target.mSpaceEmpty = Utils.findRequiredViewAsType(source, R.id.mSpaceEmpty, "field 'mSpaceEmpty'", Space.class);
        target.llRealNameHead = Utils.findRequiredViewAsType(source, R.id.llRealNameHead, "field 'llRealNameHead'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mTvCommit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = Utils.castView(view, R.id.mTvCommit, "field 'mTvCommit'", TextView.class);
        mTvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three image areas have no field on the activity and get only a click listener. Their
        // View is kept solely for unbind.
        view = Utils.findRequiredView(source, R.id.mRlFront, "method 'onViewClicked'");
        mRlFrontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRlReverse, "method 'onViewClicked'");
        mRlReverseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRlHand, "method 'onViewClicked'");
        mRlHandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HnRealNameActivity target = this.target;
        // A null target means unbind already ran. Clearing it first makes any later call fail
        // instead of touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mEtCard = null;
        target.mIvFront = null;
        target.mIvReverse = null;
        target.mIvHand = null;
        target.mIvHandHint = null;
        target.mTvRule = null;
        target.mCbAgree = null;
        target.mSlidTab = null;
        target.mLlImage = null;
        target.mSpaceEmpty = null;
        target.llRealNameHead = null;
        target.mTvCommit = null;

        // These are exactly the five views that got listeners in the constructor, so each
        // reference here is set when unbind follows a full construction.
        mTvRuleView.setOnClickListener(null);
        mTvRuleView = null;
        mTvCommitView.setOnClickListener(null);
        mTvCommitView = null;
        mRlFrontView.setOnClickListener(null);
        mRlFrontView = null;
        mRlReverseView.setOnClickListener(null);
        mRlReverseView = null;
        mRlHandView.setOnClickListener(null);
        mRlHandView = null;
    }
}
