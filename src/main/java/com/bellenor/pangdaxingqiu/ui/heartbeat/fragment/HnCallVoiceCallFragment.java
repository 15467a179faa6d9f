/*
 * Runs the calling stage of a voice call and the animated hand-off once the call connects. On the
 * boss side, call() shows the user's own avatar, loops the waiting animations and counts down. If
 * the countdown reaches zero, callFail offers either ending or continuing, with its own auto-end
 * countdown. A continue request that succeeds comes back through requestSuccess, which raises
 * mContinueCallCount and runs call() again. On connection, the heartbeat SVGA plays once, then
 * playSuccessAnimation scales in the other avatar and slides both heads together. When the love-up
 * SVGA finishes, control passes to the controller's calling fragment unless onCallDropped has
 * marked the call dropped.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldarel.bean.HnAcceptVoiceCallBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatAlertDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives request results through requestSuccess, where only the "continue_match" type is acted
 * on.
 */
public class HnCallVoiceCallFragment extends HnCallVoiceFragment implements BaseRequestStateListener {

    /**
     * 内容布局
     */
    ConstraintLayout mClRoot;
    ConstraintLayout mClBossHeadContainer;
    ConstraintLayout mClNormalHeadContainer;
    /**
     * mSvgXindiantu loops endlessly while waiting and plays a single loop on connection.
     * mSvgLoveUp and mSvgConnectionSuccess are loaded without playing and only started in
     * playSuccessAnimation.
     */
    SVGAImageView mSvgLoveHead, mSvgXindiantu, mSvgConnectionSuccess, mSvgLoveUp;
    TextView mTvCallTitle, mTvCallWaitingTime, mTvCallEndTime;
    /**
     * These groups are switched by callFail, onConnectionSuccess and requestSuccess to swap
     * between the end/continue buttons and the leave button.
     */
    Group mGroupCallEnd, mGroupContinueWaiting, mGroupLeave;
    ImageView mIvContinueWaiting, mIvCallEnd, mIvLeaveText, mIvContinueWaitingText;
    /**
     * The boss-side widgets hold the user's own avatar in call(), but on the companion side
     * onConnectionSuccess puts the other user's avatar there. The slot follows layout position,
     * not role.
     */
    FrescoImageView mFivBossHead, mFivNormalHead, mIvLeave;

    /**
     * Set in initData and read only by hangUp to choose the hint text.
     */
    private boolean isBoss = true;
    // 继续呼叫的次数
    private int mContinueCallCount = 0;
    // 呼叫等待倒计时
    private Disposable mCallWaitingCountdown = null;
    // 呼叫失败后自动结束倒计时
    private Disposable mCallEndServiceCountdown = null;
    /**
     * Stays null on the companion side and takes bean.getData() on the boss side. Its nullness is
     * passed to the controller to tell the two sides apart.
     */
    private HnAcceptVoiceCallBean.User mUser;

    @Override
    protected void initCallViews(View view) {
        mClRoot = view.findViewById(R.id.cl_root);
        mClBossHeadContainer = view.findViewById(R.id.cl_boss_head_container);
        mClNormalHeadContainer = view.findViewById(R.id.cl_normal_head_container);
        mFivBossHead = view.findViewById(R.id.fiv_boss_head);
        mSvgLoveHead = view.findViewById(R.id.svg_love_head);

        mFivNormalHead = view.findViewById(R.id.fiv_normal_head);
        mSvgXindiantu = view.findViewById(R.id.svg_xindiantu);
        mSvgConnectionSuccess = view.findViewById(R.id.svg_connection_success);
        mSvgLoveUp = view.findViewById(R.id.svg_love_up);

        mTvCallTitle = view.findViewById(R.id.tv_call_title);
        mTvCallWaitingTime = view.findViewById(R.id.tv_call_waiting_time);
        mIvCallEnd = view.findViewById(R.id.iv_call_end);
        mTvCallEndTime = view.findViewById(R.id.tv_call_end_time);
        mGroupCallEnd = view.findViewById(R.id.group_call_end);
        mIvContinueWaiting = view.findViewById(R.id.iv_continue_waiting);
        mGroupContinueWaiting = view.findViewById(R.id.group_continue_waiting);
        mIvLeave = view.findViewById(R.id.iv_leave);
        mGroupLeave = view.findViewById(R.id.group_leave);
        mIvLeaveText = view.findViewById(R.id.iv_leave_text);
        mIvContinueWaitingText = view.findViewById(R.id.iv_continue_waiting_text);

        // Listeners are bound last because they subscribe to views that the lookups above must
        // already have resolved.
        initListener();
    }

    public static HnCallVoiceCallFragment newInstance() {
        return new HnCallVoiceCallFragment();
    }

    /**
     * Can run more than once: initially from initData and again after every successful continue
     * request. Each run resets the title and restarts the waiting countdown.
     */
    public void call() {
        showCallVoiceControlContainer(true);
        final String mineAvatar = HnUserControl.getInstance().getUserInfo().getUser_avatar();
        final String mineGender = HnUserControl.getInstance().getUserInfo().getUser_gender();
        // Only the exact string "male" selects the boss stroke; any other gender value, null
        // included, gets the normal stroke.
        if ("male".equals(mineGender)) {
            mClBossHeadContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_heartbeat_boss_head_stroke));
        } else {
            mClBossHeadContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_heartbeat_normal_head_stroke));
        }
        // 对方性别
        if ("male".equals(mPlayWithModel.getUser_gender())) {
            mClNormalHeadContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_heartbeat_boss_head_stroke));
        } else {
            mClNormalHeadContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_heartbeat_normal_head_stroke));
        }

        // Only the user's own avatar is loaded here; the other avatar is set when the connection
        // succeeds.
        FrescoExtKt.setControllerDefStatic(mFivBossHead, mineAvatar, 120f);

        playHeadLoveAnimation();
        playXinDianTuAnimation(0);

        mTvCallTitle.setText("正在呼叫对方…");
        // The first call, with no continues and no calling success, waits mCallWaitingTime. After
        // a continue, mContinueCallCount is at least 1, so the wait is mContinueCallWaitingTime.
        int countdown = mContinueCallCount <= 0 && !mCallVoiceController.isCallingSuccess() ? mCallWaitingTime : mContinueCallWaitingTime;
        // Shown at once because the interval's first tick comes only after one second.
        mTvCallWaitingTime.setText(countdown + "s");
        startCallWaitingCountdown(countdown);
    }

    /**
     * 等待中，文案省略号要不停变化
     */
    private int mPointCount;

    // 开启呼叫等待倒计时
    private void startCallWaitingCountdown(int countdown) {
        // Stops any running countdown first, so a repeated call() never leaves two intervals
        // writing the same label.
        stopCallWaitingCountdown();
        mCallWaitingCountdown = createCountdown()
                .subscribe(aLong -> {
                    // aLong starts at 0 on the first tick. With countdown 30, the first tick still
                    // shows "30s" and tick 30 shows "0s" and fails the call, about 31 seconds
                    // after start.
                    int waitingTime = (int) (countdown - aLong);
                    mTvCallWaitingTime.setText(waitingTime + "s");

                    startCallTextAnimation();
                    // The interval is disposed before callFail so no later tick can run callFail
                    // again.
                    if (waitingTime <= 0) {
                        stopCallWaitingCountdown();
                        callFail();
                    }
                });
    }

    // 动画，等待文案点点点省略号
    private void startCallTextAnimation() {
        // Cycles the dot count through 0, 1, 2, 3 and back, advancing one step per countdown tick.
        if (mPointCount > 3) {
            mPointCount = 0;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mPointCount; i++) {
            sb.append(".");
        }
        mTvCallTitle.setText("正在呼叫对方" + sb.toString());
        mPointCount++;
    }

    private void stopCallWaitingCountdown() {
        if (mCallWaitingCountdown != null) {
            mCallWaitingCountdown.dispose();
            mCallWaitingCountdown = null;
        }
    }

    // 从assets加载SVGA，可选择加载后立即播放
    private void loadPlaySVGAAnimation(final String name,
                                       final SVGAImageView svgaImageView,
                                       final boolean autoPlay) {
        // Loading is asynchronous, so playback starts only inside the success callback once the
        // entity has been attached. The second callback does nothing.
        SVGAUtilKt.loadSVGAFromAssets("heartbeat/" + name, new Function1<SVGAVideoEntity, Unit>() {
            @Override
            public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                svgaImageView.setVideoItem(svgaVideoEntity);
                if (autoPlay) {
                    svgaImageView.startAnimation();
                }
                // The Kotlin Function1 signature requires a return value; null is returned as the
                // Unit result.
                return null;
            }
        }, () -> null);
    }

    private void playSuccessAnimation(HnAcceptVoiceCallBean.User user) {
        // Both entities were loaded in onConnectionSuccess with autoPlay off; they are started
        // here, after the heartbeat loop has finished.
        mSvgLoveUp.startAnimation();
        mSvgConnectionSuccess.startAnimation();

        mSvgLoveUp.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // 动画结束后进入通话页面（已挂断则不进入）
                if (mCallVoiceController != null) {
                    // mPlayWithModel is refreshed from mUser before its status is read and before
                    // the controller switches fragments.
                    updatePlayWithModel();
                    // The status is CALL_DROPPED_STATUS only if onCallDropped ran first; in that
                    // case the calling fragment is not shown.
                    if (mPlayWithModel.getCallVoiceStatus() != HnHeartbeatCallVoiceActivity.CALL_DROPPED_STATUS) {
                        // A non-null user means the boss side, matching how mUser is set in
                        // onConnectionSuccess.
                        mCallVoiceController.showCallingFragment(user != null);
                    }
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });

        AnimatorSet animatorSet1 = step1Animator();
        AnimatorSet animatorSet2 = step2Animator();
        // 组合动画播放
        AnimatorSet animatorSet = new AnimatorSet();
        // Runs step1 (500 ms) and then step2 (300 ms), about 800 ms in all.
        animatorSet.playSequentially(animatorSet1, animatorSet2);
        // The love SVGA is swapped for the avatar when the set starts, so step1's scale from 0 is
        // visible.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // 显示对方头像
                mFivNormalHead.setVisibility(View.VISIBLE);
                // 隐藏爱心动画
                mSvgLoveHead.setVisibility(View.GONE);
            }
        });
        animatorSet.start();

        // step1、对方头像放大展现

        // step2、对方头像和自己头像，向中间靠拢

    }

    /**
     * Does nothing on the companion side, where mUser stays null and mPlayWithModel keeps its
     * existing data.
     */
    private void updatePlayWithModel() {
        if (mUser != null) {
            mPlayWithModel.setUser_avatar(mUser.getUser_avatar());
            mPlayWithModel.setUser_gender(mUser.getUser_gender());
            mPlayWithModel.setUser_nickname(mUser.getUser_nickname());
            mPlayWithModel.setUser_id(mUser.getUser_id());
            mPlayWithModel.setUser_number(mUser.getUser_number());
            mPlayWithModel.setRelease_order_id(mUser.getOrder_id());
        }
    }

    private void stopAllAnimation() {
        stopXinDianTuAnimation();
        stopHeadLoveAnimation();

        mSvgLoveUp.stopAnimation();
        mSvgConnectionSuccess.stopAnimation();
    }

    private void stopAllCountdown() {
        stopCallWaitingCountdown();
        stopCallEndServiceCountdown();
    }

    /**
     * 等待接通出现的心电图
     *
     * @param loops 播放次数 0：无限循环
     */
    private void playXinDianTuAnimation(int loops) {
        // With 0 the animation loops until stopped. With 1 it plays once, so the callback's
        // onFinished fires and the next step can start.
        mSvgXindiantu.setLoops(loops);
        loadPlaySVGAAnimation("call_voice_xindiantu.svga", mSvgXindiantu, true);
    }

    public void stopXinDianTuAnimation() {
        mSvgXindiantu.stopAnimation();
    }

    // 愛心爱心放大缩小切换
    private void playHeadLoveAnimation() {
        loadPlaySVGAAnimation("call_voice_head_love.svga", mSvgLoveHead, true);
    }

    public void stopHeadLoveAnimation() {
        mSvgLoveHead.stopAnimation();
    }

    @Override
    public void onConnectionSuccess(HnAcceptVoiceCallBean bean) {
        // Set first; hangUp reads this flag to choose between hanging up the voice call and
        // cancelling the order.
        mCallVoiceController.setConnectionSuccess(true);
        // bean为空时为陪玩视角，否则为老板视角
        HnAcceptVoiceCallBean.User user = null;
        // On the companion side the avatars are swapped: the boss container shows the other user
        // and the normal container shows the user's own avatar and gender stroke.
        if (bean == null) {
            HnLogUtils.e("onConnect`ionSuccess：陪玩视角");
            // 更新性别框，和背景fiv头像
            FrescoExtKt.setControllerDefStatic(mFivBossHead, mPlayWithModel.getUser_avatar(), 120f);
            final String mineAvatar = HnUserControl.getInstance().getUserInfo().getUser_avatar();
            FrescoExtKt.setControllerDefStatic(mFivNormalHead, mineAvatar, 120f);

            // 对方性别
            if ("male".equals(mPlayWithModel.getUser_gender())) {
                mClBossHeadContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_heartbeat_boss_head_stroke));
            } else {
                mClBossHeadContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_heartbeat_normal_head_stroke));
            }
            // 自己性别
            if ("male".equals(HnUserControl.getInstance().getUserGender())) {
                mClNormalHeadContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_heartbeat_boss_head_stroke));
            } else {
                mClNormalHeadContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_heartbeat_normal_head_stroke));
            }
        } else {
            // 老板视角
            // 更新头像
            HnLogUtils.e("onConnectionSuccess：老板视角");
            user = bean.getData();
            // On the boss side the user's own avatar and both strokes were set in call(), so only
            // the other avatar changes.
            FrescoExtKt.setControllerDefStatic(mFivNormalHead, user.getUser_avatar(), 120f);
        }

        // Loaded here but not played, so the entities are ready when playSuccessAnimation starts
        // them.
        loadPlaySVGAAnimation("call_voice_head_love_up.svga", mSvgLoveUp, false);
        loadPlaySVGAAnimation("call_voice_connection_success.svga", mSvgConnectionSuccess, false);

        // 移除等待文案，停止倒计时
        stopAllCountdown();
        mGroupCallEnd.setVisibility(View.GONE);
        mGroupContinueWaiting.setVisibility(View.GONE);
        mTvCallWaitingTime.setText("");
        mTvCallTitle.setText("");

        stopXinDianTuAnimation();
        // The endless heartbeat is restarted as a single loop so its onFinished below can trigger
        // the success sequence.
        playXinDianTuAnimation(1);

        // 当前接通逻辑：先播放一次心电图，结束后播放接通成功动画
        mUser = user;
        mSvgXindiantu.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // 播放愛心爱心上移
                playSuccessAnimation(mUser);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    // 对方头像放大动画
    private AnimatorSet step1Animator() {
        // Both axes scale the other avatar from 0 to full size together, so it grows out of its
        // centre.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mFivNormalHead, "scaleX", 0f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mFivNormalHead, "scaleY", 0f, 1f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setInterpolator(new LinearInterpolator());
        animatorSet1.setDuration(500);
        animatorSet1.playTogether(animator1, animator2);
        return animatorSet1;
    }

    // 两侧头像向中间位移动画
    private AnimatorSet step2Animator() {
        // 计算位移目标
        final float normalX = mClRoot.getWidth() / 2;
        // getWidth()/2 is integer division before the float conversion. The translation moves the
        // normal container's left edge to the root's centre.
        final int normalTranslation = (int) (normalX - mClNormalHeadContainer.getLeft());

        final float bossX = mClRoot.getWidth() / 2;
        final int bossTranslation = (int) (bossX - mClBossHeadContainer.getRight());

        // 按根布局宽度比例计算间距
        final float ratio = 0.050f;
        // Each head overshoots the centre by 5% of the root width. For a 1080 px root that is 54,
        // so the two containers end up overlapping by 108 px across the centre line.
        final int widthRatio = (int) (mClRoot.getWidth() * ratio);
        final int from = -widthRatio;

        // A single-value ofFloat animates from the current translationX. With the boss container's
        // right edge at 380 on a 1080 px root, 160 + 54 = 214 moves that edge to 594.
        ObjectAnimator animator1 =
                ObjectAnimator.ofFloat(mClBossHeadContainer, "translationX", bossTranslation + widthRatio);
        ObjectAnimator animator2 =
                ObjectAnimator.ofFloat(mClNormalHeadContainer, "translationX", normalTranslation + from);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(animator1, animator2);
        return animatorSet;
    }

    private void callFail() {
        stopXinDianTuAnimation();

        // false is passed to showCallVoiceControlContainer here, where call() passes true.
        showCallVoiceControlContainer(false);

        mTvCallTitle.setText("达人好像不在状态～");
        // Same test as in call(). The first failure offers end/continue with an auto-end timer; a
        // failure after a continue offers only the leave button.
        if (mContinueCallCount <= 0 && !mCallVoiceController.isCallingSuccess()) {
            mTvCallWaitingTime.setText("");
            mTvCallEndTime.setText(String.format("（%ss后自动结束）", mReplaceAutoEndWaitingTime));

            mGroupCallEnd.setVisibility(View.VISIBLE);
            mGroupContinueWaiting.setVisibility(View.VISIBLE);
            startCallEndServiceCountdown();
        } else {
            // 继续呼叫后仍然失败
            mTvCallWaitingTime.setText("选择别的达人试试吧");
            // 修改当前控件字体颜色
            mTvCallWaitingTime.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white_t70));

            mGroupCallEnd.setVisibility(View.GONE);
            mGroupContinueWaiting.setVisibility(View.GONE);
            mGroupLeave.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 呼叫失败后如果用户没有做任何行为，倒计时结束则离开语音通话页面
     */
    private void startCallEndServiceCountdown() {
        stopCallEndServiceCountdown();
        mCallEndServiceCountdown = createCountdown()
                .subscribe(aLong -> {
                    // Counts down like the waiting timer. With mReplaceAutoEndWaitingTime 10,
                    // ticks 0 to 10 show 10 down to 0, and the tick showing 0 closes the page.
                    final int endTime = (int) (mReplaceAutoEndWaitingTime - aLong);
                    mTvCallEndTime.setText(String.format("（%ss后自动结束）", endTime));
                    if (endTime <= 0) {
                        endService();
                    }
                });
    }

    private void stopCallEndServiceCountdown() {
        if (mCallEndServiceCountdown != null) {
            mCallEndServiceCountdown.dispose();
            mCallEndServiceCountdown = null;
        }
    }

    /**
     * The auto-end timer is disposed before the activity finishes, so it runs at most once per
     * timer.
     */
    private void endService() {
        stopCallEndServiceCountdown();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void initListener() {
        // 结束等待，关闭页面
        RxView.clicks(mIvCallEnd)
                .subscribe(o -> endService());
        // 继续等待时，走继续呼叫接口，执行继续呼叫逻辑
        RxView.clicks(mIvContinueWaiting)
                .subscribe(o -> mCallBiz.continueMatch(mOrderId));
        // 呼叫失败直接离开界面
        RxView.clicks(mIvLeave)
                .subscribe(o -> {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                });
    }

    // 销毁时停止倒计时和动画
    @Override
    public void onDestroy() {
        // Stopping the timers keeps interval callbacks from setting text on views after the
        // fragment is destroyed.
        super.onDestroy();
        stopAllCountdown();
        stopAllAnimation();
    }

    private Observable<Long> createCountdown() {
        // Emits 0, 1, 2, … once per second after a one-second delay, delivered on the main thread
        // so subscribers can update views.
        return Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void initData() {
        // isSuperOrder selects the variant images for the leave and continue-waiting labels.
        skin(mIvContinueWaiting, mIvLeave);
        mIvLeaveText.setImageResource(isSuperOrder ? R.drawable.icon_heartbeat_leave_text_super : R.drawable.icon_heartbeat_leave_text);
        mIvContinueWaitingText.setImageResource(isSuperOrder ? R.drawable.icon_heartbeat_continue_waiting_text_super : R.drawable.icon_heartbeat_continue_waiting_text);
        HnLogUtils.e("call...user：" + mPlayWithModel.getUser_id());
        // An empty partner id marks the boss side, still calling. Any id marks the companion side,
        // which starts straight at the connected stage.
        if (TextUtils.isEmpty(mPlayWithModel.getUser_id())) {
            // 老板视角，呼叫阶段
            isBoss = true;
            HnLogUtils.e("call...老板视角");
            call();
        } else {
            // 陪玩视角，接通阶段
            isBoss = false;
            HnLogUtils.e("call...陪玩视角");
            // post defers the connection sequence until the root's queued layout pass, when the
            // views have sizes and positions.
            mClRoot.post(new Runnable() {
                @Override
                public void run() {
                    // 陪玩视角，接通阶段，content布局使用老板视角
                    onConnectionSuccess(null);
                }
            });
        }
    }

    // 呼叫与通话，挂断提示
    @Override
    protected void hangUp() {
        // isBoss selects between the boss and companion hint texts.
        final String context = isBoss ? HnUiUtils.getString(R.string.boss_hang_up_voice_hint)
                : HnUiUtils.getString(R.string.normal_hang_up_voice_hint);
        final String determine = HnUiUtils.getString(R.string.normal_determine_hint);
        final String cancel = HnUiUtils.getString(R.string.normal_cancel_hint);
        final HnHeartbeatAlertDialog alert = HnHeartbeatAlertDialog.getInstance(context, determine, cancel);
        // The hang-up or cancel request is sent from onCancel; onConfirm does nothing.
        alert.setOnConfirmListener(new HnHeartbeatAlertDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // If the call is connected, the voice call is hung up; otherwise the pending order
                // is cancelled.
                if (mCallVoiceController.isConnectionSuccess()) {
                    mCallBiz.hangUpVoice(mOrderId);
                } else {
                    mCallBiz.cancelOrder(mOrderId);
                }
            }
        });
        alert.show(getChildFragmentManager());
    }

    @Override
    public void onCallDropped() {
        stopAllCountdown();
        stopAllAnimation();
        // The dropped status is recorded before updatePlayWithModel, so a success hand-off still
        // pending sees it and does not open the calling fragment.
        mPlayWithModel.setCallVoiceStatus(HnHeartbeatCallVoiceActivity.CALL_DROPPED_STATUS);
        updatePlayWithModel();
        if (mCallVoiceController != null) {
            // As in playSuccessAnimation, a non-null mUser tells the controller this is the boss
            // side.
            mCallVoiceController.showCallingDroppedFragment(mUser != null);
        }
    }

    @Override
    protected void closeActivity() {
        // Timers and animations are stopped before the base close so no callback runs during
        // shutdown.
        stopAllCountdown();
        stopAllAnimation();
        super.closeActivity();
    }

    @Override
    public void requestSuccess(String requestType, String requestResult, Object model) {
        super.requestSuccess(requestType, requestResult, model);
        // Requests that finish after the activity has begun finishing are ignored.
        if (getActivity() != null && !getActivity().isFinishing() && mCallBiz != null) {
            if ("continue_match".equals(requestType)) {
                //停止计时器 并 恢复倒计时页面
                stopCallEndServiceCountdown();
                mGroupCallEnd.setVisibility(View.GONE);
                mGroupContinueWaiting.setVisibility(View.GONE);

                // The count is raised before call(), so call() picks the continue waiting time and
                // the next failure shows only the leave option.
                mContinueCallCount++;
                call();
            }
        }
    }

    @Override
    protected int getCallContentViewId() {
        return R.layout.fragment_call_voice_call;
    }

    @Override
    protected int getCallStatusContentViewId() {
        // Returns 0, so no status content layout id is given for this stage.
        return 0;
    }
}
