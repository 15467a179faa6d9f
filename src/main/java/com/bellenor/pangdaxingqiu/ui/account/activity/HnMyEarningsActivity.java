/*
 * Shows the user's total, gift and invite earnings and opens a detail screen for each row that is
 * tapped. The title is set once in onCreateNew, but the three amounts are read again from
 * HnUserControl on every onResume. Because of that, values changed on a sub-screen appear when the
 * user returns. Clicks on the three rows are routed by view id in onViewClicked.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;

/**
 * 我的收益
 */
public class HnMyEarningsActivity extends BaseActivity {


    @BindView(R.id.mTvAllEarning)
    TextView mTvAllEarning;
    @BindView(R.id.mTvGiftEarning)
    TextView mTvGiftEarning;
    @BindView(R.id.mTvSeoEarning)
    TextView mTvSeoEarning;


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The title string is a format pattern that receives the configured dot name.
        setTitle(String.format(HnUiUtils.getString(R.string.mine_my_money), HnAppConfigUtil.getDotName()));
        setShowBack(true);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_earnings;
    }

    @Override
    public void getInitData() {

    }

    /**
     * The amounts are refreshed on every resume, not once at creation, so they follow any change
     * made while another screen was open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mTvAllEarning != null) {
            // The total is the sum of the dot and cash values parsed as doubles. Example: "12.5"
            // and "3" give "¥ 15.5". Double.parseDouble throws if either value is null or not
            // numeric.
            mTvAllEarning.setText("\u00A5 " + (Double.parseDouble(HnUserControl.getInstance().getUserDot())
                    + Double.parseDouble(HnUserControl.getInstance().getUserCash())));
        }
        if (mTvGiftEarning != null) {
            mTvGiftEarning.setText(HnUserControl.getInstance().getUserDot() + HnAppConfigUtil.getDotName());
        }
        if (mTvSeoEarning != null) {
            mTvSeoEarning.setText(HnUserControl.getInstance().getUserCash() + HnAppConfigUtil.getDotName());
        }
    }

    /**
     * Each of the three rows opens its own screen, and an id not listed here does nothing.
     */
    @OnClick({R.id.mLlGiftEarning, R.id.mLlSeoEarning, R.id.mLlWithdrawLog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLlGiftEarning:/*礼物收益*/
                openActivity(HnGiftEarningsActivity.class);
                break;
            case R.id.mLlSeoEarning:/*邀请收益*/
                openActivity(HnInviteEarningsActivity.class);
                break;
            case R.id.mLlWithdrawLog:/*提现记录*/
                openActivity(HnWithdrawLogActivity.class);
                break;
        }
    }
}
