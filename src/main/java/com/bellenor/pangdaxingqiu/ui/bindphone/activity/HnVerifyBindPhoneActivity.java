/*
 * Two server calls drive this screen. sendSMS posts no parameters and starts the button countdown
 * on success. judgePhone posts the typed code and, on success, hands the response's check_flg to
 * HnBindPhoneActivity. The user's number is masked with the same rule HnHavePhoneActivity uses.
 */
package com.bellenor.pangdaxingqiu.ui.bindphone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.HnSendVerifyCodeButton;
import com.hn.library.view.edit.HnEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.calnotix.chatui.util.ChatUiUtils;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnWithdrawServiceChargeModel;
import com.bellenor.pangdaxingqiu.widget.HnButtonTextWatcher;

/**
 * 描述：修改绑定手机号--校验绑定手机号
 */

public class HnVerifyBindPhoneActivity extends BaseActivity {
    /**
     * The first step of changing the bound number: request an SMS code for the current number,
     * verify it, then open HnBindPhoneActivity. Unqualified R here is com.daliwangluo.voiceapp.R,
     * while the other ids are qualified to com.bellenor.pangdaxingqiu.R.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNext)
    TextView mTvNext;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mEtYzm)
    HnEditText mEtYzm;
    @BindView(R.id.mBtnSendCode)
    HnSendVerifyCodeButton mBtnSendCode;

    private HnButtonTextWatcher mWatcher;
    /**
     * Holds the fields passed to the watcher; here it is only the code field.
     */
    private EditText[] mEts;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(com.bellenor.pangdaxingqiu.R.string.judge_phone);
        setMainColorTitleBar();
        mBtnSendCode.setEnble(true);
        mEts = new EditText[]{
                mEtYzm
        };
        mWatcher = new HnButtonTextWatcher(mTvNext, mEts);
        mEtYzm.addTextChangedListener(mWatcher);

        // Any exception while reading or masking the number is swallowed, so a missing phone only
        // leaves the text unset.
        try {
            // Masks indexes 3 to 6; for example, 12345678901 shows as 123****8901.
            if (HnUserControl.getInstance().isHavePhone() && HnUserControl.getInstance().getPhone().length() > 7) {
                StringBuilder stringBuilder = new StringBuilder(HnUserControl.getInstance().getPhone());
                stringBuilder.replace(3, 7, "****");
                mTvPhone.setText(stringBuilder.toString());
            }
        } catch (Exception e) {

        }
        ChatUiUtils.saveKeyboardHeight(this);
    }


    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_verify_bind_phone;
    }

    @Override
    public void getInitData() {

    }


    @OnClick({R.id.mBtnSendCode, com.bellenor.pangdaxingqiu.R.id.mTvNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtnSendCode:
                // A tap while the countdown is running is ignored, so no new code is requested
                // until it ends.
                if (mBtnSendCode.getIsStart()) {
                    return;
                }
                sendSMS();
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvNext:

                // Blank or whitespace-only input is refused with a toast before any request is
                // made; judgePhone is sent the trimmed code.
                if (TextUtils.isEmpty(mEtYzm.getText().toString().trim())) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.log_input_yzm));
                    return;
                }
                judgePhone(mEtYzm.getText().toString().trim());
                break;
        }
    }


    /**
     * 获取验证码
     */
    private void sendSMS() {
        ((PostRequest) OkGo.post(NetConstant.setHttpUrl("/account/verifycode/changePhone")))
                .execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel data, String msg) {
                if (isFinishing()) {
                    return;
                }
                // The countdown starts only after the server accepts the request, so after a
                // failed send the button stays available for a retry.
                mBtnSendCode.startCountDownTimer();
                HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.send_sms_success_notice_receive));
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (isFinishing()) {
                    return;
                }
                HnToastUtils.showCenterToast(msg);
            }
        });
    }


    /**
     * Posts the code as a multipart form field. The response's check_flg goes to
     * HnBindPhoneActivity together with false, where HnBindPhoneHintActivity passes true.
     */
    private void judgePhone(String code) {
        HnHashMap hnHashMap = new HnHashMap();
        hnHashMap.put("code", code);
        ((PostRequest) ((PostRequest) OkGo.post(NetConstant.setHttpUrl("/user/bind/judgeChangePhone"))
                .params(hnHashMap))
                .isMultipart(true))
                .execute(new JsonCallback<HnWithdrawServiceChargeModel>() {
            @Override
            public void onRequestSuccess(HnWithdrawServiceChargeModel data, String msg) {

                HnBindPhoneActivity.luncher(HnVerifyBindPhoneActivity.this, false, data.getD().getCheck_flg());
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                // A failure only toasts the server message and leaves the typed code in place for
                // another try.
                if (isFinishing()) {
                    return;
                }
                HnToastUtils.showCenterToast(msg);
            }
        });
    }
}
