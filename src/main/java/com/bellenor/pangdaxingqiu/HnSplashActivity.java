/*
 * Runs the launch screen: on first run it asks for privacy consent and starts the deferred SDKs
 * once the user accepts, then fetches a start-up ad, shows it as an image or video with a skip
 * countdown, and routes to the main screen, the first-profile screen or login. Control runs from
 * onCreate to init (directly or after the dialog), to checkPermission and goToMainAct, to
 * getAdvertisingMsg or the cached ad, and then to playAdvertising and startCountDown. The skip
 * button, the ad tap area, the end of the countdown and the no-ad paths all lead to
 * getUserMessage, which ends in loginTcIm or toLoginActivity. mAdBean, mCountDownTimer and the
 * enabled state of the two click targets are shared by these callbacks, and the ad's id, type,
 * duration and path are cached in preferences so an offline launch can still show the last ad.
 */
package com.bellenor.pangdaxingqiu;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.hn.library.config.HnConstants;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.utils.HnCrashTrace;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.image.HnImageView;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.seldarel.model.HnAdvertisingModel;
import com.seldarel.model.HnLoginModel;
import com.seldarel.model.HnOpenInstallModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.bellenor.pangdaxingqiu.downservice.HnAdverIntentService;
import com.bellenor.pangdaxingqiu.task.InitBuglyTask;
import com.bellenor.pangdaxingqiu.task.InitMiitTask;
import com.bellenor.pangdaxingqiu.task.InitPushTask;
import com.bellenor.pangdaxingqiu.task.InitUMTask;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnFirstEditMessageActivity;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity;
import com.bellenor.pangdaxingqiu.ui.login.dialog.HnPrivateRuleDialog;
import com.bellenor.pangdaxingqiu.ui.login.dialog.HnWarmPromptDialog;

import org.json.JSONObject;

public class HnSplashActivity extends AppCompatActivity {

    /**
     * Shows the remaining whole seconds next to the skip label and is updated on each timer tick.
     */
    private SuperTextView mTvCountDown;
    private PLVideoTextureView mVideoView;
    /**
     * The running countdown, or null when none is running or it was cancelled; every early exit
     * cancels and nulls it so its onFinish cannot route a second time.
     */
    private CountDownTimer mCountDownTimer;
    private HnImageView mIvImg;
    private LinearLayout mLlSkip;
    /**
     * The data from the last successful startAd response, or null before one arrives or when the
     * response has none; its new-device flag decides the isNewUser value passed along.
     */
    private HnAdvertisingModel.DBean mAdBean;
    /**
     * Transparent tap target over the ad; a tap records the ad and skips ahead.
     */
    private View mViewClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before the duplicate-launch check, so it is set even when this instance
        // finishes at once.
        HnApplication.sNormalLaunchEntered = true;
        setContentView(R.layout.activity_splash);
        StatusBarCompat.translucentStatusBar(this, true);
        mIvImg = findViewById(R.id.mIvImg);
        mLlSkip = findViewById(R.id.mLlSkip);
        mVideoView = findViewById(R.id.mVideoView);
        mTvCountDown = findViewById(R.id.mTvCountDown);

        mViewClick = findViewById(R.id.mViewClick);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 防止从桌面重复启动
            finish();
            // Returning here keeps the player setup and network calls below from running on an
            // activity that is already finishing.
            return;
        }
        // The player is configured before the consent branch, so it is ready whether init runs now
        // or after the dialog.
        initPalyer();
        // Until the consent flag is stored, no ad request, wake-up lookup or config fetch happens;
        // they wait for the user to accept in the dialog.
        if(HnPrefUtils.getBoolean("first_agree_urle",false)){
            init();
        }else {
            showPrivateRuleDialog();
        }
    }
    private void init(){
        // Removes a click record left from an earlier launch, so only a tap in this session leaves
        // one behind.
        if (Hawk.contains("advertisingClickInfo")) {
            Hawk.delete("advertisingClickInfo");
        }
        mLlSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both targets are disabled and the timer cancelled before routing, so neither a
                // second tap nor the countdown's onFinish can start another navigation.
                mLlSkip.setEnabled(false);
                mViewClick.setEnabled(false);
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                // isNewUser is true only when an ad response has arrived and its new-device flag
                // is exactly "Y"; before any response it is false.
                getUserMessage(mAdBean != null && "Y".equals(mAdBean.getNew_device_flg()));
            }
        });

        mViewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinishing()) {
                    return;
                }
                // Taps are ignored until an ad with a target is loaded, so tapping a blank splash
                // neither skips nor records anything.
                if (mAdBean == null || TextUtils.isEmpty(mAdBean.getStart_ad_target_info())) {
                    return;
                }
                mLlSkip.setEnabled(false);
                mViewClick.setEnabled(false);
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                // The tapped ad is stored under the key that init clears at its start.
                Hawk.put("advertisingClickInfo", mAdBean);
                getUserMessage(mAdBean != null && "Y".equals(mAdBean.getNew_device_flg()));
            }
        });

        // 获取 OpenInstall 唤醒参数
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);

        // Fetches the app and upload settings; checkPermission then starts the ad and routing
        // flow.
        HnAppConfigUtil.getConfig();
        HnAppConfigUtil.getUploadConfig();
        checkPermission();
    }

    /**
     * Accepting stores the consent flag, reports the grant to the analytics SDK, runs the deferred
     * SDK setup and then init. Declining opens a second prompt whose confirm shows this dialog
     * again, any number of times, and whose cancel closes the activity.
     */
    private void showPrivateRuleDialog(){
        HnPrivateRuleDialog.newInstance().setOnClickDialogListener(new HnPrivateRuleDialog.OnClickDialogListener() {
            @Override
            public void sureClick() {
                // Saved first so later launches skip the dialog and go straight from onCreate to
                // init.
                HnPrefUtils.setBoolean("first_agree_urle",true);
                UMConfigure.submitPolicyGrantResult(getApplicationContext(),true);
                ((HnApplication)getApplication()).initImAndOpenInstall();
                ((HnApplication)getApplication()).initOkGo();
                InitMiitTask.initSmSdk();
                InitUMTask.initUM();
                InitBuglyTask.initBugly();
                InitPushTask.initPushAndOnePass();
                // init runs last so the SDKs above are set up before the wake-up lookup and
                // network calls it starts.
                init();
            }

            @Override
            public void cancelClick() {
                HnWarmPromptDialog.newInstance().setOnClickDialogListener(new HnWarmPromptDialog.OnClickDialogListener() {
                    @Override
                    public void sureClick() {
                        showPrivateRuleDialog();
                    }
                    @Override
                    public void cancelClick() {
                        finish();
                    }
                }).show(getSupportFragmentManager(),"");
            }
        }).show(getSupportFragmentManager(),"");
    }

    /**
     * Turns wake-up data into a model for HnAppConfigUtil. With bind data, the JSON fields type,
     * extra and invite code are copied along with any channel; with only a channel, a model
     * holding just the channel is stored; with neither, nothing is stored.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            try {
                String channelCode = appData.getChannel();
                String bindData = appData.getData();
                if (!TextUtils.isEmpty(bindData)) {
                    HnOpenInstallModel model = new HnOpenInstallModel();
                    if (!TextUtils.isEmpty(channelCode)) {
                        model.setChannelCode(channelCode);
                    }
                    // Bind data that is not valid JSON throws here and is caught below, so no
                    // model is stored even when a channel was present.
                    JSONObject jsonObject = new JSONObject(bindData);
                    String type = jsonObject.optString("type");
                    String extra = jsonObject.optString("extra");
                    model.setType(type);
                    model.setExtra(extra);
                    String inviteCode;
                    try {
                        // invite_code may be an array or a plain string: for
                        // {"invite_code":["AB12"]} the first element "AB12" is used, and for
                        // {"invite_code":"AB12"} getJSONArray throws and the fallback reads the
                        // string; a missing key gives an empty string.
                        inviteCode = (String) jsonObject.getJSONArray("invite_code").get(0);
                    } catch (Exception e) {
                        inviteCode = jsonObject.optString("invite_code");
                    }
                    model.setInvite_code(inviteCode);
                    HnAppConfigUtil.setmOpenInstallBean(model);
                } else {
                    if (!TextUtils.isEmpty(channelCode)) {
                        HnOpenInstallModel model = new HnOpenInstallModel();
                        model.setChannelCode(channelCode);
                        HnAppConfigUtil.setmOpenInstallBean(model);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one so later getIntent calls see it, and its wake-up
        // data is parsed again.
        setIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    /**
     * Offline, it shows the cached ad when both its id and path are stored, and otherwise goes
     * straight to login; online, it requests a fresh ad.
     */
    private void goToMainAct(boolean havePermission) {
        // A mounted external storage forces the flag to true whatever the caller passed;
        // checkPermission always passes false, so the storage state alone picks the branch in
        // getAdvertisingMsg.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            havePermission = true;
        }
        if (!HnUtils.checkConnectionOk(this)) {
            if (!TextUtils.isEmpty(HnPrefUtils.getString("advertisingId",""))
                    && !TextUtils.isEmpty(HnPrefUtils.getString("advertisingPath",""))) {
                playAdvertising(HnPrefUtils.getInt("advertisingTime",5), HnPrefUtils.getString("advertisingPath",""), HnPrefUtils.getString("advertisingType",""));
            } else {
                toLoginActivity(false);
            }
            return;
        }
        getAdvertisingMsg(havePermission);
    }

    /**
     * 播放广告
     * @param duration 广告播放时长
     * @param url
     * @param type 资源类型
     */
    private void playAdvertising(int duration, String url, String type) {
        if (isFinishing()) {
            return;
        }
        // Durations of 1 or less, including 0 or negative values from the cache or the response,
        // become 5 seconds; for example 1 becomes 5 while 2 stays 2.
        if (duration <= 1) {
            duration = 5;
        }
        // Load errors are ignored so the countdown below still starts, and the user is routed on
        // when it ends.
        try {
            // Only the exact type "video" uses the player; any other type, including an empty one,
            // is loaded into the image view with Glide.
            if ("video".equals(type)) {
                mVideoView.setVisibility(View.VISIBLE);
                startPlay(url);
            } else {
                mIvImg.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(mIvImg);
            }
        } catch (Exception e) {
        }
        startCountDown(duration);
    }

    /**
     * 获取用户登录消息
     *
     * @param isNewUser
     */
    private void getUserMessage(boolean isNewUser) {
        // A late callback on a finishing activity stops here and cannot open a second screen.
        if (isFinishing()) {
            return;
        }
        String token = HnPrefUtils.getString("TOKEN","");
        String uid = HnPrefUtils.getString("UID","");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)) {// 判断是否登录
            // 获取用户信息
            HnCrashTrace.step("Splash.getUserMessage -> getProfile (已有token,自动登录)");
            // With a stored token and uid the profile is refreshed: success goes on to loginTcIm
            // and failure falls back to login. Each callback checks isFinishing again because the
            // activity may have closed while it waited.
            HnUserControl.getInstance().getProfile(new HnUserControl.OnUserInfoListener() {
                @Override
                public void onSuccess(String userId, HnLoginModel loginModel, String data) {
                    HnCrashTrace.step("Splash.getProfile -> onSuccess");
                    if (isFinishing()) {
                        return;
                    }
                    loginTcIm(isNewUser);
                }
                @Override
                public void onError(int code, String errorMsg) {
                    HnCrashTrace.step("Splash.getProfile -> onError code=" + code);
                    if (isFinishing()) {
                        return;
                    }
                    toLoginActivity(isNewUser);
                }
            });
        } else {
            toLoginActivity(isNewUser);
        }
    }

    /**
     * 登录TC
     */
    private void loginTcIm(boolean isNewUser) {
        HnCrashTrace.step("Splash.loginTcIm start");
        // The main route needs a loaded user whose IM signature is not empty; if any part is
        // missing, the user is sent to login instead.
        if(HnUserControl.getInstance().getUserInfo() != null
                && HnUserControl.getInstance().getUserInfo().getTim() != null
                && !TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getTim().getSign())){
            MobclickAgent.onProfileSignIn(HnUserControl.getInstance().getUserInfo().getUser_id());
            // A sex value of 0 opens the first-time profile screen; any other value opens the main
            // activity.
            if(HnUserControl.getInstance().getUserSex() == 0){//未选择
                HnCrashTrace.step("Splash.loginTcIm -> HnFirstEditMessageActivity");
                HnFirstEditMessageActivity.luncher(this, false);
            }else {
                HnCrashTrace.step("Splash.loginTcIm -> HnMainActivity");
                openActivity(HnMainActivity.class);
            }
            mLlSkip.setEnabled(true);
            mViewClick.setEnabled(true);
            // Called right after startActivity so the anim_no resources apply to this switch.
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            finish();
        }else {
            toLoginActivity(isNewUser);
        }
    }

    /**
     * 跳转到登录界面
     */
    private void toLoginActivity(boolean isNewUser) {
        // Opens the login screen and closes the splash for every value of isNewUser.
        openActivity(HnLoginActivity.class);
        mLlSkip.setEnabled(true);
        mViewClick.setEnabled(true);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        finish();
    }

    /**
     * 跳转页面
     *
     * @param targetActivity
     */
    public void openActivity(Class<?> targetActivity) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);
        startActivity(intent);
    }

    private void checkPermission() {
        // Always passes false; goToMainAct may still change it based on the storage state.
        goToMainAct(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the splash leaves the foreground; stopPlay can safely run again
        // from onStop and onDestroy.
        stopPlay();
    }
    @Override
    protected void onStop() {
        super.onStop();
        stopPlay();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlay();
        if (mVideoView != null) {
            mVideoView = null;
        }
        // Cancelling here keeps onFinish from calling getUserMessage after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mAdBean != null) {
            mAdBean = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键禁用
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Because super is not called for back, the default back handling never runs and the
            // splash cannot be closed while the ad plays.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initPalyer() {
        mVideoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
        // Sets the player up for one on-demand clip: live mode off, a 10 s connection timeout and
        // at most 4 s of buffer.
        AVOptions options = new AVOptions();
        // 非直播流
        options.setInteger("live-streaming", 0);
        // 设置连接超时，以毫秒为单位
        options.setInteger("timeout", 10 * 1000);
        //指定 MediaCodec 的方式进行解码
        options.setInteger("mediacodec", 0);
        // 设置最大缓冲区间
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("fast-open", 1);
        // 指定解码格式，如果明确当前资源的格式信息，设置指定的格式有助于优化播放的首开速度。
        options.setInteger("prefer-format", 2);
        mVideoView.setAVOptions(options);
        // 不循环播放
        mVideoView.setLooping(false);
    }
    private void startPlay(String path) {
        // An empty path, or a view already cleared in onDestroy, is ignored.
        if (!TextUtils.isEmpty(path) && mVideoView != null) {
            mVideoView.setVideoPath(path);
            mVideoView.start();
        }
    }
    protected void stopPlay() {
        // Both Exception and Error are caught because this runs from onPause, onStop and
        // onDestroy, where a failed stop must not crash the lifecycle.
        try {
            if (mVideoView != null) {
                mVideoView.pause();
                mVideoView.stopPlayback();
            }
        } catch (Exception | Error e) {
        }
    }
    private void startCountDown(int duration) {
        // Any earlier timer is cancelled first so only one countdown can reach onFinish.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mLlSkip.setVisibility(View.VISIBLE);
        // Runs for duration seconds with 1 s ticks; the label adds 1 to the whole seconds left, so
        // 4995 ms shows "5" and 995 ms shows "1", which counts down from the duration to 1 rather
        // than ending at 0.
        mCountDownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvCountDown != null) {
                    mTvCountDown.setText((millisUntilFinished / 1000 + 1) + " 跳过");
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends without a tap, routing goes on with the same new-device
                // rule used by the skip button.
                getUserMessage(mAdBean == null ? false : "Y".equals(mAdBean.getNew_device_flg()));
            }
        }.start();
    }

    /**
     * Posts to startAd with no retries. A usable ad needs data, a non-empty id other than "0" and
     * a non-empty source; without one the cache is cleared and routing starts at once.
     */
    private void getAdvertisingMsg(boolean havePermission) {
        OkGo.<HnAdvertisingModel>post(NetConstant.setHttpUrl("/app/basic/startAd")).retryCount(0)
                .execute(new JsonCallback<HnAdvertisingModel>() {
                    @Override
                    public void onRequestSuccess(HnAdvertisingModel baseModel, String msg) {
                        // Stored before branching so taps and the countdown use this response's
                        // target and new-device flag.
                        mAdBean = baseModel.getD();
                        // In this branch the fresh ad is shown straight from its URL whatever its
                        // type, and the cache is rewritten only when the id differs from the
                        // stored one; no download service is started.
                        if (!havePermission) {//没有权限
                            if (baseModel.getD() != null && !TextUtils.isEmpty(baseModel.getD().getStart_ad_id()) && !"0".equals(baseModel.getD().getStart_ad_id()) && !TextUtils.isEmpty(baseModel.getD().getStart_ad_source())) {
                                playAdvertising(mAdBean.getDuration(), mAdBean.getStart_ad_source(), mAdBean.getStart_ad_source_category());
                                if (!baseModel.getD().getStart_ad_id().equals(HnPrefUtils.getString("advertisingId",""))) {
                                    HnPrefUtils.setString("advertisingId",baseModel.getD().getStart_ad_id());
                                    HnPrefUtils.setString("advertisingType",baseModel.getD().getStart_ad_source_category());
                                    HnPrefUtils.setInt("advertisingTime",baseModel.getD().getDuration());
                                    HnPrefUtils.setString("advertisingPath",baseModel.getD().getStart_ad_source());
                                }
                            } else {
                                HnConstants.clearAdvertisiData();
                                getUserMessage(mAdBean == null ? false : "Y".equals(mAdBean.getNew_device_flg()));
                            }
                        } else {
                            if (baseModel.getD() != null && !TextUtils.isEmpty(baseModel.getD().getStart_ad_id()) && !"0".equals(baseModel.getD().getStart_ad_id()) && !TextUtils.isEmpty(baseModel.getD().getStart_ad_source())) {
                                // Non-video ads play at once from the URL and, when their id is
                                // new, are cached and handed to HnAdverIntentService with their
                                // url and id.
                                if (!"video".equals(baseModel.getD().getStart_ad_source_category())) {
                                    playAdvertising(mAdBean.getDuration(), mAdBean.getStart_ad_source(), mAdBean.getStart_ad_source_category());
                                    if (!baseModel.getD().getStart_ad_id().equals(HnPrefUtils.getString("advertisingId",""))) {
                                        HnPrefUtils.setString("advertisingId",baseModel.getD().getStart_ad_id());
                                        HnPrefUtils.setString("advertisingType",baseModel.getD().getStart_ad_source_category());
                                        HnPrefUtils.setInt("advertisingTime",baseModel.getD().getDuration());
                                        HnPrefUtils.setString("advertisingPath",baseModel.getD().getStart_ad_source());
                                        Intent intent = new Intent(HnSplashActivity.this, HnAdverIntentService.class);
                                        intent.putExtra("url", baseModel.getD().getStart_ad_source());
                                        intent.putExtra("id", baseModel.getD().getStart_ad_id());
                                        try{
                                            // startService can throw when the app is not allowed
                                            // to start a service; the error is ignored and the
                                            // splash goes on.
                                            startService(intent);
                                        }catch (Exception e){}
                                    }
                                } else {
                                    // A fresh video is not streamed here: the previously cached ad
                                    // plays if one exists, otherwise routing starts. The cache is
                                    // read before the overwrite below, so a new video's details
                                    // are only stored and sent to the service for a later launch.
                                    if (!TextUtils.isEmpty(HnPrefUtils.getString("advertisingId",""))
                                            && !TextUtils.isEmpty(HnPrefUtils.getString("advertisingPath",""))) {
                                        playAdvertising(HnPrefUtils.getInt("advertisingTime",5), HnPrefUtils.getString("advertisingPath",""), HnPrefUtils.getString("advertisingType",""));
                                    } else {
                                        getUserMessage(mAdBean == null ? false : "Y".equals(mAdBean.getNew_device_flg()));
                                    }
                                    if (!baseModel.getD().getStart_ad_id().equals(HnPrefUtils.getString("advertisingId",""))) {
                                        HnPrefUtils.setString("advertisingId",baseModel.getD().getStart_ad_id());
                                        HnPrefUtils.setString("advertisingType",baseModel.getD().getStart_ad_source_category());
                                        HnPrefUtils.setInt("advertisingTime",baseModel.getD().getDuration());
                                        HnPrefUtils.setString("advertisingPath",baseModel.getD().getStart_ad_source());
                                        Intent intent = new Intent(HnSplashActivity.this, HnAdverIntentService.class);
                                        intent.putExtra("url", baseModel.getD().getStart_ad_source());
                                        intent.putExtra("id", baseModel.getD().getStart_ad_id());
                                        try{
                                            startService(intent);
                                        }catch (Exception e){}
                                    }
                                }

                            } else {
                                HnConstants.clearAdvertisiData();
                                getUserMessage(mAdBean == null ? false : "Y".equals(mAdBean.getNew_device_flg()));
                            }
                        }

                    }

                    @Override
                    public void onRequestFailure(int code, String errorMsg) {
                        // Any request failure clears the cached ad data and routes on with
                        // isNewUser false.
                        HnConstants.clearAdvertisiData();
                        getUserMessage(false);
                    }
                });
    }
}
