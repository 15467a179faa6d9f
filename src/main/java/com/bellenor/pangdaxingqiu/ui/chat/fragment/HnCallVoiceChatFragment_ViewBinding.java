/*
 * Binds the voice call fragment to its inflated layout. The constructor assigns the connected
 * banner and the two toggle fields, and wires all four buttons to onViewClicked through
 * DebouncingOnClickListener. unbind undoes this by nulling those fields, detaching each listener
 * and dropping the views it kept.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnCallVoiceChatFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    private HnCallVoiceChatFragment target;

    /**
     * The four views are kept only so that unbind can detach their listeners. The hangup and gift
     * buttons have no field on the fragment.
     */
    private View closeMicView;
    private View handsFreeView;
    private View hangupView;
    private View sendGiftView;

    public HnCallVoiceChatFragment_ViewBinding(final HnCallVoiceChatFragment target, View source) {
        this.target = target;

        // The findRequired calls throw if the id is missing from the layout, and the message names
        // the field or method being bound.
        target.mTvConnectSuccess = Utils.findRequiredViewAsType(source, R.id.mTvConnectSuccess, "field 'mTvConnectSuccess'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mTvCloseMic, "field 'mTvCloseMic' and method 'onViewClicked'");
        target.mTvCloseMic = Utils.castView(view, R.id.mTvCloseMic, "field 'mTvCloseMic'", HnSkinTextView.class);
        closeMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvHandsFree, "field 'mTvHandsFree' and method 'onViewClicked'");
        target.mTvHandsFree = Utils.castView(view, R.id.mTvHandsFree, "field 'mTvHandsFree'", HnSkinTextView.class);
        handsFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvHangup, "method 'onViewClicked'");
        hangupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvSendGift, "method 'onViewClicked'");
        sendGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HnCallVoiceChatFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the views, so any later unbind throws immediately.
        this.target = null;

        // Nulling these fields is what the fragment's null checks on mTvCloseMic, mTvHandsFree and
        // mTvConnectSuccess depend on after the view is destroyed.
        target.mTvConnectSuccess = null;
        target.mTvCloseMic = null;
        target.mTvHandsFree = null;

        closeMicView.setOnClickListener(null);
        closeMicView = null;
        handsFreeView.setOnClickListener(null);
        handsFreeView = null;
        hangupView.setOnClickListener(null);
        hangupView = null;
        sendGiftView.setOnClickListener(null);
        sendGiftView = null;
    }
}
