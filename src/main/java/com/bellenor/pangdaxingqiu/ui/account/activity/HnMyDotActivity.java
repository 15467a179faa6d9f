/*
 * Lets the user exchange a balance, chosen by the "type" extra, for coins. The user can pick a
 * preset combo from a three-column grid or type a custom amount. The screen also links to the
 * exchange log, the detail log and withdrawal. getInitData asks the account biz for mType's
 * exchange list, and requestSuccess fills the grid and stores the custom combo id and its coin
 * rate. Tapping exchange checks the balance with checkEnough, asks for confirmation in a dialog
 * and calls exchangeCoin; the reply writes the new balances into HnUserControl and redraws the
 * earnings line.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.recycler.HnGridLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnEditText;
import com.seldarel.model.HnExchangeListModel;
import com.seldarel.model.HnWithdrawServiceChargeModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnAccountBiz;
import com.bellenor.pangdaxingqiu.ui.account.adapter.HnMyDotExchangeAdapter;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;

import java.util.ArrayList;

/**
 * 功能描述：兑换与提现
 */
public class HnMyDotActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    HnMeaRecyclerView mRecycler;
    @BindView(R.id.mEtCusCoin)
    HnEditText mEtCusCoin;
    @BindView(R.id.mTvTitleName)
    AppCompatTextView mTvTitleName;
    @BindView(R.id.mTvEarning)
    TextView mTvEarning;
    @BindView(R.id.mTvDotName)
    TextView mTvDotName;
    @BindView(R.id.mViewTop)
    View mViewTop;
    @BindView(R.id.mTvExchangeName)
    TextView mTvExchangeName;
    @BindView(R.id.mTvExchange)
    TextView mTvExchange;
    @BindView(R.id.mTvExchangeCus)
    TextView mTvExchangeCus;
    @BindView(R.id.mTvExchangeLog)
    TextView mTvExchangeLog;
    @BindView(R.id.mTvWithdraw)
    TextView mTvWithdraw;
    private HnAccountBiz mAccountBiz;
    private HnMyDotExchangeAdapter mAdapter;
    private String mCusComboId;
    /**
     * Parsed from the edit text when exchange is tapped; the confirm dialog's callback reads it
     * later, so it must still hold the amount when the user confirms.
     */
    private long mCusExchangeDot = 0;//自定义兑换的数量
    /**
     * Coins per custom unit: 100 until the list response supplies the custom combo's coin value.
     */
    private int mCusComboCoin = 100;
    /**
     * Selects the balance: "technician", "dot" (used when the extra is missing or empty), or any
     * other value, which is treated as cash.
     */
    private String mType;

    public static void luncher(Activity activity, String type) {
        activity.startActivity(new Intent(activity, HnMyDotActivity.class)
                .putExtra("type", type));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mType = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(mType)) {
            mType = "dot";
        }
        setImmersionStatue();
        setShowTitleBar(false);
        setContentLayoutColor(R.color.main_color);
        mEtCusCoin.setHint(String.format(getString(R.string.exchange_hit_1_1s_100_1s), HnAppConfigUtil.getDotName(), HnAppConfigUtil.getCoinName()));
        mTvTitleName.setText(String.format(getString(R.string.mine_my_coin), HnAppConfigUtil.getDotName()));
        mTvDotName.setText(String.format(getString(R.string.mine_now_coin), HnAppConfigUtil.getDotName()));
        mTvExchangeName.setText(String.format(getString(R.string.other_exchange_other), HnAppConfigUtil.getDotName(), HnAppConfigUtil.getCoinName()));
        mTvExchangeCus.setText(String.format(getString(R.string.cus_exchange_other), HnAppConfigUtil.getDotName()));
        mAccountBiz = new HnAccountBiz(this);
        mAccountBiz.setListener(this);
        // The withdraw link shows only for anchors or organization members; INVISIBLE keeps its
        // layout space. The click handler repeats the same check.
        if (HnUserControl.getInstance().isAnchor() || HnUserControl.getInstance().isUserHaveOrganization()) {
            mTvWithdraw.setVisibility(View.VISIBLE);
        } else {
            mTvWithdraw.setVisibility(View.INVISIBLE);
        }
        initListener();
    }

    private void initListener() {
        mRecycler.setLayoutManager(new HnGridLayoutManager(this, 3));
        mAdapter = new HnMyDotExchangeAdapter(new ArrayList<>());
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions at or past the data item count are ignored, so getItem is only called
                // for real items.
                if (position >= mAdapter.getDefItemCount()) {
                    return;
                }
                // Stores the combo id for the request and its consume value for the balance check;
                // the button text then shows the coins this combo yields.
                mAdapter.setSelectId(mAdapter.getItem(position).getCombo_id());
                mAdapter.setSelectCoin(mAdapter.getItem(position).getConsume());
                mTvExchange.setText(String.format(getString(R.string.exchange_now_num_money), mAdapter.getItem(position).getCoin(), HnAppConfigUtil.getCoinName()));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn from HnUserControl each time the screen returns to the front.
        setTvEarning();
    }

    private void setTvEarning() {
        if (mTvEarning != null) {
            // Uses the same three-way mapping as checkEnough: technician uses the diamond balance,
            // dot uses the dot balance, and anything else uses cash.
            if ("technician".equals(mType)) {
                mTvEarning.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserDiamond()));
            } else if ("dot".equals(mType)) {
                mTvEarning.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserDot()));
            } else {
                mTvEarning.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserCash()));
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_dot;
    }

    @Override
    public void getInitData() {
        mAccountBiz.getExchangeList(mType);
    }

    @Override
    public void requesting() {
        // A progress indicator is shown for every request; both result callbacks hide it with
        // done().
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String requestType, String message, Object data) {
        if (mAccountBiz == null || isFinishing()) {
            return;
        }
        done();
        if ("ExchangeCoinList".equals(requestType)) {
            HnExchangeListModel mode = (HnExchangeListModel) data;
            if (mode != null && mode.getD() != null) {
                // The grid is replaced only when a list is present, so a reply without one keeps
                // the current items.
                if (mode.getD().getList() != null) {
                    mAdapter.setList(mode.getD().getList());
                }
                // Custom exchange is enabled only when the reply carries a combo with a non-empty
                // id; otherwise mCusComboId stays null and tapping exchange without a selection
                // shows the "not supported" toast.
                if (mode.getD().getCustom_exchange_combo() != null
                        && !TextUtils.isEmpty(mode.getD().getCustom_exchange_combo().getCombo_id())) {
                    mCusComboId = mode.getD().getCustom_exchange_combo().getCombo_id();
                    mCusComboCoin = Integer.parseInt(mode.getD().getCustom_exchange_combo().getCoin());
                }
            }
        } else if ("ExchangeCoinAdd".equals(requestType)) {
            HnWithdrawServiceChargeModel exchangeSuccessMode = (HnWithdrawServiceChargeModel) data;
            if (exchangeSuccessMode.getD() != null) {

                // The reply carries all four balances; each one is written back so other screens
                // read current values, and then the earnings line is redrawn.
                HnUserControl.getInstance().setUserCoin(exchangeSuccessMode.getD().getUser_coin());
                HnUserControl.getInstance().setUserDot(exchangeSuccessMode.getD().getUser_dot());
                HnUserControl.getInstance().setUserCash(exchangeSuccessMode.getD().getUser_cash());
                HnUserControl.getInstance().setUserDiamond(exchangeSuccessMode.getD().getUser_technician_coin());
                setTvEarning();
                setTipDialog(HnUiUtils.getString(R.string.exchange_success), HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                    @Override
                    public void onTipDisMiss() {
                    }
                });
            }
        }
    }

    @Override
    public void requestFail(String requestType, int errorStatus, String message) {
        if (mAccountBiz == null || isFinishing()) {
            return;
        }
        done();
        // A failed list load shows a toast; any other failure, such as an exchange, shows a tip
        // dialog.
        if ("ExchangeCoinList".equals(requestType)) {
            HnToastUtils.showCenterToast(message);
        } else {
            setTipDialog(message, HnTipDialog.ICON_TYPE_SUCCESS);
        }
    }

    @OnClick({R.id.mIvFinish, R.id.mTvExchange, R.id.mTvExchangeLog, R.id.mTvDetail, R.id.mTvWithdraw})
    public void onBindClick(View view) {
        int i = view.getId();
        if (i == R.id.mIvFinish) {
            finish();
        } else if (i == R.id.mTvExchange) {
            // Tourist users are sent to bind a phone before they can exchange anything.
            if (HnUserControl.getInstance().isTouristUser()) {
                HnBindPhoneHintActivity.luncher(this);
                return;
            }
            // A preset selection takes precedence; the typed amount is used only when nothing is
            // selected and custom exchange is enabled.
            if (mAdapter.haveSelect()) {
                if (!checkEnough(mAdapter.getSelectCoin())) {
                    return;
                }
                CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        // A preset exchange sends the combo id with -1 as the amount, while a
                        // custom exchange sends the typed count.
                        mAccountBiz.exchangeCoin(mAdapter.getSelectId(), -1L);
                    }
                }).setContent("是否确定" + mTvExchange.getText()).showDialog();
            } else if (!TextUtils.isEmpty(mCusComboId)) {
                if (!TextUtils.isEmpty(mEtCusCoin.getText())) {
                    try {
                        mCusExchangeDot = Long.parseLong(mEtCusCoin.getText().toString());
                    } catch (Exception e) {
                        // Non-numeric or overflowing input becomes 0, which leads to the hint
                        // toast below.
                        mCusExchangeDot = 0;
                    }
                }
                // The balance is checked before the minimum of 10. For example, typing 5 with a
                // balance of 3 shows the "not enough" toast, not the minimum toast.
                if (mCusExchangeDot > 0) {
                    if (!checkEnough(String.valueOf(mCusExchangeDot))) {
                        return;
                    }
                    if (mCusExchangeDot < 10) {
                        HnToastUtils.showCenterToast("最少需兑换10" + HnAppConfigUtil.getDotName());
                        return;
                    }
                    // The total is computed in long arithmetic. For example, 50 typed at a rate of
                    // 100 shows 5000 coins, and the confirm dialog reuses this text.
                    mTvExchange.setText(String.format(getString(R.string.exchange_now_num_money), String.valueOf(mCusExchangeDot * mCusComboCoin), HnAppConfigUtil.getCoinName()));
                    CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            // Reads mCusExchangeDot when the user confirms, not when the dialog
                            // opened.
                            mAccountBiz.exchangeCoin(mCusComboId, mCusExchangeDot);
                        }
                    }).setContent("是否确定" + mTvExchange.getText()).showDialog();
                } else {
                    HnToastUtils.showCenterToast(String.format(getString(R.string.to_exchaneg_coin_hint), HnAppConfigUtil.getDotName()));
                }
            } else {
                HnToastUtils.showCenterToast("当前不支持自定义兑换");
            }
        } else if (i == R.id.mTvExchangeLog) {
            HnExchangeLogActivity.luncher(this, mType);

        } else if (i == R.id.mTvDetail) {
            openActivity(HnMyDotLogActivity.class);
        } else if (i == R.id.mTvWithdraw) {
            if (HnUserControl.getInstance().isAnchor() || HnUserControl.getInstance().isUserHaveOrganization()) {
                // Withdrawal always passes the dot balance and "dot", whatever mType is.
                HnWithDrawActivity.luncher(this, HnUserControl.getInstance().getUserDot(), "dot");
            }
        }
    }

    /**
     * Returns false and shows a toast when mType's balance is empty or smaller than dotCount.
     * Values are compared as doubles, so decimal balances work: dotCount "20" against a balance of
     * "12.50" fails.
     */
    private boolean checkEnough(String dotCount) {
        if ("technician".equals(mType)) {
            if (TextUtils.isEmpty(HnUserControl.getInstance().getUserDiamond())
                    || Double.parseDouble(dotCount) > Double.parseDouble(HnUserControl.getInstance().getUserDiamond())) {
                HnToastUtils.showCenterToast(HnAppConfigUtil.getDiamondName() + "不足");
                return false;
            }
        } else if ("dot".equals(mType)) {
            if (TextUtils.isEmpty(HnUserControl.getInstance().getUserDot())
                    || Double.parseDouble(dotCount) > Double.parseDouble(HnUserControl.getInstance().getUserDot())) {
                HnToastUtils.showCenterToast(String.format(getString(R.string.exchange_not_enough_to_get_gift), HnAppConfigUtil.getDotName()));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(HnUserControl.getInstance().getUserCash())
                    || Double.parseDouble(dotCount) > Double.parseDouble(HnUserControl.getInstance().getUserCash())) {
                HnToastUtils.showCenterToast(String.format(getString(R.string.exchange_not_enough_to_invite), getString(R.string.seo_earning)));
                return false;
            }
        }
        return true;
    }
}
