/*
 * Shows a full-screen invitation card that expires after ten seconds. With no type extra it asks
 * the user to join a team; with a type extra it offers to enter a live room. Both luncher methods
 * do nothing while the Hawk flag "is_on_live" is true. The card's text comes from intent extras
 * through initData and initView, which run again on onNewIntent. A CountDownTimer updates the
 * seconds left and, like the refuse button, ends in startAnim, whose exit animation finishes the
 * activity when it ends or is cancelled.
 */
package com.bellenor.pangdaxingqiu.room.activity;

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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hn.library.manager.HnAppManager;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.ViewColor;
import com.hn.library.view.group.ShadowLayout;
import com.orhanobut.hawk.Hawk;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomInviteDialogActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static flag that other code can read. It is set to true in onCreate and onResume and back to
     * false once the card pauses, stops or is destroyed.
     */
    public static boolean isShowActivity = false;
    /**
     * Used as the extra key that carries the invite type; a non-empty value selects the live-room
     * text in initView and the room entry in onClick.
     */
    public static final String INVITE_TYPE_LIVE_ROOM = "live_room";
    private ShadowLayout mLlBg;
    private TextView mTvTime;
    private TextView mTvAgree;
    private TextView mTvName;
    private String mTeamId = "";
    private String mUserName = "";
    private String mMsg = "";
    private String mRoomId = "";
    private String mUserNickName = "";
    private String mUserId = "";
    private String mType = "";
    private CountDownTimer mCountDownTimer;

    /**
     * Team invite: no type extra is sent, so initView builds the team text from userName.
     */
    public static void luncher(Activity activity, String teamId, String userName) {
        if (Hawk.get("is_on_live", false)) return;
        activity.startActivity(new Intent(activity, HnRoomInviteDialogActivity.class)
                .putExtra("teamId", teamId)
                .putExtra("userName", userName));
    }


    /**
     * Live-room invite: msg is shown as it is, and the agree button enters roomId.
     */
    public static void luncher(Activity activity, String type, String msg, String roomId, String userId, String userNickName) {
        if (Hawk.get("is_on_live", false)) return;
        activity.startActivity(new Intent(activity, HnRoomInviteDialogActivity.class)
                .putExtra("msg", msg)
                .putExtra("roomId", roomId)
                .putExtra("userNickName", userNickName)
                .putExtra("userId", userId)
                .putExtra(INVITE_TYPE_LIVE_ROOM, type));
    }

    /**
     * Every field is overwritten, with null for any extra this intent lacks, so an onNewIntent
     * call fully replaces the previous invite.
     */
    private void initData(Intent intent) {
        mTeamId = intent.getStringExtra("teamId");
        mUserName = intent.getStringExtra("userName");
        mMsg = intent.getStringExtra("msg");
        mRoomId = intent.getStringExtra("roomId");
        mUserNickName = intent.getStringExtra("userNickName");
        mUserId = intent.getStringExtra("userId");
        mType = intent.getStringExtra(INVITE_TYPE_LIVE_ROOM);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowActivity = true;
        setContentView(R.layout.activity_song_invite_dialog);
        HnAppManager.getInstance().addActivity(this);
        StatusBarCompat.translucentStatusBar(this, true);
        // The top spacer is sized to the status bar height because the status bar was made
        // translucent on the line before.
        addLinearStatusBar(findViewById(R.id.mViewTop));
        mLlBg = (ShadowLayout) findViewById(R.id.mLlBg);
        mTvTime = (TextView) findViewById(R.id.mTvTime);
        mTvName = (TextView) findViewById(R.id.mTvName);
        mTvAgree = (TextView) findViewById(R.id.mTvAgree);
        findViewById(R.id.mTvRefuse).setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
        initData(getIntent());
        initView();
        // Ten-second countdown; when it runs out, the card animates away on its own.
        startCountDown(10);
    }

    private void initView() {
        if (TextUtils.isEmpty(mType)) {
            mTvName.setText("【" + mUserName + "】邀请你加入抢唱房组队");
            mTvAgree.setText("同意");
        } else {
            mTvName.setText(mMsg);
            mTvAgree.setText("进入");
        }
    }


    /**
     * Gives the view the full screen width and the status bar height and returns that height, or 0
     * for a null view. The view has to sit in a LinearLayout for these params to apply.
     */
    public int addLinearStatusBar(View view) {
        if (view == null) {
            return 0;
        } else {
            int w = getResources().getDisplayMetrics().widthPixels;
            int h = ViewColor.getStatusBarHeight(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(w, h));
            view.requestLayout();
            return h;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowActivity = false;
        // Cancelling the timer here keeps onFinish from starting an animation on a destroyed
        // activity.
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
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowActivity = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvRefuse:
                startAnim();
                break;
            case R.id.mTvAgree:
                // An empty type means a team invite. A live-room invite needs a room id, and
                // without one the tap does nothing.
                if (TextUtils.isEmpty(mType)) {
                    if (!TextUtils.isEmpty(mRoomId)) {

                    }
                } else {
                    /*进入房间*/
                    if (TextUtils.isEmpty(mRoomId)) return;
                    HnRoomEnterActivity.luncher(this, mRoomId, false, "", mUserId);
                }
                break;
        }
    }

    private void startCountDown(final long totalTime) {
        stopCountDown();
        // totalTime is in seconds. For example, 10 gives a 10000 ms timer that ticks every 1000
        // ms.
        mCountDownTimer = new CountDownTimer(totalTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != mTvTime) {
                    // Integer division rounds down, so 1 is added to count whole seconds up: 9400
                    // ms left shows "10s" and 400 ms shows "1s".
                    mTvTime.setText(((millisUntilFinished / 1000) + 1) + "s后过期");
                }
            }

            @Override
            public void onFinish() {
                // A card whose activity is already finishing is not animated again.
                if (isFinishing()) return;
                startAnim();
            }
        };
        mCountDownTimer.start();
    }

    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void startAnim() {
        startAnim(false);
    }

    private void startAnim(boolean isFormDanmu) {
        Animator animator = getAnimator(mLlBg);
        //一定要加入监听，不然动画结束后这个遮罩还在,并且是可见状态
        animator.addListener(new AnimEndListener(isFormDanmu));
        animator.start();
    }

    private Animator getAnimator(View target) {
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
        AnimatorSet finalSet = new AnimatorSet();
        // The fade-and-shrink set (500 ms) and the drop along the curve (800 ms) start together,
        // so the card keeps falling after it has reached 0.1 alpha and scale.
        finalSet.playTogether(getExitAnimator(target), bezierValueAnimator);
        finalSet.setInterpolator(new AccelerateDecelerateInterpolator());
        finalSet.setTarget(target);
        return finalSet;
    }

    private AnimatorSet getExitAnimator(final View target) {
        // Alpha and scale stop at 0.1 rather than 0; the card goes away through finish() when the
        // combined animation ends.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, View.ALPHA, 1, 0.1f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(target, View.SCALE_X, 1, 0.1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1, 0.1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setTarget(target);
        return animatorSet;
    }

    private ValueAnimator getBezierValueAnimator(View target) {
        BezEvaluator evaluator = new BezEvaluator();
        // The start point is the card's current position. The end point keeps the same x and puts
        // y 80 dp above the bottom of the screen.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(mLlBg.getX(), mLlBg.getY()),
                new PointF(mLlBg.getX(), HnSystemUtils.getScreenH(HnRoomInviteDialogActivity.this) - HnDimenUtil.dp2px(this, 80)));
        animator.addUpdateListener(new BezierListenr(target));
        animator.setTarget(target);
        animator.setDuration(800);
        return animator;
    }

    /**
     * Cubic Bezier with both control points at endValue, so the point moves fast at first and
     * eases into the end. At time 0.5 it sits at 0.125 × start + 0.875 × end; since the start and
     * end x are equal, x does not change.
     */
    class BezEvaluator implements TypeEvaluator<PointF> {

        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {
            PointF point = new PointF();
            //利用贝塞尔曲线轨迹公式，代入pointF，求x，y坐标
            float x = (1 - time) * (1 - time) * (1 - time) * startValue.x + 3 * time * (1 - time) * (1 - time) * endValue.x + 3 * time * time * (1 - time) * endValue.x + time * time * time * endValue.x;
            float y = (1 - time) * (1 - time) * (1 - time) * startValue.y + 3 * time * (1 - time) * (1 - time) * endValue.y + 3 * time * time * (1 - time) * endValue.y + time * time * time * endValue.y;
            point.x = x;
            point.y = y;
            return point;
        }
    }

    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListenr(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame moves the card to the evaluated point.
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
        }
    }

    /**
     * Finishing on cancel as well as on end makes the activity close even when the animation is
     * cut short.
     */
    private class AnimEndListener extends AnimatorListenerAdapter {
        public AnimEndListener(boolean isFormDanmu) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            finish();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
