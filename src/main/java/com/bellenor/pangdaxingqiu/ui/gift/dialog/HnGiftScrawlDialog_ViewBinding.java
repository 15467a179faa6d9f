/*
 * Wires HnGiftScrawlDialog to its layout. Required views are found and cast into the dialog's
 * fields, and clickable ones get a debounced listener into onViewClicked. unbind undoes both, and
 * it may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for HnGiftScrawlDialog: its bound views, and its click
 * handler on each id it names.
 */
public class HnGiftScrawlDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound. It is null after unbind, which makes a second unbind throw.
     */
    private HnGiftScrawlDialog target;

    /**
     * Views holding listeners, kept for unbind. Four of them (mRlMicAll, mTvCancel, mIvCheXiao,
     * mIvDelete) have no dialog field, so these are their only references.
     */
    private View viewmTvToRecharge;
    private View viewmRlMicAll;
    private View viewmTvCancel;
    private View viewmTvSend;
    private View viewmIvCheXiao;
    private View viewmIvDelete;

    /**
     * A missing id or a view of the wrong class throws IllegalStateException here, naming the
     * field in the message.
     */
    public HnGiftScrawlDialog_ViewBinding(final HnGiftScrawlDialog target, View source) {
        this.target = target;

        View view;
        // The field names and ids differ here: mViewPager is filled from mVpBackpack, and
        // mIndicator from mIndicatorBackpack.
        target.mViewPager = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mVpBackpack, "field 'mViewPager'", androidx.viewpager.widget.ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIndicatorBackpack, "field 'mIndicator'", com.hn.library.view.indicator.CirclePageIndicator.class);
        // This id comes from another generated R class. It must still exist inside source.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", com.hn.library.loadstate.HnLoadingLayout.class);
        target.mRecyclerMic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerMic, "field 'mRecyclerMic'", androidx.recyclerview.widget.RecyclerView.class);
        target.mRlMic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlMic, "field 'mRlMic'", android.widget.RelativeLayout.class);
        target.mTvSelectAll = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvSelectAll, "field 'mTvSelectAll'", android.widget.TextView.class);
        target.mTvCoin = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvCoin, "field 'mTvCoin'", com.hn.library.view.edit.HnSkinTextView.class);
        // Cast to GraffitiDrawView, so the layout must declare that class or a subclass of it.
        target.mGraffitiDrawView = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mGraffitiDrawView, "field 'mGraffitiDrawView'", com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl.GraffitiDrawView.class);
        target.mTvNeedNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvNeedNum, "field 'mTvNeedNum'", android.widget.TextView.class);
        // The send button is both a field and a click target. The description names both uses for
        // the error message.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSend, "field 'mTvSend' and method 'onViewClicked'");
        target.mTvSend = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvSend, "field 'mTvSend'", android.widget.TextView.class);
        viewmTvSend = view;
        // Debounced: a second tap before the posted re-enable runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All listeners share onViewClicked, which must tell the views apart by the one
                // passed in.
                target.onViewClicked(p0);
            }
        });
        target.mLlUser = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlUser, "field 'mLlUser'", android.widget.LinearLayout.class);
        target.mIvUserHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvUserHead, "field 'mIvUserHead'", com.hn.library.fresco.FrescoImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvUserName, "field 'mTvUserName'", android.widget.TextView.class);
        // Bound as a plain View, so any view class in the layout fits.
        target.mViewSelect = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mViewSelect, "field 'mViewSelect'", android.view.View.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvToRecharge, "field 'mTvToRecharge' and method 'onViewClicked'");
        target.mTvToRecharge = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvToRecharge, "field 'mTvToRecharge'", android.widget.TextView.class);
        viewmTvToRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvHint = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvHint, "field 'mTvHint'", android.widget.TextView.class);
        // Click-only binding: no field is set, only the listener.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRlMicAll, "method 'onViewClicked'");
        viewmRlMicAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCancel, "method 'onViewClicked'");
        viewmTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvCheXiao, "method 'onViewClicked'");
        viewmIvCheXiao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvDelete, "method 'onViewClicked'");
        viewmIvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared after this.target is null.
        HnGiftScrawlDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the dialog.
        target.mViewPager = null;
        target.mIndicator = null;
        target.mLoadingLayout = null;
        target.mRecyclerMic = null;
        target.mRlMic = null;
        target.mTvSelectAll = null;
        target.mTvCoin = null;
        target.mGraffitiDrawView = null;
        target.mTvNeedNum = null;
        target.mTvSend = null;
        target.mLlUser = null;
        target.mIvUserHead = null;
        target.mTvUserName = null;
        target.mViewSelect = null;
        target.mTvToRecharge = null;
        target.mTvHint = null;
        // The listeners capture the dialog, so detaching them keeps the views from holding it
        // after unbind.
        viewmTvToRecharge.setOnClickListener(null);
        viewmTvToRecharge = null;
        viewmRlMicAll.setOnClickListener(null);
        viewmRlMicAll = null;
        viewmTvCancel.setOnClickListener(null);
        viewmTvCancel = null;
        viewmTvSend.setOnClickListener(null);
        viewmTvSend = null;
        viewmIvCheXiao.setOnClickListener(null);
        viewmIvCheXiao = null;
        viewmIvDelete.setOnClickListener(null);
        viewmIvDelete = null;
    }
}
