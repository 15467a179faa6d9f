/*
 * Binds HnCommunityTipDialog to its layout. The constructor assigns eleven view fields from the
 * source view and wires three views to target.onViewClicked through debouncing click listeners.
 * unbind reverses both steps and may run only once after construction.
 */
package com.bellenor.pangdaxingqiu.ui.community.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.view.edit.HnEditText;

public class HnCommunityTipDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private HnCommunityTipDialog target;

    /**
     * The three click views are kept so that unbind can detach their listeners.
     */
    private View mIvCloseView;
    private View mTvAddView;
    private View mIvDeleteHistoryView;

    public HnCommunityTipDialog_ViewBinding(HnCommunityTipDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text only names the field in that error. This id comes from the imported
        // com.daliwangluo.voiceapp.R; the rest use com.bellenor.pangdaxingqiu.R.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", HnEditText.class);
        target.mTvSelectTip = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvSelectTip, "field 'mTvSelectTip'", TextView.class);
        target.mRecyclerSelect = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerSelect, "field 'mRecyclerSelect'", com.hn.library.recycler.HnMeaRecyclerView.class);
        // This view is bound as a RelativeLayout, not a TextView.
        target.mTvHistoryTip = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvHistoryTip, "field 'mTvHistoryTip'", RelativeLayout.class);
        target.mRecyclerHistory = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerHistory, "field 'mRecyclerHistory'", com.hn.library.recycler.HnMeaRecyclerView.class);
        target.mTvRecommTip = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRecommTip, "field 'mTvRecommTip'", TextView.class);
        target.mRecyclerRecomm = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerRecomm, "field 'mRecyclerRecomm'", com.hn.library.recycler.HnMeaRecyclerView.class);
        target.mTvMoreTip = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvMoreTip, "field 'mTvMoreTip'", TextView.class);
        target.mRecyclerMore = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerMore, "field 'mRecyclerMore'", com.hn.library.recycler.HnMeaRecyclerView.class);
        target.mRecyclerCreate = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerCreate, "field 'mRecyclerCreate'", com.hn.library.recycler.HnMeaRecyclerView.class);
        target.mTvCreateTip = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvCreateTip, "field 'mTvCreateTip'", TextView.class);
        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the handler in
        // that error.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvClose, "method 'onViewClicked'");
        mIvCloseView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three views share one handler, which tells them apart by the id of v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvAdd, "method 'onViewClicked'");
        mTvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvDeleteHistory, "method 'onViewClicked'");
        mIvDeleteHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HnCommunityTipDialog target = this.target;
        // A second unbind throws here instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the remaining steps work on the local copy.
        this.target = null;

        target.mEtSearch = null;
        target.mTvSelectTip = null;
        target.mRecyclerSelect = null;
        target.mTvHistoryTip = null;
        target.mRecyclerHistory = null;
        target.mTvRecommTip = null;
        target.mRecyclerRecomm = null;
        target.mTvMoreTip = null;
        target.mRecyclerMore = null;
        target.mRecyclerCreate = null;
        target.mTvCreateTip = null;

        // Detaching the listeners stops the views from holding the target through their anonymous
        // listeners.
        mIvCloseView.setOnClickListener(null);
        mIvCloseView = null;
        mTvAddView.setOnClickListener(null);
        mTvAddView = null;
        mIvDeleteHistoryView.setOnClickListener(null);
        mIvDeleteHistoryView = null;
    }
}
