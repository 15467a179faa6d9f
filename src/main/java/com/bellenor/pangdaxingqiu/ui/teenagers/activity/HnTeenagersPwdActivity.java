/*
 * Password screen for switching teenager mode, run in one of two modes chosen by the open extra.
 * In open mode the user types the password twice: the first full entry is kept, the field clears
 * and asks for confirmation, and a matching second entry is sent with flag Y. In close mode a
 * single full entry is sent with flag N. updateModelOpen posts the flag and password and, on
 * success, updates the cached user's teenager flag. After the success dialog it finishes this
 * screen together with the hint and dialog screens. Back during the confirm step returns to the
 * first entry instead of leaving.
 */
package com.bellenor.pangdaxingqiu.ui.teenagers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.manager.HnAppManager;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.edit.PwdEditText;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.R;

public class HnTeenagersPwdActivity extends BaseActivity {
    @BindView(R.id.mTvHintTitle)
    TextView mTvHintTitle;
    @BindView(R.id.mTvWeixin)
    TextView mTvWeixin;
    @BindView(R.id.mTvHint)
    TextView mTvHint;
    @BindView(R.id.mPwdEt)
    PwdEditText mPwdEt;

    /**
     * 是否是开启模式界面,默认开启模式
     */
    private boolean mIsOpenModel = true;

    /**
     * 是否已经提交一次密码
     */
    private boolean mIsSecondSure = false;
    /**
     * 第一次密码输入
     */
    private String mPwd;
    /**
     * 第二次密码输入
     */
    private String mSecondPwd;

    public static void luncher(Activity activity, boolean isOpenModel) {
        activity.startActivity(new Intent(activity, HnTeenagersPwdActivity.class).putExtra("open", isOpenModel));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.teenager_model);
        setShowBack();
        // The toolbar back button goes through finishHint, so it behaves like the system back key
        // and first steps back out of confirmation.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishHint();
            }
        });
        mIsOpenModel = getIntent().getBooleanExtra("open", true);
        if (mIsOpenModel) {
            mTvHintTitle.setText("设置独立密码");
            mTvHint.setText("设置密码将用于关闭青少年模式的验证");
            mTvWeixin.setVisibility(View.GONE);
        } else {
            mTvHintTitle.setText("输入密码");
            mTvHint.setText("输入密码正确后，将关闭青少年模式");
            mTvWeixin.setVisibility(View.VISIBLE);
            // In close mode a help line shows the service contact taken from the app config, for
            // users who forgot the password.
            mTvWeixin.setText("忘记密码？联系白日梦派对小秘书 (微信号 " + HnAppConfigUtil.getmConfihBean().getService_wechat() + ")");
        }
        mPwdEt.setOnTextChangeListener(new PwdEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Acts only when the field is full. For example, with a field length of 6, the
                // first five characters are ignored and the sixth triggers the handling.
                if (text.length() == mPwdEt.getTextLength()) {
                    //已经输入满密码

                    if (mIsOpenModel) {
                        if (!mIsSecondSure) {
                            //第一次输入
                            mIsSecondSure = true;
                            // Clearing the field lets it take the confirmation entry;
                            // mIsSecondSure now routes the next full entry to the compare branch.
                            mPwdEt.clearText();
                            mTvHintTitle.setText("确认密码");
                            mPwd = text;
                        } else {
                            mSecondPwd = text;
                            // For example, 1234 then 1234 sends Y with 1234. 1234 then 1243 clears
                            // the field but keeps mPwd, so the next full entry is compared to 1234
                            // again.
                            if (mSecondPwd.equals(mPwd)) {
                                updateModelOpen("Y", mSecondPwd);
                            } else {
                                mPwdEt.clearText();
                                HnToastUtils.showToastShort("与设置密码不一致，请重新输入");
                            }
                        }
                    } else {
                        // Close mode needs no confirmation: the first full entry is sent as the
                        // password with flag N.
                        mPwd = text;
                        updateModelOpen("N", mPwd);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishHint();
    }

    /**
     * In open mode after the first entry, back resets both stored entries, the field and the title
     * to the first step. In any other state it falls through to the activity's default back
     * handling.
     */
    private void finishHint() {
        if (mIsOpenModel && mIsSecondSure) {
            mIsSecondSure = false;
            if (mPwdEt != null) mPwdEt.clearText();
            mSecondPwd = null;
            mPwd = null;
            mTvHintTitle.setText("设置独立密码");
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Posts open_flg (Y to turn on, N to turn off) and open_pass as multipart to the profile
     * update endpoint, showing a progress indicator until a callback calls done.
     */
    private void updateModelOpen(String flag, String pwd) {
        showDoing("", null);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/updateTeenagersFlg"))
                .params("open_flg", flag)
                .params("open_pass", pwd)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String msg) {
                        // A response that arrives after the screen has started finishing is
                        // dropped, so no dialog or view is touched.
                        if (isFinishing()) return;
                        done();
                        // When cached user info exists, it gets the new flag, so the locally held
                        // profile matches what was sent.
                        if (HnUserControl.getInstance().getUserInfo() != null) {
                            HnUserControl.getInstance().getUserInfo().setUser_teenagers_flg(flag);
                        }

                        // The hint and dialog screens are closed by class, then this one, only
                        // once the success dialog's callback runs, taking the user past the whole
                        // teenager flow.
                        setTipDialog("N".equals(flag) ? "青少年模式已解除" : "开启青少年模式成功", HnTipDialog.ICON_TYPE_SUCCESS, () -> {
                            HnAppManager.getInstance().finishActivity(HnTeenagersNotOpenHintActivity.class);
                            HnAppManager.getInstance().finishActivity(HnTeenagersDialogActivity.class);
                            finish();
                        });
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) return;
                        done();
                        HnToastUtils.showToastShort(msg);
                        // The field clears for a new try. In open mode mIsSecondSure stays true,
                        // so the next full entry is compared against the first password again.
                        if (mPwdEt != null) mPwdEt.clearText();
                    }
                });

    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_teenagers_pwd;
    }

    @Override
    public void getInitData() {

    }
}
