/*
 * Fills LiveRoomActivity's view fields from a root view and sends clicks on five of them to the
 * activity's onViewClicked. The constructor looks up each id once. Each clickable view is found
 * untyped, given a debouncing listener, cast for its field and also kept in a view* field. unbind
 * may run only once: it nulls every activity field, then detaches the five listeners through the
 * view* fields.
 */
package com.bellenor.pangdaxingqiu.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for LiveRoomActivity: its bound views, and its click
 * handler on each id it switches on.
 */
public class LiveRoomActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; null marks the binding as released.
     */
    private LiveRoomActivity target;

    /**
     * References to the five clickable views, kept so unbind can remove their listeners even
     * though the activity's fields are cleared first.
     */
    private View viewivBack;
    private View viewmIvCp;
    private View viewmIvMore;
    private View viewmRecyclerRank;
    private View viewtvAttention;

    /**
     * This is the only constructor, so the caller chooses the root view. Every id below must be
     * under that root, or binding stops with an exception.
     */
    public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the raw View gets the listener, while the field receives
        // the cast.
        View view;
        // Non-clickable views are found and type-checked in one step; a missing id or a wrong
        // class throws IllegalStateException naming the field.
        target.mLLHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLLHead, "field 'mLLHead'", android.widget.RelativeLayout.class);
        target.mIvRoomBg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvRoomBg, "field 'mIvRoomBg'", android.widget.ImageView.class);
        // mIvHeadWear is an HnHeadWearContainerView and mIvHost is a FrescoImageView; a class
        // mismatch fails here at bind time, not later when the field is used.
        target.mIvHeadWear = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvHeadWear, "field 'mIvHeadWear'", com.hn.library.view.HnHeadWearContainerView.class);
        target.mIvHost = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvHost, "field 'mIvHost'", com.hn.library.fresco.FrescoImageView.class);
        target.mIvCloseHostMic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvCloseHostMic, "field 'mIvCloseHostMic'", android.widget.ImageView.class);
        // SVGAImageView fields, here and for the room background and red packet below, come from
        // the svgaplayer library and are type-checked like the rest.
        target.mSVGASpeak = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGASpeak, "field 'mSVGASpeak'", com.opensource.svgaplayer.SVGAImageView.class);
        // The description names both the field and onViewClicked, so a failure message covers both
        // uses of this id.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvMore, "field 'mIvMore' and method 'onViewClicked'");
        // castView checks the class, so mIvMore must be an ImageView in the layout.
        target.mIvMore = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvMore, "field 'mIvMore'", android.widget.ImageView.class);
        viewmIvMore = view;
        // Clicks are debounced across all bound views: after one click, others are ignored until
        // the main thread re-enables clicking.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvName, "field 'mTvName'", com.hn.library.view.edit.HnSkinTextView.class);
        target.mTvRoomId = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRoomId, "field 'mTvRoomId'", android.widget.TextView.class);
        target.mTvHostTimeCount = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvHostTimeCount, "field 'mTvHostTimeCount'", android.widget.TextView.class);
        // ivBack follows the same pattern and calls the same handler, so onViewClicked receives
        // the clicked View and must tell the views apart itself.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.ivBack, "field 'ivBack'", android.widget.ImageView.class);
        viewivBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only the view is bound here; no adapter or listener is attached to this pager.
        target.mViewPager = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mViewPager, "field 'mViewPager'", androidx.viewpager.widget.ViewPager.class);
        target.mSVGARoomBg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGARoomBg, "field 'mSVGARoomBg'", com.opensource.svgaplayer.SVGAImageView.class);
        target.mSVGARedPacket = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGARedPacket, "field 'mSVGARedPacket'", com.opensource.svgaplayer.SVGAImageView.class);
        // mIvCp is cast to FrescoImageView, not ImageView, so the layout must use that class.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvCp, "field 'mIvCp' and method 'onViewClicked'");
        target.mIvCp = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvCp, "field 'mIvCp'", com.hn.library.fresco.FrescoImageView.class);
        viewmIvCp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The whole HnPileLiveView is clickable, so a tap anywhere on it reaches onViewClicked.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerRank, "field 'mRecyclerRank' and method 'onViewClicked'");
        target.mRecyclerRank = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRecyclerRank, "field 'mRecyclerRank'", com.bellenor.pangdaxingqiu.live.view.HnPileLiveView.class);
        viewmRecyclerRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRoomGiftLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRoomGiftLayout, "field 'mRoomGiftLayout'", com.bellenor.pangdaxingqiu.room.view.RoomGiftLayout.class);
        target.mIvFreeGiftAnim = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvFreeGiftAnim, "field 'mIvFreeGiftAnim'", android.widget.ImageView.class);
        // mIvImConnectState is bound as a SuperTextView; the class passed here decides the type
        // check.
        target.mIvImConnectState = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvImConnectState, "field 'mIvImConnectState'", com.coorchice.library.SuperTextView.class);
        target.mTvFreeGiftTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvFreeGiftTime, "field 'mTvFreeGiftTime'", android.widget.TextView.class);
        target.mIvMicHostEmoji = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvMicHostEmoji, "field 'mIvMicHostEmoji'", pl.droidsonroids.gif.GifImageView.class);
        target.mIvMicHostMagical = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvMicHostMagical, "field 'mIvMicHostMagical'", com.hn.library.fresco.FrescoImageView.class);
        // mLlFreeGift and mLlFansGroupGift both bind to HnMoveLinerLayout, so the layout must
        // declare that class for both ids.
        target.mLlFreeGift = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlFreeGift, "field 'mLlFreeGift'", com.bellenor.pangdaxingqiu.room.view.HnMoveLinerLayout.class);
        // The FrameLayouts bound here and below (mFlRedPacket, mFlMount and mFlFansGroup) are only
        // found and typed; nothing is attached to them.
        target.mFlRedPacket = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlRedPacket, "field 'mFlRedPacket'", android.widget.FrameLayout.class);
        target.mFlMount = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlMount, "field 'mFlMount'", android.widget.FrameLayout.class);
        target.mRoomBlindAnimLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRoomBlindAnimLayout, "field 'mRoomBlindAnimLayout'", com.bellenor.pangdaxingqiu.room.view.RoomBlindAnimLayout.class);
        target.mLlFansGroupGift = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlFansGroupGift, "field 'mLlFansGroupGift'", com.bellenor.pangdaxingqiu.room.view.HnMoveLinerLayout.class);
        target.mIvFansGroupGiftAnim = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvFansGroupGiftAnim, "field 'mIvFansGroupGiftAnim'", android.widget.ImageView.class);
        target.mTvFansGroupTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvFansGroupTime, "field 'mTvFansGroupTime'", android.widget.TextView.class);
        target.rlHeaderHostCard = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlHeaderHostCard, "field 'rlHeaderHostCard'", android.widget.RelativeLayout.class);
        target.ivCpBorder = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.ivCpBorder, "field 'ivCpBorder'", android.widget.ImageView.class);
        target.tvLiveCountDown = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvLiveCountDown, "field 'tvLiveCountDown'", android.widget.TextView.class);
        target.mFlFansGroup = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlFansGroup, "field 'mFlFansGroup'", android.widget.FrameLayout.class);
        target.tvLiveTotalTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvLiveTotalTime, "field 'tvLiveTotalTime'", android.widget.TextView.class);
        // tvAttention must be an ImageView in the layout, or castView throws.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvAttention, "field 'tvAttention' and method 'onViewClicked'");
        target.tvAttention = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.tvAttention, "field 'tvAttention'", android.widget.ImageView.class);
        viewtvAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBigGift = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mBigGift, "field 'mBigGift'", com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftChannel.class);
        // AnimView comes from the animplayer library. The fields bound in this constructor match,
        // one for one, the fields nulled in unbind.
        target.mPlayerView = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mPlayerView, "field 'mPlayerView'", com.tencent.qgame.animplayer.AnimView.class);
    }

    @Override
    public void unbind() {
        LiveRoomActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as released from here on.
        this.target = null;

        // Every field bound in the constructor is set to null here, including the five clickable
        // ones, whose views stay reachable through the view* fields.
        target.mLLHead = null;
        target.mIvRoomBg = null;
        target.mIvHeadWear = null;
        target.mIvHost = null;
        target.mIvCloseHostMic = null;
        target.mSVGASpeak = null;
        target.mIvMore = null;
        target.mTvName = null;
        target.mTvRoomId = null;
        target.mTvHostTimeCount = null;
        target.ivBack = null;
        target.mViewPager = null;
        target.mSVGARoomBg = null;
        target.mSVGARedPacket = null;
        target.mIvCp = null;
        target.mRecyclerRank = null;
        target.mRoomGiftLayout = null;
        target.mIvFreeGiftAnim = null;
        target.mIvImConnectState = null;
        target.mTvFreeGiftTime = null;
        target.mIvMicHostEmoji = null;
        target.mIvMicHostMagical = null;
        target.mLlFreeGift = null;
        target.mFlRedPacket = null;
        target.mFlMount = null;
        target.mRoomBlindAnimLayout = null;
        target.mLlFansGroupGift = null;
        target.mIvFansGroupGiftAnim = null;
        target.mTvFansGroupTime = null;
        target.rlHeaderHostCard = null;
        target.ivCpBorder = null;
        target.tvLiveCountDown = null;
        target.mFlFansGroup = null;
        target.tvLiveTotalTime = null;
        target.tvAttention = null;
        target.mBigGift = null;
        target.mPlayerView = null;

        // Each view is checked and released on its own. After release, the views no longer
        // reference the anonymous listeners, which capture target.
        if (viewivBack != null) {
            viewivBack.setOnClickListener(null);
            viewivBack = null;
        }
        if (viewmIvCp != null) {
            viewmIvCp.setOnClickListener(null);
            viewmIvCp = null;
        }
        if (viewmIvMore != null) {
            viewmIvMore.setOnClickListener(null);
            viewmIvMore = null;
        }
        if (viewmRecyclerRank != null) {
            viewmRecyclerRank.setOnClickListener(null);
            viewmRecyclerRank = null;
        }
        if (viewtvAttention != null) {
            viewtvAttention.setOnClickListener(null);
            viewtvAttention = null;
        }
    }
}
