/*
 * Collects a nickname and a sex choice, sends them to the profile update endpoint, and opens the
 * main screen when the request succeeds. The form is prefilled from the cached user in
 * HnUserControl. mSex holds the current choice and changes only through setSex. The confirm button
 * checks both inputs and disables itself while the request runs, and each callback enables it
 * again. On success the cached user is updated from the response before the login flow is closed.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnServiceErrorUtil;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnUserInfoEditModel;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;

/**
 * 新用户完善资料：昵称和性别（未选性别的用户登录后、启动时先到这里），提交后进首页
 */
public class HnFirstEditMessageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvHead;
    private EditText mEtNick;
    private TextView mTvMan;
    private TextView mTvWoman;
    private TextView mTvSure;

    /**
     * 0 未选，1 男，2 女
     */
    private int mSex;

    /**
     * isLogin：从登录页来时显示返回键（与 HnSelectSexActivity 相同）
     */
    public static void luncher(Activity activity, boolean isLogin) {
        // The flag travels as an intent extra, which onCreateNew reads to decide whether the title
        // bar shows a back button.
        activity.startActivity(new Intent(activity, HnFirstEditMessageActivity.class).putExtra("isLogin", isLogin));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_first_edit_message;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setToolLineVisibility(false);
        // If the screen is started without the extra, the back button is shown.
        setShowBack(getIntent().getBooleanExtra("isLogin", true));
        mIvHead = findViewById(R.id.mIvHead);
        mEtNick = findViewById(R.id.mEtNick);
        mTvMan = findViewById(R.id.mTvMan);
        mTvWoman = findViewById(R.id.mTvWoman);
        mTvSure = findViewById(R.id.mTvSure);
        mTvMan.setOnClickListener(this);
        mTvWoman.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        // With no cached user, the nickname field starts empty.
        if (HnUserControl.getInstance().getUserInfo() != null) {
            mEtNick.setText(HnUserControl.getInstance().getUserInfo().getUser_nickname());
        }
        // A stored value of 0 selects neither button and shows the boy header image until the user
        // picks one.
        setSex(HnUserControl.getInstance().getUserSex());
    }

    @Override
    public void getInitData() {
    }

    private void setSex(int sex) {
        mSex = sex;
        mTvMan.setSelected(sex == 1);
        mTvWoman.setSelected(sex == 2);
        // Any value other than 2, including 0, shows the boy header image.
        mIvHead.setImageResource(sex == 2 ? R.drawable.icon_default_header_girl_uncheck : R.drawable.icon_default_header_boy_uncheck);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mTvMan) {
            setSex(1);
        } else if (id == R.id.mTvWoman) {
            setSex(2);
        } else if (id == R.id.mTvSure) {
            // Surrounding whitespace is trimmed first, so a nickname made only of spaces counts as
            // empty and is rejected.
            String nick = mEtNick.getText().toString().trim();
            if (TextUtils.isEmpty(nick)) {
                HnToastUtils.showCenterToast(getString(R.string.first_edit_need_nick));
                return;
            }
            if (mSex == 0) {
                HnToastUtils.showCenterToast(getString(R.string.first_edit_need_sex));
                return;
            }
            // Disabling the button blocks a second submission while the request is in flight.
            mTvSure.setEnabled(false);
            update(nick, mSex);
        }
    }

    private void update(String nick, int sex) {
        HnHashMap map = new HnHashMap();
        map.put("user_nickname", nick);
        // Only 1 or 2 can get here because onClick rejects 0; 1 maps to "male" and any other value
        // to "female".
        map.put("user_gender", sex == 1 ? "male" : "female");
        showDoing("请稍等...", null);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                    @Override
                    public void onRequestSuccess(HnUserInfoEditModel model, String msg) {
                        // If the screen is already closing, the callback returns at once and the
                        // progress dialog is not dismissed.
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        mTvSure.setEnabled(true);
                        // The values from the response, not the submitted ones, are copied into
                        // the cached user, and only when both the cache and the response data
                        // exist.
                        if (HnUserControl.getInstance().getUserInfo() != null && model.getD() != null) {
                            HnUserControl.getInstance().getUserInfo().setUser_nickname(model.getD().getUser_nickname());
                            HnUserControl.getInstance().getUserInfo().setUser_gender(model.getD().getUser_gender());
                        }
                        openActivity(HnMainActivity.class);
                        HnLoginSuccessEventKt.finishLoginActivity();
                        finish();
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        mTvSure.setEnabled(true);
                        // An invalid access token shows a tip dialog that closes this screen;
                        // every other error only shows a toast.
                        if (HnServiceErrorUtil.isAccessTokenInvalid(code)) {
                            setTipDialog(msg, 3, () -> finish());
                            return;
                        }
                        HnToastUtils.showCenterToast(msg);
                    }
                });
    }
}
