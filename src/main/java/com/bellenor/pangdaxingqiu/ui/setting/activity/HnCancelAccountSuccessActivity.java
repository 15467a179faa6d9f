/*
 * Shows the screen that confirms the account was cancelled; pressing back opens the login screen
 * instead of going back.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.os.Bundle;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity;

// 注销账号成功
public class HnCancelAccountSuccessActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_cancel_account_success;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.cancel_account);
        setShowBack(true);
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back only opens login and leaves this screen's own
        // finishing to whatever login does.
        openActivity(HnLoginActivity.class);
    }
}
