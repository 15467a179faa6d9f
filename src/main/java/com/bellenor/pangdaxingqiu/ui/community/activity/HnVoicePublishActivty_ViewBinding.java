/*
 * Connects the activity's annotated fields to the views of its layout by id, and routes taps on
 * five views to onViewClicked. Each lookup uses findRequiredView, so a missing or mistyped view
 * fails at bind time with a message naming the field. The clickable views are also kept here so
 * unbind can detach their listeners; unbind then nulls the activity's fields and refuses a second
 * call.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.flowlayout.FlowTagLayout;
import com.hn.library.view.group.HnRelativeLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnVoicePublishActivty_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private HnVoicePublishActivty target;

    /**
     * These clickable views are kept only so their listeners can be removed in unbind.
     */
    private View mTvResetView;
    private View mTvPublishView;
    private View mIvRecordView;
    private View mIvPlayView;
    private View mTvRefreshView;

    public HnVoicePublishActivty_ViewBinding(HnVoicePublishActivty target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public HnVoicePublishActivty_ViewBinding(final HnVoicePublishActivty target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
        target.mFlowTag = Utils.findRequiredViewAsType(source, R.id.mFlowTag, "field 'mFlowTag'", FlowTagLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mTvReset, "field 'mTvReset' and method 'onViewClicked'");
        target.mTvReset = Utils.castView(view, R.id.mTvReset, "field 'mTvReset'", TextView.class);
        mTvResetView = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks until a
        // re-enable posted to the main thread runs, so a quick double tap does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvPublish, "field 'mTvPublish' and method 'onViewClicked'");
        target.mTvPublish = Utils.castView(view, R.id.mTvPublish, "field 'mTvPublish'", TextView.class);
        mTvPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvLayer2 = Utils.findRequiredViewAsType(source, R.id.mIvLayer2, "field 'mIvLayer2'", ImageView.class);
        target.mIvLayer1 = Utils.findRequiredViewAsType(source, R.id.mIvLayer1, "field 'mIvLayer1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mIvRecord, "field 'mIvRecord' and method 'onViewClicked'");
        target.mIvRecord = Utils.castView(view, R.id.mIvRecord, "field 'mIvRecord'", ImageView.class);
        mIvRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvPlay, "field 'mIvPlay' and method 'onViewClicked'");
        target.mIvPlay = Utils.castView(view, R.id.mIvPlay, "field 'mIvPlay'", ImageView.class);
        mIvPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.mTvCenter, "field 'mTvCenter'", TextView.class);
        target.mTvTimeLone = Utils.findRequiredViewAsType(source, R.id.mTvTimeLone, "field 'mTvTimeLone'", TextView.class);
        // This id comes from a different R class than the others; the lookup only compares the
        // numeric id.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.mRlContent, "field 'mRlContent'", HnRelativeLayout.class);
        // mTvRefresh has no field in the activity, only a click handler, so only the listener is
        // attached.
        view = Utils.findRequiredView(source, R.id.mTvRefresh, "method 'onViewClicked'");
        mTvRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HnVoicePublishActivty target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that touches these views sees null.
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mFlowTag = null;
        target.mTvReset = null;
        target.mTvPublish = null;
        target.mIvLayer2 = null;
        target.mIvLayer1 = null;
        target.mIvRecord = null;
        target.mIvPlay = null;
        target.mTvCenter = null;
        target.mTvTimeLone = null;
        target.mLoadingLayout = null;
        target.mRlContent = null;

        // Detaching the listeners stops taps from reaching onViewClicked on an unbound activity.
        mTvResetView.setOnClickListener(null);
        mTvResetView = null;
        mTvPublishView.setOnClickListener(null);
        mTvPublishView = null;
        mIvRecordView.setOnClickListener(null);
        mIvRecordView = null;
        mIvPlayView.setOnClickListener(null);
        mIvPlayView = null;
        mTvRefreshView.setOnClickListener(null);
        mTvRefreshView = null;
    }
}
