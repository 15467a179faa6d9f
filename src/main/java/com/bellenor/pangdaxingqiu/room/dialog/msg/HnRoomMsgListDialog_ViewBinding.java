/*
 * Binds ten view fields of the message list dialog and routes two click targets to its single
 * onViewClicked(View) handler. The ids come from R classes of several packages, and all of them
 * must exist in the one inflated layout, because every lookup is a required one that throws when
 * the id is missing. The fields cover the recycler, pull-to-refresh frame and loading layout, plus
 * the top-message and rich-message views. The unbind method nulls each field and detaches both
 * listeners, so neither the views nor the listeners keep the dialog reachable once its view is
 * gone.
 */
package com.bellenor.pangdaxingqiu.room.dialog.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnRoomMsgListDialog_ViewBinding implements Unbinder {
    private HnRoomMsgListDialog target;

    private View mLlTopMessageView;
    private View mLlRichMsgView;

    /**
     * target is final because the two anonymous click listeners below capture it.
     */
    public HnRoomMsgListDialog_ViewBinding(final HnRoomMsgListDialog target, View source) {
        this.target = target;

        // Each typed lookup also checks that the found view has the expected class, so a layout
        // change to another widget type fails here rather than at first use.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
        target.mIvTopUserHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvTopUserHead, "field 'mIvTopUserHead'", FrescoImageView.class);
        target.mIvTopNoUser = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvTopNoUser, "field 'mIvTopNoUser'", ImageView.class);
        target.mTvTopUserName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvTopUserName, "field 'mTvTopUserName'", TextView.class);
        target.mTvTopUserContent = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvTopUserContent, "field 'mTvTopUserContent'", TextView.class);
        target.vfMessage = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.vfMessage, "field 'vfMessage'", ViewFlipper.class);
        target.ivRichHeader = Utils.findRequiredViewAsType(source, com.calnotix.chatui.R.id.ivHeader, "field 'ivRichHeader'", FrescoImageView.class);
        target.tvRichInfo = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvRichInfo, "field 'tvRichInfo'", TextView.class);
        View view;
        // The top-message view and the rich-message view share one handler, which gets the clicked
        // view so it can tell the two apart by its id.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLlTopMessage, "method 'onViewClicked'");
        mLlTopMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The local view variable is reused, and each view is kept in its own field so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLlRichMsg, "method 'onViewClicked'");
        mLlRichMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared on the first call.
        HnRoomMsgListDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoadLayout = null;
        target.mIvTopUserHead = null;
        target.mIvTopNoUser = null;
        target.mTvTopUserName = null;
        target.mTvTopUserContent = null;
        target.vfMessage = null;
        target.ivRichHeader = null;
        target.tvRichInfo = null;

        // Both listeners are removed before the stored views are released, so neither view keeps a
        // reference to the dialog.
        mLlTopMessageView.setOnClickListener(null);
        mLlTopMessageView = null;
        mLlRichMsgView.setOnClickListener(null);
        mLlRichMsgView = null;
    }
}
