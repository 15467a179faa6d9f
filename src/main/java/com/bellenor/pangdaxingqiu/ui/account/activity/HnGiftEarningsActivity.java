/*
 * Shows the user's gift earnings. onCreateNew sets up the title, the subtitle link to invite
 * earnings, the label and the visibility of the withdraw button. getInitData builds a pager with a
 * single HnEarningFragment tab. onResume writes the totals held in HnUserControl's user info into
 * three text views. Taps on the label, the exchange button and the withdraw button open the wallet
 * rule page, exchange selection and withdrawal.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.ui.mine.fragment.HnEarningFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnScrollViewPagerAdapter;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

public class HnGiftEarningsActivity extends BaseActivity {
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvEarning)
    TextView mTvEarning;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvSettlement)
    TextView mTvSettlement;

    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvDot)
    TextView mTvDot;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvAllEarningName)
    HnSkinTextView mTvAllEarningName;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvWithdraw)
    TextView mTvWithdraw;
    /**
     * These two lists are passed together to the pager adapter, and the title at index i labels
     * the fragment at index i.
     */
    private List<BaseScollFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_my_earning_gift;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.gift_earning);
        setShowBack(true);
        mSubtitle.setText(com.bellenor.pangdaxingqiu.R.string.seo_earning);
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(HnInviteEarningsActivity.class);
            }
        });
        // The label is a localized "accumulative total" prefix followed by the configured dot
        // name.
        mTvAllEarningName.setText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.accumulative_total) + HnAppConfigUtil.getDotName());
        mTvAllEarningName.setRightDrawable(com.bellenor.pangdaxingqiu.R.drawable.icon_my_earning_hint);
        if (HnAppConfigUtil.isMarket()) {
            mTvWithdraw.setVisibility(View.GONE);
        }

        // Withdraw is hidden in market mode, and also when the user is neither an anchor nor in an
        // organization. For example, an anchor outside market mode sees it.
        if (HnAppConfigUtil.isMarket() || (!HnUserControl.getInstance().isAnchor() && !HnUserControl.getInstance().isUserHaveOrganization())) {
            mTvWithdraw.setVisibility(View.GONE);
        } else {
            mTvWithdraw.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getInitData() {
        initTab();
    }

    private void initTab() {
        // Skips building the tabs if the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        mTitles.clear();
        // One tab is built, titled with a fixed prefix plus the dot name and paired with a new
        // HnEarningFragment.
        HnTabCateBean cateBean = new HnTabCateBean("2", "可用" + HnAppConfigUtil.getDotName(), "2");
        mTitles.add(cateBean);
        mFragments.add(HnEarningFragment.newInstance());

        HnScrollViewPagerAdapter adapter = new HnScrollViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        // The offscreen limit equals the fragment count, so every page stays alive. With the
        // single tab here the limit is 1.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(adapter);
        mSlidTab.setViewPager(mViewPager);
        // The pager and the tab strip are both moved to the first tab so they show the same
        // selection.
        mViewPager.setCurrentItem(0);
        mSlidTab.setCurrentTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the numbers are read again when the user returns from exchange
        // or withdrawal. If there is no user info, the views keep their previous text.
        if (HnUserControl.getInstance().getUserInfo() != null) {
            if (mTvEarning != null) {
                mTvEarning.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserInfo().getUser_total_dot()));
            }
            if (mTvSettlement != null) {
                // The settlement line shows the frozen dot amount after a fixed label.
                mTvSettlement.setText("结算中：" + HnUtils.setTwoPoint(HnUserControl.getInstance().getUserInfo().getUser_frozen_dot()));
            }
            if (mTvDot != null) {
                // In the format, %1$s takes the dot name and %2$s takes the formatted available
                // dot balance.
                mTvDot.setText(String.format("可用%1$s：%2$s", HnAppConfigUtil.getDotName(), HnUtils.setTwoPoint(HnUserControl.getInstance().getUserDot())));
            }
        }

    }

    @OnClick({com.bellenor.pangdaxingqiu.R.id.mTvExchange, com.bellenor.pangdaxingqiu.R.id.mTvWithdraw, com.bellenor.pangdaxingqiu.R.id.mTvAllEarningName})
    public void onViewClicked(View view) {
        // The three ids bound by @OnClick are told apart by comparing view ids in turn.
        int id = view.getId();
        if (id == com.bellenor.pangdaxingqiu.R.id.mTvAllEarningName) {
            // Opens the web page at HnUrl.RULE_EXCHANGE with a fixed title and the tag "Rule".
            HnWebActivity.luncher(this, "钱包说明", HnUrl.RULE_EXCHANGE, "Rule");
        } else if (id == com.bellenor.pangdaxingqiu.R.id.mTvExchange) {
            openActivity(HnExchangeSelectActivity.class);
        } else if (id == com.bellenor.pangdaxingqiu.R.id.mTvWithdraw) {
            // Passes the current dot balance and the type "dot" to the withdraw screen.
            HnWithDrawActivity.luncher(this, HnUserControl.getInstance().getUserDot(), "dot");
        }
    }

}
