/*
 * Shows a prompt to bind a phone number and drives one-tap binding through the HnLocalPhoneUtil
 * singleton. onCreate installs a listener, then prefetches the device number. The listener's
 * callbacks carry the flow from prefetch to doOnePass to bindPhone, which posts the returned token
 * and access code to the server. mLocalNumber and cancelFlg are shared between the click handler,
 * the EventBus handler and those callbacks. Failures fall back to HnBindPhoneActivity for manual
 * entry, and a successful bind opens HnHavePhoneActivity.
 */
package com.bellenor.pangdaxingqiu.ui.bindphone.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnLoadingDialog;
import com.hn.library.manager.HnAppManager;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLocalPhoneListener;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLocalPhoneUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class HnBindPhoneHintActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView mTvContent;
    private LinearLayout mRlDialog;


    /**
     * 预取到的本机号码
     */
    private String mLocalNumber;

    /**
     * Starts true, so a cancelled one-tap pass finishes this screen; the 999 event clears it so
     * the screen stays open for the HnBindPhoneDialog shown afterwards.
     */
    private boolean cancelFlg = true;

    /**
     * Passes the "-1" sentinel, which onCreate reads as "keep the layout's default text".
     */
    public static void luncher(Activity activit) {
        luncher(activit, "-1", false);
    }

    public static void luncher(Activity activit, String hint) {
        luncher(activit, hint, false);
    }

    /**
     * Both extras are read back in onCreate; noDialog=true skips the prompt and goes straight to
     * HnBindPhoneActivity.
     */
    public static void luncher(Activity activit, String hint, boolean noDialog) {
        activit.startActivity(new Intent(activit, HnBindPhoneHintActivity.class)
                .putExtra("hint", hint)
                .putExtra("noDialog", noDialog)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_hint);
        // The check avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Paired with finishActivity(this) in onDestroy.
        HnAppManager.getInstance().addActivity(this);
        StatusBarCompat.translucentStatusBar(this, true);
        // Installs the quick-login UI and listener before the prefetch at the end of onCreate can
        // report back.
        setInitLocalPhone();


        findViewById(R.id.mTvLeft).setOnClickListener(this);
        findViewById(R.id.mTvRight).setOnClickListener(this);
        mTvContent = findViewById(R.id.mTvContent);
        mRlDialog = findViewById(R.id.mRlDialog);


        // Only a caller-supplied hint replaces the text; "-1" leaves the layout's default in
        // place.
        if (!"-1".equals(getIntent().getStringExtra("hint"))) {
            mTvContent.setText(getIntent().getStringExtra("hint"));
        }

        // In no-dialog mode the prompt is hidden, and the manual bind screen opens at once while
        // this activity finishes.
        if (getIntent().getBooleanExtra("noDialog", false)) {
            mRlDialog.setVisibility(View.GONE);
            HnBindPhoneActivity.luncher(HnBindPhoneHintActivity.this, true, null);
            finish();
            showDoing("", null);
        } else {
            mRlDialog.setVisibility(View.VISIBLE);
        }


        // The result arrives in the listener set by setInitLocalPhone.
        HnLocalPhoneUtil.getInstance().prefetchNumber(this, true);

    }


    /**
     * Runs on the main thread. Only events with pos and type both 999, or both 998, and a null obj
     * are acted on; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventBusCallBack(EventBusBean eventBusBean) {
        if (null == eventBusBean) {
            return;
        }

        if (999 == eventBusBean.getPos() && "999".equals(eventBusBean.getType())) {
            if (null == eventBusBean.getObj()) {
                // Clearing cancelFlg stops doOnePassCancel from finishing the activity, so the
                // dialog posted below still has a host.
                cancelFlg = false;
                if (null != mTvContent) {
                    // The dialog is posted 500 ms later through mTvContent; if that view was never
                    // bound, the activity simply finishes.
                    mTvContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HnBindPhoneDialog.Companion.getInstance().show(getSupportFragmentManager());
                        }
                    }, 500);
                } else {
                    finish();
                }

            }
        } else if (998 == eventBusBean.getPos() && "998".equals(eventBusBean.getType())) {
            if (null == eventBusBean.getObj()) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters as soon as the activity is finishing; onDestroy checks isRegistered first
        // because this may already have run.
        if (isFinishing()) {
            EventBus.getDefault().unregister(HnBindPhoneHintActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        HnAppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.mTvLeft: {
                finish();
                break;
            }
            case R.id.mTvRight: {
                HnBindPhoneActivity.luncher(HnBindPhoneHintActivity.this, true, null);
                // With no prefetched number, a loading dialog is shown and the prefetch is
                // retried; otherwise one-tap binding starts directly.
                if (TextUtils.isEmpty(mLocalNumber)) {
                    showDoing("", null);
                    HnLocalPhoneUtil.getInstance().prefetchNumber(this, false);
                } else {
                    HnLocalPhoneUtil.getInstance().doOnePass(HnBindPhoneHintActivity.this);
                }
                finish();
                break;
            }
        }
    }


    protected HnLoadingDialog mLoadingDialog;

    /**
     * Reuses one dialog: if it is visible it is cancelled, given the new tag and cancel listener,
     * then shown again. Does nothing once the activity is finishing.
     */
    public void showDoing(String msg, DialogInterface.OnCancelListener onCancelListener) {
        if (isFinishing()) {
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = HnUtils.progressLoading(this, msg, onCancelListener);
        } else {

            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.cancel();
            }
            mLoadingDialog.setTag(msg);
            mLoadingDialog.setOnCancelListener(onCancelListener);
        }
        mLoadingDialog.show();
    }

    /**
     * Closes the loading dialog only if it is showing. Each listener callback that gets past its
     * isFinishing check calls this.
     */
    public void done() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * 一键快捷登录 点击其他登录方式
     */
    private void toBindLoginActivity() {
        // Closes the quick-login activity before manual binding opens and this screen finishes.
        HnLocalPhoneUtil.getInstance().getmQuickLogin().quitActivity();
        HnBindPhoneActivity.luncher(HnBindPhoneHintActivity.this, true, null);
        finish();
    }


    /**
     * 一键快捷登录 回调监听
     */
    private void setInitLocalPhone() {
        HnLocalPhoneUtil.getInstance().setQuickLoginUi(this);
        HnLocalPhoneUtil.getInstance().setLocalPhoneListener(new HnLocalPhoneListener() {
            @Override
            public void prefetchMobileNumberSuccess(String mobileNumber, boolean haveLogin) {
                // Each callback returns at once while the activity is finishing, so late results
                // never touch a closing screen.
                if (isFinishing()) {
                    return;
                }
                mLocalNumber = mobileNumber;
                done();
                // If haveLogin is false, one-tap binding starts right away; if true, it starts
                // only in no-dialog mode.
                if (!haveLogin) {
                    HnLocalPhoneUtil.getInstance().doOnePass(HnBindPhoneHintActivity.this);
                } else {
                    if (getIntent().getBooleanExtra("noDialog", false)) {
                        HnLocalPhoneUtil.getInstance().doOnePass(HnBindPhoneHintActivity.this);
                    }
                }
            }

            @Override
            public void prefetchMobileNumberFail(String msg, boolean haveLogin) {
                if (isFinishing()) {
                    return;
                }
                mLocalNumber = "";
                done();
            }

            @Override
            public void doOnePassSuccess(String token, String accessCode) {
                if (isFinishing()) {
                    return;
                }
                done();
                // Order matters: bindPhone reads mLocalNumber before the next line clears it.
                bindPhone(token, accessCode);
                mLocalNumber = "";
            }

            @Override
            public void doOnePassFail(String msg) {
                if (isFinishing()) {
                    return;
                }
                mLocalNumber = "";
                done();
                HnToastUtils.showCenterToast("一键绑定失败，请输入手机号绑定");
                // After the toast, falls back to manual entry.
                toBindLoginActivity();
            }

            @Override
            public void doOnePassCancel(String msg) {
                if (isFinishing()) {
                    return;
                }
                mLocalNumber = "";
                done();
                if (cancelFlg) {
                    finish();
                }
            }
        });

    }


    /**
     * 一键登录绑定手机号
     *
     * @param token
     * @param accessCode
     */
    private void bindPhone(String token, String accessCode) {

        // Captured now because the caller clears mLocalNumber as soon as this method returns; the
        // success handler stores this copy as the user's phone.
        final String localNumber = mLocalNumber;
        HnHashMap hnHashMap = new HnHashMap();
        hnHashMap.put("token", token);
        hnHashMap.put("accessToken", accessCode);
        hnHashMap.put("businessid", "id");
        showDoing("", null);
        ((PostRequest) ((PostRequest) OkGo.post(NetConstant.setHttpUrl("/user/profile/bindPhoneByToken"))
                .params(hnHashMap))
                .isMultipart(true))
                .execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel data, String msg) {
                if (isFinishing()) {
                    return;
                }
                done();
                // The user is marked as no longer a tourist and given the prefetched number
                // locally; then HnHavePhoneActivity opens and HnAppManager's no-argument
                // finishActivity is called.
                HnUserControl.getInstance().setTouristUser(false);
                HnUserControl.getInstance().getUserInfo().setUser_phone(localNumber);
                startActivity(new Intent(HnBindPhoneHintActivity.this, HnHavePhoneActivity.class));
                HnAppManager.getInstance().finishActivity();
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (isFinishing()) {
                    return;
                }
                done();
                HnToastUtils.showToastShort(msg);

                // A server failure also falls back to manual entry.
                toBindLoginActivity();

            }
        });
    }


}
