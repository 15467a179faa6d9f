/*
 * Runs the login screen: phone number with SMS code, a one-tap login page for the local number
 * driven by HnLocalPhoneUtil and the quick-login SDK UI built in getUiConfig, QQ/WeChat/Weibo
 * authorization through the Umeng share API, and a jump to account/password login. The phone,
 * one-tap and third-party paths all end in an HnLoginBiz request, whose outcome returns through
 * requesting, requestSuccess and requestFail keyed by a request id such as LoginApp,
 * LoginThirdParty, LoginSendSms or LoginCheck. A successful login stores the IM signature and
 * routes by phone binding and sex to profile editing, the main screen or phone binding. Custom
 * views on the one-tap page post Login_Third EventBus events, which thirdLogin(EventBusBean) turns
 * back into the matching action. Most callbacks dismiss the loading dialog with done() and
 * re-enable the login button so the screen returns to an interactive state.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.im.TCLoginMgr;
import com.hn.library.manager.HnAppManager;
import com.hn.library.statusbar.HnStatusBarCompat;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnKeyboardUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.HnSendVerifyCodeButton;
import com.hn.library.view.edit.HnEditText;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.widget.EmotionInputDetector;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnLoginModel;
import com.seldarel.model.HnStringModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnLoginBiz;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.task.InitUMTask;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebFirstActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebServiceActivity;
import com.bellenor.pangdaxingqiu.utils.HnOpenInstallHelper;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：登录
 *
 */
public class HnLoginActivity extends BaseActivity implements BaseRequestStateListener {

    private static final String TAG = "HnLoginActivity";
    /**
     * Country code treated as domestic; an empty code field also counts as domestic in isDomestic,
     * and loginTcIm resets the field to this value after a successful login.
     */
    private static final String DOMESTIC_COUNTRY_CODE = "+86";
    /**
     * Domestic numbers are capped at 11 characters by the phone field's length filter; foreign
     * numbers must be 4 to 15 digits in checkPhoneValid, and 15 is also the filter cap whenever a
     * non-domestic code is entered.
     */
    private static final int DOMESTIC_PHONE_LENGTH = 11;
    private static final int FOREIGN_PHONE_MIN_LENGTH = 4;
    private static final int FOREIGN_PHONE_MAX_LENGTH = 15;

    /**
     * Intent extra key for the boolean passed to luncher as isMulLogin; when it is true,
     * setupLoginPage hands the "msg" extra to HnLoginBiz.executeExit.
     */
    public static final String LOGIN_FAILURE = "isMulLogin";

    /**
     * Country code input; its text decides domestic or foreign handling for the length cap, the
     * validation rule and the phone string that is submitted.
     */
    @BindView(R.id.et_country_code)
    HnEditText mEtCountryCode;
    @BindView(R.id.et_phone)
    HnEditText mEtPhone;
    /**
     * Second credential field; doLogin sends its trimmed text as the pwd argument, and the phone
     * watcher clears it whenever the phone field becomes blank.
     */
    @BindView(R.id.et_pwd)
    HnEditText mEtPwd;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    /**
     * Send-code button, bound through an id from another module's R class; it is enabled only
     * while the phone field holds non-blank text and is disabled while an SMS request is running.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.mBtnSendCode)
    HnSendVerifyCodeButton mBtnSendCode;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    /**
     * Hint label that showHintAnim shows with a repeating shake; a touch on the root, any click or
     * the keyboard opening clears the animation and hides it.
     */
    @BindView(R.id.mTvHint)
    TextView mTvHint;
    /**
     * Agreement checkbox; phone login, third-party login and account login all stop with a toast
     * while it is unchecked.
     */
    @BindView(R.id.cbLoginAgree)
    CheckBox cbLoginAgree;
    /**
     * Created in initData with this activity as its listener; requestSuccess and requestFail
     * ignore callbacks while it is null.
     */
    private HnLoginBiz mHnLoginBiz;

    /**
     * Filled by umAuthListener.onComplete and handed to HnBindPhoneActivity when a LoginThirdParty
     * result carries loginType thirdPartyRegister.
     */
    private String openid = "", access_token = "";

    /**
     * Platform tag (qq, wx or sina) of the last completed authorization, passed with openid and
     * access_token to the phone binding screen.
     */
    private String category = "";

    //友盟分享
    private UMShareAPI mUMShareAPI;
    private ShareAction mShareAction;

    /**
     * Starts this screen from any activity; isMulLogin and msg travel as extras that
     * setupLoginPage reads.
     */
    public static void luncher(Activity mActivity, boolean isMulLogin, String msg) {
        Intent intent = new Intent(mActivity, HnLoginActivity.class).putExtra(LOGIN_FAILURE, isMulLogin).putExtra("msg", msg);
        mActivity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    /**
     * setupLoginPage runs before the checkbox is styled; the box is forced unchecked, so consent
     * has to be given again each time the activity is created.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        //退出电话连接
        TtZegoInit.getInstance().destroyZGEngine();
        setupLoginPage();

        cbLoginAgree.setButtonDrawable(R.drawable.selector_checkbox_login_zy);
        cbLoginAgree.setChecked(false);
    }

    /**
     * Creates the quick-login object on first use so setUnifyUiConfig never runs on null, and
     * installs the local phone listener through setInitLocalPhone so prefetch and one-tap results
     * have a receiver. It also closes any running main screen, clears cached data, builds the biz
     * object and wires the input watchers.
     */
    private void setupLoginPage() {
        HnLogUtils.e("消息分配", "aaa");
        HnAppManager.getInstance().finishActivity(HnMainActivity.class);
        if (HnLocalPhoneUtil.getInstance().getmQuickLogin() == null) {
            HnLocalPhoneUtil.getInstance().initQuickLogin(this);
        }

        // The config holds views inflated against this activity and click listeners that post
        // events back to it.
        HnLocalPhoneUtil.getInstance().getmQuickLogin().setUnifyUiConfig(getUiConfig());

        setInitLocalPhone();

        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // Full-screen page: immersive status bar with dark icons, no title bar, no swipe-back and
        // no back button.
        setImmersionStatue();
        HnStatusBarCompat.changeToLightStatusBar(this);
        setShowTitleBar(false);
        setSwipeBackEnable(false);
        setShowBack(false);

        //清除缓存数据
        HnConstants.clearCacheData();
        initData();

        // Returning false lets the touch continue to child views; this listener only hides the
        // hint and the keyboard for both fields.
        mRlRoot.setOnTouchListener((v, event) -> {
            mTvHint.clearAnimation();
            mTvHint.setVisibility(View.GONE);
            HnUtils.hideSoftInputFrom(mEtPhone, this);
            HnUtils.hideSoftInputFrom(mEtPwd, this);
            return false;
        });

        // Launched after a forced logout: mHnLoginBiz already exists here because initData ran
        // just above.
        if (getIntent().getBooleanExtra(LOGIN_FAILURE, false)) {
            mHnLoginBiz.executeExit(getIntent().getStringExtra("msg"));
        }

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果手机号不为空
                if (mBtnSendCode != null)
                    mBtnSendCode.setEnble(!TextUtils.isEmpty(s.toString().trim()));

                // Emptying or blanking the phone field also wipes the second field.
                if ((TextUtils.isEmpty(s.toString().trim()) || s.length() < 1) && mEtPwd != null)
                    mEtPwd.setText("");
            }
        });

        setupCountryCodeInput();
    }

    /**
     * Applies the length cap once for the current code and again after every edit of the code
     * field; changing +86 to +44 widens the phone field's cap from 11 to 15 characters.
     */
    private void setupCountryCodeInput() {
        updatePhoneMaxLength();
        mEtCountryCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePhoneMaxLength();
            }
        });
    }

    /**
     * Replaces every filter on the phone field with a single LengthFilter; it returns early while
     * the phone view is not bound.
     */
    private void updatePhoneMaxLength() {
        if (mEtPhone == null) {
            return;
        }

        int maxLength = isDomestic() ? DOMESTIC_PHONE_LENGTH : FOREIGN_PHONE_MAX_LENGTH;
        mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Keeps only the digits and adds one leading plus: " 0086 " gives "+0086", "+1-" gives "+1",
     * and text with no digits gives "".
     */
    private String getNormalizedCountryCode() {
        String countryCode = mEtCountryCode == null ? "" : mEtCountryCode.getText().toString().trim();
        countryCode = countryCode.replaceAll("[^0-9]", "");
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        return "+" + countryCode;
    }

    /**
     * Domestic when the normalized code is empty or exactly +86; "86" and "+ 86" both normalize to
     * +86, while "0086" becomes "+0086" and is treated as foreign.
     */
    private boolean isDomestic() {
        String countryCode = getNormalizedCountryCode();
        return TextUtils.isEmpty(countryCode) || DOMESTIC_COUNTRY_CODE.equals(countryCode);
    }

    /**
     * Domestic numbers must pass both HnRegexUtils.isMobileExact and HnUiUtils.isSurePhoneLogin;
     * foreign numbers need a normalized code of 1 to 4 digits and a phone of 4 to 15 digits.
     */
    private boolean checkPhoneValid() {
        String phone = mEtPhone.getText().toString().trim();
        if (isDomestic()) {
            return HnRegexUtils.isMobileExact(phone) && HnUiUtils.isSurePhoneLogin(phone);
        }

        String countryCode = getNormalizedCountryCode();
        // The length includes the plus: "+1" is 2 and passes, "+12345" is 6 and fails.
        if (countryCode.length() < 2 || countryCode.length() > 5) {
            return false;
        }

        // The built pattern is \d{4,15}, and matches requires the whole string to fit it: "12345"
        // passes, "123" and "123-45" fail.
        return phone.matches("\\d{" + FOREIGN_PHONE_MIN_LENGTH + "," + FOREIGN_PHONE_MAX_LENGTH + "}");
    }

    /**
     * Domestic numbers are sent bare; foreign ones get the normalized code prepended, so code "44"
     * and phone "7700900" give "+447700900".
     */
    private String buildSubmitPhone() {
        String phone = mEtPhone.getText().toString().trim();
        if (isDomestic()) {
            return phone;
        }
        return getNormalizedCountryCode() + phone;
    }

    /**
     * Reached from the account icon on this page and from the one-tap page's event (pos 3); that
     * event path does not go through onClick, so the agreement check is repeated here.
     */
    private void doAccountClick() {
        if (!cbLoginAgree.isChecked()) {
            HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.log_input_cb));
            return;
        }
        HnLoginByPwdActivity.Companion.actionStart(this);
    }

    /**
     * Starts the install helper and config load, then init begins the local number prefetch.
     */
    @Override
    public void getInitData() {
        getOpenInstall();

        //获取配置
        HnAppConfigUtil.getConfig();
        init();
    }

    /**
     * Does nothing without a working connection, leaving the manual form in place. Otherwise it
     * shows the loading dialog with canCancle false, which also disables the login button; the
     * listener's prefetch success or failure callback later dismisses it.
     */
    private void init() {
        //校验网络
        if (HnUtils.checkConnectionOk(HnBaseApplication.getContext())) {
            try {
                showLoadDoing(false);

                // showLoadDoing already returned without a dialog in this case, so skipping the
                // prefetch leaves nothing to dismiss.
                if (isFinishing()) {
                    return;
                }

                HnLocalPhoneUtil.getInstance().prefetchNumber(this, false);
            } catch (Exception e) {
                // If prefetchNumber throws, the dialog is dismissed and the button restored so
                // manual login stays usable.
                done();
                setLoginBtnEnabled(true);
            }

        }
    }

    private void getOpenInstall() {
        HnOpenInstallHelper.getInstall();
    }

    /**
     * Shows at most once while the Hawk key stays stored: the key is written before the animation
     * starts, so later calls do nothing. A repeat count of -1 is Animation.INFINITE, so the shake
     * runs until clearAnimation is called.
     */
    private void showHintAnim() {
        String tag = "loginTouristHint";
        if (!Hawk.contains(tag)) {
            Hawk.put(tag, true);
            mTvHint.setVisibility(View.VISIBLE);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shark_y3);
            shake.setRepeatCount(-1);
            mTvHint.setAnimation(shake);
        }
    }

    /**
     * Builds the biz object with this activity as request listener, logs out of IM and ends the
     * analytics profile, then listens for the soft keyboard to hide the hint and record large
     * keyboard heights.
     */
    private void initData() {
        mHnLoginBiz = new HnLoginBiz(this);
        mHnLoginBiz.setLoginListener(this);
        // Any exception from the IM logout is swallowed so the page still finishes building.
        try {
            TCLoginMgr.getInstance().imLogout();
        } catch (Exception e) {

        }
        MobclickAgent.onProfileSignOff();
        //软键盘监听
        HnKeyboardUtil keyboardUtil = new HnKeyboardUtil(this);
        keyboardUtil.setOnKeyboardChangeListener(new HnKeyboardUtil.KeyboardChangeListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                if (mTvHint != null && mTvHint.getVisibility() == View.VISIBLE) {
                    mTvHint.clearAnimation();
                    mTvHint.setVisibility(View.GONE);
                }
                // Only heights above 550 are recorded for EmotionInputDetector: 800 is stored, 500
                // is ignored.
                if (keyboardHeight > 550)
                    EmotionInputDetector.setSoftInputHeight(keyboardHeight);
            }

            @Override
            public void onKeyboardHide() {
            }
        });
    }


    /**
     * Every click first hides the hint and keyboard, then dispatches by view id; login,
     * third-party and account actions require the agreement checkbox, while the two rule links
     * open without it.
     */
    @OnClick({R.id.mTvLoginRule, R.id.mTvPrivateRule, R.id.tv_login, com.daliwangluo.voiceapp.R.id.mBtnSendCode, R.id.mIvQq, R.id.mIvSina, R.id.mIvWx, R.id.mIvAccount})
    public void onClick(View view) {
        mTvHint.clearAnimation();
        mTvHint.setVisibility(View.GONE);
        HnUtils.hideSoftInputFrom(mEtPhone, this);
        HnUtils.hideSoftInputFrom(mEtPwd, this);
        switch (view.getId()) {

            case R.id.mTvLoginRule:
                //注册规则
                HnWebFirstActivity.luncher(this, HnUiUtils.getString(R.string.user_register_rule), HnUrl.REGISTER_AGREEMENT, "Rule");
                break;
            case R.id.mTvPrivateRule:
                //隐私协议
                HnWebFirstActivity.luncher(this, HnUiUtils.getString(R.string.private_rule_title), HnUrl.PRIVACY_AGREEMENT, "Rule");
                break;
            case R.id.tv_login:
                if (!cbLoginAgree.isChecked()) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.log_input_cb));
                    return;
                }
                doLogin();
                break;
            case com.daliwangluo.voiceapp.R.id.mBtnSendCode:
                doSendCode();
                break;
            case R.id.mIvQq:
                thirdLogin(SHARE_MEDIA.QQ, "请先安装QQ再登录");
                break;
            case R.id.mIvSina:
                thirdLogin(SHARE_MEDIA.SINA, "请先安装微博再登录");
                break;
            case R.id.mIvWx:
                thirdLogin(SHARE_MEDIA.WEIXIN, "请先安装微信再登录");
                break;
            case R.id.mIvAccount:
                doAccountClick();
                break;

            default:
                break;
        }
    }

    /**
     * Checks in order that the phone is present, that it is valid for the current country code and
     * that the second field is present; the first failure shows its toast and stops. On success
     * the request goes through checkPerission with type "phone".
     */
    private void doLogin() {
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.phone_account));
            return;
        }

        if (!checkPhoneValid()) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.phone_account_true));
            return;
        }

        if (TextUtils.isEmpty(mEtPwd.getText().toString().trim())) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.log_input_yzm));
            return;
        }

        // Re-enabled later by requestSuccess, requestFail or cancelling the loading dialog.
        mTvLogin.setEnabled(false);
        //密码登陆
        checkPerission(buildSubmitPhone(), mEtPwd.getText().toString().trim(), "phone");
    }

    /**
     * Uses the same phone checks as doLogin but with centered toasts; while the countdown runs
     * (getIsStart) a tap does nothing. The button stays disabled until LoginSendSms succeeds or a
     * request fails.
     */
    private void doSendCode() {
        //获取验证码
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.log_input_phone));
        } else {
            if (!checkPhoneValid()) {
                HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.log_input_okphone));
            } else {
                if (mBtnSendCode.getIsStart()) return;
                //不能点击
                mBtnSendCode.setEnble(false);
                //发送验证码
                mHnLoginBiz.sendSMS(buildSubmitPhone());

            }
        }
    }

    /**
     * If the Umeng SDK is not initialized yet, it starts init and returns, and the user has to tap
     * again. QQ clears QQ's stored authorization and every other platform clears WeChat's before
     * getPlatformInfo runs; the result arrives in umAuthListener. Exceptions are only printed.
     */
    private void doThirdLogin(SHARE_MEDIA thirdparty, String notice) {
        try {
            if (!UMConfigure.getInitStatus()) {
                HnLogUtils.e(TAG, "UM init uncomplete");
                InitUMTask.initUM();
                return;
            }

            if (mUMShareAPI == null) {
                mUMShareAPI = UMShareAPI.get(this);
                mShareAction = new ShareAction(this);
                UMShareConfig config = new UMShareConfig();
                // With this flag, fetching user info goes through platform authorization.
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
            }

            if (SHARE_MEDIA.QQ.equals(thirdparty)) {
                mUMShareAPI.deleteOauth(this, SHARE_MEDIA.QQ, null);
            } else {
                mUMShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
            }

            mUMShareAPI.getPlatformInfo(this, thirdparty, umAuthListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared entry for the icon clicks and the EventBus path; nothing starts unless the agreement
     * box is checked.
     */
    private void thirdLogin(SHARE_MEDIA thirdparty, String notice) {
        if (!cbLoginAgree.isChecked()) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.log_input_cb));
            return;
        }
        doThirdLogin(thirdparty, notice);
    }

    /**
     * onStart shows the cancelable loading dialog. onComplete saves the auth values and starts the
     * server login. Error and cancel restore the button, show a toast and dismiss the dialog.
     * After onStart, each callback does nothing once the activity is finishing.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadDoing();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (isFinishing()) {
                return;
            }
            HnLogUtils.e(TAG, "UMAuthListener onComplete");
            openid = data.get("openid");
            access_token = data.get("access_token");

            // Sina is the only platform whose id is read from "uid" instead of "openid"; the
            // category set here is both stored and sent to the server.
            if (platform == SHARE_MEDIA.QQ) {
                category = "qq";
                thirdPartyLogin(data.get("openid"), data.get("access_token"), "qq");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                category = "wx";
                thirdPartyLogin(data.get("openid"), data.get("access_token"), "wx");
            } else if (platform == SHARE_MEDIA.SINA) {
                category = "sina";
                thirdPartyLogin(data.get("uid"), data.get("access_token"), "sina");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            HnLogUtils.e(TAG, "UMAuthListener onError：" + t.getMessage());

            if (isFinishing()) {
                return;
            }

            setLoginBtnEnabled(true);
            HnToastUtils.showToastShort("授权失败");
            done();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            HnLogUtils.e(TAG, "UMAuthListener onCancel");

            if (isFinishing()) {
                return;
            }

            setLoginBtnEnabled(true);
            HnToastUtils.showToastShort("登录取消");
            done();
        }
    };

    /**
     * Called by HnLoginBiz when a request starts; shows the cancelable loading dialog.
     */
    @Override
    public void requesting() {
        showLoadDoing();
    }

    /**
     * Shows the loading dialog and disables the login button; cancelling the dialog re-enables
     * both the login and send-code buttons, since either one may have started the request.
     */
    private synchronized void showLoadDoing() {
        if (isFinishing()) {
            return;
        }
        setLoginBtnEnabled(false);
        showDoing(HnUiUtils.getString(R.string.loading), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (isFinishing()) {
                    return;
                }
                setLoginBtnEnabled(true);
                if (mBtnSendCode != null) {
                    mBtnSendCode.setEnble(true);
                }
            }
        });
    }

    /**
     * Same as the no-argument version but passes canCancle through to showDoing; init calls it
     * with false.
     */
    private synchronized void showLoadDoing(boolean canCancle) {
        if (isFinishing()) {
            return;
        }
        setLoginBtnEnabled(false);
        showDoing(HnUiUtils.getString(R.string.loading), canCancle, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (isFinishing()) {
                    return;
                }
                setLoginBtnEnabled(true);
                if (mBtnSendCode != null) {
                    mBtnSendCode.setEnble(true);
                }
            }
        });
    }

    /**
     * Single place that toggles the login button for the dialog, auth and request callbacks.
     */
    private synchronized void setLoginBtnEnabled(boolean enabled) {
        if (mTvLogin != null) {
            mTvLogin.setEnabled(enabled);
        }
    }

    /**
     * Dispatches on reqId: LoginApp, LoginThirdParty, LoginSendSms or LoginCheck. Any other id
     * only dismisses the dialog and re-enables the button. Responses are dropped once the activity
     * is finishing or before mHnLoginBiz exists.
     */
    @Override
    public void requestSuccess(String reqId, String loginType, Object response) {
        if (isFinishing() || mHnLoginBiz == null) {
            return;
        }

        // Done before dispatch, so every branch, including those that open another screen, starts
        // with no dialog and an enabled button.
        done();
        setLoginBtnEnabled(true);
        //登录
        if ("LoginApp".equals(reqId)) {
            HnLoginModel loginModel = (HnLoginModel) response;
            if (loginModel != null && loginModel.getD() != null) {
                // A non-empty account list opens HnMultiAccountActivity with the returned account
                // and password values and the loginType, instead of finishing the login here.
                if (loginModel.getD().getAccount_list() != null && !loginModel.getD().getAccount_list().isEmpty()) {
                    HnMultiAccountActivity.Companion.start(this,
                            loginModel.getD().getAccount_list(),
                            loginModel.getD().getUser_account(),
                            loginModel.getD().getUser_pwd(),
                            loginType
                    );
                } else {
                    //进入程序成功 进入腾讯登录
                    if (HnUserControl.getInstance().getUserInfo() != null && HnUserControl.getInstance().getUserInfo().getTim() != null && !TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getTim().getSign())) {
                        // Reached only when stored user info carries a non-empty IM signature;
                        // loginType "phoneId" also marks the session as a tourist user before
                        // loginTcIm runs.
                        if ("phoneId".equals(loginType)) HnUserControl.getInstance().setTouristUser(true);
                        loginTcIm();
                    } else {
                        // Without an IM signature the user sees only this dialog and stays on the
                        // login page.
                        CommDialog.newInstance(this).setClickListen(new CommDialog.OneSelDialog() {
                            @Override
                            public void sureClick() {

                            }
                        }).setContent(HnUiUtils.getString(R.string.im_login_error_again)).show();
                    }
                }
            }
        }
        //三方登录
        else if ("LoginThirdParty".equals(reqId)) {
            HnLoginModel loginModel = (HnLoginModel) response;
            if (loginModel != null && loginModel.getD() != null) {
                // A thirdPartyRegister result goes to phone binding with the values saved in
                // onComplete; any other loginType goes to IM login under the same signature check
                // as LoginApp.
                if ("thirdPartyRegister".equals(loginType)) {
                    HnBindPhoneActivity.luncher(this, true, openid, access_token, category);
                } else {
                    //进入程序成功 进入腾讯登录
                    if (HnUserControl.getInstance().getUserInfo() != null && HnUserControl.getInstance().getUserInfo().getTim() != null && !TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getTim().getSign())) {
                        loginTcIm();
                    } else {
                        CommDialog.newInstance(this).setClickListen(new CommDialog.OneSelDialog() {
                            @Override
                            public void sureClick() {

                            }
                        }).setContent(HnUiUtils.getString(R.string.im_login_error_again)).show();
                    }
                }
            }
        }
        //发送验证码
        else if ("LoginSendSms".equals(reqId)) {
            // Re-enabled before the countdown starts; from then on doSendCode ignores taps while
            // getIsStart is true.
            if (mBtnSendCode != null) {
                //发送成功
                mBtnSendCode.setEnble(true);
                mBtnSendCode.startCountDownTimer();
            }
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.send_sms_success_notice_receive));
        }
        //验证当前账户是否存在
        else if ("LoginCheck".equals(reqId)) {
            // A failed cast or a null payload is caught and only printed, leaving the user on this
            // page.
            try {
                HnStringModel model = (HnStringModel) response;
                // Any value other than "Y", including null, opens HnLoginTouristActivity instead.
                if ("Y".equals(model.getD().getExists_flg())) {
                    //是的时候默认进行手机号登录，因为手机号和设备id绑定
                    checkPerission("", "", "phoneId");
                } else {
                    openActivity(HnLoginTouristActivity.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Precondition: the user info and its getTim() are non-null, which both requestSuccess
     * branches check before calling. It saves the signature under "userSig" and resets the form;
     * setting the code back to +86 fires the code watcher, which also restores the 11-character
     * phone cap.
     */
    private void loginTcIm() {
        if (isFinishing()) {
            return;
        }
        HnPrefUtils.setString("userSig", HnUserControl.getInstance().getUserInfo().getTim().getSign());
        mEtPhone.setText("");
        mEtPwd.setText("");
        if (mEtCountryCode != null) {
            mEtCountryCode.setText(DOMESTIC_COUNTRY_CODE);
        }
        // Routing: with no bound phone, go to HnBindPhoneActivity; with sex 0, go to
        // HnFirstEditMessageActivity; otherwise drop the local phone listener, open the main
        // screen and close the login screen through finishLoginActivity.
        if (HnUserControl.getInstance().isHavePhone()) {
            if (HnUserControl.getInstance().getUserSex() == 0) {
                HnFirstEditMessageActivity.luncher(this, true);
            } else {
                HnLocalPhoneUtil.getInstance().removeLocalPhoneListener();
                openActivity(HnMainActivity.class);
                //关闭此页面
                HnLoginSuccessEventKt.finishLoginActivity();
            }
        } else {
            HnBindPhoneActivity.luncher(this, true, null, "Y");
        }
    }

    /**
     * Every failure dismisses the dialog and re-enables both buttons, then shows a dialog chosen
     * by errorType: 10008 adds a customer-service link and any other code shows the message alone.
     */
    @Override
    public void requestFail(String reqId, int errorType, String message) {
        if (isFinishing() || mHnLoginBiz == null) {
            return;
        }
        done();
        setLoginBtnEnabled(true);
        if (mBtnSendCode != null) {
            mBtnSendCode.setEnble(true);
        }
        if ("LoginApp".equals(reqId)) {
            // A LoginApp failure with errorType 450 is the one case with a toast instead of a
            // dialog; it restarts the number prefetch and returns.
            if (450 == errorType) {
                HnToastUtils.showCenterToast("请求超时，请重新登录");
                HnLocalPhoneUtil.getInstance().prefetchNumber(this, false);
                return;
            }
        } else if ("LoginSendSms".equals(reqId)) {
            // A failed SMS send also restores the login button's clickability and re-enables the
            // phone field.
            if (mTvLogin != null) {
                mTvLogin.setClickable(true);
            }
            if (mEtPhone != null) {
                mEtPhone.setEnabled(true);
            }
        }

        // The left button opens the customer-service page with the URL from the app config; the
        // right button only closes the dialog.
        if (10008 == errorType) {
            CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
                @Override
                public void leftClick() {
                    HnWebServiceActivity.luncher(HnLoginActivity.this, "在线客服", HnAppConfigUtil.getCustomerServiceUrl(), "help");
                }

                @Override
                public void rightClick() {

                }
            }).setContent(message).setLeftText(R.string.link_service).setRightText(R.string.i_know).show();
        } else {
            CommDialog.newInstance(this).setClickListen(new CommDialog.OneSelDialog() {
                @Override
                public void sureClick() {

                }
            }).setContent(message).show();
        }
    }

    /**
     * Forwards results to the Umeng share API so authorizations started in doThirdLogin can
     * complete and reach umAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back never returns to an earlier screen: this activity is finished through the app manager,
     * whose exit is then called, and super is not invoked.
     */
    @Override
    public void onBackPressed() {
        HnAppManager.getInstance().finishActivity(HnLoginActivity.class);
        HnAppManager.getInstance().exit();
    }

    /**
     * Pairs with the guarded register in setupLoginPage so the Login_Third subscriber stops
     * receiving events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles Login_Third events posted by the one-tap page's custom views: pos 1 is QQ, 2 is
     * WeChat, 3 is account login, and other values do nothing. The one-tap page is closed first
     * and the action runs 300 ms later on mRlRoot; the isFinishing check covers the activity
     * closing during that delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdLogin(EventBusBean bean) {
        if ("Login_Third".equals(bean.getType())) {
            HnLocalPhoneUtil.getInstance().getmQuickLogin().quitActivity();
            mRlRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (1 == bean.getPos()) {
                        thirdLogin(SHARE_MEDIA.QQ, "请先安装QQ再登录");
                    } else if (2 == bean.getPos()) {
                        thirdLogin(SHARE_MEDIA.WEIXIN, "请先安装微信再登录");
                    } else if (3 == bean.getPos()) {
                        doAccountClick();
                    }
                }
            }, 300);
        }
    }

    /**
     * Dismisses the authorization dialog before HnLoginBiz starts the third-party request with
     * empty values for the last two arguments; without the biz object the button is simply
     * re-enabled.
     */
    private void thirdPartyLogin(String thirdId, String accessToken, String category) {
        done();
        if (mHnLoginBiz != null) {
            mHnLoginBiz.thirdPartyLogin(thirdId, accessToken, category, "", "");
        } else {
            setLoginBtnEnabled(true);
        }
    }


    /**
     * Dismisses the dialog and starts the login request: "phoneId" runs a tourist login with
     * "unset", and any other type ("phone", "phoneLocal") calls executeLogin. For phoneLocal the
     * phone and pwd slots carry the one-tap token and access token.
     */
    private void checkPerission(String phone, String pwd, String type) {
        if (isFinishing()) {
            return;
        }

        done();
        if (mHnLoginBiz != null) {
            if ("phoneId".equals(type)) {
                mHnLoginBiz.executeTouristLogin("unset");
            } else {
                mHnLoginBiz.executeLogin(phone, pwd, type, "");
            }
        } else {
            setLoginBtnEnabled(true);
        }
    }

    /**
     * Installs the listener for the prefetch and one-tap flow. Prefetch success opens the one-tap
     * page only when the number was freshly fetched (isCache false); doOnePassSuccess closes that
     * page and logs in with type phoneLocal; fail and cancel close the page and restore the
     * button.
     */
    private synchronized void setInitLocalPhone() {
        HnLogUtils.e("消息分配", "setInitLocalPhone");
        HnLocalPhoneUtil.getInstance().setLocalPhoneListener(new HnLocalPhoneListener() {

            @Override
            public void prefetchMobileNumberSuccess(String YDToken, boolean isCache) {
                if (isFinishing()) {
                    return;
                }

                done();
                setLoginBtnEnabled(true);
                // Each arrival on the number page is tracked with a new random id.
                HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getLOGIN_NUMBER(), HnTracking.INSTANCE.getRandomStr());
                //第一次取自己加载自己的
                if (!isCache) {
                    // The config is rebuilt right before doOnePass, so the hint image's visibility
                    // reflects the current ONE_PASS_HINT flag.
                    HnLocalPhoneUtil.getInstance().getmQuickLogin().setUnifyUiConfig(getUiConfig());
                    HnLocalPhoneUtil.getInstance().doOnePass(HnLoginActivity.this);
                }
                HnLogUtils.e("消息分配", "prefetchMobileNumberSuccess");
            }

            @Override
            public void prefetchMobileNumberFail(String msg, boolean isCache) {
                if (isFinishing()) {
                    return;
                }
                done();
                setLoginBtnEnabled(true);
                HnLogUtils.e("消息分配", "prefetchMobileNumberFail");
            }

            @Override
            public void doOnePassSuccess(String YDToken, String accessToken) {
                if (isFinishing()) {
                    return;
                }
                setLoginBtnEnabled(true);
                done();
                HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getLOGIN_SUCCESS_SDK(), HnTracking.INSTANCE.getRandomStr());
                // The one-tap page is closed before the server login starts.
                HnLocalPhoneUtil.getInstance().getmQuickLogin().quitActivity();
                // The token pair travels in checkPerission's phone and pwd parameters.
                checkPerission(YDToken, accessToken, "phoneLocal");
                HnLogUtils.e("消息分配", "doOnePassSuccess");
            }

            @Override
            public void doOnePassFail(String msg) {
                if (isFinishing()) {
                    return;
                }

                // Failure closes the one-tap page and shows the SDK message in a centered toast;
                // the manual form stays available.
                HnLocalPhoneUtil.getInstance().getmQuickLogin().quitActivity();
                done();
                HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getLOGIN_FAILED_SDK(), HnTracking.INSTANCE.getRandomStr());
                setLoginBtnEnabled(true);
                HnToastUtils.showCenterToast(msg);
                HnLogUtils.e("消息分配", "doOnePassFail");
            }

            @Override
            public void doOnePassCancel(String msg) {
                if (isFinishing()) {
                    return;
                }

                done();
                setLoginBtnEnabled(true);
                HnLogUtils.e("消息分配", "doOnePassCancel");
                HnLocalPhoneUtil.getInstance().getmQuickLogin().quitActivity();
            }
        });
    }


    /*
     * 创建授权界面控件
     * */

    private UnifyUiConfig getUiConfig() {
        // The navigation height scales with the screen width in dp: a 360 dp wide screen gives
        // (360 - 60) * 0.641 = 192.3, truncated to 192.
        final int mTop = (int) ((HnDimenUtil.px2dip(this, HnSystemUtils.getScreenW(this)) - 60) * 0.641);

        //其他登录方式
        RelativeLayout rlOtherPhone = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_otherphone_login, null);
        // The other-phone panel sits 155 dp from the top, centered; its button only closes the
        // one-tap page, which leaves the user on this activity's manual form.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeParams.setMargins(0, HnDimenUtil.dp2px(this, 155), 0, 0);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlOtherPhone.setLayoutParams(relativeParams);
        rlOtherPhone.findViewById(R.id.mTvLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnLocalPhoneUtil.getInstance().getmQuickLogin().quitActivity();
            }
        });

        //其他登录方式
        RelativeLayout rlOtherLoginBg = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_otherlogin_bg, null);
        RelativeLayout.LayoutParams relativeBgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlOtherLoginBg.setLayoutParams(relativeBgParams);
        TextView tvQuestion = rlOtherLoginBg.findViewById(R.id.tvQuestion);
        if (tvQuestion != null) {
            ExtKt.onClick(tvQuestion, 1000L, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView o) {
                    return null;
                }
            });
        }

        // The bottom panel sits 80 dp above the bottom edge. Each icon posts a Login_Third event
        // with pos 2 (WeChat), 1 (QQ) or 3 (account), and thirdLogin(EventBusBean) closes the
        // one-tap page before acting on it.
        RelativeLayout rlOtherLogin = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_otherlogin_login, null);
        RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeParams2.setMargins(0, 0, 0, HnDimenUtil.dp2px(this, 80));
        relativeParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlOtherLogin.setLayoutParams(relativeParams2);
        rlOtherLogin.findViewById(R.id.mIvOneWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Exceptions from posting are swallowed so a tap does not crash the one-tap
                    // page.
                    EventBus.getDefault().post(new EventBusBean(2, "Login_Third", ""));
                } catch (Exception e) {
                }
            }
        });
        rlOtherLogin.findViewById(R.id.mIvOneQq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EventBus.getDefault().post(new EventBusBean(1, "Login_Third", ""));
                } catch (Exception e) {
                }
            }
        });
        rlOtherLogin.findViewById(R.id.mIvAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EventBus.getDefault().post(new EventBusBean(3, "Login_Third", ""));
                } catch (Exception e) {
                }
            }
        });

        // Looked up here so its visibility can be set after the builder from the ONE_PASS_HINT
        // preference.
        ImageView ivPopPolicyHint = rlOtherLogin.findViewById(R.id.ivPopPolicyHint);

        // The 1x1 back icon with a blank title and icon leaves the navigation bar as empty space
        // of height mTop above the masked number; the three custom views are registered under
        // distinct names.
        UnifyUiConfig.Builder builder = new UnifyUiConfig.Builder()
                .setLandscape(false)
                .setBackgroundImage("onekey_bg")
                .setStatusBarDarkColor(true)
                .setHideNavigation(false)
                .setNavigationTitle(" ")
                .setNavigationBackIconWidth(1)
                .setNavigationBackIconHeight(1)
                .setNavigationIcon(" ")
                .setNavigationHeight(mTop)
                .setHideLogo(true)
                .setLogoWidth(100)
                .setLogoHeight(100)
                .setLogoIconName("logo")
                .setMaskNumberColor(ContextCompat.getColor(this, R.color.comm_text_color_black))
                .setMaskNumberSize(24)
                .setMaskNumberTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                .setMaskNumberTopYOffset(1)
                .setSloganSize(12)
                .setSloganColor(ContextCompat.getColor(this, R.color.comm_text_color_black_s))
                .setSloganTopYOffset(70)
                .setSloganBottomYOffset(10)
                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextColor(ContextCompat.getColor(this, R.color.comm_text_color_white))
                .setLoginBtnBackgroundRes("zy_shape_login_back")
                .setLoginBtnWidth(276)
                .setLoginBtnHeight(50)
                .setLoginBtnTextSize(16)
                .setLoginBtnTopYOffset(80)
                .setPrivacyTextStart("我已详细阅读并同意")
                .setProtocolText(HnUiUtils.getString(R.string.log_pro))
                .setProtocolLink(HnUrl.REGISTER_AGREEMENT)
                .setProtocol2Text(HnUiUtils.getString(R.string.private_rule))
                .setProtocol2Link(HnUrl.PRIVACY_AGREEMENT)
                .setPrivacyTextEnd("且授权使用本机号码登录")
                .setPrivacyTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_mes))
                .setPrivacyProtocolColor(ContextCompat.getColor(this, R.color.tab_color_unselect))
                .setPrivacyMarginLeft(20)
                .setPrivacyMarginRight(20)
                .setPrivacySize(12)
                .setPrivacyMarginRight(20)
                .setPrivacyBottomYOffset(40)
                .setPrivacyTextGravityCenter(true)
                .setCheckedImageName("zy_icon_button_check")
                .setUnCheckedImageName("zy_icon_button_un_check")
                .setCheckBoxGravity(Gravity.TOP)
                .setProtocolPageNavTitle("天翼账号服务协议及隐私政策")
                .setProtocolPageNavColor(Color.WHITE)
                .setProtocolPageNavTitleSize(18)
                .setProtocolPageNavBackIcon("ic_login_one_back_black")
                .setProtocolPageNavHeight(50)
                .addCustomView(rlOtherPhone, "relative", 0, null)
                .addCustomView(rlOtherLogin, "relative2", 0, null)
                .addCustomView(rlOtherLoginBg, "relative3", 1, null);

        // The privacy checkbox stays visible on the one-tap page and, like cbLoginAgree, starts
        // unchecked.
        builder.setHidePrivacyCheckBox(false);
        builder.setPrivacyState(false); //隐私条款是否默认勾选

        String mPopTag = "ONE_PASS_HINT";
        //true 已经提醒过了
        boolean isClose = HnPrefUtils.getBoolean(mPopTag, false);

        // On the first build the hint image shows for 2 seconds, then it is hidden and true is
        // stored; every later build finds true and hides it at once.
        if (ivPopPolicyHint != null) {
            if (isClose) {
                ivPopPolicyHint.setVisibility(View.INVISIBLE);
            } else {
                ivPopPolicyHint.postDelayed(() -> {
                    ivPopPolicyHint.setVisibility(View.INVISIBLE);
                    HnPrefUtils.setBoolean(mPopTag, true);
                }, 2000);
            }
        }

        // Built against this activity; setupLoginPage and prefetchMobileNumberSuccess each build a
        // new config and pass it to setUnifyUiConfig.
        return builder.build(this);
    }

}
