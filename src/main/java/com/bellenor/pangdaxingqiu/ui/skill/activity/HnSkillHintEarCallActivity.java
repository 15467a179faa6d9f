/*
 * Shows a full-screen incoming-order hint for one released skill order, with a vibration, a
 * countdown to the order's deadline and an accept button. The order arrives as a parcelable extra.
 * Later 'user_release_order' events on the EventBus replace it through updateMsg, which also
 * restarts the countdown. Accepting calls HnSkillBiz, whose result comes back through
 * requestSuccess or requestFail. Timeout, a tap on the hint and the accept result all run the same
 * shrink-and-slide animation, whose listener finishes the activity, while the static fields are
 * cleared in onPause once it is finishing.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.ext.ExtKt;
import com.hn.library.ext.RxJavaExtKt;
import com.hn.library.ext.StringExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.manager.HnAppManager;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.ViewColor;
import com.hn.library.view.ExpandView;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnSkillOrderCenterModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HnSkillHintEarCallActivity extends AppCompatActivity implements View.OnClickListener, BaseRequestStateListener {
    private FrescoImageView ivUserHeader;
    /**
     * Shared by all instances; this class only clears it, to empty, in onPause when the activity
     * is finishing.
     */
    public static String mOrderId = "";
    /**
     * Set true in onCreate and onResume and false in every onPause; being static, it reflects
     * whichever instance changed it last.
     */
    public static boolean isShowActivity = false;
    private TextView tvOrderAccompanyType;
    private ExpandView evExpect;
    private ImageView ivExpand;
    private View view;
    private TextView tvExpect;
    private RelativeLayout mLlBg;
    private TextView mTvAgree;
    private Vibrator mVibrator;
    private TextView mTvSkillName;
    private TextView mTvDot;
    private TextView mTvNum;
    private Gson mGson;
    /**
     * The order currently shown; replaced by each pushed order that parses, and read when the
     * accept button is tapped.
     */
    private HnSkillOrderCenterModel.DBean.ListBean model;
    private HnSkillBiz mSkillBiz;
    /**
     * Handle of the running countdown; disposed before a new one starts and when the activity
     * finishes.
     */
    private Disposable disposable;

    /**
     * Opens the hint only while the order is still live. countdown is an absolute deadline in
     * epoch seconds, so with a deadline of 1000 and a current time of 990 the screen starts with
     * 10 s left, while at 1001 nothing happens.
     */
    public static void luncher(Activity activity, HnSkillOrderCenterModel.DBean.ListBean model) {
        if (model == null) return;
        if (System.currentTimeMillis() / 1000 <= model.getCountdown()) {
            activity.startActivity(new Intent(activity, HnSkillHintEarCallActivity.class).putExtra("model", model));
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Only forwards to super and never calls setIntent, so a new intent leaves the shown order
        // and getIntent unchanged.
        super.onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early-finish check below, which undoes it itself because onPause
        // does not run on that path.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        isShowActivity = true;
        setContentView(R.layout.activity_skill_hint_ear_call);
        HnAppManager.getInstance().addActivity(this);
        StatusBarCompat.translucentStatusBar(this, true);
        // Sizes the placeholder at the top to the status bar height, because the translucent
        // status bar lets content draw underneath it.
        addLinearStatusBar(findViewById(R.id.mViewTop));
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        HnSkillOrderCenterModel.DBean.ListBean model = getIntent().getParcelableExtra("model");
        // A missing order, or one with an empty id, closes the screen before any view is bound,
        // undoing both the registration and the HnAppManager entry.
        if (model == null || TextUtils.isEmpty(model.getId())) {
            EventBus.getDefault().unregister(this);
            HnAppManager.getInstance().finishActivity(this);
            finish();
            return;
        }
        mTvSkillName = findViewById(R.id.mTvSkillName);
        mLlBg = findViewById(R.id.mLlBg);
        mTvDot = findViewById(R.id.mTvDot);
        mTvNum = findViewById(R.id.mTvNum);
        mTvAgree = findViewById(R.id.mTvAgree);
        ivUserHeader = findViewById(R.id.ivUserHeader);
        TextView mTvDotName = findViewById(R.id.mTvDotName);
        tvOrderAccompanyType = findViewById(R.id.tvOrderAccompanyType);
        evExpect = findViewById(R.id.evExpect);
        ivExpand = findViewById(R.id.ivExpand);
        mTvDotName.setText("");
        // Tapping anywhere on the hint does not accept: it only tells the user to take orders from
        // the dispatch center and plays the exit animation.
        ExtKt.onClick(findViewById(R.id.llSkillHintRoot), 1000L, it -> {
            HnToastUtils.showToastShort("请前往派单中心抢单");
            startAnim();
            return null;
        });
        mTvAgree.setOnClickListener(this);
        ivExpand.setOnClickListener(this);
        // updateMsg gives evExpect its content view before the panel is set expanded and then
        // collapsed, so the hint starts collapsed with ivExpand selected.
        updateMsg(model);
        initVibrator();
        evExpect.setExpand(true);
        evExpect.collapse();
        ivExpand.setSelected(true);
    }

    /**
     * ivExpand's selected state mirrors the panel: selected while collapsed, unselected while
     * expanded.
     */
    private void changeExpandStatus() {
        if (evExpect.isExpand()) {
            evExpect.collapse();
            ivExpand.setSelected(true);
        } else {
            evExpect.expandWithBg();
            ivExpand.setSelected(false);
        }
    }

    /**
     * Binds an order to the views. The expand-panel layout is inflated once and reused, so later
     * orders only rewrite its text. A null order clears the field and closes the screen.
     */
    private void updateMsg(HnSkillOrderCenterModel.DBean.ListBean model) {
        if (model == null) {
            this.model = null;
            finish();
            return;
        }
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.layout_skill_hint_ear_call_expand, null);
            tvExpect = view.findViewById(R.id.tvExpect);
            evExpect.setContentView(view);
        }
        this.model = model;
        // Restarts the timer from this order's deadline; a deadline already passed finishes the
        // activity here.
        startCountDown(model.getCountdown());
        // Concatenating with an empty string turns each field into text whatever its type.
        mTvSkillName.setText("" + model.getSkill_name());
        mTvDot.setText("" + model.getOrder_coin());
        mTvNum.setText("" + model.getSkill_unit());
        tvOrderAccompanyType.setText("" + model.getAccompany_type());
        FrescoExtKt.setControllerDefStatic(ivUserHeader, model.getUser_avatar());
        // A null or empty wish description is shown as "none" after the label.
        if (TextUtils.isEmpty(model.getWish_desc())) {
            tvExpect.setText("其它期望：无");
        } else {
            tvExpect.setText("其它期望：" + model.getWish_desc());
        }
    }

    /**
     * Looks up the vibrator once, then buzzes for 300 ms on each call. Any exception is swallowed,
     * so the hint still shows without vibration.
     */
    private void initVibrator() {
        try {
            if (mVibrator == null)
                mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            mVibrator.vibrate(300);
        } catch (Exception ignored) {
        }
    }

    /**
     * Gives the view full screen width and status-bar height using LinearLayout params. Returns
     * that height, or 0 for a null view.
     */
    public int addLinearStatusBar(View viewById) {
        if (viewById == null) return 0;
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int statusBarHeightHelper = ViewColor.getStatusBarHeight(this);
        viewById.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, statusBarHeightHelper));
        viewById.requestLayout();
        return statusBarHeightHelper;
    }


    /**
     * Delivered on the main thread, and only 'user_release_order' events are read. The event
     * object's text is parsed as JSON and its 'data' object mapped to a ListBean; a result
     * replaces the shown order and vibrates again. Malformed JSON is ignored, leaving the current
     * order and timer untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newSkillOrder(EventBusBean event) {
        if ("user_release_order".equals(event.getType())) {
            if (mGson == null) mGson = new Gson();
            try {
                HnSkillOrderCenterModel.DBean.ListBean model = mGson.fromJson(new JSONObject(event.getObj().toString()).getJSONObject("data").toString(), HnSkillOrderCenterModel.DBean.ListBean.class);
                if (model != null) {
                    updateMsg(model);
                    initVibrator();
                }
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowActivity = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Teardown runs only when finishing, so a pause for another window keeps the subscription
        // and the countdown alive; vibration is cancelled on every pause.
        if (isFinishing()) {
            EventBus.getDefault().unregister(this);
            stopCountDown();
            mOrderId = "";
            HnAppManager.getInstance().finishActivity(this);
        }
        isShowActivity = false;
        if (mVibrator != null)
            mVibrator.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvAgree:
                if (model == null) return;
                // The order is accepted by its release_order_id, not its id, and the outcome
                // arrives in requestSuccess or requestFail.
                mSkillBiz.acceptReleaseOrder(model.getRelease_order_id(), 0);
                break;
            case R.id.ivExpand:
                changeExpandStatus();
                break;
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String method, String message, Object o) {
        // Responses that arrive after the activity has started finishing are dropped.
        if (isFinishing() || mSkillBiz == null) return;
        if (mSkillBiz.SkillAcceptOrder.equals(method)) {
            HnToastUtils.showToastShort("抢单成功");
            // true makes the animation's end listener open the order message page before
            // finishing.
            startAnim(true);
        }
    }

    @Override
    public void requestFail(String method, int code, String message) {
        if (isFinishing() || mSkillBiz == null) return;
        if (mSkillBiz.SkillAcceptOrder.equals(method)) {
            if (message != null)
                StringExtKt.toast(message);
            // On failure the server message is shown and the hint leaves without navigating
            // anywhere.
            startAnim();
        }
    }

    /**
     * expectSecond is an absolute epoch-second deadline. With a deadline of 1700 and a current
     * time of 1640, time is 60 and a 60-second countdown runs. Ticks do nothing; completion shows
     * the expiry toast and plays the exit animation unless the activity is already finishing.
     */
    private void startCountDown(long expectSecond) {
        // Disposes any earlier timer, so a pushed order replaces the countdown rather than adding
        // a second one.
        stopCountDown();
        long time = expectSecond - System.currentTimeMillis() / 1000;
        if (time > 0) {
            disposable = RxJavaExtKt.startCountDown(0, time, (l) -> {
                return null;
            }, () -> {
                if (isFinishing()) return null;
                HnToastUtils.showToastShort("抢单超时，该订单已失效");
                startAnim();
                return null;
            }, TimeUnit.SECONDS);
        } else if (!isFinishing()) {
            finish();
        }
    }

    private void stopCountDown() {
        if (disposable != null) disposable.dispose();
    }

    private void startAnim() {
        startAnim(false);
    }

    /**
     * Each call builds a fresh animator on mLlBg, and the flag tells the end listener whether to
     * navigate.
     */
    private void startAnim(boolean isAccept) {
        Animator animator = getAnimator(mLlBg);
        animator.addListener(new AnimEndListener(isAccept));
        animator.start();
    }

    private class AnimEndListener extends AnimatorListenerAdapter {
        private boolean isAccpet;

        public AnimEndListener(boolean isAccpet) {
            this.isAccpet = isAccpet;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        /**
         * Finishes once the animation ends, first opening the order message page when the order
         * was accepted. A cancelled animation also finishes but never navigates.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (isAccpet) {
                HnOrderMessageNewActivity.Companion.actionStart(HnSkillHintEarCallActivity.this);
            }
            finish();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            finish();
        }
    }

    /**
     * Runs the fade-shrink and the downward slide together. The outer set has no duration of its
     * own, so it ends with its longer child, at 800 ms.
     */
    private Animator getAnimator(View click_iv) {
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(click_iv);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(getExitAnimator(click_iv), bezierValueAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setTarget(click_iv);
        return animatorSet;
    }

    private AnimatorSet getExitAnimator(View targetView) {
        // Alpha and both scales go from 1 to 0.1 over 500 ms, so the card is faint and small, not
        // fully gone, when the slide carries it off.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(targetView, View.ALPHA, 1f, 0.1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1f, 0.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 1f, 0.1f);
        AnimatorSet animSet1 = new AnimatorSet();
        animSet1.playTogether(alpha, scaleX, scaleY);
        animSet1.setDuration(500);
        animSet1.setInterpolator(new DecelerateInterpolator());
        animSet1.setTarget(targetView);
        return animSet1;
    }

    private ValueAnimator getBezierValueAnimator(View target) {
        BezEvaluator BezEvaluator = new BezEvaluator();
        // Slides from mLlBg's current position straight down to 80 dp above the screen bottom; x
        // is the same at both ends.
        ValueAnimator animator = ValueAnimator.ofObject(BezEvaluator, new PointF(mLlBg.getX(), mLlBg.getY()), new PointF(mLlBg.getX(), HnSystemUtils.getScreenH(this) - HnDimenUtil.dp2px(this, 80)));
        animator.addUpdateListener(new BezierListenr(target));
        animator.setTarget(target);
        animator.setDuration(800);
        return animator;
    }

    /**
     * Cubic Bezier with the start as the first control point and the end as the other three, so
     * the point moves fast and then slows. At time 0.5 the weights sum to 0.125 for start and
     * 0.875 for end, so a y running from 100 to 1900 is already at 12.5 + 1662.5 = 1675.
     */
    class BezEvaluator implements TypeEvaluator<PointF> {
        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {
            PointF guidePointF1 = new PointF();
            guidePointF1.x = startValue.x * (1 - time) * (1 - time) * (1 - time) + 3 * endValue.x * time * (1 - time) * (1 - time) + 3 * endValue.x * time * time * (1 - time) + endValue.x * time * time * time;
            guidePointF1.y = startValue.y * (1 - time) * (1 - time) * (1 - time) + 3 * endValue.y * time * (1 - time) * (1 - time) + 3 * endValue.y * time * time * (1 - time) + endValue.y * time * time * time;
            return guidePointF1;
        }
    }

    /**
     * Moves the target to each evaluated point, because the ValueAnimator itself sets no view
     * property.
     */
    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListenr(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses bypass the superclass, whose handling would start the default back
        // action; all other keys pass through as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
