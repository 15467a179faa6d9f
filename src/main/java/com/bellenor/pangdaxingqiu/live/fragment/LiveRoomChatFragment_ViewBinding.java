/*
 * Looks up four views of LiveRoomChatFragment in the inflated source view and stores them in the
 * fragment's fields, hooks three clickable views to its onViewClicked, and unbind reverses both.
 * The constructor must run after the layout is inflated, and unbind may run only once, because it
 * clears target and a second call throws.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for LiveRoomChatFragment: its bound views, and its click
 * handler on each id it switches on.
 */
public class LiveRoomChatFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the fragment; it is null after unbind, which is how a repeat call
     * is detected.
     */
    private LiveRoomChatFragment target;

    /**
     * Kept so unbind can detach the click listeners; mTvChat has no fragment field, so this is the
     * only reference to that view.
     */
    private View viewmRbHintNewMsg;
    private View viewmTvChat;
    private View viewmIvGift;

    public LiveRoomChatFragment_ViewBinding(final LiveRoomChatFragment target, View source) {
        this.target = target;

        View view;
        target.rlRoot = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlRoot, "field 'rlRoot'", android.widget.RelativeLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecycler, "field 'mRecycler'", androidx.recyclerview.widget.RecyclerView.class);
        // The view is looked up untyped first because the same view serves both the typed field
        // and the listener. A missing id throws IllegalStateException whose message quotes this
        // description.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRbHintNewMsg, "field 'mRbHintNewMsg' and method 'onViewClicked'");
        target.mRbHintNewMsg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRbHintNewMsg, "field 'mRbHintNewMsg'", com.hn.library.view.roundbutton.RoundButton.class);
        viewmRbHintNewMsg = view;
        // The debouncing listener drops a click that arrives before the previous click's re-enable
        // has run on the main thread, so a double tap calls onViewClicked once. The clicked view
        // is passed so that one handler can tell the three sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvGift, "field 'mIvGift' and method 'onViewClicked'");
        target.mIvGift = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvGift, "field 'mIvGift'", com.hn.library.fresco.FrescoImageView.class);
        viewmIvGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvChat, "method 'onViewClicked'");
        viewmTvChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LiveRoomChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.mRecycler = null;
        target.mRbHintNewMsg = null;
        target.mIvGift = null;

        if (viewmRbHintNewMsg != null) {
            viewmRbHintNewMsg.setOnClickListener(null);
            viewmRbHintNewMsg = null;
        }
        if (viewmTvChat != null) {
            viewmTvChat.setOnClickListener(null);
            viewmTvChat = null;
        }
        if (viewmIvGift != null) {
            viewmIvGift.setOnClickListener(null);
            viewmIvGift = null;
        }
    }
}
