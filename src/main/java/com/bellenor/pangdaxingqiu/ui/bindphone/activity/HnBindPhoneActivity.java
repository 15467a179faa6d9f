/*
 * Lets the user enter a mobile number, checks it locally, then asks the server for a verification
 * code and passes the number on to HnVerifyCodeActivity. The flag isThirdPartyRegi picks the
 * endpoint and decides what travels with the number: the change flag, or the open_id,
 * auth_access_token and category credentials. Each luncher overload fills Intent extras, and
 * onCreateNew copies them into fields that steer every later branch. The activity is also
 * HnLoginBiz's request listener and handles its results by request name. The skip and back paths
 * close HnLoginActivity and open HnMainActivity when the screen was entered from login.
 */
package com.bellenor.pangdaxingqiu.ui.bindphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.manager.HnAppManager;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnEditText;
import com.lzy.okgo.OkGo;
import com.calnotix.chatui.util.ChatUiUtils;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.biz.HnLoginBiz;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnFirstEditMessageActivity;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLocalPhoneUtil;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginSuccessEventKt;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnVerifyCodeActivity;
import com.bellenor.pangdaxingqiu.widget.HnButtonTextWatcher;

/**
 * 绑定/修改手机号码
 */
public class HnBindPhoneActivity extends BaseActivity implements BaseRequestStateListener {


    /**
     * Assigned by HnBindPhoneActivity_ViewBinding's constructor and set back to null by its
     * unbind, so it must not be used outside that window.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mEtPhone)
    HnEditText mEtPhone;
    /**
     * Handed to HnButtonTextWatcher together with the phone field in setListener; clicks reach
     * onViewClicked through the binding's debouncing listener.
     */
    @BindView(R.id.mBtnSendCode)
    TextView mBtnSendCode;
    /**
     * Shown only when isLogin is true; a click goes straight to startMainActivity without any
     * network call.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvSkip)
    TextView mTvSkip;
    /**
     * A touch on this layout hides the soft keyboard of the phone field.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mLlClick)
    RelativeLayout mLlClick;


    /**
     * Created in onCreateNew with this activity as listener, so its results come back through
     * requestSuccess and requestFail.
     */
    private HnLoginBiz mHnLoginBiz;
    /**
     * Holds only the phone field, wrapped in an array to suit the HnButtonTextWatcher constructor.
     */
    private EditText[] mEts;
    private HnButtonTextWatcher mWatcher;
    /**
     * Copied from the "isFirst" extra, which defaults to true when the third-party luncher is
     * used, since that overload does not set it.
     */
    private boolean mIsFirst = true;
    //是否从登录页面进入
    private boolean isLogin = false;
    /**
     * Starts as "" but is replaced by getStringExtra, which gives null when "changeFlg" is
     * missing; sendSMS turns null back into "" before passing it on.
     */
    private String mChangeFlg = "";
    /**
     * Set only by the luncher overload that takes it; "Y" makes a successful bindPhone go to
     * profile setup or the main screen instead of the success tip.
     */
    private String registerFlg;
    /**
     * True only through the five-argument luncher; it is the only overload that also fills
     * open_id, auth_access_token and category.
     */
    private boolean isThirdPartyRegi;
    private String open_id;
    private String auth_access_token;
    private String category;

    /**
     * Layout whose ids the view binding looks up.
     */
    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_bind_phone;
    }

    /**
     * Forces isLogin to false, so the skip button stays hidden on this path.
     */
    public static void luncher(Activity activity, boolean isFirst, String changeFlg, String registerFlg) {
        activity.startActivity(new Intent(activity, HnBindPhoneActivity.class).putExtra("isFirst", isFirst).putExtra("changeFlg", changeFlg).putExtra("registerFlg", registerFlg).putExtra("isLogin", false));
    }

    public static void luncher(Activity activity, boolean isFirst, String changeFlg) {
        // Passes isLogin false and puts no "registerFlg" extra, so registerFlg reads back as null.
        luncher(activity, isFirst, changeFlg, false);
    }

    public static void luncher(Activity activity, boolean isFirst, String changeFlg, boolean isLogin) {
        // The only overload through which isLogin can be true, which enables skip and the
        // login-aware back and failure paths.
        activity.startActivity(new Intent(activity, HnBindPhoneActivity.class).putExtra("isFirst", isFirst).putExtra("changeFlg", changeFlg).putExtra("isLogin", isLogin));
    }

    public static void luncher(Activity activity, boolean isThirdPartyRegi, String open_id, String auth_access_token, String category) {
        // "isFirst", "changeFlg" and "isLogin" are left unset, so they read back as true, null and
        // false.
        activity.startActivity(new Intent(activity, HnBindPhoneActivity.class)
                .putExtra("isThirdPartyRegi", isThirdPartyRegi)
                .putExtra("open_id", open_id)
                .putExtra("auth_access_token", auth_access_token)
                .putExtra("category", category));
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // All extras must be read before mTvSkip's visibility is set, because that depends on
        // isLogin.
        setShowBack(true);
        setShowTitleBar(true);
        setTitle(com.bellenor.pangdaxingqiu.R.string.bind_phone);
        // The boolean defaults here decide behaviour for callers that omit an extra, for example
        // isLogin becomes false for the third-party launch.
        mIsFirst = getIntent().getBooleanExtra("isFirst", true);
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        mChangeFlg = getIntent().getStringExtra("changeFlg");
        registerFlg = getIntent().getStringExtra("registerFlg");
        isThirdPartyRegi = getIntent().getBooleanExtra("isThirdPartyRegi", false);
        open_id = getIntent().getStringExtra("open_id");
        auth_access_token = getIntent().getStringExtra("auth_access_token");
        category = getIntent().getStringExtra("category");

        // 如果从登录页面过来就显示 跳过 按钮
        mTvSkip.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // The listener must be registered before any HnLoginBiz request, or requestSuccess and
        // requestFail would never be called.
        mHnLoginBiz = new HnLoginBiz(this);
        mHnLoginBiz.setLoginListener(this);

        setListener();
        ChatUiUtils.saveKeyboardHeight(this);

        // Returns false so the touch is not consumed and the layout's normal touch handling still
        // runs after the keyboard is hidden.
        mLlClick.setOnTouchListener((v, event) -> {
            HnSystemUtils.hideSoftInput(mEtPhone);
            return false;
        });
    }


    private void setListener() {
        // The watcher is attached only to the phone field, so only its text changes reach
        // mBtnSendCode.
        mEts = new EditText[]{mEtPhone};
        mWatcher = new HnButtonTextWatcher(mBtnSendCode, mEts);
        mEtPhone.addTextChangedListener(mWatcher);
    }


    @OnClick({R.id.mBtnSendCode, com.bellenor.pangdaxingqiu.R.id.mTvSkip})
    public void onViewClicked(View view) {
        // The checks run in order: empty, then format and a leading "1", then isSurePhoneLogin.
        // Each failing check shows a toast and returns before showDoing, so the progress indicator
        // appears only for a number that passes all three.
        switch (view.getId()) {
            case R.id.mBtnSendCode:
                // Trimmed before testing, so an input of "   " counts as empty and shows the
                // log_input_phone toast.
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.log_input_phone));
                    return;
                }

                // The number must pass isMobileExact and also begin with "1"; a string the regex
                // accepts but that starts with another digit is still rejected.
                if (!HnRegexUtils.isMobileExact(mEtPhone.getText().toString().trim()) || !mEtPhone.getText().toString().trim().startsWith("1")) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.log_input_okphone));
                    return;
                }

                if (!HnUiUtils.isSurePhoneLogin(mEtPhone.getText().toString().trim())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.phone_account_true));
                    return;
                }
                // Each success and failure callback of both requests calls done(), which pairs
                // with this call, unless the activity is already finishing.
                showDoing("", null);
                // Registration through a third party uses the register endpoint; every other entry
                // uses the bind-phone endpoint.
                if (!isThirdPartyRegi) {
                    sendSMS(mEtPhone.getText().toString().trim());
                } else {
                    thirdPartyRegisterSendSMS(mEtPhone.getText().toString().trim());
                }

                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvSkip:
                startMainActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 第三方注册发送验证码
     *
     * @param phone
     */
    private void thirdPartyRegisterSendSMS(String phone) {
        // Posts the trimmed phone as a multipart form to /account/verifycode/register.
        HnHashMap map = new HnHashMap();
        map.put("phone", phone);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/account/verifycode/register"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel o, String message) {
                        // Once the activity is finishing, the callback does nothing, so it opens
                        // no screen and shows no toast for a page that is closing.
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        // Passes the number and the stored third-party credentials, with true as
                        // the third argument, to the code-entry screen.
                        HnVerifyCodeActivity.Companion.actionStart(HnBindPhoneActivity.this, mEtPhone.getText().toString(), true,open_id,auth_access_token,category);
                        HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.send_sms_success_notice_receive));
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnToastUtils.showCenterToast(message);
                    }
                });
    }

    /**
     * Posts the phone to /account/verifycode/bindPhone; on success the code screen gets the number
     * and mChangeFlg, on failure the server message is shown.
     */
    private void sendSMS(String phone) {
        HnHashMap map = new HnHashMap();
        map.put("phone", phone);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/account/verifycode/bindPhone"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel o, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        // Ensures a non-null flag is passed, because mChangeFlg is null when the
                        // "changeFlg" extra was missing.
                        if (TextUtils.isEmpty(mChangeFlg)) {
                            mChangeFlg = "";
                        }
                        HnVerifyCodeActivity.Companion.actionStart(HnBindPhoneActivity.this, mEtPhone.getText().toString(), mChangeFlg);
                        HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.send_sms_success_notice_receive));
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnToastUtils.showCenterToast(message);
                    }
                });
    }

    /**
     * Posts phone, code and mChangeFlg as check_flg to /user/bind/changePhone. On success it
     * clears the tourist flag, updates the stored user phone and shows a success tip. When the tip
     * is dismissed, it closes HnVerifyBindPhoneActivity, opens HnHavePhoneActivity and calls
     * HnAppManager's no-argument finishActivity.
     */
    private void changePhone(String phone, String code) {
        HnHashMap map = new HnHashMap();
        map.put("phone", phone);
        map.put("code", code);
        map.put("check_flg", mChangeFlg);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/bind/changePhone"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel o, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        HnUserControl.getInstance().setTouristUser(false);
                        HnUserControl.getInstance().getUserInfo().setUser_phone(message);
                        setTipDialog(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.bind_phone_success), HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                            @Override
                            public void onTipDisMiss() {
                                if (isFinishing()) {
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
                        if (isFinishing()) {
                            return;
                        }
                        // A failure shows the server message in a fail tip and stays on this
                        // screen.
                        setTipDialog(message, HnTipDialog.ICON_TYPE_FAIL);
                    }
                });
    }

    /**
     * Posts phone and code to /user/bind/phone. On success the user is no longer a tourist and the
     * stored phone is set to the number that was sent.
     */
    private void bindPhone(String phone, String code) {
        HnHashMap map = new HnHashMap();
        map.put("phone", phone);
        map.put("code", code);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/bind/phone"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel o, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        HnUserControl.getInstance().setTouristUser(false);
                        HnUserControl.getInstance().getUserInfo().setUser_phone(phone);
                        // For a registration flow there is no tip. A sex value of 0 opens
                        // HnFirstEditMessageActivity; any other value opens HnMainActivity and
                        // finishes the login screen.
                        if ("Y".equals(registerFlg)) {
                            int userSex = HnUserControl.getInstance().getUserSex();
                            if (userSex == 0) {
                                HnFirstEditMessageActivity.luncher(HnBindPhoneActivity.this, true);
                            } else {
                                openActivity(HnMainActivity.class);
                                HnLoginSuccessEventKt.finishLoginActivity();
                            }
                        } else {
                            setTipDialog(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.bind_phone_success), HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                                @Override
                                public void onTipDisMiss() {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    // From login, dismissing the tip goes to the main screen;
                                    // otherwise it shows HnHavePhoneActivity and finishes through
                                    // HnAppManager.
                                    if (isLogin) {
                                        startMainActivity();
                                    } else {
                                        openActivity(HnHavePhoneActivity.class);
                                        HnAppManager.getInstance().finishActivity();
                                    }

                                }
                            });
                        }

                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        // From login, a failed bind still moves on to the main screen after a
                        // short toast, so the user is not stuck here.
                        if (isLogin) {
                            HnToastUtils.showToastShort(message);
                            startMainActivity();
                        } else {
                            setTipDialog(message, HnTipDialog.ICON_TYPE_FAIL);
                        }

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super runs first, which normally finishes this activity, and then the login case opens
        // the main screen.
        super.onBackPressed();
        if (isLogin) {
            HnAppManager.getInstance().finishActivity(HnLoginActivity.class);
            openActivity(HnMainActivity.class);
        } else {
            HnSystemUtils.hideInput(this);
        }

    }

    /**
     * 跳过 (先登录，进入首页)
     */
    private void startMainActivity() {
        // Closes the login screen, opens the main screen, hides the keyboard and finishes this
        // one, so back navigation does not return to login or binding.
        HnAppManager.getInstance().finishActivity(HnLoginActivity.class);
        openActivity(HnMainActivity.class);
        HnSystemUtils.hideInput(this);
        finish();
    }

    @Override
    public void requesting() {

    }

    /**
     * Dispatches on requestName from HnLoginBiz; done() runs for every name, and names other than
     * the two handled here only close the progress indicator.
     */
    @Override
    public void requestSuccess(String requestName, String result, Object object) {
        if (isFinishing()) {
            return;
        }
        done();
        if ("ThirdPartyRegister".equals(requestName)) {
            //第三方注册 发送短信
            HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.send_sms_success_notice_receive));
        } else if ("LoginThirdParty".equals(requestName)) {
            //第三方登录
            if (HnUserControl.getInstance().getUserInfo() != null && HnUserControl.getInstance().getUserInfo().getTim() != null && !TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getTim().getSign())) {
                //登录到TC IM
                loginTcIm();
            } else {
                // A one-button dialog whose confirm action does nothing beyond closing it.
                CommDialog.newInstance(this).setClickListen(new CommDialog.OneSelDialog() {
                    @Override
                    public void sureClick() {
                    }
                }).setContent(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.im_login_error_again)).show();
            }
        }
    }

    @Override
    public void requestFail(String requestName, int errorCode, String message) {
        if (isFinishing()) {
            return;
        }
        done();
        if ("ThirdPartyRegister".equals(requestName)) {
            //第三方注册 发送短信
            HnToastUtils.showCenterToast(message);
        } else if ("LoginThirdParty".equals(requestName)) {
            //第三方登录
            if (450 == errorCode) {
                HnToastUtils.showCenterToast("请求超时，请重新登录");
            } else {
                CommDialog.newInstance(this).setClickListen(new CommDialog.OneSelDialog() {
                    @Override
                    public void sureClick() {
                    }
                }).setContent(message).show();
            }
        }
    }

    /**
     * Reached only from requestSuccess after the sign was checked as non-empty. It stores the sign
     * under "userSig" and clears the phone field. A sex value of 0 then opens profile setup;
     * otherwise it removes the local phone listener, opens the main screen, finishes and closes
     * the login screen.
     */
    private void loginTcIm() {
        if (isFinishing()) {
            return;
        }
        HnPrefUtils.setString("userSig", HnUserControl.getInstance().getUserInfo().getTim().getSign());
        mEtPhone.setText("");
        if (HnUserControl.getInstance().getUserSex() == 0) {
            HnFirstEditMessageActivity.luncher(this, true);
        } else {
            HnLocalPhoneUtil.getInstance().removeLocalPhoneListener();
            this.openActivity(HnMainActivity.class);
            finish();
            HnLoginSuccessEventKt.finishLoginActivity();
        }
    }

}
