/*
 * Shows one gift banner. The sender row and the gift image animate in one after the other. A "x N"
 * counter then pulses and climbs from the base amount to the total in base-sized steps. Once it
 * reaches the total and 1800 ms pass with nothing added, the closing set built in endAnim plays,
 * hides the view and resets the counter. Callers fill the banner with setModel and start it with
 * startAnimation2; setNumRepeatCount raises the total while it is up, and isThisAddGift tells
 * whether an incoming gift can be merged into it.
 */
package com.bellenor.pangdaxingqiu.ui.gift.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class GiftFrameLayout extends FrameLayout {
    LayoutInflater mInflater;
    /**
     * 送礼物人的布局
     */
    LinearLayout anim_rl;
    /**
     * 送的礼物
     */
    FrescoImageView anim_gift;
    /**
     * 礼物数量
     */
    TextView anim_num;

    /**
     * 送礼物 人头像
     */
    FrescoImageView mIvHead;
    /**
     * 送礼物 人昵称
     */
    TextView anim_nickname;
    /**
     * 送礼物 描述
     */
    TextView anim_sign;

    /**
     * startNum is the count shown after "x ", repeatCount is the target total and mBaseNum is the
     * step added per pulse; the closing set's end listener puts all three back to 1.
     */
    private int startNum = 1;
    private int repeatCount = 1;
    private int mBaseNum = 1;

    /**
     * Last model passed to setModel; setNumRepeatCount writes the raised total back into it, and
     * isThisAddGift reads its anim and box flags.
     */
    private GiftModel model;

    /**
     * Pulse animator for the count; each run ends by either stepping startNum and restarting or
     * waiting to close. Callbacks compare against it, so replacing or nulling it stops an old
     * chain.
     */
    private ObjectAnimator mScaleGiftNum;
    /**
     * Set when the entry animation starts or by setShowing; cleared by the closing set and by
     * clear.
     */
    private boolean isShowing = false;
    /**
     * animatorSet is the closing set built by endAnim; animatorSetStart plays the sender row entry
     * and then the gift entry.
     */
    private AnimatorSet animatorSet, animatorSetStart;

    private SpannableString spannableString;


    /**
     * Identity of the gift being shown, compared by isThisAddGift; the closing set blanks the
     * sender and gift ids but leaves mOtherId.
     */
    private String mSendUserId;
    private String mOtherId;
    private String mGiftId;

    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Both constructors inflate the layout at once, so the child views exist before setModel is
     * called.
     */
    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and attached explicitly by addView below.
        View view = mInflater.inflate(R.layout.live_layout_gift_frame, this, false);
        anim_rl = (LinearLayout) view.findViewById(R.id.animation_person_rl);
        anim_gift = (FrescoImageView) view.findViewById(R.id.animation_gift);
        anim_num = (TextView) view.findViewById(R.id.animation_num);

        mIvHead = (FrescoImageView) view.findViewById(R.id.mIvHead);
        anim_nickname = (TextView) view.findViewById(R.id.gift_usernickname_tv);
        anim_sign = (TextView) view.findViewById(R.id.gift_usersign_tv);
        anim_num.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/DIN_Alternate_Bold.ttf"));//生成该字体的实例，同样通过asset来获得；
        addView(view);
    }

    /**
     * Hides only the gift image and the count; the entry listeners show them again in that order.
     */
    public void hideView() {
        anim_gift.setVisibility(INVISIBLE);
        anim_num.setVisibility(INVISIBLE);
    }

    /**
     * 设置数据
     *
     * @param model
     */
    public void setModel(GiftModel model) {
        if (getContext() == null) {
            return;
        }

        this.model = model;

        // The counter logic and isThisAddGift read these copies, and setNumRepeatCount and the
        // closing set change them.
        this.repeatCount = model.getGiftCuont();
        this.mBaseNum = model.getGiftBaseNum();
        this.mSendUserId = model.getSendUserId();
        this.mOtherId = model.getOtherId();
        this.mGiftId = model.getGiftId();

        // Must follow the repeatCount assignment, because the background tier is chosen from it.
        setBg();
        FrescoExtKt.setControllerDefStatic(mIvHead, model.getSendUserPic());
        FrescoExtKt.setControllerOriginal(anim_gift, model.getGiftPic());

        anim_nickname.setText(model.getSendUserName());
        spannableString = new SpannableString("送给" + model.getOtherNameLength() + model.getGiftName());
        // Opaque yellow covers the text after the two-character prefix for the length of
        // getOtherNameLength(); for example, a 3-character value gets the span [2, 5), and the
        // gift name stays uncoloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF00")), 2, 2 + model.getOtherNameLength().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        anim_sign.setText(spannableString);

    }

    public GiftModel getModel() {
        return model;
    }

    /**
     * 设置背景
     */
    private void setBg() {
        if (anim_rl == null) {
            return;
        }
        // Tiers are checked from the highest down, so 600 matches 520 before 66; anything below
        // 66, including 0 or a negative count, gets the base background.
        if (repeatCount >= 1314) {
            anim_rl.setBackgroundResource(R.drawable.icon_gift_frame_bg1314);
        } else if (repeatCount >= 520) {
            anim_rl.setBackgroundResource(R.drawable.icon_gift_frame_bg520);
        } else if (repeatCount >= 66) {
            anim_rl.setBackgroundResource(R.drawable.icon_gift_frame_bg66);
        } else {
            anim_rl.setBackgroundResource(R.drawable.icon_gift_frame_bg1);
        }

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing() {
        isShowing = true;
    }

    /**
     * Resets the shown count to the base amount, hides the image and count, and rebuilds the
     * closing set before the entry starts. It returns that closing set, not the entry set.
     */
    public AnimatorSet startAnimation2() {

        startNum = mBaseNum;
        hideView();
        // Builds animatorSet here so that it exists for the counter's close step and for
        // isThisAddGift's not-started check.
        endAnim();
        ObjectAnimator objectAnimator1 = GiftAnimationUtil.createFlyFromLtoR(anim_rl, -getWidth(), 0, 400, new OvershootInterpolator());
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility and alpha are restored here because a previous close left the view
                // INVISIBLE.
                setVisibility(View.VISIBLE);
                GiftFrameLayout.this.setAlpha(1);
                isShowing = true;
                anim_num.setText("x " + startNum);
            }
        });
        ObjectAnimator objectAnimator2 = GiftAnimationUtil.createFlyFromLtoR(anim_gift, -getWidth(), 0, 400, new DecelerateInterpolator());
        objectAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                anim_gift.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                anim_num.setVisibility(VISIBLE);
            }
        });
        // Built with the current repeatCount; the null check in the entry set's listener rebuilds
        // it if it is missing.
        initNumAnim();
        animatorSetStart=new AnimatorSet();
        animatorSetStart.playSequentially(objectAnimator1,objectAnimator2);
        animatorSetStart.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mScaleGiftNum == null) {
                    initNumAnim();
                }
                mScaleGiftNum.start();
            }
        });
        animatorSetStart.start();

        return animatorSet;
    }

    /**
     * After each pulse, either the count steps and the pulse restarts, or, at the total, the code
     * waits 1800 ms and rechecks: if gifts were added meanwhile, counting resumes; otherwise the
     * closing set starts.
     */
    private void initNumAnim() {
        mScaleGiftNum = GiftAnimationUtil.scaleGiftNum(anim_num, repeatCount);
        mScaleGiftNum.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (startNum >= repeatCount) {
                    GiftFrameLayout.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Returns early if a newer pulse animator has replaced this one, or if
                            // clear has nulled it.
                            if (getContext() == null || animation != mScaleGiftNum) {
                                return;
                            }
                            if (startNum >= repeatCount) {
                                if (animatorSet == null) {
                                    endAnim();
                                }
                                animatorSet.start();
                            } else {
                                // Steps by the base amount but caps at the total: with base 10,
                                // total 25 and 20 shown, the next value is 25, not 30.
                                startNum = startNum + mBaseNum > repeatCount ? repeatCount : (startNum + mBaseNum);
                                anim_num.setText("x " + startNum);
                                mScaleGiftNum.start();
                            }
                        }
                    }, 1800);//礼物数字播完后，没有再次受到礼物消息则从屏幕消失

                } else {
                    startNum = startNum + mBaseNum > repeatCount ? repeatCount : (startNum + mBaseNum);
                    anim_num.setText("x " + startNum);
                    // The restart runs on a later pass of the message queue, and only if this
                    // animator is still the current one.
                    GiftFrameLayout.this.post(() -> {
                        if (animation == mScaleGiftNum) {
                            mScaleGiftNum.start();
                        }
                    });
                }
            }
        });

    }

    /**
     * Adds to the total rather than replacing it: 10 shown of 10 plus 5 gives 15, so a pending
     * 1800 ms check sees startNum below it and resumes counting.
     */
    public void setNumRepeatCount(int repeatCount) {
        this.repeatCount += repeatCount;
        model.setGiftCuont(this.repeatCount);
        setBg();

    }

    /**
     * 是否是同样的礼物加礼物消息
     */
    public boolean isThisAddGift(GiftModel model) {
        // A merge needs the same gift, sender, receiver and base amount, both gifts animated and
        // neither a box, and a closing set that exists and has not started. The incoming model's
        // ids must be non-null, since equals is called on them.
        return model.getGiftId().equals(mGiftId) && model.getSendUserId().equals(mSendUserId) &&
                model.getOtherId().equals(mOtherId) && model.getGiftBaseNum() == mBaseNum && model.isHaveAnim() && this.model.isHaveAnim()
                && !model.isBox() && !this.model.isBox()&& animatorSet != null && !animatorSet.isStarted();
    }


    private void endAnim() {
        //停止时 消失
        ObjectAnimator objectAnimator1 = GiftAnimationUtil.createFadeAnimator(this, 0, -100, 500, 0);
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);

            }
        });

        ObjectAnimator objectAnimator2 = GiftAnimationUtil.createFadeAnimator(this, 100, 0, 20, 0);
        animatorSet = GiftAnimationUtil.startAnimation(objectAnimator1, objectAnimator2);
        // The end listener restores the counter defaults so a later model starts cleanly.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSendUserId="";
                mGiftId="";
                startNum = 1;
                mBaseNum = 1;
                repeatCount = 1;
                isShowing = false;
            }
        });
    }

    /**
     * Entry listeners are removed before cancel because cancel also fires onAnimationEnd, which
     * would start the pulse. Cancelling the closing set does run its reset listener, and nulling
     * mScaleGiftNum makes pending delayed and posted callbacks skip.
     */
    public void clear() {
        if(animatorSetStart!=null&&animatorSetStart.isRunning()) {
            animatorSetStart.removeAllListeners();
            animatorSetStart.cancel();
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        if (mScaleGiftNum != null && mScaleGiftNum.isRunning()) {
            mScaleGiftNum.cancel();
        }
        mScaleGiftNum = null;
        animatorSet = null;
        isShowing = false;

    }
}
