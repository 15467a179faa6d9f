/*
 * Shows the user's wallet balances and sends taps to the recharge, exchange and earnings screens.
 * onCreateNew sets up the title bar and fills the label texts using the configured currency names.
 * onResume reads the balances again from the HnUserControl singleton each time the screen comes
 * back to the front, so amounts changed on other screens appear here. It also opens a tracking
 * page session, and onPause closes it with the same random id. ButterKnife fills the TextView
 * fields and calls onViewClicked for the listed ids.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnExchangeCoinDialog;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

public class HnMyWalletActivity extends BaseActivity {

    @BindView(R.id.mTvCoinName)
    TextView mTvCoinName;
    @BindView(R.id.mTvCoin)
    TextView mTvCoin;
    @BindView(R.id.mTvDiamondName)
    TextView mTvDiamondName;
    @BindView(R.id.mTvDiamond)
    TextView mTvDiamond;
    @BindView(R.id.mTvDotName)
    TextView mTvDotName;
    @BindView(R.id.mTvDot)
    TextView mTvDot;
    @BindView(R.id.mTvSettlement)
    TextView mTvSettlement;
    @BindView(R.id.tvCanUseDot)
    TextView tvCanUseDot;
    @BindView(R.id.tvCanGetDot)
    TextView tvCanGetDot;
    @BindView(R.id.tvCanUserDot)
    TextView tvCanUserDot;
    @BindView(R.id.tvNotCanUseDot)
    TextView tvNotCanUseDot;
    @BindView(R.id.tvCanGetDotText)
    TextView tvCanGetDotText;
    /**
     * Id for one tracking visit: onResume sets a new one and onPause passes it back, so each
     * onPageStart is paired with the matching onPageEnd.
     */
    private String random;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.my_wallet);
        setShowBack(true);
        setSubLeftDrawable(R.drawable.icon_huobi_shuoming);
        setShowSubTitle(true);
        // The subtitle opens a web page at HnUrl.RULE_EXCHANGE with a fixed title and the tag
        // "Rule".
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnWebActivity.luncher(HnMyWalletActivity.this, "钱包说明", HnUrl.RULE_EXCHANGE, "Rule");
            }
        });

        // All three labels share the mine_my_coin format string, so they differ only by the
        // currency name that is inserted.
        mTvCoinName.setText(String.format(getString(R.string.mine_my_coin), HnAppConfigUtil.getCoinName()));
        mTvDiamondName.setText(String.format(getString(R.string.mine_my_coin), HnAppConfigUtil.getDiamondName()));
        mTvDotName.setText(String.format(getString(R.string.mine_my_coin), HnAppConfigUtil.getDotName()));
        // The three dot labels each use their own format string, but all of them insert the dot
        // name.
        tvCanUserDot.setText(String.format(getString(R.string.can_use_dot), HnAppConfigUtil.getDotName()));
        tvNotCanUseDot.setText(String.format(getString(R.string.not_can_use_dot), HnAppConfigUtil.getDotName()));
        tvCanGetDotText.setText(String.format(getString(R.string.can_change_dot), HnAppConfigUtil.getDotName()));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each view is checked for null because unbind sets these fields to null.
        if (mTvCoin != null)
            mTvCoin.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserCoin()));
        if (mTvDot != null) {
            // The total adds the dot and cash balances, both parsed from strings, so "10.5" and
            // "2" give 12.5, which is turned back into a string for setTwoPoint.
            // Double.parseDouble throws if either string is null or not numeric.
            double dot = Double.parseDouble(HnUserControl.getInstance().getUserDot()) + Double.parseDouble(HnUserControl.getInstance().getUserCash());
            mTvDot.setText(HnUtils.setTwoPoint(dot + ""));
        }
        if (mTvDiamond != null)
            mTvDiamond.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserDiamond()));
        if (tvCanUseDot != null) {
            // tvCanUseDot and tvCanGetDot both show the dot balance alone, without the cash that
            // mTvDot includes.
            tvCanUseDot.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserDot()));
        }

        if (tvCanGetDot != null) {
            tvCanGetDot.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserDot()));
        }
        // The frozen amount comes from the user info object, so it is skipped while that object is
        // absent.
        if (HnUserControl.getInstance().getUserInfo()!=null && mTvSettlement!=null)
            mTvSettlement.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserInfo().getUser_frozen_dot()));
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMINE_WALLECT(), random);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page session with the id that was set in the most recent onResume.
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMINE_WALLECT(), random);
    }

    /**
     * Picks the action by the clicked view's id; an id with no case does nothing.
     */
    @OnClick({R.id.mTvRechargeCoin, R.id.mTvRechargeDiamond, R.id.mRlDot, R.id.mTvChange, R.id.llDotTop, R.id.tvChange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvRechargeCoin:
                // Coin recharge starts through its own luncher helper, while the other screens
                // open through openActivity.
                HnRechargeCoinActivity.luncher(this);
                break;
            case R.id.mTvRechargeDiamond:
                openActivity(HnRechargeDiamondActivity.class);
                break;
            case R.id.mTvChange:
                openActivity(HnExchangeSelectActivity.class);
                break;
            case R.id.tvChange:
                // Shows the exchange dialog with the argument "dot" as a fragment, using an empty
                // tag.
                HnExchangeCoinDialog.newInstance("dot").show(getSupportFragmentManager(), "");
                break;
            case R.id.llDotTop:
                openActivity(HnGiftEarningsActivity.class);
                break;
        }
    }
}
