/*
 * Shows the bound phone number with its middle digits masked, and opens HnVerifyBindPhoneActivity
 * to change it. The number is read again in onResume, so it reflects a change made on a later
 * screen.
 */
package com.bellenor.pangdaxingqiu.ui.bindphone.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnUserControl;
import com.bellenor.pangdaxingqiu.R;

/**
 * 描述：已绑定手机号
 */

public class HnHavePhoneActivity extends BaseActivity {


    @BindView(R.id.mTvPhone)
    TextView mTvPhone;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setMainColorTitleBar();
        setTitle("已绑定手机号");
        setShowBack(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only numbers longer than seven characters are masked. Indexes 3 to 6 become stars, so
        // 12345678901 shows as 123****8901; a shorter or missing number leaves the view unchanged.
        if (HnUserControl.getInstance().isHavePhone() && HnUserControl.getInstance().getPhone().length() > 7) {
            StringBuilder stringBuilder = new StringBuilder(HnUserControl.getInstance().getPhone());
            stringBuilder.replace(3, 7, "****");
            mTvPhone.setText(stringBuilder.toString());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_have_phone;
    }

    @Override
    public void getInitData() {

    }

    @OnClick(R.id.mTvChange)
    public void onViewClicked() {
        openActivity(HnVerifyBindPhoneActivity.class);
    }
}
