/*
 * Shows a bottom-anchored dialog where the user spends hammers in a room to smash an egg and win
 * gifts. Views are bound and the window is sized in onCreateDialog, which then asks HnEggBiz for
 * the user's egg info. This fragment is the listener for those requests, and results come back
 * through requestSuccess or requestFail according to the request type. A hammer click checks the
 * hammer count, disables the buttons, records mHammerType and sends the request. A successful
 * reply stores the gifts and the new count and plays an SVGA animation; at the end of its first
 * pass the buttons are reset, the prize log opens for 10 or 100 hammers, or auto mode sends the
 * next hammer.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.loading.ZLoadingView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldarel.model.HnUserEggInfoModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEggBiz;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.model.HnEggHammerModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HnEggFrenzyDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * The views below are bound by ButterKnife in onCreateDialog and unbound in onDestroyView.
     * Callbacks check them for null because replies and animations can finish after unbinding.
     */
    @BindView(R.id.mTvHammerNum)
    TextView mTvHammerNum;
    @BindView(R.id.mZLoadingView)
    ZLoadingView mZLoadingView;
    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift;
    @BindView(R.id.mSVGAImage)
    SVGAImageView mSVGAImage;
    @BindView(R.id.mTvHammerOne)
    TextView mTvHammerOne;
    @BindView(R.id.mTvHammerTen)
    TextView mTvHammerTen;
    @BindView(R.id.mTvHammerHundred)
    TextView mTvHammerHundred;
    @BindView(R.id.mTvAutoHammer)
    TextView mTvAutoHammer;
    /**
     * These hammer modes are stored in mHammerType. They set how many hammers a request uses (1,
     * 10, 100, and 1 for auto), which SVGA asset plays, and what runs when the animation ends a
     * pass. An empty string means idle.
     */
    private final String HAMMER_ONE = "hammerOne";
    private final String HAMMER_TEN = "hammerTen";
    private final String HAMMER_HUNDRED = "hammerHundred";
    private final String HAMMER_AUTO = "hammerAuto";
    private String mRoomId;
    private Unbinder mUnbinder;
    private BaseActivity mActivity;
    private HnEggBiz mEggBiz;
    /**
     * Egg info from the server: hammer count, coin balance, rule link, hammer price and notice
     * flag. It is null until the first info request succeeds, and several actions simply return
     * while it is null.
     */
    private HnUserEggInfoModel.DBean mBean;
    /**
     * One shared instance across calls to newInstance. It is cleared when the dialog is dismissed
     * so the next call builds a fresh dialog.
     */
    private static HnEggFrenzyDialog sDialog;
    /**
     * Set only when a hammer request is actually sent. reseHammertState clears it to an empty
     * string.
     */
    private String mHammerType;
    /**
     * Gifts from the latest hammer reply that had any. Each such reply clears the list and refills
     * it.
     */
    private List<HnEggHammerModel.DBean.GiftBean> mGiftData = new ArrayList<>();
    /**
     * True while auto mode keeps hammering after each animation pass. Clicking auto again,
     * pausing, a failed request or a buy prompt all reset it to false, which breaks the chain.
     */
    private boolean autoHammering = false;

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The guard covers the case where the view was never built, so no unbinder was ever
        // created.
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
    }

    /**
     * Reuses the shared instance when one exists, replacing its arguments with a bundle holding
     * the new room id.
     */
    public static synchronized HnEggFrenzyDialog newInstance(String roomId) {

        Bundle bundle = new Bundle();
        if (null == sDialog) {
            sDialog = new HnEggFrenzyDialog();
        }
        bundle.putString("roomId", roomId);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The cast requires the host to be a BaseActivity. The biz, the layout inflation and every
        // child dialog's fragment manager all come from this reference.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting here sets autoHammering to false, so the next animation pass sends no further
        // auto hammer while the screen is paused.
        reseHammertState();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Reads the room id placed in the arguments by newInstance. It is used for both the info
        // request and the hammer requests.
        mRoomId = getArguments().getString("roomId");

        mEggBiz = new HnEggBiz(mActivity);
        mEggBiz.setListener(this);

        View view = View.inflate(mActivity, R.layout.dialog_egg_frenzy, null);
        mUnbinder = ButterKnife.bind(this, view);

        // mHammerType is not yet auto at this point, so all four buttons start enabled with their
        // active backgrounds.
        setHammerState(true);
        // Plays the idle "stop" animation until a hammer succeeds.
        initSvgaImageView(false);

        Dialog dialog = new Dialog(mActivity, R.style.PXBottomTraDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog spans the display width, and its height is 1.2 times that width; for example,
        // 1080 px wide gives 1296 px tall.
        attributes.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        attributes.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 1.2);
        window.setAttributes(attributes);

        // The reply arrives in requestSuccess with the UserEggInfo type and fills mBean and the
        // hammer label.
        mEggBiz.getUserEggInfo(mRoomId);

        return dialog;
    }

    /**
     * Stops the current playback and sets loops to 0, which makes the SVGA view repeat without
     * end. It then loads an asset: start_1 for one hammer or auto, start_10 for ten or a hundred,
     * and stop when isHammer is false. The asset loads asynchronously, so the view is checked
     * again inside the callback.
     */
    private void initSvgaImageView(boolean isHammer) {

        if (null == mSVGAImage) {
            return;
        }

        mSVGAImage.stopAnimation(false);
        mSVGAImage.setLoops(0);

        String fileName;
        if (isHammer) {
            if (HAMMER_AUTO.equals(mHammerType) || HAMMER_ONE.equals(mHammerType)) {
                fileName = "svga_egg_start_1";
            } else {
                fileName = "svga_egg_start_10";
            }
        } else {
            fileName = "svga_egg_stop";
        }

        SVGAUtilKt.loadSVGAFromAssets("game/" + fileName + ".svga", new Function1<SVGAVideoEntity, Unit>() {
            @Override
            public Unit invoke(SVGAVideoEntity videoItem) {
                try {
                    if (null == mSVGAImage) {
                        return null;
                    }
                    // For one hammer or auto, when gifts exist, the first gift's logo replaces the
                    // image keyed "img_433", so the animation shows the won prize.
                    if (HAMMER_AUTO.equals(mHammerType) || HAMMER_ONE.equals(mHammerType)) {
                        if (!mGiftData.isEmpty()) {
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            dynamicEntity.setDynamicImage(mGiftData.get(0).getGift_logo(), "img_433");

                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                            mSVGAImage.setImageDrawable(drawable);
                        } else
                            mSVGAImage.setVideoItem(videoItem);
                    } else
                        mSVGAImage.setVideoItem(videoItem);

                    // Starts playback from the first frame with the newly set content.
                    mSVGAImage.stepToFrame(0, true);
                } catch (Exception ignored) {

                }
                return null;
            }
        }, () -> {
            return null;
        });
    }

    /**
     * Swaps in the hammer animation and registers a callback. Because loops is 0 the animation
     * never finishes, so onRepeat marks the end of its first pass and drives what happens next.
     */
    private void startHammerAnimation() {

        if (null == mSVGAImage) {
            return;
        }

        initSvgaImageView(true);

        mSVGAImage.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

                // The pass can end after the dialog is closed or unbound. In that case nothing is
                // touched.
                if (null == mSVGAImage || null == mIvGift || null == getActivity() || isDetached()) {
                    return;
                }
                // Clearing the callback first makes the follow-up run once per hammer. The idle
                // animation loaded next therefore triggers nothing.
                mSVGAImage.setCallback(null);

                initSvgaImageView(false);

                // Reached only after a hammer request set the mode, but a pause may have reset it
                // to an empty string, which falls to the default reset.
                switch (mHammerType) {
                    case HAMMER_AUTO:
                        // The auto chain continues only while autoHammering is still true. Passing
                        // isHand as false marks the request as automatic rather than a click.
                        if (autoHammering)
                            hammerEgg(HAMMER_AUTO, false);
                        break;
                    case HAMMER_HUNDRED:
                    case HAMMER_TEN:
                        // Buttons are re-enabled before the log dialog lists the ten or hundred
                        // gifts won.
                        reseHammertState();
                        if (null != mGiftData && mGiftData.size() > 0)
                            HnEggNowLogDialog.newInstance(mGiftData).show(mActivity.getSupportFragmentManager(), "nowLog");
                        break;
                    default:
                        reseHammertState();
                        break;
                }
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    /**
     * Returns the dialog to idle: clears the mode, stops auto, enables the buttons and refreshes
     * the hammer count label.
     */
    private void reseHammertState() {
        mHammerType = "";
        autoHammering = false;
        setHammerState(true);
        setHammerNum();
    }

    /**
     * Enables or disables the four hammer buttons and swaps their active or unselected
     * backgrounds. One null check covers all four because they are bound together.
     */
    private void setHammerState(boolean isOn) {

        if (null == mTvAutoHammer || isDetached()) {
            return;
        }

        // While auto mode runs, the auto button keeps its enabled state. hammerEgg sets the mode
        // before disabling, so the auto button stays clickable to stop the loop.
        if (!HAMMER_AUTO.equals(mHammerType)) {
            mTvAutoHammer.setEnabled(isOn);
        }
        mTvHammerOne.setEnabled(isOn);
        mTvHammerTen.setEnabled(isOn);
        mTvHammerHundred.setEnabled(isOn);

        if (isOn) {
            mTvAutoHammer.setBackgroundResource(R.drawable.icon_egg_za_auto);
            mTvHammerOne.setBackgroundResource(R.drawable.icon_egg_za_1);
            mTvHammerTen.setBackgroundResource(R.drawable.icon_egg_za_10);
            mTvHammerHundred.setBackgroundResource(R.drawable.icon_egg_za_100);
        } else {
            mTvAutoHammer.setBackgroundResource(R.drawable.icon_egg_za_auto_unselect);
            mTvHammerOne.setBackgroundResource(R.drawable.icon_egg_za_1_unselect);
            mTvHammerTen.setBackgroundResource(R.drawable.icon_egg_za_10_unselect);
            mTvHammerHundred.setBackgroundResource(R.drawable.icon_egg_za_100_unselect);
        }
    }

    private void dialogDismiss() {
        if (null != sDialog) {
            sDialog.dismissAllowingStateLoss();
            sDialog = null;
        }
    }

    @Override
    public void dismiss() {
        // Clears the shared instance so the next newInstance call builds a fresh dialog.
        super.dismiss();
        sDialog = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the shared reference only if it still points here. This way a later instance from
        // newInstance is not dropped.
        if (sDialog == this) {
            sDialog = null;
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes any earlier add of this reused fragment before showing it again, and always
            // uses the tag "eggFrenzy" whatever tag is passed. Any exception is printed and the
            // dialog stays hidden.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "eggFrenzy");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mIvHint, R.id.mIvRank, R.id.mIvLog, R.id.mIvSetting, R.id.mTvHammerNum, R.id.mTvAutoHammer
            , R.id.mTvHammerOne, R.id.mTvHammerTen, R.id.mTvHammerHundred})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvHint: {
                // The rules dialog opens only once info has loaded and a non-empty rule link
                // exists.
                if (null != mBean && !TextUtils.isEmpty(mBean.getActivity_rule_url())) {
                    HnEggHowPlayDialog.newInstance(mBean.getActivity_rule_url(), HnUiUtils.getString(R.string.how_play)).show(mActivity.getSupportFragmentManager(), "howPlay");
                }
            }
            break;
            case R.id.mIvRank:
                HnEggRankDialog.newInstance().show(mActivity.getSupportFragmentManager(), "eggRank");
                break;
            case R.id.mIvLog:
                HnEggWinningLogsDialog.newInstance().show(mActivity.getSupportFragmentManager(), "winningLogs");
                break;
            case R.id.mIvSetting: {
                // Settings need the current notice flag from mBean. On success the chosen flag is
                // written back locally.
                if (null == mBean) {
                    return;
                }
                HnEggSettingDialog.newInstance(mBean.getNotice_gift_flg()).setOnSettingSuccessListener(new HnEggSettingDialog.OnSettingSuccessListener() {
                    @Override
                    public void success(String noticeGiftFlg) {
                        if (null == mBean) {
                            mBean = new HnUserEggInfoModel.DBean();
                        }
                        mBean.setNotice_gift_flg(noticeGiftFlg);
                    }
                }).show(mActivity.getSupportFragmentManager(), "eggSet");
            }
            break;
            case R.id.mTvHammerNum: {
                showBuyHanmmer();
            }
            break;
            case R.id.mTvAutoHammer: {
                if (HnUserControl.getInstance().isTouristUser()) {//需要绑定手机号码
                    HnBindPhoneHintActivity.luncher(getActivity());
                    return;
                }
                // The auto button toggles: a click while auto runs stops the loop; otherwise it
                // starts one with a click-marked request.
                if (autoHammering) {
                    reseHammertState();
                } else
                    hammerEgg(HAMMER_AUTO, true);

            }
            break;
            case R.id.mTvHammerOne: {
                if (HnUserControl.getInstance().isTouristUser()) {//需要绑定手机号码
                    HnBindPhoneHintActivity.luncher(getActivity());
                    return;
                }
                hammerEgg(HAMMER_ONE, true);
            }
            break;
            case R.id.mTvHammerTen: {
                if (HnUserControl.getInstance().isTouristUser()) {//需要绑定手机号码
                    HnBindPhoneHintActivity.luncher(getActivity());
                    return;
                }
                hammerEgg(HAMMER_TEN, true);
            }
            break;
            case R.id.mTvHammerHundred: {
                if (HnUserControl.getInstance().isTouristUser()) {//需要绑定手机号码
                    HnBindPhoneHintActivity.luncher(getActivity());
                    return;
                }
                hammerEgg(HAMMER_HUNDRED, true);
            }
            break;
        }
    }

    /**
     * Opens the purchase dialog with the room id and hammer price from mBean. On success the
     * returned count replaces the stored one and the label updates.
     */
    private void showBuyHanmmer() {
        if (null == mBean) {
            return;
        }
        HnEggBuyHammerDialog.newInstance(mRoomId, mBean.getEggs_hammer_coin()).setOnBuySuccessListener(new HnEggBuyHammerDialog.OnBuySuccessListener() {
            @Override
            public void buySuccess(int hammerNumber) {
                if (null == mBean) {
                    mBean = new HnUserEggInfoModel.DBean();
                }
                mBean.setHammer_number(hammerNumber);
                setHammerNum();
            }
        }).show(mActivity.getSupportFragmentManager(), "buyEgg");
    }

    /**
     * Checks that info is loaded, the view exists and at least one hammer is held; otherwise it
     * stops or prompts a purchase. For a mode with enough hammers it records the mode, disables
     * the buttons and requests that many hammers. isHand tells the biz whether a click or the auto
     * loop triggered it.
     */
    private void hammerEgg(String hammerType, boolean isHand) {
        if (null == mBean) {
            return;
        }

        if (null == mSVGAImage) {
            return;
        }

        // With 0 hammers, every mode goes to the buy prompt, which also ends any auto loop.
        if (1 > mBean.getHammer_number()) {
            showBuyHammerDialog();
            return;
        }

        switch (hammerType) {
            case HAMMER_AUTO:
                autoHammering = true;
                mHammerType = hammerType;
                setHammerState(false);
                mEggBiz.hammerEgg(1, mRoomId, isHand);
                break;
            case HAMMER_ONE:
                mHammerType = hammerType;
                setHammerState(false);
                mEggBiz.hammerEgg(1, mRoomId, isHand);
                break;
            case HAMMER_TEN:
                // For example, with 7 hammers a ten-hammer click opens the buy prompt and sends no
                // request.
                if (10 > mBean.getHammer_number()) {
                    showBuyHammerDialog();
                } else {
                    mHammerType = hammerType;
                    setHammerState(false);
                    mEggBiz.hammerEgg(10, mRoomId, isHand);
                }
                break;
            case HAMMER_HUNDRED:
                if (100 > mBean.getHammer_number()) {
                    showBuyHammerDialog();
                } else {
                    mHammerType = hammerType;
                    setHammerState(false);
                    mEggBiz.hammerEgg(100, mRoomId, isHand);
                }
                break;
        }
    }

    /**
     * Resets first, so the buttons are usable and auto stops, then shows a two-button prompt. Only
     * the right button leads to the purchase dialog.
     */
    private void showBuyHammerDialog() {

        reseHammertState();

        CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                showBuyHanmmer();
            }
        }).setContent("锤子数量不足，请购买锤子").showDialog();
    }

    @Override
    public void requesting() {
        // Called by the biz when a request starts. requestSuccess and requestFail hide the loading
        // view again.
        if (null != mZLoadingView) {
            mZLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestSuccess(String type, String message, Object data) {

        // Replies that arrive after the activity is gone or the fragment is detached are ignored.
        if (null == getActivity() || null == mEggBiz || isDetached()) {
            return;
        }

        if (null != mZLoadingView) {
            mZLoadingView.setVisibility(View.GONE);
        }

        // The reply type is matched against the biz's request-name constants to tell an info reply
        // from a hammer reply.
        if (mEggBiz.UserEggInfo.equals(type)) {
            mBean = ((HnUserEggInfoModel) data).getD();
            setMessage();
        } else if (mEggBiz.UserEggHammer.equals(type)) {
            HnEggHammerModel hammerModel = (HnEggHammerModel) data;
            // A hammer reply without gifts stops here: the count, gift list and animation stay as
            // they were.
            if (null == hammerModel.getD() || null == hammerModel.getD().getGift() || hammerModel.getD().getGift().size() == 0) {
                return;
            }

            mGiftData.clear();
            mGiftData.addAll(hammerModel.getD().getGift());

            if (null == mBean) {
                mBean = new HnUserEggInfoModel.DBean();
            }
            // The server's remaining count replaces the local one, so the label matches the server
            // after each hammer.
            mBean.setHammer_number(hammerModel.getD().getHammer_number());
            setHammerNum();

            // For one hammer or auto, the first gift's logo is loaded into mIvGift.
            if (HAMMER_ONE.equals(mHammerType) || HAMMER_AUTO.equals(mHammerType))
                FrescoExtKt.setControllerOriginal(mIvGift, mGiftData.get(0).getGift_logo());
            startHammerAnimation();
        }
    }

    @Override
    public void requestFail(String type, int code, String alert) {
        if (null == getActivity() || null == mEggBiz) {
            return;
        }

        if (null != mZLoadingView) {
            mZLoadingView.setVisibility(View.GONE);
        }

        // The server's alert is always toasted. Only a failed hammer request resets the buttons,
        // and code 10053 also opens the buy prompt.
        HnToastUtils.showBottomToast(alert);
        if (mEggBiz.UserEggHammer.equals(type)) {
            reseHammertState();
            if (10053 == code) {//余额不足
                showBuyHammerDialog();
            }
        }
    }

    private void setMessage() {

        if (null == getActivity() || null == mBean) {
            return;
        }

        // Pushes the coin balance from the info reply to the shared user control as a string.
        HnUserControl.getInstance().setUserCoin(mBean.getUser_coin() + "");

        setHammerNum();
    }

    private void setHammerNum() {

        if (null == mBean) {
            return;
        }

        if (null != mTvHammerNum) {
            mTvHammerNum.setText(mBean.getHammer_number() + "");
        }
    }

    /**
     * Built on first use and then reused for later runs.
     */
    private AnimatorSet mGiftAnimator;

    private void startAnimator() {

        if (null == mIvGift) {
            return;
        }

        if (HAMMER_AUTO.equals(mHammerType) || HAMMER_ONE.equals(mHammerType)) {
            if (mGiftAnimator == null) {
                mGiftAnimator = new AnimatorSet();
                mGiftAnimator.playSequentially(getEnterAnimator(mIvGift),
                        getMiddleAnimator(mIvGift),
                        getExitAnimator(mIvGift));
                mGiftAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                mGiftAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (mIvGift != null) {
                            if (mSVGAImage == null) {
                                return;
                            }
                            mIvGift.setVisibility(View.GONE);
                            mSVGAImage.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (null == mSVGAImage || null == mIvGift || null == getActivity() || isDetached()) {
                                        return;
                                    }

                                    if (mIvGift.getVisibility() != View.VISIBLE) return;
                                    mIvGift.setVisibility(View.GONE);
                                }
                            }, 250);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
            }

            mIvGift.setVisibility(View.VISIBLE);
            mGiftAnimator.start();
        } else {
            mIvGift.setVisibility(View.GONE);
            reseHammertState();
            if (null != mGiftData && mGiftData.size() > 0)
                HnEggNowLogDialog.newInstance(mGiftData).show(mActivity.getSupportFragmentManager(), "nowLog");
        }
    }

    /**
     * 渐变放大入场
     *
     * @param target 执行动画的目标控件
     */
    private AnimatorSet getEnterAnimator(View target) {
        // Fades in from 0.9 to full opacity while growing from 40% to full size over 350 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.9f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.4f, 1f);
        AnimatorSet enterSets = new AnimatorSet();
        enterSets.setDuration(350);
        enterSets.setInterpolator(new AccelerateDecelerateInterpolator());
        enterSets.playTogether(alpha, scaleX, scaleY);
        enterSets.setTarget(target);

        return enterSets;
    }

    /**
     * 抖动效果
     */
    private ObjectAnimator getMiddleAnimator(View target) {
        // Shrinks to 90% and back. With a repeat count of 1 the pulse plays twice, 400 ms each,
        // for 800 ms in all.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f)
        );
        animator.setDuration(400);
        animator.setRepeatCount(1);
        animator.start();

        return animator;
    }

    /**
     * 退场渐变+缩小
     *
     * @param target 执行动画的目标控件
     */
    private AnimatorSet getExitAnimator(View target) {
        // Fades to 10% opacity and shrinks to 60% over 200 ms, slowing toward the end.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0.1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 1f, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1f, 0.6f);
        AnimatorSet exitSets = new AnimatorSet();
        exitSets.playTogether(alpha, scaleX, scaleY);
        exitSets.setDuration(200);
        exitSets.setInterpolator(new DecelerateInterpolator());
        exitSets.setTarget(target);

        return exitSets;
    }

}
