/*
 * Drives a voice-matching home screen: the user picks a normal or super tier and a gender, a card
 * fragment lists cards for that pair, and the call button spends coins to request a match.
 * Requests go through mCallBiz, and results come back to requestSuccess and requestFail keyed by
 * name. A "heartbeatConfig" result fills the price and config fields that updateCoin,
 * isRechargeCoin, rechargeCoin and getOrderCoin read, and every onResume fetches it again. Those
 * fields stay null until the first response, so each path that reads them checks for null. The
 * isSuper and isBoy flags are the shared selection state; changing either one rebuilds the card
 * fragment.
 */
package com.bellenor.pangdaxingqiu.activity.heartbeat;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.HnHeartbeatCardModel;
import com.seldarel.model.HnHeartbeatConfigModel;
import com.seldarel.model.HnHeartbeatMatchTechnicianModel;
import com.seldarel.model.HnSkillOrderCenterModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHeartBeatCallBiz;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnRechargeHearBeatDialog;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCardFragment;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class HnHeartbeatHomeActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.view_status)
    View mViewStatus;
    @BindView(R.id.iv_tab_super)
    ImageView mIvTabSuper;
    @BindView(R.id.iv_tab_normal)
    ImageView mIvTabNormal;
    @BindView(R.id.lottie_sex_switch)
    LottieAnimationView mLottieSexSwitch;
    @BindView(R.id.siv_call)
    SVGAImageView mSivCall;
    @BindView(R.id.svg_bg)
    SVGAImageView mSvgBg;
    @BindView(R.id.tv_coin)
    TextView mTvCoin;
    @BindView(R.id.tv_discount_coin)
    TextView mTvDiscountCoin;
    @BindView(R.id.tv_discount_time)
    TextView mTvDiscountTime;
    @BindView(R.id.iv_discount_tag)
    ImageView mIvDiscountTag;


    /**
     * Replaced by a fresh instance on every reloadCardData call; matchTechnician reads the
     * selected card from whichever instance is current.
     */
    private HnHeartbeatCardFragment mCardFragment;

    /**
     * Held so a new switch click can cancel a running animator before starting another one.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Selected tier, false (normal) until a tab click changes it; it picks both the price entry
     * and the SVGA asset of the match button.
     */
    private boolean isSuper;
    /**
     * Taken from index 1 of the config price list.
     */
    private HnHeartbeatConfigModel.Price mSuperPrice;
    /**
     * Taken from index 0 of the config price list.
     */
    private HnHeartbeatConfigModel.Price mNormalPrice;
    private HnHeartbeatConfigModel.Config mConfig;
    /**
     * Set from the user gender at start and toggled by the switch; it becomes the gender passed to
     * the card fragment and the order, so a male user starts with isBoy false and requests
     * "female".
     */
    private boolean isBoy;
    private String mRuleUrl;
    private Disposable mDiscountCountdown;
    /**
     * Remaining seconds of the new-user discount, decremented once per countdown tick.
     */
    private long mCountdownNum;

    @Override
    public int getContentViewId() {
        return R.layout.aciviity_heartbeat_home;
    }

    @Override
    public void onCreateNew(Bundle state) {
        setImmersionStatue();
        setShowTitleBar(false);
        addConstraintStatusBar(mViewStatus);
        // Runs while isSuper still holds its default false, so the normal-tier asset is loaded
        // first.
        playCallButtonAnimation();
        initSexSwitchAnimation();
        playBgAnimation();
    }

    @Override
    public void getInitData() {
        // onResume dereferences mCallBiz, so this assignment has to happen before the first
        // resume.
        mCallBiz = new HnHeartBeatCallBiz(this);
        mCallBiz.setListener(this);

        // Loads the first card list for the current isSuper and isBoy values.
        reloadCardData();
    }

    /**
     * Applies a tier change: swaps the match button asset, refreshes the price text from the
     * prices already loaded, swaps background and tab images, then rebuilds the card list for the
     * new tier.
     */
    private void updateCheckedState() {
        playCallButtonAnimation();
        updateCoin();
        if (isSuper) {
            mIvBg.setImageResource(R.drawable.heartbeat_home_bg_super);
            mIvTabSuper.setImageResource(R.drawable.icon_heartbeat_super_tab_checked);
            mIvTabNormal.setImageResource(R.drawable.icon_heartbeat_tab_normal_unchecked);
        } else {
            mIvBg.setImageResource(R.drawable.heartbeat_home_bg_normal);
            mIvTabNormal.setImageResource(R.drawable.icon_heartbeat_tab_normal_checked);
            mIvTabSuper.setImageResource(R.drawable.icon_heartbeat_super_tab_unchecked);
        }

        reloadCardData();
    }

    /**
     * 播放背景动画
     */
    private void playBgAnimation() {
        String svgaName = "heartbeat/call_voice_bg.svga";
        SVGAUtilKt.loadSVGAFromAssets(svgaName, videoItem -> {
            mSvgBg.setVideoItem(videoItem);
            mSvgBg.startAnimation();
            return null;
        }, () -> null);
    }

    /**
     * 停止背景动画
     */
    private void stopBgAnimation() {
        mSvgBg.stopAnimation();
    }

    @OnClick({R.id.iv_back, R.id.iv_tab_normal, R.id.iv_tab_super, R.id.tv_rule, R.id.lottie_sex_switch, R.id.siv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_tab_normal:
                // Clicking the tab that is already selected returns early, so the card fragment is
                // not rebuilt.
                if (!isSuper) {
                    return;
                }
                isSuper = false;
                updateCheckedState();
                break;
            case R.id.iv_tab_super:
                if (isSuper) {
                    return;
                }
                isSuper = true;
                updateCheckedState();
                break;
            case R.id.lottie_sex_switch:
                // Lottie progress 0 to 0.5 and 0.5 to 1 are the two halves of the switch; starting
                // from 0.5 plays forward to 1 and clears isBoy, otherwise 0 to 0.5 plays and sets
                // it. From the unknown-gender start at 0 with isBoy false, the first click plays 0
                // to 0.5 and sets isBoy true.
                if (isBoy) {
                    playSexSwitchAnimation(0.5F, 1F);
                } else {
                    playSexSwitchAnimation(0F, 0.5F);
                }
                isBoy = !isBoy;
                reloadCardData();
                break;
            case R.id.siv_call:
                // Matching is refused with a toast while the "is_in_call_voice" preference is true
                // or Hawk holds "ROOM_FLOAT_SERVICE_BEAN"; both checks run before any balance
                // check.
                if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                    return;
                }

                if(Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                    HnToastUtils.showCenterToast("请退出房间在进行匹配哦...");
                    return;
                }

                // isRechargeCoin also returns true when the config is not loaded, and rechargeCoin
                // then does nothing, so a click before the config response has no effect.
                if (isRechargeCoin()) {
                    rechargeCoin();
                } else {
                    matchTechnician();
                }
                break;
            case R.id.tv_rule:
                // The rule link opens only after a config response has set mRuleUrl.
                if (!TextUtils.isEmpty(mRuleUrl)) {
                    HnWebActivity.luncher(this, "心动连麦规则", mRuleUrl, "Rule");
                }
                break;
        }
    }

    /**
     * 播放匹配按钮动画
     */
    private void playCallButtonAnimation() {
        // Chooses the asset from isSuper at call time, which is why updateCheckedState calls this
        // again after a tier change.
        String svgaName = isSuper ? "heartbeat/home_super_match_bg.svga" : "heartbeat/home_normal_match_bg.svga";
        SVGAImageView svgaImageView = mSivCall;
        SVGAUtilKt.loadSVGAFromAssets(svgaName, videoItem -> {
            svgaImageView.setVideoItem(videoItem);
            svgaImageView.startAnimation();
            return null;
        }, () -> null);
    }

    /**
     * 停止匹配按钮动画
     */
    private void stopCallButtonAnimation() {
        mSivCall.stopAnimation();
    }

    /**
     * 初始化性别切换动画
     */
    private void initSexSwitchAnimation() {
        mLottieSexSwitch.setAnimation("heartbeat/home_sex_swtich.json");
        mLottieSexSwitch.setImageAssetsFolder("heartbeat/images");
        float start;
        // Male gives progress 1 with isBoy false, female 0.5 with isBoy true; any other value
        // leaves isBoy at its default false with progress 0.
        String userGender = HnUserControl.getInstance().getUserGender();
        if ("male".equals(userGender)) {
            start = 1F;
            isBoy = false;
        } else if ("female".equals(userGender)) {
            start = 0.5F;
            isBoy = true;
        } else {
            start = 0F;
        }
        mLottieSexSwitch.setProgress(start);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the background animation stops here; the call button animation and the countdown
        // are stopped in onDestroy.
        stopBgAnimation();
    }

    /**
     * 播放性别切换动画
     */
    private void playSexSwitchAnimation(float... values) {
        // Cancels any running animator first, so two animators never write progress to the same
        // view.
        stopSexSwitchAnimation();
        mValueAnimator = ValueAnimator.ofFloat(values);
        mValueAnimator.setDuration(500);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                mLottieSexSwitch.setProgress(progress);
            }
        });
        mValueAnimator.start();
    }

    /**
     * 停止性别切换动画
     */
    private void stopSexSwitchAnimation() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }

    @Override
    public void requesting() {
        // Each request shows the progress state; both requestSuccess and requestFail call done().
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String name, String msg, Object obj) {
        // Drops responses that arrive while the screen is closing, since the handlers touch views
        // and start activities.
        if (isFinishing() || isDestroyed()) return;
        if (mCallBiz == null) return;

        done();

        if ("heartbeatConfig".equals(name)) {
            HnHeartbeatConfigModel configModel = (HnHeartbeatConfigModel) obj;
            mRuleUrl = configModel.getD().getRule_url();
            // The price list must hold at least two entries, normal at index 0 and super at index
            // 1; a shorter list throws here.
            mNormalPrice = configModel.getD().getPrice().get(0);
            mSuperPrice = configModel.getD().getPrice().get(1);
            mConfig = configModel.getD();
            // Clears the price text before updateCoin fills it again for the current tier.
            mTvCoin.setText("");
            updateCoin();
        } else if ("matchTechnician".equals(name)) {
            HnHeartbeatMatchTechnicianModel matchTechnicianModel = (HnHeartbeatMatchTechnicianModel) obj;
            matchSuccess(matchTechnicianModel.getD().getUser_release_order_id());
        }
    }

    /**
     * 匹配成功
     *
     * @param releaseOrderId 发布id
     */
    private void matchSuccess(String releaseOrderId) {
        // Builds the order item that the call screen is launched with, in waiting-for-connection
        // status; order_coin is the list price from getOrderCoin, not the discounted price.
        HnSkillOrderCenterModel.DBean.ListBean listBean = new HnSkillOrderCenterModel.DBean.ListBean();
        listBean.setRelease_order_id(releaseOrderId);
        listBean.setCallVoiceStatus(HnHeartbeatCallVoiceActivity.WAITING_CONNECTION_STATUS);
        listBean.setOrder_type(isSuper ? "senior" : "normal");
        listBean.setOrder_coin(getOrderCoin());
        listBean.setUser_gender(isBoy ? "male" : "female");
        HnHeartbeatCallVoiceActivity.launch(HnHeartbeatHomeActivity.this, mConfig, listBean);
    }

    /**
     * 检查余额是否不足
     */
    private boolean isRechargeCoin() {
        // Returns true, meaning a recharge is needed, when any of the three config values is
        // missing. Otherwise it compares the balance with the tier's discounted price: balance 10
        // and price 30 gives compareTo -1, so true; balance 30 and price 30 gives 0, so false and
        // matching proceeds. Non-numeric strings make the BigDecimal constructor throw.
        if (mConfig != null && mSuperPrice != null && mNormalPrice != null) {
            HnLogUtils.d("user_technician_coin：" + mConfig.getUser_technician_coin());
            BigDecimal priceBigDecimal;
            if (isSuper) {
                priceBigDecimal = new BigDecimal(mSuperPrice.discounts_price);
            } else {
                priceBigDecimal = new BigDecimal(mNormalPrice.discounts_price);
            }
            BigDecimal userBigDecimal = new BigDecimal(mConfig.getUser_technician_coin());

            int compareTo = userBigDecimal.compareTo(priceBigDecimal);
            return compareTo < 0;
        }

        return true;
    }

    /**
     * 充值
     */
    private void rechargeCoin() {
        if (mConfig != null && mSuperPrice != null && mNormalPrice != null) {
            BigDecimal priceBigDecimal;
            if (isSuper) {
                priceBigDecimal = new BigDecimal(mSuperPrice.discounts_price);
            } else {
                priceBigDecimal = new BigDecimal(mNormalPrice.discounts_price);
            }
            // Feeds the formula below: with discounted price 30, balance 10 and money_to_coin 10,
            // the recharge amount is (30 - 10) * 10 = 200, and toPlainString gives "200" without
            // exponent notation.
            BigDecimal userBigDecimal = new BigDecimal(mConfig.getUser_technician_coin());
            HnUserControl.getInstance().getUserCoin();

            /**
             * 计算公式：需求金额 = 优惠价格 - 用户余额
             * 充值金额 = 需求金额 * 比例
             */
            String rechargeCoin = priceBigDecimal.subtract(userBigDecimal).multiply(new BigDecimal(mConfig.getMoney_to_coin())).toPlainString();

            HnRechargeHearBeatDialog heartBeatDialog = HnRechargeHearBeatDialog.getInstance(rechargeCoin, mConfig.getMoney_to_coin());
            heartBeatDialog.setOnRechargeListener(new HnRechargeHearBeatDialog.OnRechargeListener() {
                @Override
                public void onRechargeSuccess(String coin) {
                    if (mConfig != null) {
                        // After a recharge the balance is replaced with the diamond value from
                        // HnUserControl, and matching starts without checking the balance again.
                        mConfig.setUser_technician_coin(HnUserControl.getInstance().getUserDiamond());
                    }
                    matchTechnician();
                }
            });
            heartBeatDialog.show(getSupportFragmentManager(), "HnRechargeHearBeatDialog");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the config on every resume, so prices and balance are refreshed whenever the
        // screen returns to the foreground.
        mCallBiz.getHeartbeatConfig();
    }

    /**
     * 获取订单金额
     */
    public String getOrderCoin() {
        // If super is selected but its price is missing, this falls through to the normal price;
        // it returns null only when neither price is loaded.
        if (isSuper && mSuperPrice != null) {
            return mSuperPrice.price;
        } else if (mNormalPrice != null) {
            return mNormalPrice.price;
        }
        return null;
    }

    @Override
    public void requestFail(String name, int code, String msg) {
        // Unlike requestSuccess, done() runs here before the finishing check.
        done();
        if (isFinishing()) return;

        if (mCallBiz == null) return;

        // A matchTechnician failure with code 10070 opens the recharge dialog instead of a toast;
        // every other failure shows the server message.
        if (name.equals("matchTechnician") && code == 10070) {
            rechargeCoin();
            return;
        }

        HnToastUtils.showCenterToast(msg);
    }

    /**
     * 匹配技师
     */
    private void matchTechnician() {
        // Returns without a request when there is no card fragment or no selected card, so the
        // click then does nothing.
        if (mCardFragment == null) return;
        HnHeartbeatCardModel.Card card = mCardFragment.getSelectedCard();
        if (card == null) return;

        mCallBiz.matchTechnician(card.getHeartbeat_card_id());
    }

    /**
     * 更新金额
     */
    private void updateCoin() {
        String payPrice = "";
        String discountsPrice = "";
        String discountsDate = "";
        boolean isDiscountActivity = false;
        boolean isDiscountActivityNewPeople = false;
        // Reads the price entry for the current tier; when it is not loaded, the price texts stay
        // empty and no discount is shown.
        if (isSuper) {
            if (mSuperPrice != null) {
                payPrice = mSuperPrice.price;
                discountsPrice = mSuperPrice.discounts_price;
                discountsDate = mSuperPrice.discounts_date;
                isDiscountActivity = mSuperPrice.isDiscountActivity();
                isDiscountActivityNewPeople = mSuperPrice.isDiscountActivityCountdown();
            }
        } else if (mNormalPrice != null) {
            payPrice = mNormalPrice.price;
            discountsPrice = mNormalPrice.discounts_price;
            discountsDate = mNormalPrice.discounts_date;
            isDiscountActivity = mNormalPrice.isDiscountActivity();
            isDiscountActivityNewPeople = mNormalPrice.isDiscountActivityCountdown();
        }

        // Any running countdown stops before the tier's prices are applied, so switching tiers
        // never leaves the old tier's countdown ticking.
        stopDiscountCountdown();
        if (isDiscountActivity) {
            // setFlags replaces all paint flags, so anti-aliasing is passed again with the
            // strike-through, and the else branch passes anti-aliasing alone to remove it.
            mTvCoin.setText(String.format("%s%s", payPrice, HnAppConfigUtil.getDiamondName()));

            // 设置中间删除线
            mTvCoin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            mTvDiscountCoin.setText(String.format("优惠价 %s%s", discountsPrice, HnAppConfigUtil.getDiamondName()));
            mTvDiscountTime.setText("限时半价 " + discountsDate);
            if (isDiscountActivityNewPeople) {
                // For a countdown discount, discounts_date holds a whole number of seconds parsed
                // by Long.valueOf, which throws on other text; the time label set just above is
                // then overwritten by startDiscountCountdown.
                mIvDiscountTag.setImageResource(R.drawable.icon_heartbeat_discount_new_people);

                // 新用户倒计时活动
                mCountdownNum = Long.valueOf(discountsDate);
                startDiscountCountdown();
            } else {
                mIvDiscountTag.setImageResource(R.drawable.icon_heartbeat_discount_week);
            }
        } else {
            mTvCoin.setText(String.format("（%s%s）", payPrice, HnAppConfigUtil.getDiamondName()));
            // 取消删除线
            mTvCoin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        // 视图显示
        mTvDiscountCoin.setVisibility(isDiscountActivity ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the layout space when no discount applies.
        mIvDiscountTag.setVisibility(isDiscountActivity ? View.VISIBLE : View.INVISIBLE);
        mTvDiscountTime.setVisibility((!isDiscountActivity ? View.INVISIBLE : View.VISIBLE));
    }


    /**
     * 开始倒计时
     */
    private void startDiscountCountdown() {
        stopDiscountCountdown();
        // Shows the full count at once because interval emits its first tick only after one
        // second. Starting at 2, the label shows 2, one second later 1, and at the next tick the
        // count reaches 0, the subscription is disposed, the text is cleared and the tag is
        // hidden.
        String timeText = DateUtils.secondToTime(mCountdownNum);
        mTvDiscountTime.setText(timeText);
        mDiscountCountdown = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Ticks are observed on the main thread, so the counter and the views change
                    // only there.
                    mCountdownNum = mCountdownNum - 1;

                    if (mCountdownNum <= 0) {
                        stopDiscountCountdown();
                        mTvDiscountTime.setText("");
                        mIvDiscountTag.setVisibility(View.GONE);
                        return;
                    }
                    String text = DateUtils.secondToTime(mCountdownNum);
                    mTvDiscountTime.setText(text);
                });
    }

    /**
     * 停止倒计时
     */
    private void stopDiscountCountdown() {
        // Setting the field to null after dispose makes repeated calls from updateCoin, the tick
        // handler and onDestroy do nothing.
        if (mDiscountCountdown != null) {
            mDiscountCountdown.dispose();
            mDiscountCountdown = null;
        }
    }

    /**
     * 切换用卡牌
     */
    private void reloadCardData() {
        // A new fragment is built for each tier or gender change and replaces the old one in
        // fl_container; commitAllowingStateLoss lets the replace go through even after the
        // activity state has been saved.
        String gender = isBoy ? "male" : "female";
        mCardFragment = HnHeartbeatCardFragment.newInstance(isSuper, gender);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, mCardFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the call button animation, any sex switch animator and the countdown, so none of
        // them keeps updating views after destroy.
        stopCallButtonAnimation();
        stopSexSwitchAnimation();
        stopDiscountCountdown();
    }

    /**
     * Declared last but assigned in getInitData; requestSuccess and requestFail return early while
     * it is null.
     */
    private HnHeartBeatCallBiz mCallBiz;
}
