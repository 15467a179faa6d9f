/*
 * Shows a full-screen prompt for an incoming skill order carried by a chat message, lets the
 * receiver accept it, and closes with a move-down-and-fade animation. luncher starts the prompt
 * only while the order's countdown has more than 10 seconds left. onCreate then reads the message
 * from the intent, fills in the order details, starts a timer for the remaining seconds and
 * vibrates. Accepting goes through HnSkillBiz, whose results come back to requestSuccess or
 * requestFail; those, the timeout, a tap on the root area and a matching EventBus event all end in
 * startAnim, whose end finishes the activity and opens a chat with the sender only after a
 * successful accept. isShowActivity and mOrderId are public static state that follows this
 * lifecycle.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.manager.HnAppManager;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.utils.ViewColor;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnSkillHintActivity extends AppCompatActivity implements View.OnClickListener, BaseRequestStateListener {
    /**
     * Set true in onCreate and onResume, and false in onPause, onStop and onDestroy.
     */
    public static boolean isShowActivity = false;
    private RelativeLayout mLlBg;
    private TextView mTvAgree, mTvDot, mTvNum;
    private Vibrator mVibrator;
    private IMMessageImpl info;
    private HnSkillBiz mSkillBiz;
    private String mMsgId;
    private CountDownTimer mCountDownTimer;
    /**
     * Order id of the prompt being shown. onCreate sets it and onDestroy resets it.
     */
    public static String mOrderId = "";
    private FrescoImageView ivUserHeader;
    private TextView mTvSkillName, tvOrderAccompanyType;

    /**
     * Compares times in seconds, with info.getTime() set against the current epoch seconds. With a
     * 60 s countdown, a message 45 s old gives 45 + 10 = 55 ≤ 60 and the screen opens. A message
     * 55 s old gives 65 > 60 and nothing happens, so the prompt never opens with 10 s or less left
     * to respond.
     */
    public static void luncher(Activity context, IMMessageImpl info, String msgId) {
        if (info == null || info.getOrder() == null) {
            return;
        }
        long requestTime = info.getTime();
        long currentTime = System.currentTimeMillis() / 1000;
        long time = currentTime - requestTime;
        if (time + 10 > info.getOrder().getOrder_count_down_duration()) {
            return;
        }
        context.startActivity(new Intent(context, HnSkillHintActivity.class)
                .putExtra("info", info)
                .putExtra("msgId", msgId));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects. Registering happens before
        // the early finish below, so the unregister in onDestroy always has a matching register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        isShowActivity = true;
        setContentView(R.layout.activity_skill_hint);
        HnAppManager.getInstance().addActivity(this);
        StatusBarCompat.translucentStatusBar(this, true);
        addLinearStatusBar(findViewById(R.id.mViewTop));
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        // The message arrives serialized in the intent extras. Without an order id there is
        // nothing to accept, so the screen closes before any view is looked up.
        info = (IMMessageImpl) getIntent().getSerializableExtra("info");
        mMsgId = getIntent().getStringExtra("msgId");
        if (info == null || info.getOrder() == null || TextUtils.isEmpty(info.getOrder().getOrder_id())) {
            finish();
            return;
        }
        if (info.getOrder() != null) {
            mOrderId = info.getOrder().getOrder_id();
        }
        mTvSkillName = findViewById(R.id.mTvSkillName);
        mLlBg = findViewById(R.id.mLlBg);
        mTvDot = findViewById(R.id.mTvDot);
        mTvNum = findViewById(R.id.mTvNum);
        mTvAgree = findViewById(R.id.mTvAgree);
        ivUserHeader = findViewById(R.id.ivUserHeader);

        TextView tvDotName = findViewById(R.id.mTvDotName);
        tvOrderAccompanyType = findViewById(R.id.tvOrderAccompanyType);

        tvDotName.setText(HnAppConfigUtil.getCoinName());
        // 点击空白区
        ExtKt.onClick(findViewById(R.id.llSkillHintRoot), 500L, unit -> {
            // A tap here does not refuse the order; it only closes the prompt through the exit
            // animation.
            HnToastUtils.showToastShort("请前往接单记录接单");
            startAnim();
            return null;
        });
        // Only the accept button is wired to onClick here. Its result reaches requestSuccess or
        // requestFail because this activity was set as the biz listener above.
        mTvAgree.setOnClickListener(this);
        mTvSkillName.setText(info.getOrder().getSkill_name());
        mTvDot.setText(HnUtils.setTwoPoint(info.getOrder().getOrder_single_coin()));
        mTvNum.setText(info.getOrder().getOrder_skill_unit());
        tvOrderAccompanyType.setText(info.getOrder().getOrder_accompany_type());

        // The time left is in seconds; startCountDown converts it to milliseconds.
        startCountDown(info.getOrder().getOrder_count_down_duration()
                - (System.currentTimeMillis() / 1000 - info.getTime()));
        if (info.getFromUser() != null) {
            FrescoExtKt.setControllerDefStatic(ivUserHeader, info.getFromUser().getUser_avatar());
        }
        // Vibrates once for 300 ms on arrival, and onPause cancels it. Any exception from the
        // service lookup or the call is caught so the prompt still shows.
        try {
            mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            mVibrator.vibrate(300);
        } catch (Exception e) {

        }
    }


    /**
     * 顶部或底部工具栏添加tranlucent占位,不需要就设置该view高度为0
     *
     * @param linearTop 顶部工具栏
     * @return 状态栏高度
     */
    public int addLinearStatusBar(View linearTop) {
        // Sizes the placeholder to the full screen width and the status-bar height, so content
        // below it sits clear of the translucent status bar set in onCreate.
        if (linearTop == null)
            return 0;
        int width = getResources().getDisplayMetrics().widthPixels;
        int statusH = ViewColor.getStatusBarHeight(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, statusH);
        linearTop.setLayoutParams(lp);
        linearTop.requestLayout();
        return statusH;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newSkillOrder(EventBusBean msg) {
        // A posted event of this type dismisses the prompt through the same exit animation,
        // without accepting.
        if ("EventBus_ChatHintDialogShow".equals(msg.getType())) {
            startAnim();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static state and the timer so a later instance starts fresh.
        super.onDestroy();
        isShowActivity = false;
        mOrderId = "";
        EventBus.getDefault().unregister(this);
        stopCountDown();
        HnAppManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowActivity = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowActivity = false;
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowActivity = false;
    }

    @Override
    public void onClick(View v) {
        // The accept button only sends the request. The prompt stays up until requestSuccess or
        // requestFail runs.
        switch (v.getId()) {
            case R.id.mIvClose:
                HnToastUtils.showToastShort("请前往接单记录接单");
                startAnim();
                return;
            case R.id.mTvAgree:
                if (info == null) {
                    return;
                }
                mSkillBiz.getOrderAccept(info.getOrder().getOrder_id());
                break;
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String name, String message, Object object) {
        // Responses that arrive once finish() has been called are ignored. The request name tells
        // an accept result from a refuse result, and only an accept passes true to startAnim,
        // which leads to the chat launch.
        if (isFinishing()) {
            return;
        }
        if (mSkillBiz != null) {
            if ("OrderAccept".equals(name)) {
                HnToastUtils.showToastShort("接单成功");
                changeMsgState(false, true);
                startAnim(true);
            } else if ("OrderRefuse".equals(name)) {
                changeMsgState(false, false);
                HnToastUtils.showToastShort("拒绝成功");
                startAnim();
            }
        }
    }

    @Override
    public void requestFail(String name, int code, String message) {
        // On failure the order is left as it was; the toast points the user to the order records
        // and the prompt closes.
        if (isFinishing()) {
            return;
        }
        if (mSkillBiz != null) {
            if ("OrderAccept".equals(name)) {
                HnToastUtils.showToastShort("接单失败，请前往接单记录接单");
                startAnim();
            } else if ("OrderRefuse".equals(name)) {
                HnToastUtils.showToastShort("拒绝订单失败，请前往接单记录拒绝该订单");
                startAnim();
            }
        }
    }

    /**
     * Takes seconds. For example, a 60 s countdown on a message sent 20 s ago gives 40, which
     * becomes a 40 000 ms timer ticking every second. The ticks do nothing; only onFinish acts.
     * Any earlier timer is cancelled first so only one runs.
     */
    private void startCountDown(long time) {
        stopCountDown();
        mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Skipped once finish() has been called, for example while an exit animation
                // already started by another path is running.
                if (isFinishing()) {
                    return;
                }
                HnToastUtils.showToastShort("接单超时，该订单已自动取消");
                startAnim();
            }
        }.start();
    }

    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 改变聊天列表中相应消息的状态
     */
    private void changeMsgState(boolean isTimeout, boolean isAgree) {
        // The event carries only the type string and mMsgId.
        EventBus.getDefault().post(new EventBusBean(0, "EventBus_ChatChangeState", mMsgId));
    }

    private void startAnim() {
        startAnim(false);
    }
    /**
     * Every exit path runs through here. The end listener finishes the activity when the animation
     * ends or is cancelled, and with isAccept true it first opens the chat.
     */
    private void startAnim(boolean isAccept) {
        Animator animator = getAnimator(mLlBg);
        animator.addListener(new AnimEndListener(isAccept));
        animator.start();

    }

    /**
     * Both parts start together, so the set ends with the 800 ms move, after the 500 ms
     * fade-and-shrink. The interpolator set on the AnimatorSet is passed to each child animation.
     */
    private Animator getAnimator(View v) {
        Animator set1 = getBezierValueAnimator(v);
        Animator set2 = getExitAnimator(v);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(set2, set1);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setTarget(v);
        return animatorSet;
    }


    /**
     * 布局的缩小透明效果
     */
    private AnimatorSet getExitAnimator(final View v) {
        // Alpha and both scales go from 1 to 0.1, so the panel ends faint and at a tenth of its
        // size; the finish that follows removes it.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(v, View.ALPHA,
                1.0f, 0.1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(v, View.SCALE_X, 1.0f, 0.1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1.0f, 0.1f);
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(animator1,animator2,animator3);
        set1.setDuration(500);
        set1.setInterpolator(new DecelerateInterpolator());
        set1.setTarget(v);
        return set1;
    }

    /**
     * 差值动画，布局移向屏幕底部的运行轨迹
     */
    private ValueAnimator getBezierValueAnimator(View v) {
        //初始化一个BezierEvaluator
        BezEvaluator bezierEvalutor = new BezEvaluator();
        //传入起点和终点
        ValueAnimator animator = ValueAnimator.ofObject(bezierEvalutor, new PointF(mLlBg.getX(), mLlBg.getY()),
                new PointF(mLlBg.getX(), HnSystemUtils.getScreenH(this) - HnDimenUtil.dp2px(this, 80)));
        // The path starts at the panel's current position and ends 80 dp above the bottom of the
        // screen, with x unchanged. The listener writes each computed point back to the view.
        animator.addUpdateListener(new BezierListenr(v));
        animator.setTarget(v);
        animator.setDuration(800);
        return animator;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are not passed to the superclass, so the prompt closes only through its own
        // exit paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    class BezEvaluator implements TypeEvaluator<PointF> {
        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            PointF point = new PointF();
            // Cubic Bézier with both control points equal to the end value. For y this reduces to
            // start·(1−f)³ + end·(1−(1−f)³); at f = 0.5 that gives 0.125·start + 0.875·end, so
            // most of the distance is covered early. x stays fixed because the start and end
            // points share the same x.
            point.x = startValue.x * (1 - fraction) * (1 - fraction) * (1 - fraction) +
                    3 * endValue.x * fraction * (1 - fraction) * (1 - fraction) +
                    3 * endValue.x * fraction * fraction * (1 - fraction) +
                    endValue.x * fraction * fraction * fraction;
            point.y = startValue.y * (1 - fraction) * (1 - fraction) * (1 - fraction) +
                    3 * endValue.y * fraction * (1 - fraction) * (1 - fraction) +
                    3 * endValue.y * fraction * fraction * (1 - fraction) +
                    endValue.y * fraction * fraction * fraction;
            return point;
        }
    }

    /**
     * 动画沿曲线的移动
     */
    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListenr(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //这里获取到贝塞尔曲线计算出来的的x y值 赋值给view 这样就能让view随着曲线走啦
            PointF pointF = (PointF) animation.getAnimatedValue();
            // setX and setY set the translation needed to place the view at the computed point.
            target.setX(pointF.x);
            target.setY(pointF.y);
        }
    }

    private class AnimEndListener extends AnimatorListenerAdapter {
        private boolean isAccpet;

        public AnimEndListener(boolean isAccpet) {
            this.isAccpet = isAccpet;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The chat opens only after an accept and only when the sender is known. finish runs
            // in every case.
            if (isAccpet && info != null&&info.getFromUser()!=null) {
                HnChatActivity.luncher(HnSkillHintActivity.this, new HnChatFriendMsgBean(info.getFromUser().getUser_id(),info.getFromUser().getUser_avatar(),info.getFromUser().getUser_nickname()), false);
            }
            finish();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            // A cancelled animation still closes the prompt, so the activity never stays on screen
            // half-animated.
            finish();
        }
    }

}
