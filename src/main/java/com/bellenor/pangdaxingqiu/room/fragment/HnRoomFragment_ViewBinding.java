/*
 * Binds the layout views of an HnRoomFragment into its fields, using the inflated root `source`.
 * It also sends clicks on twenty-one views to the fragment's single onViewClicked(View). The
 * constructor does every lookup at once: each required id is found and cast, and binding fails
 * with IllegalStateException if the view is absent or of the wrong class. Two ids are looked up
 * leniently and get a listener only if present. Each view that gets a listener is also kept in a
 * private field so unbind() can detach it later. The binding must be built after the layout is
 * inflated and unbound once when the views are released; a second unbind() throws.
 */
package com.bellenor.pangdaxingqiu.room.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for HnRoomFragment: its bound views, and its click
 * handler on each id it switches on (ids the layout may lack are looked up optionally).
 */
public class HnRoomFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind() sets this to null, and that null is what
     * makes a second unbind() throw instead of clearing the fields twice.
     */
    private HnRoomFragment target;

    /**
     * Each view* field holds a view that got a click listener, so unbind() can remove the listener
     * even after the matching fragment field is nulled. The two lenient lookups, hslCamption and
     * mIvGiftLog, leave their fields null when the layout lacks the id.
     */
    private View viewhslCamption;
    private View viewivEmotion;
    private View viewmIvBossHead;
    private View viewmIvBossNeed;
    private View viewmIvGift;
    private View viewmIvGiftLog;
    private View viewmIvGruadRank;
    private View viewmIvHost;
    private View viewmIvMic;
    private View viewmIvMore;
    private View viewmIvNoticeTitle;
    private View viewmIvPkInvite;
    private View viewmIvPrivateMsg;
    private View viewmIvPublicChat;
    private View viewmIvShareMusic;
    private View viewmRbHintNewMsg;
    private View viewmRlAllRedpacket;
    private View viewmRlBossOrder;
    private View viewmRlGoMic;
    private View viewmTvGoOtherRoom;
    private View viewtvRoomHotValue;

    /**
     * Runs every lookup against `source`, which must be a root containing the ids. Lookups happen
     * in source order, so if a required id is missing the exception stops the constructor. Fields
     * assigned before that point stay set and later ones stay null.
     */
    public HnRoomFragment_ViewBinding(final HnRoomFragment target, View source) {
        this.target = target;

        // Reused for each click-bound view. It carries the found view from lookup, to cast, to its
        // view* field, to setOnClickListener.
        View view;
        // findRequiredViewAsType finds the id under source and casts it to the given class. A
        // missing view or a different class throws IllegalStateException whose message includes
        // the quoted field description.
        target.ivGameEnter = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.ivGameEnter, "field 'ivGameEnter'", android.widget.ImageView.class);
        target.mTvRedracketTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRedracketTime, "field 'mTvRedracketTime'", android.widget.TextView.class);
        target.mTvGoMicUserNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvGoMicUserNum, "field 'mTvGoMicUserNum'", android.widget.TextView.class);
        // Click-bound ids are looked up in two steps: a raw find whose description names both the
        // field and onViewClicked, then castView. A missing view and a wrong type therefore each
        // get a message naming what was expected.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvNoticeTitle, "field 'mIvNoticeTitle' and method 'onViewClicked'");
        target.mIvNoticeTitle = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvNoticeTitle, "field 'mIvNoticeTitle'", android.widget.TextView.class);
        // Kept here because unbind() detaches the listener through this field, not through
        // target.mIvNoticeTitle, which it nulls first.
        viewmIvNoticeTitle = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances. A click
        // clears the flag and posts a re-enable to the view, so any further click on any debounced
        // view before that post runs on the main thread is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same method with the clicked view
                // as p0, so onViewClicked must tell the views apart from that argument.
                target.onViewClicked(p0);
            }
        });
        target.mIvCloseHostMic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvCloseHostMic, "field 'mIvCloseHostMic'", android.widget.ImageView.class);
        // Views from libraries other than the platform are bound the same way. The class passed
        // here is what the layout element at this id must be, or the cast fails.
        target.mIvHeadWear = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvHeadWear, "field 'mIvHeadWear'", com.hn.library.view.HnHeadWearContainerView.class);
        target.mIvMicHostEmoji = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvMicHostEmoji, "field 'mIvMicHostEmoji'", pl.droidsonroids.gif.GifImageView.class);
        target.mIvMicHostMagical = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvMicHostMagical, "field 'mIvMicHostMagical'", com.hn.library.fresco.FrescoImageView.class);
        // Same two-step pattern as mIvNoticeTitle: the layout must hold a TextView or subclass
        // here. The raw view goes into viewtvRoomHotValue for later detaching.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvRoomHotValue, "field 'tvRoomHotValue' and method 'onViewClicked'");
        target.tvRoomHotValue = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.tvRoomHotValue, "field 'tvRoomHotValue'", android.widget.TextView.class);
        viewtvRoomHotValue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvBossMicName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvBossMicName, "field 'mTvBossMicName'", android.widget.TextView.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvBossNeed, "field 'mIvBossNeed' and method 'onViewClicked'");
        // The field is cast to TextView, so the element at mIvBossNeed must be a TextView or
        // subclass whatever the field's prefix suggests.
        target.mIvBossNeed = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvBossNeed, "field 'mIvBossNeed'", android.widget.TextView.class);
        viewmIvBossNeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvBossHeadWear = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvBossHeadWear, "field 'mIvBossHeadWear'", com.hn.library.view.HnHeadWearContainerView.class);
        target.mIvBossMicMagical = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvBossMicMagical, "field 'mIvBossMicMagical'", com.hn.library.fresco.FrescoImageView.class);
        target.mIvBossMicEmoji = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvBossMicEmoji, "field 'mIvBossMicEmoji'", pl.droidsonroids.gif.GifImageView.class);
        target.mIvBossCloseMic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvBossCloseMic, "field 'mIvBossCloseMic'", android.widget.ImageView.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvBossHead, "field 'mIvBossHead' and method 'onViewClicked'");
        // Cast to FrescoImageView, so a plain ImageView at this id would fail the cast and abort
        // the rest of the binding.
        target.mIvBossHead = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvBossHead, "field 'mIvBossHead'", com.hn.library.fresco.FrescoImageView.class);
        viewmIvBossHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvBossTimeCount = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvBossTimeCount, "field 'mTvBossTimeCount'", android.widget.TextView.class);
        target.mTvBossType = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvBossType, "field 'mTvBossType'", com.coorchice.library.SuperTextView.class);
        target.mTvBossUserNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvBossUserNum, "field 'mTvBossUserNum'", android.widget.TextView.class);
        target.mTvGoBossMic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvGoBossMic, "field 'mTvGoBossMic'", android.widget.TextView.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRlBossOrder, "field 'mRlBossOrder' and method 'onViewClicked'");
        // mRlBossOrder is cast to LinearLayout, so the layout element must be a LinearLayout or
        // subclass, not some other layout class.
        target.mRlBossOrder = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRlBossOrder, "field 'mRlBossOrder'", android.widget.LinearLayout.class);
        viewmRlBossOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound without a listener, so clicks on this container are not routed to onViewClicked by
        // this binding.
        target.mRlBossSeat = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlBossSeat, "field 'mRlBossSeat'", android.widget.RelativeLayout.class);
        target.mSVGABossSpeak = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGABossSpeak, "field 'mSVGABossSpeak'", com.opensource.svgaplayer.SVGAImageView.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvHost, "field 'mIvHost' and method 'onViewClicked'");
        target.mIvHost = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvHost, "field 'mIvHost'", com.hn.library.fresco.FrescoImageView.class);
        viewmIvHost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvName, "field 'mTvName'", android.widget.TextView.class);
        target.mTvHostHeart = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvHostHeart, "field 'mTvHostHeart'", android.widget.TextView.class);
        target.mTvHostTimeCount = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvHostTimeCount, "field 'mTvHostTimeCount'", android.widget.TextView.class);
        target.mTvHostType = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvHostType, "field 'mTvHostType'", com.coorchice.library.SuperTextView.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvGruadRank, "field 'mIvGruadRank' and method 'onViewClicked'");
        // Cast to TextView like mIvBossNeed: whatever the id name suggests, the layout element
        // must be a TextView or subclass.
        target.mIvGruadRank = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvGruadRank, "field 'mIvGruadRank'", android.widget.TextView.class);
        viewmIvGruadRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSVGARoomHostBg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGARoomHostBg, "field 'mSVGARoomHostBg'", com.opensource.svgaplayer.SVGAImageView.class);
        target.mSVGASpeak = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGASpeak, "field 'mSVGASpeak'", com.opensource.svgaplayer.SVGAImageView.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvMic, "field 'mIvMic' and method 'onViewClicked'");
        target.mIvMic = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvMic, "field 'mIvMic'", android.widget.ImageView.class);
        viewmIvMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvComption = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvComption, "field 'mIvComption'", com.hn.library.fresco.FrescoImageView.class);
        target.mIvComptionWear = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvComptionWear, "field 'mIvComptionWear'", android.widget.ImageView.class);
        target.tvNoCamption = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvNoCamption, "field 'tvNoCamption'", android.widget.TextView.class);
        target.flBroadCast = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.flBroadCast, "field 'flBroadCast'", android.widget.FrameLayout.class);
        // ivEmotion is click-bound, and its listener is later removed in unbind() through
        // viewivEmotion.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.ivEmotion, "field 'ivEmotion' and method 'onViewClicked'");
        target.ivEmotion = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.ivEmotion, "field 'ivEmotion'", android.widget.ImageView.class);
        viewivEmotion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFlEnterRoom = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlEnterRoom, "field 'mFlEnterRoom'", android.widget.FrameLayout.class);
        target.mFlKninghtood = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlKninghtood, "field 'mFlKninghtood'", android.widget.FrameLayout.class);
        target.mFlRelationRoom = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlRelationRoom, "field 'mFlRelationRoom'", android.widget.FrameLayout.class);
        target.mFrameMicSeat = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFrameMicSeat, "field 'mFrameMicSeat'", android.widget.FrameLayout.class);
        target.mGiftFrame1 = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mGiftFrame1, "field 'mGiftFrame1'", com.bellenor.pangdaxingqiu.ui.gift.anim.GiftFrameLayout.class);
        target.mGiftFrame2 = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mGiftFrame2, "field 'mGiftFrame2'", com.bellenor.pangdaxingqiu.ui.gift.anim.GiftFrameLayout.class);
        target.mHScrollRedpacket = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mHScrollRedpacket, "field 'mHScrollRedpacket'", android.widget.HorizontalScrollView.class);
        // From here through mRlAllRedpacket, click-bound views alternate with plain ones. Each
        // click-bound id adds one view* field and one detach block in unbind(), and all three
        // places must be kept in step when an id is added or removed.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvGift, "field 'mIvGift' and method 'onViewClicked'");
        target.mIvGift = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvGift, "field 'mIvGift'", com.hn.library.fresco.FrescoImageView.class);
        viewmIvGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvPkInvite, "field 'mIvPkInvite' and method 'onViewClicked'");
        target.mIvPkInvite = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvPkInvite, "field 'mIvPkInvite'", com.hn.library.fresco.FrescoImageView.class);
        viewmIvPkInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvPrivateMsg, "field 'mIvPrivateMsg' and method 'onViewClicked'");
        target.mIvPrivateMsg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvPrivateMsg, "field 'mIvPrivateMsg'", android.widget.ImageView.class);
        viewmIvPrivateMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvPublicChat, "field 'mIvPublicChat' and method 'onViewClicked'");
        // mIvPublicChat and mIvShareMusic are cast to TextView, so the layout must declare
        // TextViews or subclasses at these ids.
        target.mIvPublicChat = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvPublicChat, "field 'mIvPublicChat'", android.widget.TextView.class);
        viewmIvPublicChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvShareMusic, "field 'mIvShareMusic' and method 'onViewClicked'");
        target.mIvShareMusic = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvShareMusic, "field 'mIvShareMusic'", android.widget.TextView.class);
        viewmIvShareMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mKeyBoardLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mKeyBoardLayout, "field 'mKeyBoardLayout'", android.widget.RelativeLayout.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRbHintNewMsg, "field 'mRbHintNewMsg' and method 'onViewClicked'");
        // Cast to RoundButton, so the element at mRbHintNewMsg must be that class or a subclass
        // for binding to succeed.
        target.mRbHintNewMsg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRbHintNewMsg, "field 'mRbHintNewMsg'", com.hn.library.view.roundbutton.RoundButton.class);
        viewmRbHintNewMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRlAllRedpacket, "field 'mRlAllRedpacket' and method 'onViewClicked'");
        target.mRlAllRedpacket = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRlAllRedpacket, "field 'mRlAllRedpacket'", android.widget.RelativeLayout.class);
        viewmRlAllRedpacket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlSeatAndChat = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlSeatAndChat, "field 'mRlSeatAndChat'", android.widget.RelativeLayout.class);
        // A view class from this app's own packages is bound the same way; the layout element must
        // be RoomGiftLayout or a subclass.
        target.mRoomGiftLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRoomGiftLayout, "field 'mRoomGiftLayout'", com.bellenor.pangdaxingqiu.room.view.RoomGiftLayout.class);
        target.mTvGoMic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvGoMic, "field 'mTvGoMic'", android.widget.TextView.class);
        target.mTvPkInviteNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvPkInviteNum, "field 'mTvPkInviteNum'", android.widget.TextView.class);
        target.mTvRedpacketNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRedpacketNum, "field 'mTvRedpacketNum'", com.coorchice.library.SuperTextView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlRoot, "field 'rlRoot'", android.widget.RelativeLayout.class);
        // The id passed here differs from the field name, and only the field name appears in the
        // error message. A failure therefore reports mBossSeatPlaceholder even though the lookup
        // is for view123456. The target type is View, so any view class passes the cast.
        target.mBossSeatPlaceholder = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.view123456, "field 'mBossSeatPlaceholder'", android.view.View.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvGoOtherRoom, "field 'mTvGoOtherRoom' and method 'onViewClicked'");
        target.mTvGoOtherRoom = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvGoOtherRoom, "field 'mTvGoOtherRoom'", android.widget.TextView.class);
        viewmTvGoOtherRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvMore, "field 'mIvMore' and method 'onViewClicked'");
        target.mIvMore = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvMore, "field 'mIvMore'", android.widget.ImageView.class);
        viewmIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRlGoMic, "field 'mRlGoMic' and method 'onViewClicked'");
        // mRlGoMic is cast to LinearLayout. It is the last required view given a listener and is
        // cleared through viewmRlGoMic.
        target.mRlGoMic = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRlGoMic, "field 'mRlGoMic'", android.widget.LinearLayout.class);
        viewmRlGoMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last four fields have no listeners, so they need no view* field and unbind() only
        // nulls them.
        target.mRecyclerMsg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerMsg, "field 'mRecyclerMsg'", androidx.recyclerview.widget.RecyclerView.class);
        target.mBannerActivity = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mBannerActivity, "field 'mBannerActivity'", com.hn.library.banner.convenientbanner.ConvenientBanner.class);
        target.mViewChat = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mViewChat, "field 'mViewChat'", android.view.View.class);
        // The field and id differ here too: mFramePk is filled from the id flPk, and the message
        // names the field.
        target.mFramePk = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.flPk, "field 'mFramePk'", android.widget.FrameLayout.class);
        // Plain findViewById instead of findRequiredView. If the layout lacks hslCamption the
        // result is null, nothing throws, and no listener is set. No fragment field is assigned,
        // so the view is reachable only through viewhslCamption.
        view = source.findViewById(com.bellenor.pangdaxingqiu.R.id.hslCamption);
        viewhslCamption = view;
        // This null check is what makes the id optional. Without it, a layout without hslCamption
        // would fail binding with a NullPointerException.
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        // Same lenient pattern for mIvGiftLog: a null result leaves viewmIvGiftLog null, and
        // unbind()'s null check then skips it.
        view = source.findViewById(com.bellenor.pangdaxingqiu.R.id.mIvGiftLog);
        viewmIvGiftLog = view;
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    /**
     * unbind() may run only once per binding. The first call copies target to a local, sets the
     * field to null, then clears the fragment; a second call finds null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        HnRoomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so the guard above trips on any later call; the
        // rest of the method uses the local copy.
        this.target = null;

        // Every field the constructor assigned is set back to null so the fragment stops holding
        // the views. Fragment code that reads these fields after unbind() gets null.
        target.ivGameEnter = null;
        target.mTvRedracketTime = null;
        target.mTvGoMicUserNum = null;
        target.mIvNoticeTitle = null;
        target.mIvCloseHostMic = null;
        target.mIvHeadWear = null;
        target.mIvMicHostEmoji = null;
        target.mIvMicHostMagical = null;
        target.tvRoomHotValue = null;
        target.mTvBossMicName = null;
        target.mIvBossNeed = null;
        target.mIvBossHeadWear = null;
        target.mIvBossMicMagical = null;
        target.mIvBossMicEmoji = null;
        target.mIvBossCloseMic = null;
        target.mIvBossHead = null;
        target.mTvBossTimeCount = null;
        target.mTvBossType = null;
        target.mTvBossUserNum = null;
        target.mTvGoBossMic = null;
        target.mRlBossOrder = null;
        target.mRlBossSeat = null;
        target.mSVGABossSpeak = null;
        target.mIvHost = null;
        target.mTvName = null;
        target.mTvHostHeart = null;
        target.mTvHostTimeCount = null;
        target.mTvHostType = null;
        target.mIvGruadRank = null;
        target.mSVGARoomHostBg = null;
        target.mSVGASpeak = null;
        target.mIvMic = null;
        target.mIvComption = null;
        target.mIvComptionWear = null;
        target.tvNoCamption = null;
        target.flBroadCast = null;
        target.ivEmotion = null;
        target.mFlEnterRoom = null;
        target.mFlKninghtood = null;
        target.mFlRelationRoom = null;
        target.mFrameMicSeat = null;
        target.mGiftFrame1 = null;
        target.mGiftFrame2 = null;
        target.mHScrollRedpacket = null;
        target.mIvGift = null;
        target.mIvPkInvite = null;
        target.mIvPrivateMsg = null;
        target.mIvPublicChat = null;
        target.mIvShareMusic = null;
        target.mKeyBoardLayout = null;
        target.mRbHintNewMsg = null;
        target.mRlAllRedpacket = null;
        target.mRlSeatAndChat = null;
        target.mRoomGiftLayout = null;
        target.mTvGoMic = null;
        target.mTvPkInviteNum = null;
        target.mTvRedpacketNum = null;
        target.rlRoot = null;
        target.mBossSeatPlaceholder = null;
        target.mTvGoOtherRoom = null;
        target.mIvMore = null;
        target.mRlGoMic = null;
        target.mRecyclerMsg = null;
        target.mBannerActivity = null;
        target.mViewChat = null;
        target.mFramePk = null;

        // Listeners are removed through the saved views because the fragment fields are already
        // null here. The null checks cover hslCamption and mIvGiftLog, which may never have been
        // found; after a completed constructor the other saved views are non-null.
        if (viewhslCamption != null) {
            viewhslCamption.setOnClickListener(null);
            viewhslCamption = null;
        }
        if (viewivEmotion != null) {
            viewivEmotion.setOnClickListener(null);
            viewivEmotion = null;
        }
        if (viewmIvBossHead != null) {
            viewmIvBossHead.setOnClickListener(null);
            viewmIvBossHead = null;
        }
        if (viewmIvBossNeed != null) {
            viewmIvBossNeed.setOnClickListener(null);
            viewmIvBossNeed = null;
        }
        if (viewmIvGift != null) {
            viewmIvGift.setOnClickListener(null);
            viewmIvGift = null;
        }
        // mIvGiftLog is one of the two lenient lookups, so this check is false on layouts without
        // that id.
        if (viewmIvGiftLog != null) {
            viewmIvGiftLog.setOnClickListener(null);
            viewmIvGiftLog = null;
        }
        if (viewmIvGruadRank != null) {
            viewmIvGruadRank.setOnClickListener(null);
            viewmIvGruadRank = null;
        }
        if (viewmIvHost != null) {
            viewmIvHost.setOnClickListener(null);
            viewmIvHost = null;
        }
        if (viewmIvMic != null) {
            viewmIvMic.setOnClickListener(null);
            viewmIvMic = null;
        }
        if (viewmIvMore != null) {
            viewmIvMore.setOnClickListener(null);
            viewmIvMore = null;
        }
        if (viewmIvNoticeTitle != null) {
            viewmIvNoticeTitle.setOnClickListener(null);
            viewmIvNoticeTitle = null;
        }
        if (viewmIvPkInvite != null) {
            viewmIvPkInvite.setOnClickListener(null);
            viewmIvPkInvite = null;
        }
        if (viewmIvPrivateMsg != null) {
            viewmIvPrivateMsg.setOnClickListener(null);
            viewmIvPrivateMsg = null;
        }
        if (viewmIvPublicChat != null) {
            viewmIvPublicChat.setOnClickListener(null);
            viewmIvPublicChat = null;
        }
        if (viewmIvShareMusic != null) {
            viewmIvShareMusic.setOnClickListener(null);
            viewmIvShareMusic = null;
        }
        if (viewmRbHintNewMsg != null) {
            viewmRbHintNewMsg.setOnClickListener(null);
            viewmRbHintNewMsg = null;
        }
        if (viewmRlAllRedpacket != null) {
            viewmRlAllRedpacket.setOnClickListener(null);
            viewmRlAllRedpacket = null;
        }
        if (viewmRlBossOrder != null) {
            viewmRlBossOrder.setOnClickListener(null);
            viewmRlBossOrder = null;
        }
        if (viewmRlGoMic != null) {
            viewmRlGoMic.setOnClickListener(null);
            viewmRlGoMic = null;
        }
        if (viewmTvGoOtherRoom != null) {
            viewmTvGoOtherRoom.setOnClickListener(null);
            viewmTvGoOtherRoom = null;
        }
        // Last detach block. After it every view* field is null, and with target already cleared
        // the binding holds no references to the layout or the fragment.
        if (viewtvRoomHotValue != null) {
            viewtvRoomHotValue.setOnClickListener(null);
            viewtvRoomHotValue = null;
        }
    }
}
