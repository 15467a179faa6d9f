/*
 * Connects LiveRoomFragment to its inflated layout: the constructor finds each view by id in
 * source, stores 41 of them in the fragment's fields, and attaches a listener to 21 of them that
 * forwards clicks to onViewClicked. The 21 view fields keep those click sources so unbind can
 * detach them after clearing the fragment's fields. Every field and 19 click sources are required,
 * so a missing id or a wrong class throws IllegalStateException mid-construction and leaves the
 * earlier fields set. mIvBossNeed and mRlBossOrder are optional and get no listener when absent.
 * unbind works once and throws on a second call.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for LiveRoomFragment: its bound views, and its click
 * handler on each id it switches on (ids the layout may lack are looked up optionally).
 */
public class LiveRoomFragment_ViewBinding implements Unbinder {
    /**
     * Reference to the fragment, cleared first in unbind; a null value marks the binding as
     * already released.
     */
    private LiveRoomFragment target;

    /**
     * Every click source is held here, including mIvBossNeed, mIvMore, mIvPublicChat and
     * mRlBossOrder, which have no field in the fragment. Without these references unbind could not
     * remove the listeners, and the views would keep calling into the fragment. Only mIvBossNeed
     * and mRlBossOrder can be null after construction.
     */
    private View viewivEmotion;
    private View viewivTopicCard;
    private View viewmIvBossNeed;
    private View viewhivEarning;
    private View viewtvFansGroup;
    private View viewmIvPrivateMsg;
    private View viewmIvMic;
    private View viewmIvSoundEffect;
    private View viewmIvPlayGame;
    private View viewmIvMore;
    private View viewmIvPublicChat;
    private View viewmIvGift;
    private View viewmLuckyBag;
    private View viewmIvNoticeTitle;
    private View viewmRbHintNewMsg;
    private View viewmIvShareMusic;
    private View viewmRlAllRedpacket;
    private View viewtvLiveNow;
    private View viewtvContribution;
    private View viewmRlBossOrder;
    private View viewmTvGoOtherRoom;

    /**
     * target is final because every anonymous listener below captures it directly rather than
     * reading this.target.
     */
    public LiveRoomFragment_ViewBinding(final LiveRoomFragment target, View source) {
        this.target = target;

        View view;
        // rlRoot is field-only: findRequiredViewAsType finds and casts in one call, and throws
        // IllegalStateException if the id is missing or the view is not a RelativeLayout.
        target.rlRoot = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlRoot, "field 'rlRoot'", android.widget.RelativeLayout.class);
        // For a view that is both a field and a click source, the lookup is untyped, castView
        // types it for the field, and the untyped reference is kept for the listener and for
        // unbind. The description names both the field and the method, so a failure message says
        // which binding broke.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvContribution, "field 'tvContribution' and method 'onViewClicked'");
        target.tvContribution = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.tvContribution, "field 'tvContribution'", android.widget.TextView.class);
        viewtvContribution = view;
        // The debouncing listener shares one enabled flag across all its instances and turns it
        // back on by posting to the main thread. Two taps that land before that post runs, even on
        // different buttons here, reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view, so the single onViewClicked method has
                // to tell the sources apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        // tvGoldRank has no listener, so it has no view field and unbind only nulls the fragment's
        // field.
        target.tvGoldRank = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvGoldRank, "field 'tvGoldRank'", android.widget.TextView.class);
        // tvFansGroup follows the same find, cast, keep and listen steps as tvContribution. This
        // pattern repeats for each of the 17 views that are both fields and click sources.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvFansGroup, "field 'tvFansGroup' and method 'onViewClicked'");
        target.tvFansGroup = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.tvFansGroup, "field 'tvFansGroup'", android.widget.TextView.class);
        viewtvFansGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.ivTopicCard, "field 'ivTopicCard' and method 'onViewClicked'");
        target.ivTopicCard = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.ivTopicCard, "field 'ivTopicCard'", android.widget.ImageView.class);
        viewivTopicCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivGameEnter, flPkAndTopic and flBroadCast are bound for the fragment's use only; nothing
        // here makes them clickable.
        target.ivGameEnter = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.ivGameEnter, "field 'ivGameEnter'", android.widget.ImageView.class);
        target.flPkAndTopic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.flPkAndTopic, "field 'flPkAndTopic'", android.widget.FrameLayout.class);
        target.flBroadCast = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.flBroadCast, "field 'flBroadCast'", android.widget.FrameLayout.class);
        // hivEarning is cast to TextView. If the layout declares an unrelated class at this id,
        // castView throws before any listener is attached.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.hivEarning, "field 'hivEarning' and method 'onViewClicked'");
        target.hivEarning = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.hivEarning, "field 'hivEarning'", android.widget.TextView.class);
        viewhivEarning = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.ivEmotion, "field 'ivEmotion' and method 'onViewClicked'");
        target.ivEmotion = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.ivEmotion, "field 'ivEmotion'", android.widget.ImageView.class);
        viewivEmotion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The banner is bound as the library's ConvenientBanner; a plain view at this id would
        // fail the cast in findRequiredViewAsType.
        target.mBannerActivity = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mBannerActivity, "field 'mBannerActivity'", com.hn.library.banner.convenientbanner.ConvenientBanner.class);
        // Five FrameLayout fields are bound in a row, from mFlEnterRoom to mFrameNotify. Each is
        // required, so a missing id stops binding at that line and the later fields stay unset.
        target.mFlEnterRoom = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlEnterRoom, "field 'mFlEnterRoom'", android.widget.FrameLayout.class);
        target.mFlKninghtood = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlKninghtood, "field 'mFlKninghtood'", android.widget.FrameLayout.class);
        target.mFlRelationRoom = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlRelationRoom, "field 'mFlRelationRoom'", android.widget.FrameLayout.class);
        target.mFrameMicSeat = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFrameMicSeat, "field 'mFrameMicSeat'", android.widget.FrameLayout.class);
        target.mFrameNotify = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFrameNotify, "field 'mFrameNotify'", android.widget.FrameLayout.class);
        // The two gift frames come from the separate ids mGiftFrame1 and mGiftFrame2 and are both
        // GiftFrameLayout. Swapping the ids in the layout swaps which field each frame lands in,
        // without any error.
        target.mGiftFrame1 = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mGiftFrame1, "field 'mGiftFrame1'", com.bellenor.pangdaxingqiu.ui.gift.anim.GiftFrameLayout.class);
        target.mGiftFrame2 = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mGiftFrame2, "field 'mGiftFrame2'", com.bellenor.pangdaxingqiu.ui.gift.anim.GiftFrameLayout.class);
        target.mHScrollRedpacket = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mHScrollRedpacket, "field 'mHScrollRedpacket'", android.widget.HorizontalScrollView.class);
        // mIvGift is cast to the library's FrescoImageView for the field, while the listener goes
        // on the same untyped view.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvGift, "field 'mIvGift' and method 'onViewClicked'");
        target.mIvGift = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvGift, "field 'mIvGift'", com.hn.library.fresco.FrescoImageView.class);
        viewmIvGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvImgCover = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvImgCover, "field 'mIvImgCover'", com.hn.library.fresco.FrescoImageView.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvMic, "field 'mIvMic' and method 'onViewClicked'");
        target.mIvMic = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvMic, "field 'mIvMic'", android.widget.ImageView.class);
        viewmIvMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mIvNoticeTitle is bound as a TextView; its click goes to the same onViewClicked as every
        // other source.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvNoticeTitle, "field 'mIvNoticeTitle' and method 'onViewClicked'");
        target.mIvNoticeTitle = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvNoticeTitle, "field 'mIvNoticeTitle'", android.widget.TextView.class);
        viewmIvNoticeTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mIvPlayGame is typed as the library's HnImageView, so the layout element must be that
        // class or a subclass of it.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvPlayGame, "field 'mIvPlayGame' and method 'onViewClicked'");
        target.mIvPlayGame = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvPlayGame, "field 'mIvPlayGame'", com.hn.library.view.image.HnImageView.class);
        viewmIvPlayGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mIvPrivateMsg and mIvSoundEffect are ImageViews, as is mIvMic; a different class at
        // either id makes castView throw.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvPrivateMsg, "field 'mIvPrivateMsg' and method 'onViewClicked'");
        target.mIvPrivateMsg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvPrivateMsg, "field 'mIvPrivateMsg'", android.widget.ImageView.class);
        viewmIvPrivateMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mIvShareMusic is bound as a TextView, so the layout must declare a TextView or a
        // subclass at this id.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvShareMusic, "field 'mIvShareMusic' and method 'onViewClicked'");
        target.mIvShareMusic = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvShareMusic, "field 'mIvShareMusic'", android.widget.TextView.class);
        viewmIvShareMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvSoundEffect, "field 'mIvSoundEffect' and method 'onViewClicked'");
        target.mIvSoundEffect = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvSoundEffect, "field 'mIvSoundEffect'", android.widget.ImageView.class);
        viewmIvSoundEffect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mKeyBoardLayout and mLlTop are field-only layouts. The order of these lookups matters
        // only for which fields are already set when a later lookup throws.
        target.mKeyBoardLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mKeyBoardLayout, "field 'mKeyBoardLayout'", android.widget.RelativeLayout.class);
        target.mLlTop = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlTop, "field 'mLlTop'", android.widget.LinearLayout.class);
        // mLuckyBag is a FrescoImageView, like mIvGift and mIvImgCover; all three are cast to the
        // library class.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLuckyBag, "field 'mLuckyBag' and method 'onViewClicked'");
        target.mLuckyBag = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mLuckyBag, "field 'mLuckyBag'", com.hn.library.fresco.FrescoImageView.class);
        viewmLuckyBag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mRbHintNewMsg is a library RoundButton. The chat fragment binding looks up a view with
        // the same id separately, each against its own root view.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRbHintNewMsg, "field 'mRbHintNewMsg' and method 'onViewClicked'");
        target.mRbHintNewMsg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRbHintNewMsg, "field 'mRbHintNewMsg'", com.hn.library.view.roundbutton.RoundButton.class);
        viewmRbHintNewMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerMsg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerMsg, "field 'mRecyclerMsg'", androidx.recyclerview.widget.RecyclerView.class);
        // mRlAllRedpacket is a RelativeLayout made clickable as a whole. Taps on its children that
        // don't consume them therefore reach onViewClicked through it.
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
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvGoOtherRoom, "field 'mTvGoOtherRoom' and method 'onViewClicked'");
        target.mTvGoOtherRoom = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvGoOtherRoom, "field 'mTvGoOtherRoom'", android.widget.TextView.class);
        viewmTvGoOtherRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mTvRedpacketNum is bound as a SuperTextView, while mTvRedracketTime is a plain TextView;
        // both are field-only.
        target.mTvRedpacketNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRedpacketNum, "field 'mTvRedpacketNum'", com.coorchice.library.SuperTextView.class);
        target.mTvRedracketTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRedracketTime, "field 'mTvRedracketTime'", android.widget.TextView.class);
        // mViewChat is bound as a plain View, so any view class at this id passes the cast.
        target.mViewChat = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mViewChat, "field 'mViewChat'", android.view.View.class);
        target.rlUnLiveHostView = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlUnLiveHostView, "field 'rlUnLiveHostView'", android.widget.RelativeLayout.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvLiveNow, "field 'tvLiveNow' and method 'onViewClicked'");
        target.tvLiveNow = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.tvLiveNow, "field 'tvLiveNow'", android.widget.TextView.class);
        viewtvLiveNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvLiveRoomName is the last field binding; the lookups after it only attach listeners.
        target.tvLiveRoomName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvLiveRoomName, "field 'tvLiveRoomName'", android.widget.TextView.class);
        // mIvBossNeed is looked up with plain findViewById. A layout without it leaves view and
        // viewmIvBossNeed null, and no listener is attached instead of an exception being thrown.
        // The fragment gets no field for this view.
        view = source.findViewById(com.bellenor.pangdaxingqiu.R.id.mIvBossNeed);
        viewmIvBossNeed = view;
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        // mIvMore and mIvPublicChat are required click sources with no fragment field: the
        // description names only the method, and each view is reachable only through its view
        // field here.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvMore, "method 'onViewClicked'");
        viewmIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvPublicChat, "method 'onViewClicked'");
        viewmIvPublicChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mRlBossOrder takes the same optional path as mIvBossNeed: if it is absent from the
        // layout, the reference is null and no listener is attached.
        view = source.findViewById(com.bellenor.pangdaxingqiu.R.id.mRlBossOrder);
        viewmRlBossOrder = view;
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // The fragment is copied to a local and this.target is nulled before anything else. A
        // second unbind therefore throws IllegalStateException at the check instead of clearing
        // again.
        LiveRoomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 41 fragment fields are cleared so the fragment does not keep the released view tree
        // alive. Fragment code that runs after unbind will see null in these fields.
        target.rlRoot = null;
        target.tvContribution = null;
        target.tvGoldRank = null;
        target.tvFansGroup = null;
        target.ivTopicCard = null;
        target.ivGameEnter = null;
        target.flPkAndTopic = null;
        target.flBroadCast = null;
        target.hivEarning = null;
        target.ivEmotion = null;
        target.mBannerActivity = null;
        target.mFlEnterRoom = null;
        target.mFlKninghtood = null;
        target.mFlRelationRoom = null;
        target.mFrameMicSeat = null;
        target.mFrameNotify = null;
        target.mGiftFrame1 = null;
        target.mGiftFrame2 = null;
        target.mHScrollRedpacket = null;
        target.mIvGift = null;
        target.mIvImgCover = null;
        target.mIvMic = null;
        target.mIvNoticeTitle = null;
        target.mIvPlayGame = null;
        target.mIvPrivateMsg = null;
        target.mIvShareMusic = null;
        target.mIvSoundEffect = null;
        target.mKeyBoardLayout = null;
        target.mLlTop = null;
        target.mLuckyBag = null;
        target.mRbHintNewMsg = null;
        target.mRecyclerMsg = null;
        target.mRlAllRedpacket = null;
        target.mRlSeatAndChat = null;
        target.mTvGoOtherRoom = null;
        target.mTvRedpacketNum = null;
        target.mTvRedracketTime = null;
        target.mViewChat = null;
        target.rlUnLiveHostView = null;
        target.tvLiveNow = null;
        target.tvLiveRoomName = null;

        // Listeners are removed in an order unrelated to the binding order. Each block is
        // independent, so the order does not matter.
        if (viewivEmotion != null) {
            viewivEmotion.setOnClickListener(null);
            viewivEmotion = null;
        }
        if (viewivTopicCard != null) {
            viewivTopicCard.setOnClickListener(null);
            viewivTopicCard = null;
        }
        // This null check matters for the two optional views, which may be null from construction;
        // the required ones stay non-null until they are cleared here.
        if (viewmIvBossNeed != null) {
            viewmIvBossNeed.setOnClickListener(null);
            viewmIvBossNeed = null;
        }
        if (viewhivEarning != null) {
            viewhivEarning.setOnClickListener(null);
            viewhivEarning = null;
        }
        if (viewtvFansGroup != null) {
            viewtvFansGroup.setOnClickListener(null);
            viewtvFansGroup = null;
        }
        if (viewmIvPrivateMsg != null) {
            viewmIvPrivateMsg.setOnClickListener(null);
            viewmIvPrivateMsg = null;
        }
        if (viewmIvMic != null) {
            viewmIvMic.setOnClickListener(null);
            viewmIvMic = null;
        }
        if (viewmIvSoundEffect != null) {
            viewmIvSoundEffect.setOnClickListener(null);
            viewmIvSoundEffect = null;
        }
        if (viewmIvPlayGame != null) {
            viewmIvPlayGame.setOnClickListener(null);
            viewmIvPlayGame = null;
        }
        if (viewmIvMore != null) {
            viewmIvMore.setOnClickListener(null);
            viewmIvMore = null;
        }
        if (viewmIvPublicChat != null) {
            viewmIvPublicChat.setOnClickListener(null);
            viewmIvPublicChat = null;
        }
        if (viewmIvGift != null) {
            viewmIvGift.setOnClickListener(null);
            viewmIvGift = null;
        }
        if (viewmLuckyBag != null) {
            viewmLuckyBag.setOnClickListener(null);
            viewmLuckyBag = null;
        }
        if (viewmIvNoticeTitle != null) {
            viewmIvNoticeTitle.setOnClickListener(null);
            viewmIvNoticeTitle = null;
        }
        if (viewmRbHintNewMsg != null) {
            viewmRbHintNewMsg.setOnClickListener(null);
            viewmRbHintNewMsg = null;
        }
        if (viewmIvShareMusic != null) {
            viewmIvShareMusic.setOnClickListener(null);
            viewmIvShareMusic = null;
        }
        if (viewmRlAllRedpacket != null) {
            viewmRlAllRedpacket.setOnClickListener(null);
            viewmRlAllRedpacket = null;
        }
        if (viewtvLiveNow != null) {
            viewtvLiveNow.setOnClickListener(null);
            viewtvLiveNow = null;
        }
        if (viewtvContribution != null) {
            viewtvContribution.setOnClickListener(null);
            viewtvContribution = null;
        }
        // mRlBossOrder is the other optional view. When it was absent, nothing was attached and
        // this block is skipped.
        if (viewmRlBossOrder != null) {
            viewmRlBossOrder.setOnClickListener(null);
            viewmRlBossOrder = null;
        }
        if (viewmTvGoOtherRoom != null) {
            viewmTvGoOtherRoom.setOnClickListener(null);
            viewmTvGoOtherRoom = null;
        }
    }
}
