/*
 * Guest login screen: the user taps a boy or girl avatar, then the login button sends a guest
 * login request through HnLoginBiz, which reports back through this Activity's
 * BaseRequestStateListener methods. requesting disables the button, requestSuccess and requestFail
 * hide progress and re-enable it, and only the "LoginApp" type acts further. On success the stored
 * user must carry a TIM signature. The signature is saved to preferences, and the user goes to
 * profile setup or to the main screen depending on the sex held by HnUserControl. The other
 * buttons open the regular login screen or the agreement pages.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCLoginMgr;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.umeng.analytics.MobclickAgent;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnLoginBiz;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.utils.HnOpenInstallHelper;

public class HnLoginTouristActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.ivBoy)
    FrescoImageView ivBoy;
    @BindView(R.id.ivGirl)
    FrescoImageView ivGirl;
    @BindView(R.id.mTvLogin)
    TextView mTvLogin;

    /**
     * 0 means nothing picked yet, 1 the boy avatar, 2 the girl avatar; login is refused while it
     * is 0.
     */
    private int sex = 0;

    private HnLoginBiz mHnLoginBiz;
    /**
     * Remote image swapped onto the boy avatar when it is picked; an avatar that is not picked
     * shows a local drawable.
     */
    private String mBoySelectHead = "https://assets.example/icon_default_header_boy_check.png";

    private String mGirlSelectHead = "https://assets.example/icon_default_header_girl_check.png";

    @Override
    public int getContentViewId() {
        return R.layout.activity_tourist_login;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        mHnLoginBiz = new HnLoginBiz(this);
        setImmersionStatue();
        mHnLoginBiz.setLoginListener(this);
        HnConstants.clearCacheData();
        mTvLogin.setSelected(false);
        FrescoExtKt.setControllerDefRes(ivGirl, R.drawable.icon_default_header_girl_uncheck);
        FrescoExtKt.setControllerDefRes(ivBoy, R.drawable.icon_default_header_boy_uncheck);
        getOpenInstall();
    }

    private void getOpenInstall() {
        HnOpenInstallHelper.getInstall();
    }

    @Override
    public void getInitData() {
        TCLoginMgr.getInstance().imLogout();
        MobclickAgent.onProfileSignOff();
    }

    @OnClick({R.id.ivBoy, R.id.ivGirl, R.id.mTvLoginOther, R.id.mIvFinish, R.id.mTvLogin, R.id.mTvLoginRule, R.id.mTvPrivateRule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvLoginRule:
                HnWebActivity.luncher(this, HnUiUtils.getString(R.string.user_register_rule), HnUrl.REGISTER_AGREEMENT, "Rule");
                break;
            case R.id.mTvPrivateRule:
                HnWebActivity.luncher(this, HnUiUtils.getString(R.string.private_rule_title), HnUrl.PRIVACY_AGREEMENT, "Rule");
                break;
            // Picking one avatar shows its selected image and resets the other to its unselected
            // drawable, so only one looks chosen; selecting the login button marks it ready.
            case R.id.ivBoy:
                FrescoExtKt.setControllerDefUrl(ivBoy, mBoySelectHead);
                FrescoExtKt.setControllerDefRes(ivGirl, R.drawable.icon_default_header_girl_uncheck);
                sex = 1;
                mTvLogin.setSelected(true);
                break;
            case R.id.ivGirl:
                FrescoExtKt.setControllerDefUrl(ivGirl, mGirlSelectHead);
                FrescoExtKt.setControllerDefRes(ivBoy, R.drawable.icon_default_header_boy_uncheck);
                sex = 2;
                mTvLogin.setSelected(true);
                break;
            // Both the close icon and the other-login link open HnLoginActivity; this screen is
            // not finished here.
            case R.id.mIvFinish:
            case R.id.mTvLoginOther:
                openActivity(HnLoginActivity.class);
                break;
            case R.id.mTvLogin:
                // Checked here and again in checkPermission; this early return shows the toast
                // without ever opening the progress dialog.
                if (sex == 0) {
                    HnToastUtils.showBottomToast("“忘记选择你的性别了哦”");
                    return;
                }
                checkPermission();
                break;
        }
    }


    /**
     * Progress is shown first, so the exits that continue in a live Activity call done() to hide
     * it. sex maps to the request value: for example, tapping the girl avatar sets 2, which
     * becomes "female".
     */
    private void checkPermission() {
        showDoing("", null);
        if (isFinishing()) {
            return;
        }
        if (sex == 0) {
            done();
            HnToastUtils.showBottomToast("“忘记选择你的性别了哦”");
            return;
        }
        String mSex;
        if (sex == 1) {
            mSex = "male";
        } else {
            mSex = "female";
        }
        if (mHnLoginBiz != null) {
            mHnLoginBiz.executeTouristLogin(mSex);
        } else {
            done();
        }
    }

    @Override
    public void requesting() {
        if (mTvLogin != null) {
            mTvLogin.setEnabled(false);
        }
    }

    @Override
    public void requestSuccess(String type, String msg, Object object) {
        // Nothing is touched once the Activity is finishing; for every other case the button is
        // re-enabled before the type is checked.
        if (isFinishing() || mHnLoginBiz == null) {
            return;
        }
        done();
        if (mTvLogin != null) {
            mTvLogin.setEnabled(true);
        }

        // Only the "LoginApp" response leads to navigation. Other types just restore the button.
        if ("LoginApp".equals(type)) {
            // User info, its TIM object and a non-empty signature must all exist, because
            // loginTcIm dereferences that chain. If any is missing, the user sees an error dialog
            // and stays on this screen.
            if (HnUserControl.getInstance().getUserInfo() == null
                    || HnUserControl.getInstance().getUserInfo().getTim() == null
                    || TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getTim().getSign())) {
                CommDialog.newInstance(this)
                        .setClickListen(() -> {})
                        .setContent(HnUiUtils.getString(R.string.login))
                        .setContent(HnUiUtils.getString(R.string.im_login_error_again))
                        .show();
                return;
            }
            // Marked as a guest only after the signature check passes.
            HnUserControl.getInstance().setTouristUser(true);
            loginTcIm();
        }
    }

    /**
     * Saves the signature under "userSig". A stored sex of 0 sends the user to
     * HnFirstEditMessageActivity; any other value opens HnMainActivity and calls
     * finishLoginActivity.
     */
    private void loginTcIm() {
        if (isFinishing()) {
            return;
        }
        HnPrefUtils.setString("userSig", HnUserControl.getInstance().getUserInfo().getTim().getSign());
        if (HnUserControl.getInstance().getUserSex() == 0) {
            HnFirstEditMessageActivity.luncher(this, true);
        } else {
            openActivity(HnMainActivity.class);
            HnLoginSuccessEventKt.finishLoginActivity();
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        if (isFinishing() || mHnLoginBiz == null) {
            return;
        }
        done();
        if (mTvLogin != null) {
            mTvLogin.setEnabled(true);
        }

        // Only a failed "LoginApp" request shows its message in a dialog whose confirm handler is
        // empty; other failures only restore the button.
        if ("LoginApp".equals(type)) {
            CommDialog.newInstance(this).setClickListen(new CommDialog.OneSelDialog() {
                @Override
                public void sureClick() {
                }
            }).setContent(msg).show();
        }
    }

}
