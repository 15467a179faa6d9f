/*
 * Binds ten view fields of an HnTeamMicSeatFragment from the inflated root `source` and attaches
 * onViewClicked listeners to five views. One of those views, mIvBlindHint, has no fragment field.
 * Each view given a listener is also saved in a private field so unbind() can remove the listener
 * after nulling the fragment's fields. All lookups are required, so a missing id or wrong class
 * stops binding with IllegalStateException; unbind() works once and throws on a second call.
 */
package com.bellenor.pangdaxingqiu.room.fragment.micseat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for HnTeamMicSeatFragment: its bound views, and its click
 * handler on each id it switches on.
 */
public class HnTeamMicSeatFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind(); that null is the guard against a second call.
     */
    private HnTeamMicSeatFragment target;

    /**
     * One saved view per listener set in the constructor, declared in a different order from the
     * lookups. unbind() detaches listeners through these fields, not the fragment's.
     */
    private View viewmIvBlindHint;
    private View viewmTvUserJoin;
    private View viewmTvHostWaitNum;
    private View viewmTvCenterButton;
    private View viewmTvRestartHint;

    /**
     * Six plain views are bound first, then the four click-bound TextViews, then mIvBlindHint. The
     * first failing lookup aborts the rest.
     */
    public HnTeamMicSeatFragment_ViewBinding(final HnTeamMicSeatFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerLeft = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerLeft, "field 'mRecyclerLeft'", com.hn.library.recycler.HnMeaRecyclerView.class);
        target.mRecyclerRight = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerRight, "field 'mRecyclerRight'", com.hn.library.recycler.HnMeaRecyclerView.class);
        target.mTvLeftPowerNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvLeftPowerNum, "field 'mTvLeftPowerNum'", android.widget.TextView.class);
        target.mTvRightPowerNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRightPowerNum, "field 'mTvRightPowerNum'", android.widget.TextView.class);
        target.mTvLeftName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvLeftName, "field 'mTvLeftName'", android.widget.TextView.class);
        target.mTvRightName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRightName, "field 'mTvRightName'", android.widget.TextView.class);
        // Found raw, then cast to TextView, so the element at mTvHostWaitNum must be a TextView or
        // subclass; the raw view is saved for unbind().
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvHostWaitNum, "field 'mTvHostWaitNum' and method 'onViewClicked'");
        target.mTvHostWaitNum = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvHostWaitNum, "field 'mTvHostWaitNum'", android.widget.TextView.class);
        viewmTvHostWaitNum = view;
        // The debounce flag is shared by all DebouncingOnClickListener instances. A second quick
        // tap on any of these five views is dropped if it comes before the re-enable post runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each listener passes the clicked view to the same method, which must tell the
                // five views apart from that argument.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvUserJoin, "field 'mTvUserJoin' and method 'onViewClicked'");
        target.mTvUserJoin = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvUserJoin, "field 'mTvUserJoin'", android.widget.TextView.class);
        viewmTvUserJoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvRestartHint, "field 'mTvRestartHint' and method 'onViewClicked'");
        target.mTvRestartHint = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvRestartHint, "field 'mTvRestartHint'", android.widget.TextView.class);
        viewmTvRestartHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCenterButton, "field 'mTvCenterButton' and method 'onViewClicked'");
        target.mTvCenterButton = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvCenterButton, "field 'mTvCenterButton'", android.widget.TextView.class);
        viewmTvCenterButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a listener is bound here: the description names the method alone and no castView
        // follows. Any view type at mIvBlindHint therefore works, and the fragment has no field
        // for it.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvBlindHint, "method 'onViewClicked'");
        viewmIvBlindHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Copies target, nulls the field, then clears; a second call finds null and throws.
     */
    @Override
    public void unbind() {
        HnTeamMicSeatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the ten fields the constructor filled are cleared, since mIvBlindHint has none.
        target.mRecyclerLeft = null;
        target.mRecyclerRight = null;
        target.mTvLeftPowerNum = null;
        target.mTvRightPowerNum = null;
        target.mTvLeftName = null;
        target.mTvRightName = null;
        target.mTvHostWaitNum = null;
        target.mTvUserJoin = null;
        target.mTvRestartHint = null;
        target.mTvCenterButton = null;

        // Listeners are detached through the saved views; after a completed constructor all five
        // are non-null. Each is nulled afterwards so the binding drops its references to the
        // layout.
        if (viewmIvBlindHint != null) {
            viewmIvBlindHint.setOnClickListener(null);
            viewmIvBlindHint = null;
        }
        if (viewmTvUserJoin != null) {
            viewmTvUserJoin.setOnClickListener(null);
            viewmTvUserJoin = null;
        }
        if (viewmTvHostWaitNum != null) {
            viewmTvHostWaitNum.setOnClickListener(null);
            viewmTvHostWaitNum = null;
        }
        if (viewmTvCenterButton != null) {
            viewmTvCenterButton.setOnClickListener(null);
            viewmTvCenterButton = null;
        }
        if (viewmTvRestartHint != null) {
            viewmTvRestartHint.setOnClickListener(null);
            viewmTvRestartHint = null;
        }
    }
}
