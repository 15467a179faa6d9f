/*
 * Runs a cash withdrawal screen. A static launcher checks the current user's phone, certification
 * and role before opening it, passing a balance and a type as extras. The activity then loads any
 * saved payout account through HnAccountBiz, validates the form and submits. Every server reply
 * comes back through requestSuccess or requestFail, told apart only by a tag string, so the steps
 * form a chain. The submit click asks for the service charge, that reply shows a fee dialog or
 * none, and only then does withDrawConfirm send the withdrawal, whose reply updates the cached
 * balances and closes the screen. The visibility of mLlYzm is shared state: it decides whether a
 * code is required and which flag the withdrawal sends.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.dialog.TxBaseDialogCallBack;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.HnSendVerifyCodeButton;
import com.hn.library.view.edit.HnEditText;
import com.calnotix.chatui.util.ChatUiUtils;
import com.seldarel.model.HnStringModel;
import com.seldarel.model.HnWithdrawServiceChargeModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnAccountBiz;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnWithdrawErrorDialog;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnWithdrawHintDialog;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnWithdrawNoHintDialog;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

public class HnWithDrawActivity extends BaseActivity implements BaseRequestStateListener {


    /**
     * Amount to withdraw. Whether it is empty switches mLlWithdraw's background, and its trimmed
     * text is the amount sent for both the charge quote and the withdrawal.
     */
    @BindView(R.id.mEtMoney)
    HnEditText mEtMoney;
    @BindView(R.id.mEtZFBAccontKhh)
    HnEditText mEtZFBAccontKhh;
    @BindView(R.id.mTvAllMoney)
    TextView mTvAllMoney;
    @BindView(R.id.mTvWithdrawNum)
    TextView mTvWithdrawNum;
    @BindView(R.id.mTvHintWithDraw)
    TextView mTvHintWithDraw;
    @BindView(R.id.mTvChangeAccount)
    TextView mTvChangeAccount;
    /**
     * Locked when a saved account is returned, and unlocked and cleared by mTvChangeAccount; the
     * same applies to mEtZFBName below.
     */
    @BindView(R.id.mEtZFBAccont)
    HnEditText mEtZFBAccont;
    @BindView(R.id.mEtZFBName)
    HnEditText mEtZFBName;
    @BindView(R.id.mEtZFBYzbm)
    HnEditText mEtZFBYzbm;
    /**
     * Hidden when a saved account is loaded and shown again by mTvChangeAccount. While it is
     * visible, submit requires mEtZFBYzbm and withDraw receives true as its last argument.
     */
    @BindView(R.id.mLlYzm)
    LinearLayout mLlYzm;
    @BindView(com.daliwangluo.voiceapp.R.id.mBtnSendCode)
    HnSendVerifyCodeButton mBtnSendCode;
    @BindView(R.id.mTvRule)
    TextView mTvRule;
    @BindView(R.id.mCbSelect)
    CheckBox mCbSelect;
    @BindView(R.id.mLlWithdraw)
    LinearLayout mLlWithdraw;

    private HnAccountBiz mAccountBiz;
    /**
     * Balance from the "money" extra, read once in onCreateNew. Null or empty blocks both the
     * all-amount button and submit.
     */
    private String mMoney;
    /**
     * Type from the "type" extra, forwarded unchanged to the charge request and the withdrawal
     * request.
     */
    private String mType;

    /**
     * Gates entry in order. No bound phone opens the bind-phone hint. Failed certification shows a
     * dialog whose right button opens the real-name screen. A user who is neither anchor nor in an
     * organization gets a toast. The screen starts only when all three checks pass.
     */
    public static void luncher(final Activity activity, final String money, final String type) {
        if (!HnUserControl.getInstance().isHavePhone()) {
            HnBindPhoneHintActivity.luncher(activity);
            return;
        }
        if (!HnUserControl.getInstance().isCertificationPass()) {
            CommDialog.newInstance(activity).setClickListen(new CommDialog.TwoSelDialog() {
                @Override
                public void leftClick() {

                }

                @Override
                public void rightClick() {
                    activity.startActivity(new Intent(activity, HnRealNameStateActivity.class));
                }
            }).setContent(HnUiUtils.getString(R.string.withdraw_need_realname))
                    .setRightText(HnUiUtils.getString(R.string.go_to_realname))
                    .showDialog();
            return;
        }
        if (!HnUserControl.getInstance().isAnchor() && !HnUserControl.getInstance().isUserHaveOrganization()) {
            HnToastUtils.showCenterToast(R.string.with_draw_role_hint);
            return;
        }
        activity.startActivity(new Intent(activity, HnWithDrawActivity.class).putExtra("money", money).putExtra("type", type));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.with_draw);
        setShowBack(true);
        setShowSubTitle(true);
        mSubtitle.setText(R.string.withdraw_log);
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(HnWithdrawLogActivity.class);
            }
        });
        // These extras are the only source of mMoney and mType, and nothing later updates them, so
        // the balance shown stays as launched even after a withdrawal succeeds.
        mMoney = getIntent().getStringExtra("money");
        mType = getIntent().getStringExtra("type");
        // The listener must be set before any request, since replies reach this screen only
        // through requestSuccess and requestFail.
        mAccountBiz = new HnAccountBiz(this);
        mAccountBiz.setListener(this);
        mTvAllMoney.setText(mMoney + "元");
        // The minimum from app config is formatted into the hint. The same value is the lower
        // bound checked on submit.
        mTvHintWithDraw.setText(String.format(HnUiUtils.getString(R.string.withdraw_money_low), HnAppConfigUtil.getmConfihBean().getWithdraw_min_money()));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_withd_draw;
    }

    @Override
    public void getInitData() {
        // Fetches any saved account; the reply is handled under the WithdrawAccount tag.
        mAccountBiz.getWithDrawAccount();
        ChatUiUtils.saveKeyboardHeight(this);
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input gets the plain background and any text gets the input-style one. The
                // null check covers the binding having been cleared.
                if (mLlWithdraw != null) {
                    mLlWithdraw.setBackgroundResource(TextUtils.isEmpty(s) ? R.drawable.shape_f5_10 : R.drawable.shape_withdraw_input);
                }
            }
        });
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String tag, String msg, Object response) {
        // Replies that arrive while the screen is finishing are dropped, so no dialog or field
        // update touches a closing activity.
        if (isFinishing() || mAccountBiz == null) {
            return;
        }
        done();
        if ("WithdrawAccount".equals(tag)) {
            HnStringModel model = (HnStringModel) response;
            // Account and real name must both be present to lock the fields. If either is empty,
            // the form stays editable and the code row is left as it was.
            if (!TextUtils.isEmpty(model.getD().getAccount()) && !TextUtils.isEmpty(model.getD().getReal_name()) && mEtZFBAccont != null && mEtZFBName != null) {
                mEtZFBName.setText(model.getD().getReal_name());
                mEtZFBAccont.setText(model.getD().getAccount());
                mEtZFBName.setEnabled(false);
                mEtZFBName.setFocusable(false);
                mEtZFBName.setFocusableInTouchMode(false);
                mEtZFBAccont.setEnabled(false);
                mEtZFBAccont.setFocusable(false);
                mEtZFBAccont.setFocusableInTouchMode(false);
                mLlYzm.setVisibility(View.GONE);
                mTvChangeAccount.setVisibility(View.VISIBLE);
            }

            // The bank field is locked independently of the account pair, and mTvChangeAccount
            // never unlocks it.
            if (!TextUtils.isEmpty(model.getD().getOpeningBank()) && mEtZFBAccontKhh != null) {
                mEtZFBAccontKhh.setText(model.getD().getOpeningBank());
                mEtZFBAccontKhh.setEnabled(false);
                mEtZFBAccontKhh.setFocusable(false);
                mEtZFBAccontKhh.setFocusableInTouchMode(false);
            }
        } else if ("WithdrawYzm".equals(tag)) {
            if (mBtnSendCode != null) {
                mBtnSendCode.startCountDownTimer();
            }
            HnToastUtils.showCenterToast(R.string.send_sms_success_notice_receive);
        } else if ("WithdrawServiceCharge".equals(tag)) {
            final HnWithdrawServiceChargeModel serviceChargeModel = (HnWithdrawServiceChargeModel) response;
            // Any failure here, such as a non-numeric or missing charge or a null payload, falls
            // to the catch, which withdraws without showing a fee dialog.
            try {
                // A zero or negative charge skips confirmation; for example, "0.00" parses to 0
                // and withdraws at once.
                if (Double.parseDouble(serviceChargeModel.getD().getService_charge()) <= 0) {
                    withDrawConfirm();
                    return;
                }
                // Without a month-limit notice the plain fee dialog is used, and with one the
                // notice dialog is used. Either dialog calls withDrawConfirm only from its
                // withDraw callback.
                if (TextUtils.isEmpty(serviceChargeModel
                        .getD().getMonth_limit_notice())) {
                    HnWithdrawNoHintDialog.newInstance(serviceChargeModel.getD().getService_charge()).setOnWithDrawListener(new HnWithdrawNoHintDialog.OnWithDrawListener() {
                        @Override
                        public void withDraw() {
                            withDrawConfirm();
                        }
                    }).show(getSupportFragmentManager(), "");
                } else {
                    HnWithdrawHintDialog.newInstance(serviceChargeModel.getD().
                            getMonth_limit_notice(), serviceChargeModel.getD().
                            getService_charge())
                            .setOnWithDrawListener(new HnWithdrawHintDialog.OnWithDrawListener() {
                                @Override
                                public void withDraw() {
                                    withDrawConfirm();
                                }
                            }).show(getSupportFragmentManager(), "");
                }
            } catch (Exception e) {
                withDrawConfirm();

            }


        } else if ("Withdraw".equals(tag)) {
            HnWithdrawServiceChargeModel withdrawServiceChargeModel = (HnWithdrawServiceChargeModel) response;
            // A missing payload leaves balances and the screen unchanged, and no success tip is
            // shown.
            if (withdrawServiceChargeModel.getD() == null) {
                return;
            }
            // Cached coin, dot and cash are replaced with the values the server returns after the
            // withdrawal.
            HnUserControl.getInstance().setUserCoin(withdrawServiceChargeModel.getD().getUser_coin());
            HnUserControl.getInstance().setUserDot(withdrawServiceChargeModel.getD().getUser_dot());
            HnUserControl.getInstance().setUserCash(withdrawServiceChargeModel.getD().getUser_cash());

            // The screen closes only after the tip is dismissed, and not if it is already
            // finishing.
            setTipDialog("申请成功，请等待审核", HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                @Override
                public void onTipDisMiss() {
                    if (isFinishing()) {
                        return;
                    }
                    finish();
                }
            });

        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if (isFinishing() || mAccountBiz == null) {
            return;
        }
        done();
        // Every failed tag, including the account fetch, shows the server message in the error
        // dialog. The second argument is false here and true for the submit confirmation.
        HnWithdrawErrorDialog.newInstance(msg, false)
                .show(getSupportFragmentManager());
    }


    @OnClick({R.id.mTvChangeAccount, com.daliwangluo.voiceapp.R.id.mBtnSendCode, R.id.mTvAllWithdraw, R.id.mTvCommit, R.id.mTvRule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Unlocks and clears account and name and shows the code row, so the next submit needs
            // a code and sends the flag as true.
            case R.id.mTvChangeAccount:
                mEtZFBName.setEnabled(true);
                mEtZFBName.setFocusableInTouchMode(true);
                mEtZFBName.setFocusable(true);
                mEtZFBAccont.setEnabled(true);
                mEtZFBAccont.setFocusableInTouchMode(true);
                mEtZFBAccont.setFocusable(true);
                mEtZFBAccont.requestFocus();
                mEtZFBName.setText("");
                mEtZFBAccont.setText("");
                mLlYzm.setVisibility(View.VISIBLE);
                break;
            case com.daliwangluo.voiceapp.R.id.mBtnSendCode:
                // A code is requested only for a bound phone with account and name filled in, and
                // not while the button's countdown is running. The countdown itself starts on the
                // WithdrawYzm reply.
                if (HnUserControl.getInstance().isHavePhone()) {
                    if (TextUtils.isEmpty(mEtZFBAccont.getText().toString().trim())) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.please_true_zfb_id));
                        return;
                    }
                    if (TextUtils.isEmpty(mEtZFBName.getText().toString().trim())) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.please_input_your_zfb_name));
                        return;
                    }
                    if (mBtnSendCode.getIsStart()) {
                        return;
                    }
                    mAccountBiz.getWithDrawYzm();
                } else {
                    HnBindPhoneHintActivity.luncher(this);
                }
                break;
            case R.id.mTvAllWithdraw:
                if (TextUtils.isEmpty(mMoney)) {
                    HnToastUtils.showToastShort("金额不足，快去邀请更多的好友吧~");
                    return;
                }
                // Round the available amount down to a multiple of 10
                long withDrawMoney = (long) Double.parseDouble(mMoney) - (long) Double.parseDouble(mMoney) % 10;
                // For example, mMoney "57.8" casts to 57, 57 % 10 is 7, so 50 is filled in; any
                // balance under 10 gives 0.
                mEtMoney.setText(withDrawMoney + "");
                break;
            case R.id.mTvRule:
                HnWebActivity.luncher(this, "零工经济合作伙伴协议", HnUrl.RULE_WITHDRAW, "Rule");
                break;
            case R.id.mTvCommit:
                // Checks run in this order, and the first failure shows a toast and stops:
                // agreement, balance, amount present, bank present, amount numeric, above zero,
                // not over the balance, not under the config minimum, account, name, and the code
                // only when its row is visible. For example, with balance "100" and minimum "50",
                // an entry of 120 fails the balance check, 30 fails the minimum and 80 passes.
                if (!mCbSelect.isChecked()) {
                    HnToastUtils.showToastShort("请同意并阅读提现条款");
                    return;
                }
                if (TextUtils.isEmpty(mMoney)) {
                    HnToastUtils.showToastShort("金额不足，快去邀请更多的好友吧~");
                    return;
                }

                if (TextUtils.isEmpty(mEtMoney.getText().toString())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.please_input_withdraw_invite_coin));
                    return;
                }
                if (TextUtils.isEmpty(mEtZFBAccontKhh.getText().toString())) {
                    HnToastUtils.showToastShort("请填写开户行");
                    return;
                }

                // The amount is parsed once here so that the later comparisons cannot throw on the
                // amount text.
                try {
                    Double.parseDouble(mEtMoney.getText().toString().trim());
                } catch (NumberFormatException e) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.please_input_withdraw_invite_coin));
                    return;
                }
                if (Double.parseDouble(mEtMoney.getText().toString().trim()) <= 0) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.with_draw_dayu_zreo));
                    return;
                }
                if (Double.parseDouble(mEtMoney.getText().toString().trim()) > Double.parseDouble(mMoney)) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.the_amount_is_more_than_the_withdrawal_amount));
                    return;
                }
                if (Double.parseDouble(mEtMoney.getText().toString().trim()) < Double.parseDouble(HnAppConfigUtil.getmConfihBean().getWithdraw_min_money())) {
                    HnToastUtils.showToastShort(String.format(HnUiUtils.getString(R.string.the_amount_is_min_than_the_withdrawal_amount),
                            HnAppConfigUtil.getmConfihBean().getWithdraw_min_money()));
                    return;
                }
                if (TextUtils.isEmpty(mEtZFBAccont.getText().toString().trim())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.please_input_your_zfb_accont));
                    return;
                }

                if (TextUtils.isEmpty(mEtZFBName.getText().toString().trim())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.please_input_your_zfb_name));
                    return;
                }
                if (mLlYzm.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEtZFBYzbm.getText().toString().trim())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.please_input_yzb));
                    return;
                }

                // Confirming this dialog only requests the charge quote. The withdrawal itself
                // waits for the WithdrawServiceCharge reply.
                HnWithdrawErrorDialog.newInstance("请确认以上信息与实名认证相匹配、且信息无误", true).setCallBack(new TxBaseDialogCallBack() {
                    @Override
                    public void callBack(String tag, String value, Object data) {
                        mAccountBiz.getWithDrawServiceCharge(mEtMoney.getText().toString().trim(), mType);
                    }
                }).show(getSupportFragmentManager());

                break;
        }
    }

    /**
     * Reads every field at the moment it is called, not when submit was pressed. The last argument
     * is true exactly when the code row is visible.
     */
    private void withDrawConfirm() {
        mAccountBiz.withDraw(mEtMoney.getText().toString().trim(), mType,
                mEtZFBYzbm.getText().toString().trim(),
                mEtZFBAccont.getText().toString().trim(),
                mEtZFBName.getText().toString().trim(), mEtZFBAccontKhh.getText().toString().trim(), mLlYzm.getVisibility() == View.VISIBLE);
    }


}
