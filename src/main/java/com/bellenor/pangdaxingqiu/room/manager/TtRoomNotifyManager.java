/*
 * Shows room-wide notification banners one at a time in a single FrameLayout, queueing any that
 * arrive while one is on screen. addRoomNotify either builds a banner at once through setEnterAnim
 * or appends it to mEnterData. setEnterAnim picks a layout by notify type, fills it (using the
 * generate*Sp helpers to colour names and values), makes the frame visible and starts showAnima.
 * When showAnima ends, a delayed runnable starts hideAnima, whose end calls nextAnim; that call
 * empties the frame and pops the next queued bean. The frame's visibility is the busy flag for
 * this cycle, and clearAllData sets onDestory so every later callback stops.
 */
package com.bellenor.pangdaxingqiu.room.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.spantext.QMUISpanTouchFixTextView;
import com.hn.library.view.spantext.QMUITouchableSpan;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.orhanobut.hawk.Hawk;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomNotifyBean;

import java.util.ArrayList;
import java.util.List;

public class TtRoomNotifyManager {

    /**
     * Used to inflate layouts and resolve colours; nextAnim and setEnterAnim do nothing while it
     * is null.
     */
    private Context mContext;
    /**
     * Holds the banner currently shown, and nothing else; VISIBLE means a banner is playing, and
     * anything else means the next notification may be shown directly.
     */
    private FrameLayout mFrameNotify;
    /**
     * FIFO queue of waiting notifications, created lazily by addRoomNotify; nextAnim takes element
     * 0 first, and duplicates are kept.
     */
    private List<HnRoomNotifyBean> mEnterData;
    /**
     * Set only by clearAllData; checked by the animation callbacks and nextAnim so that nothing
     * restarts after teardown.
     */
    private boolean onDestory = false;

    private Animation showAnima;   // 显示动画
    private Animation hideAnima;   // 隐藏动画

    /**
     * Text put in place of the %notify_title% placeholder, and highlighted by the six-argument
     * generateEggSp.
     */
    private String noticeTitle = "官方公告：";

    /**
     * Leaves the context, frame and both animations null, so nextAnim and setEnterAnim return at
     * once; addRoomNotify reads the frame's visibility and needs the two-argument constructor.
     */
    public TtRoomNotifyManager() {
        this.onDestory = false;
    }

    /**
     * Builds the shared show and hide animations once; every banner reuses the same two instances.
     */
    public TtRoomNotifyManager(FrameLayout mFrameNotify, Context context) {
        this.mContext = context;
        this.mFrameNotify = mFrameNotify;
        this.onDestory = false;
        // Slides in from three times the value returned by getScreenDpWidth to the right, over
        // 3000 ms.
        showAnima = new TranslateAnimation(HnSystemUtils.getScreenDpWidth(context) * 3, 0f, 0f, 0f);
        showAnima.setDuration(3000);
        // Keeps the banner at its end position after the slide finishes, so it stays readable
        // during the pause that follows.
        showAnima.setFillAfter(true);
        showAnima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (context == null) {
                    return;
                }
                // After clearAllData the hide step must not be scheduled, so the chain ends here.
                if (onDestory) {
                    return;
                }
                if (mFrameNotify != null) {
                    // Holds the banner still for 1100 ms before hiding it, so one banner takes
                    // about 3000 + 1100 + 3000 = 7100 ms in all; the runnable repeats the checks
                    // because teardown can happen during the delay.
                    mFrameNotify.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (context == null) {
                                return;
                            }
                            if (onDestory) {
                                return;
                            }
                            if (mFrameNotify != null) {
                                mFrameNotify.startAnimation(hideAnima);
                            }
                        }
                    }, 1100);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Slides out to the left by five times the same width, also over 3000 ms, so the banner
        // leaves the frame before it is cleared.
        hideAnima = new TranslateAnimation(0, -HnSystemUtils.getScreenDpWidth(context) * 5, 0, 0);
        hideAnima.setDuration(3000);
        hideAnima.setFillAfter(true);
        hideAnima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Moves the queue forward once the banner is off screen; this is the only place
                // that calls nextAnim on the normal path.
                nextAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Resets the frame and shows the next queued notification, if any; also called when building a
     * banner throws.
     */
    private void nextAnim() {
        if (onDestory) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (mFrameNotify == null) {
            return;
        }
        // Clears the filled-after transform, hides the frame and drops the old banner view, so the
        // next setEnterAnim starts from an empty, untranslated frame.
        mFrameNotify.clearAnimation();
        mFrameNotify.setVisibility(View.INVISIBLE);
        mFrameNotify.removeAllViews();
        if (mFrameNotify.getVisibility() != View.VISIBLE) {
            if (mEnterData != null && mEnterData.size() > 0) {
                // Read and removed before showing, so a bean that throws in setEnterAnim is not
                // retried.
                HnRoomNotifyBean enterGuardian = mEnterData.get(0);
                mEnterData.remove(0);
                setEnterAnim(enterGuardian);
            }

        }
    }

    /**
     * Inflates and fills the layout for the bean's notify type, then starts the show animation;
     * any exception falls through to nextAnim.
     */
    private void setEnterAnim(HnRoomNotifyBean enterGuardian) {
        if (mFrameNotify == null || mContext == null) {
            return;
        }
        try {
            // Guarantees the frame holds only the new banner.
            if (mFrameNotify.getChildCount() != 0) {
                mFrameNotify.removeAllViews();
            }
            if (mFrameNotify.getLayoutParams() != null) {
                // The cast assumes the frame's parent is a RelativeLayout; any other parameters
                // type throws ClassCastException, which the catch turns into a skip to the next
                // bean.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFrameNotify.getLayoutParams();
                // giftAllRoom and serviceGame get a 20 dp top margin; every other type gets 30 dp.
                lp.topMargin = !"giftAllRoom".equals(enterGuardian.getNotifyType()) &&
                        !"serviceGame".equals(enterGuardian.getNotifyType()) ? HnUtils.dip2px(mFrameNotify.getContext(), 30) : HnUtils.dip2px(mFrameNotify.getContext(), 20);
                // Only serviceGame spans the full width; every other type wraps its content.
                lp.width = "serviceGame".equals(enterGuardian.getNotifyType()) ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT;
                mFrameNotify.setLayoutParams(lp);
            }
            // A null notify type throws here and is caught; an unknown type adds no view and
            // starts no animation, so no hide callback will call nextAnim for it.
            switch (enterGuardian.getNotifyType()) {
                case "eggSingleRoom"://单个直播间
                case "eggAllRoom": {
                    // Inflated without a parent, so the root's XML layout params are not applied;
                    // addView gives it the frame's defaults.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.room_anim_egg, null);
                    mFrameNotify.addView(view);
                    // Selecting the TextView is what Android needs before a marquee ellipsize will
                    // scroll.
                    view.findViewById(R.id.qtvSendInfo).setSelected(true);
                    if (!TextUtils.isEmpty(enterGuardian.getMsg())) {

                        // Placeholders are replaced in the bean's own message, changing the bean;
                        // for example "%notify_title%%nickname% ..." with user name "Ann" becomes
                        // "官方公告：Ann ...". A null replacement value throws and is caught.
                        if (enterGuardian.getMsg().contains("%notify_title%")) {
                            enterGuardian.setMsg(enterGuardian.getMsg().replace("%notify_title%", noticeTitle));
                        }

                        if (enterGuardian.getMsg().contains("%nickname%")) {
                            enterGuardian.setMsg(enterGuardian.getMsg().replace("%nickname%", enterGuardian.getUserName()));
                        }

                        if (enterGuardian.getMsg().contains("%coin_value%")) {
                            enterGuardian.setMsg(enterGuardian.getMsg().replace("%coin_value%", enterGuardian.getGiftCoin()));
                        }

                        if (enterGuardian.getMsg().contains("%coin_name%")) {
                            enterGuardian.setMsg(enterGuardian.getMsg().replace("%coin_name%", HnAppConfigUtil.getCoinName()));
                        }

                        if (enterGuardian.getMsg().contains("%gift_name%")) {
                            enterGuardian.setMsg(enterGuardian.getMsg().replace("%gift_name%", enterGuardian.getGiftName()));
                        }

                        ((QMUISpanTouchFixTextView) view.findViewById(R.id.qtvSendInfo)).setText(generateEggSp(enterGuardian.getMsg(), noticeTitle, enterGuardian.getUserName(),
                                enterGuardian.getGiftCoin(), HnAppConfigUtil.getCoinName(), enterGuardian.getGiftName()));
                    }
                    // The gift icon and count are set even when the message is empty.
                    FrescoExtKt.setControllerDefUrl(((FrescoImageView) view.findViewById(R.id.mIvEggGiftLogo)), enterGuardian.getGiftIcon());
                    ((TextView) view.findViewById(R.id.mTvEggGiftNum)).setText(String.format("x%s", enterGuardian.getGiftNumber()));
                    mFrameNotify.setVisibility(View.VISIBLE);
                    mFrameNotify.startAnimation(showAnima);
                    break;
                }
                case "giftAllRoom": {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.room_anim_gift_all_room, null);
                    mFrameNotify.addView(view);
                    FrescoExtKt.setControllerOriginal(((FrescoImageView) view.findViewById(R.id.mIvSendGiftLogo)), enterGuardian.getGiftIcon());
                    // Sets the selected state for marquee scrolling, as in the other banner types.
                    view.findViewById(R.id.qtvSendInfo).setSelected(true);
                    ((QMUISpanTouchFixTextView) view.findViewById(R.id.qtvSendInfo)).setText("       " + enterGuardian.getUserName() + "对" + enterGuardian.getOtherUserName() + enterGuardian.getSend_gift_text() + "，壕刷" + enterGuardian.getGiftName() + "x" + enterGuardian.getGiftNumber());
                    TextView mTvSendGiftNum = (TextView) view.findViewById(R.id.mTvSendGiftNum);
                    mTvSendGiftNum.setText("x" + enterGuardian.getGiftNumber());
                    // The font is loaded from assets on every banner of this type; a missing asset
                    // throws and the banner is skipped through the catch.
                    Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/DIN_Alternate_Bold.ttf");
                    mTvSendGiftNum.setTypeface(typeface);
                    mFrameNotify.setVisibility(View.VISIBLE);
                    mFrameNotify.startAnimation(showAnima);
                    break;
                }
                case "boxGiftRoom": {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.room_anim_box_open_gift, null);
                    mFrameNotify.addView(view);
                    // Avatar, gift icon and box icon are loaded separately, each through its own
                    // FrescoExtKt helper.
                    FrescoExtKt.setControllerDefStatic(((FrescoImageView) view.findViewById(R.id.mIvUserHead)), enterGuardian.getUserAvatar());
                    FrescoExtKt.setControllerOriginal((FrescoImageView) view.findViewById(R.id.mIvSendGiftLogo), enterGuardian.getGiftIcon());
                    FrescoExtKt.setControllerDefUrlNoPlace((FrescoImageView) view.findViewById(R.id.mIvBoxLogo), enterGuardian.getBoxIcon(), 50);
                    ((TextView) view.findViewById(R.id.mTvSendGiftNum)).setText("x" + enterGuardian.getGiftNumber());
                    ((TextView) view.findViewById(R.id.mTvBoxNumber)).setText("x" + enterGuardian.getBoxNumber());
                    ((TextView) view.findViewById(R.id.mTvUserName)).setText(enterGuardian.getUserName());
                    ((TextView) view.findViewById(R.id.mTvOtherName)).setText(enterGuardian.getOtherUserName());
                    ((QMUISpanTouchFixTextView) view.findViewById(R.id.qtvSendInfo)).setText(generateEggSp(enterGuardian.getUserName() + "送给" + enterGuardian.getOtherUserName(), enterGuardian.getUserName(), enterGuardian.getOtherUserName()));
                    mFrameNotify.setVisibility(View.VISIBLE);
                    mFrameNotify.startAnimation(showAnima);
                    break;
                }
                case "turntableReward": {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.room_anim_turntable_reward, null);
                    mFrameNotify.addView(view);
                    view.findViewById(R.id.qtvSendInfo).setSelected(true);
                    // For user "Ann" winning 2 of "Rose" this gives 运气爆棚！“Ann”在转盘游戏中获得[Rosex2],
                    // and only “Ann”, quotes included, is highlighted.
                    String content = "运气爆棚！“" + enterGuardian.getUserName() + "”在转盘游戏中获得[" + enterGuardian.getGiftName() + "x" + enterGuardian.getGiftNumber() + "]";
                    ((QMUISpanTouchFixTextView) view.findViewById(R.id.qtvSendInfo)).setText(generateEggSp(content, "“" + enterGuardian.getUserName() + "”"));
                    FrescoExtKt.setControllerDefUrl(((FrescoImageView) view.findViewById(R.id.mIvEggGiftLogo)), enterGuardian.getGiftIcon());
                    ((TextView) view.findViewById(R.id.mTvEggGiftNum)).setText(String.format("x%s", enterGuardian.getGiftNumber()));
                    mFrameNotify.setVisibility(View.VISIBLE);
                    mFrameNotify.startAnimation(showAnima);
                    break;
                }
                case "TreasureChest": {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.room_anim_treasure_chest, null);
                    mFrameNotify.addView(view);
                    view.findViewById(R.id.qtvSendInfo).setSelected(true);
                    // The treasure item and the won gift each take their own name and count; the
                    // gift count uses an upper-case X here.
                    String chest = "“" + enterGuardian.getUserName() + "”送给“" + enterGuardian.getOtherUserName() + "”[" + enterGuardian.getTreasureName() + "x" + enterGuardian.getTreasureNum() + "]，许愿成功 获得[" + enterGuardian.getGiftName() + "X" + enterGuardian.getGiftNumber() + "]";
                    ((QMUISpanTouchFixTextView) view.findViewById(R.id.qtvSendInfo)).setText(generateEggSp(chest, "“" + enterGuardian.getUserName() + "”", "“" + enterGuardian.getOtherUserName() + "”"));
                    FrescoExtKt.setControllerDefUrl(((FrescoImageView) view.findViewById(R.id.mIvEggGiftLogo)), enterGuardian.getGiftIcon());
                    ((TextView) view.findViewById(R.id.mTvEggGiftNum)).setText(String.format("x%s", enterGuardian.getGiftNumber()));
                    mFrameNotify.setVisibility(View.VISIBLE);
                    mFrameNotify.startAnimation(showAnima);
                    break;
                }
                // Uses the message as received, without placeholder replacement; a null message
                // makes the span builder throw, and the catch moves on to the next bean.
                case "Notify_Alchemical": { //炼金
                    View view = LayoutInflater.from(mContext).inflate(R.layout.room_anim_alchemical, null);
                    mFrameNotify.addView(view);
                    view.findViewById(R.id.qtvSendInfo).setSelected(true);
                    ((QMUISpanTouchFixTextView) view.findViewById(R.id.qtvSendInfo)).setText(generateEggSp(enterGuardian.getMsg(), noticeTitle, enterGuardian.getUserName(),
                            enterGuardian.getGiftCoin(), HnAppConfigUtil.getCoinName(), enterGuardian.getGiftName()));
                    FrescoExtKt.setControllerDefUrl(((FrescoImageView) view.findViewById(R.id.mIvEggGiftLogo)), enterGuardian.getGiftIcon());
                    ((TextView) view.findViewById(R.id.mTvEggGiftNum)).setText(String.format("x%s", enterGuardian.getGiftNumber()));
                    mFrameNotify.setVisibility(View.VISIBLE);
                    mFrameNotify.startAnimation(showAnima);
                    break;
                }
                // isLuck chooses the hint image, the background shape and the bottle name in the
                // text.
                case "Notify_Nugget": { //淘金
                    View view = LayoutInflater.from(mContext).inflate(R.layout.room_anim_nugget, null);
                    mFrameNotify.addView(view);
                    ((ImageView) view.findViewById(R.id.ivNuggetHint)).setImageResource(enterGuardian.isLuck() ? R.drawable.icon_nugget_notify_luck : R.drawable.icon_nugget_notify_dream);
                    ((LinearLayout) view.findViewById(R.id.mLlEggNotify)).setBackgroundResource(enterGuardian.isLuck() ? R.drawable.shape_bg_notify_nugget_luck : R.drawable.shape_bg_notify_nugget_dream);
                    QMUISpanTouchFixTextView qtvSendInfo = view.findViewById(R.id.qtvSendInfo);
                    qtvSendInfo.setSelected(true);
                    // Only the first occurrence of the gift name is highlighted.
                    qtvSendInfo.setText(generateNuggetSp(enterGuardian.getUserName() + " 在 " + (enterGuardian.isLuck() ? "许愿瓶" : "梦幻许愿瓶") + " 许愿获得 " + enterGuardian.getGiftName() + "(" + enterGuardian.getGiftCoin() + HnAppConfigUtil.getCoinName() + ")", enterGuardian.getGiftName()));
                    FrescoExtKt.setControllerDefUrl(((FrescoImageView) view.findViewById(R.id.mIvEggGiftLogo)), enterGuardian.getGiftIcon());
                    mFrameNotify.setVisibility(View.VISIBLE);
                    mFrameNotify.startAnimation(showAnima);
                    break;
                }
                case "serviceGame": {
                    // Inflated against the frame but not attached, so the root's layout params are
                    // resolved for a FrameLayout parent before addView.
                    View mServiceGameView = LayoutInflater.from(mContext).inflate(R.layout.room_anim_service_game_float_screen, mFrameNotify, false);
                    mFrameNotify.addView(mServiceGameView);
                    FrescoExtKt.setControllerOriginal((FrescoImageView) mServiceGameView.findViewById(R.id.mIvGiftLogo), enterGuardian.getGiftIcon());
                    ((TextView) mServiceGameView.findViewById(R.id.mTvContent)).setText(enterGuardian.getUserName() + "获得了" + enterGuardian.getGiftNumber() + "个" + enterGuardian.getGiftName());
                    TextView mTvGiftValue = (TextView) mServiceGameView.findViewById(R.id.mTvGiftValue);
                    // The value line is hidden when the gift coin is empty, and shown prefixed
                    // with 价值 otherwise.
                    if (TextUtils.isEmpty(enterGuardian.getGiftCoin())) {
                        mTvGiftValue.setVisibility(View.GONE);
                    } else {
                        mTvGiftValue.setVisibility(View.VISIBLE);
                        mTvGiftValue.setText("价值 " + enterGuardian.getGiftCoin());
                    }
                    SVGAImageView mSvgaBackground = mServiceGameView.findViewById(R.id.mSvgaBackground);
                    // Sets the SVGA loop count to 0, and setClearsAfterDetached clears the drawing
                    // once the view is detached from the window.
                    mSvgaBackground.setLoops(0);
                    mSvgaBackground.setClearsAfterDetached(true);
                    SVGAParser parser = SVGAParser.Companion.shareParser();
                    // The raw resource is decoded asynchronously through the shared parser, so the
                    // banner shows and starts sliding before the background is ready.
                    parser.decodeFromInputStream(mContext.getResources().openRawResource(R.raw.live_slide1), "live_slide1", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            if (mFrameNotify != null) {
                                // The decode may finish after nextAnim or clearAllData has removed
                                // this view; the index check keeps a stale result from starting on
                                // a detached view.
                                if (mFrameNotify.indexOfChild(mServiceGameView) >= 0) {
                                    mSvgaBackground.setVideoItem(svgaVideoEntity);
                                    mSvgaBackground.startAnimation();
                                }
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    }, true, null, "live_slide1");
                    mFrameNotify.setVisibility(View.VISIBLE);
                    mFrameNotify.startAnimation(showAnima);
                    break;
                }
            }
        } catch (Exception e) {
            // A banner that fails to build is dropped, and the queue moves on to the next item.
            nextAnim();
        }
    }

    /**
     * synchronized keeps the visibility check and the queue append together for callers on
     * different threads; the entry point for all notifications.
     */
    public synchronized void addRoomNotify(HnRoomNotifyBean enterGuardian) {
        // Skipped while the Hawk flag app_in_background is true (default false); dropped beans are
        // not queued.
        if (Hawk.get("app_in_background", false)) {
            return;
        }
        // The user preference ROOM_ANIM_OPEN (default true) turns every banner off when false.
        if (!HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true)) {
            return;
        }
        if (mEnterData == null) {
            mEnterData = new ArrayList<>();
        }
        // An idle frame shows the bean right away; a busy one queues it for nextAnim.
        if (mFrameNotify.getVisibility() != View.VISIBLE) {
            setEnterAnim(enterGuardian);
        } else {
            mEnterData.add(enterGuardian);
        }
    }

    /**
     * Stops the cycle for good: no callback will show another banner after this.
     */
    public void clearAllData() {
        // Set first, so a hide runnable or animation end that fires during the steps below returns
        // early.
        this.onDestory = true;
        if (showAnima != null) {
            showAnima.cancel();
        }
        if (hideAnima != null) {
            hideAnima.cancel();
        }
        // The animations are dropped after being cancelled; nothing here rebuilds them.
        showAnima = null;
        hideAnima = null;
        if (mEnterData != null) {
            mEnterData.clear();
        }
        // Leaves the frame empty, untranslated and INVISIBLE, matching the reset that nextAnim
        // performs.
        if (mFrameNotify != null) {
            mFrameNotify.clearAnimation();
            mFrameNotify.removeAllViews();
            mFrameNotify.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Colours the first occurrence of the sender and receiver names in one colour; both must occur
     * in content, since indexOf returns -1 otherwise and setSpan rejects the negative range.
     */
    private SpannableString generateAllRoomSp(String content, String sendUserName, String receiveUserName) {
        SpannableString sp = new SpannableString(content);
        sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mContext, R.color.color_send_gift_fly), ContextCompat.getColor(mContext, R.color.color_send_gift_fly), 0, 0) {
            @Override
            public void onSpanClick(View widget) {

            }
        }, content.indexOf(sendUserName), content.indexOf(sendUserName) + sendUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mContext, R.color.color_send_gift_fly), ContextCompat.getColor(mContext, R.color.color_send_gift_fly), 0, 0) {
            @Override
            public void onSpanClick(View widget) {

            }
        }, content.indexOf(receiveUserName), content.indexOf(receiveUserName) + receiveUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Highlights only the first occurrence of userName; the name must be present in content, or
     * setSpan throws and setEnterAnim's catch skips the banner.
     */
    private SpannableString generateEggSp(String content, String userName) {
        SpannableString sp = new SpannableString(content);
        sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mContext, R.color.color_send_gift_fly), ContextCompat.getColor(mContext, R.color.color_send_gift_fly), 0, 0) {
            @Override
            public void onSpanClick(View widget) {

            }
        }, content.indexOf(userName), content.indexOf(userName) + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Highlights the first occurrence of each given value that appears in content, so no part must
     * be present; a null argument makes contains throw.
     */
    private SpannableString generateEggSp(String content, String noticeTitle, String userName, String giftCoin, String coinName, String giftName) {
        SpannableString sp = new SpannableString(content);
        // For "官方公告：Ann 获得 Rose" with title 官方公告：, user Ann and gift Rose, three separate spans
        // cover those three substrings.
        if (content.contains(noticeTitle)) {
            sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mContext, R.color.color_send_gift_fly), ContextCompat.getColor(mContext, R.color.color_send_gift_fly), 0, 0) {
                @Override
                public void onSpanClick(View widget) {

                }
            }, content.indexOf(noticeTitle), content.indexOf(noticeTitle) + noticeTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (content.contains(userName)) {
            sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mContext, R.color.color_send_gift_fly), ContextCompat.getColor(mContext, R.color.color_send_gift_fly), 0, 0) {
                @Override
                public void onSpanClick(View widget) {

                }
            }, content.indexOf(userName), content.indexOf(userName) + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // A numeric coin value is matched as plain text, so the first matching digits anywhere in
        // the message, even inside a name, receive the span.
        if (content.contains(giftCoin)) {
            sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mContext, R.color.color_send_gift_fly), ContextCompat.getColor(mContext, R.color.color_send_gift_fly), 0, 0) {
                @Override
                public void onSpanClick(View widget) {

                }
            }, content.indexOf(giftCoin), content.indexOf(giftCoin) + giftCoin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (content.contains(coinName)) {
            sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mContext, R.color.color_send_gift_fly), ContextCompat.getColor(mContext, R.color.color_send_gift_fly), 0, 0) {
                @Override
                public void onSpanClick(View widget) {

                }
            }, content.indexOf(coinName), content.indexOf(coinName) + coinName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (content.contains(giftName)) {
            sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mContext, R.color.color_send_gift_fly), ContextCompat.getColor(mContext, R.color.color_send_gift_fly), 0, 0) {
                @Override
                public void onSpanClick(View widget) {

                }
            }, content.indexOf(giftName), content.indexOf(giftName) + giftName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Colours both user names, each at its first occurrence; both must appear in content, and when
     * one name contains the other the two spans can overlap.
     */
    private SpannableString generateEggSp(String content, String userName, String otherUserName) {
        SpannableString sp = new SpannableString(content);
        sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mContext, R.color.color_send_gift_fly), ContextCompat.getColor(mContext, R.color.color_send_gift_fly), 0, 0) {
            @Override
            public void onSpanClick(View widget) {

            }
        }, content.indexOf(userName), content.indexOf(userName) + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mContext, R.color.color_send_gift_fly), ContextCompat.getColor(mContext, R.color.color_send_gift_fly), 0, 0) {
            @Override
            public void onSpanClick(View widget) {

            }
        }, content.indexOf(otherUserName), content.indexOf(otherUserName) + otherUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Colours the first occurrence of the gift name; the empty onSpanClick makes the span a colour
     * change with no click action.
     */
    private SpannableString generateNuggetSp(String content, String giftName) {
        SpannableString sp = new SpannableString(content);
        sp.setSpan(new QMUITouchableSpan(ContextCompat.getColor(mContext, R.color.color_send_gift_fly), ContextCompat.getColor(mContext, R.color.color_send_gift_fly), 0, 0) {
            @Override
            public void onSpanClick(View widget) {

            }
        }, content.indexOf(giftName), content.indexOf(giftName) + giftName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
