/*
 * Shows a new-order prompt: when started with an order whose countdown is still in the future, it
 * shows the customer's nickname and skill, vibrates, and runs two timers, a ten-second auto-close
 * ticker on the accept button and an order-expiry countdown. Tapping the button checks call state
 * and any saved floating-room entry before asking mBiz to accept, and the result comes back
 * through the request listener callbacks. Success, failure, expiry and tapping the root all play
 * one exit animation, whose end listener opens the voice call screen only if a config was
 * received, then finishes. A newer order arriving over EventBus replaces the shown one and
 * restarts the expiry timer.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.ext.RxJavaExtKt;
import com.hn.library.ext.StringExtKt;
import com.hn.library.manager.HnAppManager;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.ViewColor;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.HnHeartbeatConfigModel;
import com.seldarel.model.HnSkillOrderCenterModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHeartBeatCallBiz;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HnHearBeatHintEarCallActivity extends AppCompatActivity implements View.OnClickListener , BaseRequestStateListener {

    /**
     * Static and shared by every instance: set true in onCreate and onResume, set false in
     * onPause, so it reflects whether a prompt is in the foreground.
     */
    public static boolean isShowActivity=false;

    /**
     * 新订单提示
     */
    public static void luncher(Activity activity , HnSkillOrderCenterModel.DBean.ListBean model){
        if (model == null) return;
        // Countdown is compared with epoch seconds, so it is an absolute deadline, not a duration:
        // with countdown 1000, a current time of 999.5 s gives 999 and the screen starts, while
        // 1001 s starts nothing.
        if (System.currentTimeMillis()/1000<= model.getCountdown()) {
            activity.startActivity(new Intent(activity, HnHearBeatHintEarCallActivity.class)
                    .putExtra("model", model));
        }
    }

    private RelativeLayout mLlBg;
    /** 倒计时显示 */
    private TextView mTvAgree , mTvUserName , tvOrderAccompanyType;
    private Vibrator mVibrator;
    /**
     * The order currently displayed; written only by updateMsg and read by the accept click and
     * the animation end listener.
     */
    private HnSkillOrderCenterModel.DBean.ListBean model;
    private HnHeartBeatCallBiz mBiz;
    /**
     * Non-null only after a successful accept that returned a config model; its presence decides
     * whether the end animation opens the voice call screen.
     */
    private HnHeartbeatConfigModel config = null;
    private Gson mGson;
    /** 自动关闭倒计时（秒） */
    private long mDefFinishTime = 10;
    /**
     * Handle for the auto-close ticker, disposed before a restart and in onDestroy.
     */
    private Disposable mCallCountDown = null;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        isShowActivity = true;
        setContentView(R.layout.activity_hear_beat_hint_ear_call);
        HnAppManager.getInstance().addActivity(this);
        StatusBarCompat.translucentStatusBar(this,true);
        addLinearStatusBar(findViewById(R.id.mViewTop));
        mBiz = new HnHeartBeatCallBiz(this);
        mBiz.setListener(this);
        // This local shadows the field; the field is set only when updateMsg runs below.
        HnSkillOrderCenterModel.DBean.ListBean model = getIntent().getParcelableExtra("model");
        // A missing order or an empty release id ends the page before any view is bound or timer
        // started.
        if (model == null || TextUtils.isEmpty(model.getRelease_order_id())){
            finish();
            return;
        }
        mLlBg = findViewById(R.id.mLlBg);
        mTvAgree = findViewById(R.id.mTvAgree);
        mTvUserName = findViewById(R.id.mTvUserName);
        tvOrderAccompanyType = findViewById(R.id.tvOrderAccompanyType);
        // Tapping the root plays the exit animation; config is still null here, so the page just
        // closes. Returning null satisfies the Kotlin Unit lambda.
        ExtKt.onClick(findViewById(R.id.llSkillHintRoot), 1000, view -> {
            startAnim();
            return null;
        });
        mTvAgree.setOnClickListener(this);
        updateMsg(model);
        initVibrator();
        startCallCountDown();
    }

    private void startCallCountDown(){
        if (mCallCountDown != null){
            mCallCountDown.dispose();
        }
        // The interval emits its first value after one second; it counts on the io scheduler and
        // updates the button on the main thread.
        mCallCountDown = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mDefFinishTime -= 1;
                        if (mDefFinishTime <= 0){
                            finish();
                        } else {
                            mTvAgree.setText(String.format("抢单%ds", mDefFinishTime));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause may already have unregistered while finishing, so registration is checked again.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        stopCountDown();
        HnAppManager.getInstance().removeActivity(this);
        if (mCallCountDown != null){
            mCallCountDown.dispose();
            mCallCountDown = null;
        }
    }

    private void updateMsg(HnSkillOrderCenterModel.DBean.ListBean model){
        // A null order clears the field and closes the page; the EventBus path never passes null,
        // but this guard keeps the method total.
        if (model == null){
            this.model = null;
            this.finish();
        } else {
            this.model = model;
            String content = model.getUser_nickname()+"下了一单心动的信号，赶紧抢单吧～";
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            // The content begins with the nickname, so indexOf returns 0 and the pink span covers
            // exactly the nickname: for "Amy" it spans characters 0 to 3.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFD6F9C")), 0, content.indexOf(model.getUser_nickname())+model.getUser_nickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvUserName.setText(style);
            tvOrderAccompanyType.setText(String.format("（此订单为%s）",model.getSkill_name()));
            // Each new order restarts the expiry countdown with its own deadline; stopCountDown
            // inside drops the previous one.
            startCountDown(model.getCountdown());
        }
    }

    /**
     * The vibrator is fetched once and reused; each call buzzes for 300 ms, and any exception is
     * ignored so the prompt still shows.
     */
    private void initVibrator() {
        try {
            if (mVibrator == null) {
                mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }
            mVibrator.vibrate(300);
        } catch (Exception e) {

        }
    }

    /**
     * 根据view设置状态栏高度
     */
    public int addLinearStatusBar(View view) {
        if (view == null){
            return 0;
        }
        // Sizes the view to full screen width and status-bar height so the layout starts below the
        // translucent status bar; the height is returned.
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = ViewColor.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        view.setLayoutParams(params);
        view.requestLayout();
        return h;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newSkillOrder(com.seldarel.event.EventBusBean eventBusBean) {
        // Only this event type is handled: the payload's string form is parsed as JSON, and its
        // "data" object is mapped to an order. Malformed JSON is ignored and the current order
        // stays.
        if ("match_technician_voice_calls".equals(eventBusBean.getType())) {
            if (mGson == null){
                mGson = new Gson();
            }
            try {
                JSONObject jObject = new JSONObject(eventBusBean.getObj().toString());
                HnSkillOrderCenterModel.DBean.ListBean _modelTemp = mGson.fromJson(jObject.getJSONObject("data").toString(), HnSkillOrderCenterModel.DBean.ListBean.class);
                if (_modelTemp != null){
                    updateMsg(_modelTemp);
                    initVibrator();
                }
            } catch (JSONException e) {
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
        // When finishing, teardown happens here rather than waiting for onDestroy: unregister,
        // stop the expiry timer and hand the activity to the app manager.
        if (isFinishing()){
            EventBus.getDefault().unregister(this);
            stopCountDown();
            HnAppManager.getInstance().finishActivity(this);
        }
        isShowActivity = false;
        // Vibration stops whenever the page leaves the foreground.
        if (mVibrator != null){
            mVibrator.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mTvAgree) {
            if (model == null){
                return;
            }
            //先判断当前是否在通话中
            boolean is_in_call_voice = HnPrefUtils.getBoolean("is_in_call_voice",false);
            // Accepting is refused while a voice call is marked active in preferences.
            if(is_in_call_voice){
                HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                return;
            }
            // With a saved floating-room entry, the user must confirm leaving the room: "yes"
            // posts leave_room and then accepts, while "no" does nothing and leaves the prompt
            // open.
            if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")){
                 CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        EventBus.getDefault().post(new com.seldarel.event.EventBusBean(0,"leave_room",null));
                        mBiz.acceptOrder(model.getRelease_order_id());
                    }
                }).setCanceledOnOutside(false).setContent("是否离开房间").setLeftText("否").setRightText("是")
                .showDialog();
                return;
            }
            mBiz.acceptOrder(model.getRelease_order_id());
        }
    }


    @Override
    public void requestSuccess(String type, String response, Object obj) {
        // Responses that arrive after the page began finishing are ignored.
        if (isFinishing()) return;
        if (mBiz != null && "heartbeatAcceptOrder".equals(type)){
            HnToastUtils.showToastShort("抢单成功");
            // Only a config model is kept; any other object leaves config null, so the exit
            // animation closes without opening the call screen.
            if (obj instanceof HnHeartbeatConfigModel)
                config = (HnHeartbeatConfigModel) obj;
            startAnim(true);
        }
    }

    @Override
    public void requestFail(String type, int errorCode, String errorMsg) {
        if (isFinishing()) return;
        if (mBiz != null && "heartbeatAcceptOrder".equals(type)){
            if (errorMsg != null){
                StringExtKt.toast(errorMsg);
            }
            // On failure, config stays unset, so the animation just closes the page after the
            // error toast.
            startAnim();
        }
    }

    @Override
    public void requesting() {

    }
    /**
     * 开始计时逻辑
     */
    private Disposable disposable;

    private void startCountDown(long countdown){
        stopCountDown();
        // Worked case: countdown 1060 at current time 1000 s leaves 60 seconds; when they run out
        // the expiry callback toasts and animates out. The per-tick callback does nothing.
        long secondsLeft = countdown - (System.currentTimeMillis()/1000);
        if (secondsLeft>0) {
            disposable=  RxJavaExtKt.startCountDown(0, secondsLeft, new Function1<Long, Unit>() {
                @Override
                public Unit invoke(Long aLong) {
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (isFinishing())return null;
                    HnToastUtils.showToastShort("抢单超时，该订单已失效");
                    startAnim();
                    return null;
                }
            }, TimeUnit.SECONDS);
        }else {
            // An already passed deadline closes the page at once, unless it is already finishing.
            if (isFinishing())return;
            finish();
        }
    }
    private void stopCountDown() {
        if (disposable != null) disposable.dispose();
    }
    /**
     * 开始动画，结束后关闭页面
     * @param callLogin 未使用
     */
    private void startAnim(boolean callLogin) {
        // The flag is ignored; whether the call screen opens depends only on the config field at
        // animation end.
        Animator anim = getAnimator(mLlBg);
        anim.addListener(new AnimEndListener());
        anim.start();
    }

    private Animator getAnimator(View mLlBg) {
        // Runs two parts at once: a 500 ms fade and shrink to 0.1, and an 800 ms move along the
        // curve, so the whole set ends when the move ends.
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(mLlBg);
        AnimatorSet animatorSet = new AnimatorSet();
        //下落  二阶器
        AnimatorSet dropAnim = getExitAnimator(mLlBg);
        animatorSet.playTogether(dropAnim, bezierValueAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setTarget(mLlBg);
        return animatorSet;
    }

    private AnimatorSet getExitAnimator(View mLlBg) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mLlBg, View.ALPHA,
                1.0f, 0.1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLlBg, View.SCALE_X, 1.0f, 0.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLlBg, View.SCALE_Y, 1.0f, 0.1f);
        AnimatorSet dropAnim = new AnimatorSet();
        dropAnim.playTogether(alpha, scaleX, scaleY);
        dropAnim.setDuration(500);
        dropAnim.setInterpolator(new DecelerateInterpolator());
        dropAnim.setTarget(mLlBg);
        return dropAnim;
    }

    //贝塞尔路径
    private ValueAnimator getBezierValueAnimator(View view) {
        // Starts at the view's current position and ends at the same x, 80 dp above the screen
        // bottom, so the view falls straight down.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezEvaluator(),
                new PointF(mLlBg.getX(), mLlBg.getY()),
                new PointF(mLlBg.getX(), HnSystemUtils.getScreenH(this) - HnDimenUtil.dp2px(this , 80)));
        valueAnimator.addUpdateListener(new BezierListenr(view));
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(800);
        return valueAnimator;
    }

    /**
     * 开始动画
     */
    private void startAnim() {
        startAnim(false);
    }

    /**
     * 贝塞尔曲线更新监听
     */
    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListenr(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //获取当前点坐标
            PointF pointF = (PointF) animation.getAnimatedValue();
            // setX and setY place the view at absolute positions within its parent, overriding its
            // laid-out position while the animation runs.
            target.setX(pointF.x);
            target.setY(pointF.y);
        }
    }

    /**
     * 动画结束监听
     */
    private class AnimEndListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Only a successful accept leaves config set, so expiry, failure and root taps skip
            // the call screen.
            if (config != null) {
                //跳转语音拨打页面处理
                HnHeartbeatCallVoiceActivity.launch(HnHearBeatHintEarCallActivity.this, config.getD(),model);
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
            // A cancelled animation still closes the page, so it never stays half animated.
            finish();
        }
    }

    /**
     * 贝塞尔相应
     */
    class BezEvaluator implements TypeEvaluator<PointF> {

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            PointF pointF = new PointF();
            // Cubic Bezier with both control points equal to the end value: at fraction 0.5 the
            // start weighs 0.125 and the end 0.875, so y moving from 0 to 1000 gives 875, easing
            // quickly toward the end.
            pointF.x = startValue.x * (1 - fraction) * (1 - fraction) * (1 - fraction) + 3
                    * endValue.x * fraction * (1 - fraction) * (1 - fraction) + 3
                    * endValue.x * fraction * fraction * (1 - fraction) + endValue.x
                    * fraction * fraction * fraction;
            pointF.y = startValue.y * (1 - fraction) * (1 - fraction) * (1 - fraction) + 3
                    * endValue.y * fraction * (1 - fraction) * (1 - fraction) + 3
                    * endValue.y * fraction * fraction * (1 - fraction) + endValue.y
                    * fraction * fraction * fraction;
            return pointF;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are not passed to the superclass, so the default back handling does not
        // start; the prompt closes only by timer, accept result or tapping.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
