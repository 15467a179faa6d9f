/*
 * Connects HnMainActivity's fields to views found in its layout and sends clicks on eight of them
 * to the activity's onClick. The constructor looks up each view by id and stores it in the
 * activity's field. It then attaches one debouncing listener per id in CLICKS and keeps each
 * clicked view in clickViews at the same index. unbind reverses this once: it clears every field
 * and listener and refuses a second call.
 */
package com.bellenor.pangdaxingqiu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.room.view.HnMoveLinerLayout;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.HnHomeTabLayout;
import com.hn.library.view.viewpager.HnNoScrollViewPager;

/**
 * View binder for HnMainActivity: the pager, the five tabs, the red packet hint and the calling bar;
 * the tabs and the red packet's buttons go to onClick.
 */
public class HnMainActivity_ViewBinding implements Unbinder {
    /**
     * Ids whose views forward clicks to onClick. clickViews is sized from this array and indexed
     * in the same order, so adding an id here is enough to bind its click.
     */
    private static final int[] CLICKS = {R.id.mTabHome, R.id.mTabLive, R.id.mTabParty, R.id.mTabMsg, R.id.mTabMine,
            R.id.mRlRedpacketClick, R.id.mIvRedPacketRoomIn, R.id.mIvRedPacketClose};

    private HnMainActivity target;
    private final View[] clickViews = new View[CLICKS.length];

    public HnMainActivity_ViewBinding(HnMainActivity target) {
        // Uses the window's decor view as the search root, so every id must be in the activity's
        // current content.
        this(target, target.getWindow().getDecorView());
    }

    public HnMainActivity_ViewBinding(final HnMainActivity target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException when the id is missing or the view has another
        // type; the quoted string names the field in that message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", HnNoScrollViewPager.class);
        target.mTabHome = Utils.findRequiredViewAsType(source, R.id.mTabHome, "field 'mTabHome'", HnHomeTabLayout.class);
        target.mTabLive = Utils.findRequiredViewAsType(source, R.id.mTabLive, "field 'mTabLive'", HnHomeTabLayout.class);
        target.mTabParty = Utils.findRequiredViewAsType(source, R.id.mTabParty, "field 'mTabParty'", HnHomeTabLayout.class);
        target.mTabMsg = Utils.findRequiredViewAsType(source, R.id.mTabMsg, "field 'mTabMsg'", HnHomeTabLayout.class);
        target.mTabMine = Utils.findRequiredViewAsType(source, R.id.mTabMine, "field 'mTabMine'", HnHomeTabLayout.class);
        target.mLlTab = Utils.findRequiredViewAsType(source, R.id.mLlTab, "field 'mLlTab'", LinearLayout.class);
        target.mRlRedPacketHint = Utils.findRequiredViewAsType(source, R.id.mRlRedPacketHint, "field 'mRlRedPacketHint'", RelativeLayout.class);
        target.mIvRedPacketImg = Utils.findRequiredViewAsType(source, R.id.mIvRedPacketImg, "field 'mIvRedPacketImg'", FrescoImageView.class);
        target.mTvRedPacketName = Utils.findRequiredViewAsType(source, R.id.mTvRedPacketName, "field 'mTvRedPacketName'", TextView.class);
        target.mTvRedPacketTitle = Utils.findRequiredViewAsType(source, R.id.mTvRedPacketTitle, "field 'mTvRedPacketTitle'", TextView.class);
        // mViewLine is kept as a plain View, so no type check is made for it.
        target.mViewLine = Utils.findRequiredView(source, R.id.mViewLine, "field 'mViewLine'");
        target.mIvMainBg = Utils.findRequiredViewAsType(source, R.id.mIvMainBg, "field 'mIvMainBg'", FrescoImageView.class);
        target.mLlMoveView = Utils.findRequiredViewAsType(source, R.id.mLlMoveView, "field 'mLlMoveView'", HnMoveLinerLayout.class);
        target.tvCallingText = Utils.findRequiredViewAsType(source, R.id.tvCallingText, "field 'tvCallingText'", TextView.class);
        target.tvTimeCount = Utils.findRequiredViewAsType(source, R.id.tvTimeCount, "field 'tvTimeCount'", TextView.class);
        for (int i = 0; i < CLICKS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
            // After one click, the debouncing listener drops further clicks on any bound view
            // until a runnable posted to the main thread re-enables them, so a fast double tap
            // reaches onClick once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        HnMainActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mViewPager = null;
        target.mTabHome = null;
        target.mTabLive = null;
        target.mTabParty = null;
        target.mTabMsg = null;
        target.mTabMine = null;
        target.mLlTab = null;
        target.mRlRedPacketHint = null;
        target.mIvRedPacketImg = null;
        target.mTvRedPacketName = null;
        target.mTvRedPacketTitle = null;
        target.mViewLine = null;
        target.mIvMainBg = null;
        target.mLlMoveView = null;
        target.tvCallingText = null;
        target.tvTimeCount = null;
        // The listeners capture target, so removing them stops the views from holding the activity
        // after unbind.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
