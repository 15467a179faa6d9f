/*
 * Runs a phone-binding screen. It reads launch flags from the intent, checks the typed number and
 * asks the server for an SMS code. On success it forwards the number and the same flags to the
 * verify-code screen with request code 1, and closes itself when that screen returns RESULT_OK.
 * Two further request handlers, for binding and for changing the number, update the cached user on
 * success. They then show a tip dialog that dismisses itself after 1500 ms before navigating on.
 * The hardware back key is swallowed, so the screen is left only through the back icon, skip, or
 * the other-login dialog.
 */
package com.bellenor.pangdaxingqiu.ui.bindphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseLoadingDialog;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.manager.HnAppManager;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnEditText;
import com.lzy.okgo.OkGo;
import com.calnotix.chatui.util.ChatUiUtils;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnVerifyCodeDiaActivity;

public class HnBindPhoneDiaActivity extends AppCompatActivity{
    @BindView(com.bellenor.pangdaxingqiu.R.id.mEtPhone)
    HnEditText mEtPhone;
    @BindView(R.id.mBtnSendCode)
    TextView mBtnSendCode;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvSkip)
    TextView mTvSkip;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlClick)
    RelativeLayout mRlClick;

    /**
     * Read from the "changeFlg" extra and forwarded to the verify screen; changePhone sends it as
     * check_flg, and it is null when the launcher passes null.
     */
    private String mChangeFlg;
    /**
     * Starts true to match the default used by getBooleanExtra in onCreate.
     */
    private boolean mIsFirst = true;
    private boolean isLogin = false;//是否登录成功去绑定手机号
    private boolean isFromMainAct = false;//是否是从主页面传入启动去绑定手机的

    /**
     *
     * @param context
     * @param isFirst true:表示用来注册的绑定手机号
     *                false:表示用来修改绑定手机号
     * @param changeFlg String 修改绑定手机号时的标志
     */
    public static void luncher(Activity context, boolean isFirst, String changeFlg) {
        // Short form of the launcher: isLogin and isFromMainAct are both passed as false.
        luncher(context, isFirst, changeFlg, false, false);
    }

    /**
     *
     * @param context
     * @param isFirst true:表示用来注册的绑定手机号
     *                false:表示用来修改绑定手机号
     * @param changeFlg String 修改绑定手机号时的标志
     * @param isLogin true：登录成功跳转
     * @param isFromMainAct true:从主Activity传入启动的绑定手机号页面
     */
    public static void luncher(Activity context, boolean isFirst, String changeFlg,
                               boolean isLogin, boolean isFromMainAct) {
        // The extra keys must match the ones read in onCreate, or the defaults
        // true/false/false/null apply there.
        context.startActivity(new Intent(context, HnBindPhoneDiaActivity.class)
                .putExtra("isFirst", isFirst)
                .putExtra("changeFlg", changeFlg)
                .putExtra("isLogin", isLogin)
                .putExtra("isFromMainAct", isFromMainAct));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bellenor.pangdaxingqiu.R.layout.activity_dia_bind_phone);
        ButterKnife.bind(this);
        // The defaults cover a start that did not go through luncher, e.g. a bare Intent gives
        // isFirst=true and isLogin=false.
        mIsFirst = getIntent().getBooleanExtra("isFirst", true);
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        isFromMainAct = getIntent().getBooleanExtra("isFromMainAct", false);
        mChangeFlg = getIntent().getStringExtra("changeFlg");
        ChatUiUtils.saveKeyboardHeight(this);
        // Touching the container hides the keyboard; returning false leaves the touch unconsumed,
        // so normal touch handling still runs.
        mRlClick.setOnTouchListener((v, event) -> {
            HnSystemUtils.hideSoftInput(mEtPhone);
            return false;
        });
    }

    @OnClick({R.id.mBtnSendCode, com.bellenor.pangdaxingqiu.R.id.mTvSkip, com.bellenor.pangdaxingqiu.R.id.mIvBack,
            com.bellenor.pangdaxingqiu.R.id.mBtnOtherLogin})
    public void onViewClicked(View view) {
        // The four ids match the click listeners set in the view binding, so every tap arrives
        // here through a debounced listener.
        switch (view.getId()) {
            case com.bellenor.pangdaxingqiu.R.id.mBtnOtherLogin: // 返回
                // The left button only dismisses the dialog. The right one closes the tracked main
                // activity, opens login and finishes this screen.
                CommDialog.newInstance(this).setClickTwoListener(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        HnAppManager.getInstance().finishActivity(HnMainActivity.class);
                        openActivity(HnLoginActivity.class);
                        finish();
                    }
                }).setContent("是否返回登录页，切换其他登录方式").showDialog();
                break;
            case R.id.mBtnSendCode:  //发送验证码
                // The number is checked three times in order: not empty, exact mobile format, then
                // isSurePhoneLogin. Each failure shows a toast and returns before any request is
                // sent.
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.log_input_phone));
                    return;
                }
                if (!HnRegexUtils.isMobileExact(mEtPhone.getText().toString().trim())) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.log_input_okphone));
                    return;
                }
                if (!HnUiUtils.isSurePhoneLogin(mEtPhone.getText().toString().trim())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.phone_account_true));
                    return;
                }
                // Only a trimmed number that passed all three checks reaches the request.
                sendSMS(mEtPhone.getText().toString().trim());
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvSkip://跳过
                // Skipping goes straight to the main screen and closes the login screen first.
                startMainActivity();
                break;
            case com.bellenor.pangdaxingqiu.R.id.mIvBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches startActivityForResult in sendSMS. Only RESULT_OK from the verify
        // screen closes this one; any other result keeps it open so the user can retry.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            this.finish();
        }
    }

    /**
     * 发送短信验证码
     * @param phone 手机号码
     */
    private void sendSMS(String phone) {
        // The loading dialog opens before the request and is closed by done() in both callbacks.
        // If the activity is already finishing, each callback returns before done() is called.
        BaseLoadingDialog.getInstance().showDoing(this, "", null);
        HnHashMap hashMap = new HnHashMap();
        hashMap.put("phone", phone);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/account/verifycode/bindPhone"))
                .params(hashMap)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String data) {
                        // The response can arrive after the screen has started closing; returning
                        // early avoids touching views or starting a new screen then.
                        if (isFinishing()) {
                            return;
                        }
                        BaseLoadingDialog.getInstance().done();
                        Intent intent = new Intent(HnBindPhoneDiaActivity.this, HnVerifyCodeDiaActivity.class);
                        intent.putExtra("param_phone_num", mEtPhone.getText().toString());
                        intent.putExtra("isFirst", mIsFirst);
                        intent.putExtra("changeFlg", mChangeFlg);
                        intent.putExtra("isLogin", isLogin);
                        intent.putExtra("isFromMainAct", isFromMainAct);
                        // The flags are passed on unchanged so the verify screen knows which flow
                        // it is in. Request code 1 is what onActivityResult checks for.
                        startActivityForResult(intent, 1);
                        HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.send_sms_success_notice_receive));
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        BaseLoadingDialog.getInstance().done();
                        HnToastUtils.showCenterToast(message);
                    }
                });
    }

    /**
     * 修改绑定手机号
     * @param phone
     * @param code
     */
    private void changePhone(String phone, String code) {
        // Sends the new number, the SMS code and the change flag. On success, the cached phone is
        // taken from the response data string, not from the phone argument.
        HnHashMap hashMap = new HnHashMap();
        hashMap.put("phone", phone);
        hashMap.put("code", code);
        hashMap.put("check_flg", mChangeFlg);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/bind/changePhone"))
                .params(hashMap)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel responseModel, String data) {
                        if (HnBindPhoneDiaActivity.this.isFinishing()) {
                            return;
                        }
                        // Clears the tourist state and stores the phone string returned by the
                        // server.
                        HnUserControl.getInstance().setTouristUser(false);
                        HnUserControl.getInstance().getUserInfo().setUser_phone(data);
                        HnTipDialog mTipDialog = new HnTipDialog.Builder(HnBindPhoneDiaActivity.this)
                                .setIconType(2)
                                .setTipWord(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.bind_phone_success))
                                .create();
                        // Navigation waits for the tip to be dismissed 1500 ms later. It then
                        // closes the tracked HnVerifyBindPhoneActivity and opens
                        // HnHavePhoneActivity.
                        showAndDismissTipDialog(mTipDialog, new BaseActivity.OnTipDismissListener() {
                            @Override
                            public void onTipDisMiss() {
                                if (HnBindPhoneDiaActivity.this.isFinishing()) {
                                    return;
                                }
                                HnAppManager.getInstance().finishActivity(HnVerifyBindPhoneActivity.class);
                                openActivity(HnHavePhoneActivity.class);
                                HnAppManager.getInstance().finishActivity();
                            }
                        });
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (HnBindPhoneDiaActivity.this.isFinishing()) {
                            return;
                        }
                        // A failure shows the server message with icon type 3 and stays on this
                        // screen; the null listener means nothing runs after dismissal.
                        HnTipDialog mTipDialog = new HnTipDialog.Builder(HnBindPhoneDiaActivity.this)
                                .setIconType(3)
                                .setTipWord(message)
                                .create();
                        showAndDismissTipDialog(mTipDialog, null);
                    }
                });
    }

    /**
     * 绑定手机号
     * @param phone
     * @param code
     */
    private void bindPhone(final String phone, String code) {
        // Unlike changePhone, success stores the phone argument itself as the user's phone.
        HnHashMap hashMap = new HnHashMap();
        hashMap.put("phone", phone);
        hashMap.put("code", code);
        hashMap.put("businessid", "id");
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/bind/phone"))
                .params(hashMap)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {

                    @Override
                    public void onRequestSuccess(BaseResponseModel responseModel, String data) {
                        if (HnBindPhoneDiaActivity.this.isFinishing()) {
                            return;
                        }
                        HnUserControl.getInstance().setTouristUser(false);
                        HnUserControl.getInstance().getUserInfo().setUser_phone(phone);
                        HnTipDialog mTipDialog = new HnTipDialog.Builder(HnBindPhoneDiaActivity.this)
                                .setIconType(2)
                                .setTipWord(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.bind_phone_success))
                                .create();
                        showAndDismissTipDialog(mTipDialog, () -> {
                            if (HnBindPhoneDiaActivity.this.isFinishing()) {
                                return;
                            }
                            // After the tip closes, a login flow goes to the main screen;
                            // otherwise HnHavePhoneActivity is opened.
                            if (isLogin) {
                                startMainActivity();
                            } else {
                                openActivity(HnHavePhoneActivity.class);
                                HnAppManager.getInstance().finishActivity();
                            }
                        });
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (HnBindPhoneDiaActivity.this.isFinishing()) {
                            return;
                        }
                        // In the login flow a failed bind does not block entry: the message is
                        // toasted and the main screen opens anyway.
                        if (isLogin) {
                            HnToastUtils.showToastShort(message);
                            startMainActivity();
                            return;
                        }
                        HnTipDialog mTipDialog = new HnTipDialog.Builder(HnBindPhoneDiaActivity.this)
                                .setIconType(3)
                                .setTipWord(message)
                                .create();
                        showAndDismissTipDialog(mTipDialog, null);
                    }
                });
    }

    /**
     * 带监听的显示tip
     * @param mTipDialog
     * @param tipDismissListener
     */
    synchronized protected void showAndDismissTipDialog(final HnTipDialog
                                                     mTipDialog, final BaseActivity.OnTipDismissListener tipDismissListener) {
        // The dialog is shown at once, and mTvSkip's handler is used to dismiss it 1500 ms later.
        // If mTvSkip is null, no dismissal is posted, so the dialog stays open and the listener
        // never runs. The synchronized modifier covers only this call, not the delayed runnable.
        if (mTipDialog != null) {
            mTipDialog.show();
        }

        if (mTvSkip != null) {
            mTvSkip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips both the dismissal and the listener when the activity is finishing by
                    // the time the 1500 ms delay ends.
                    if (isFinishing()) {
                        return;
                    }
                    if (mTipDialog != null && mTvSkip != null) {
                        mTipDialog.dismiss();
                        if (tipDismissListener != null) {
                            tipDismissListener.onTipDisMiss();
                        }
                    }
                }
            }, 1500);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the system back action never fires here; other
        // keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动主Activity
     */
    private void startMainActivity() {
        // Closes the tracked login activity before opening the main screen, then finishes this
        // one.
        HnAppManager.getInstance().finishActivity(HnLoginActivity.class);
        openActivity(HnMainActivity.class);
        finish();
    }

    /**
     * Starts the given activity class with a plain explicit Intent that carries no extras or
     * flags.
     */
    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        startActivity(intent);
    }
}
