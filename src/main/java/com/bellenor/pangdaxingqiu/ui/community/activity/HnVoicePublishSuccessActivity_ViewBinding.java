/*
 * Connects HnVoicePublishSuccessActivity to its layout: it looks up the animated image, the room
 * grid and the loading layout and stores them in the activity's fields, then routes both "more"
 * buttons to onViewClicked. The constructor must run after the content view is set, because every
 * lookup is required and fails if its id is absent. unbind reverses all of this, and it may be
 * called only once.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnVoicePublishSuccessActivity_ViewBinding implements Unbinder {
    private HnVoicePublishSuccessActivity target;

    /**
     * Both button views are kept only so unbind can detach their click listeners.
     */
    private View mTvMoreVoiceView;
    private View mTvMoreRoomView;

    public HnVoicePublishSuccessActivity_ViewBinding(HnVoicePublishSuccessActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public HnVoicePublishSuccessActivity_ViewBinding(final HnVoicePublishSuccessActivity target, View source) {
        this.target = target;

        target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.mTvAnim, "field 'mIvAnim'", ImageView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.mTvMoreVoice, "method 'onViewClicked'");
        mTvMoreVoiceView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap cannot run
        // onViewClicked twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvMoreRoom, "method 'onViewClicked'");
        mTvMoreRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HnVoicePublishSuccessActivity target = this.target;
        // A second unbind finds target already null and throws, which makes a double release
        // visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields and listeners drops the references between the activity and its
        // views.
        target.mIvAnim = null;
        target.mRecycler = null;
        target.mLoadingLayout = null;

        mTvMoreVoiceView.setOnClickListener(null);
        mTvMoreVoiceView = null;
        mTvMoreRoomView.setOnClickListener(null);
        mTvMoreRoomView = null;
    }
}
