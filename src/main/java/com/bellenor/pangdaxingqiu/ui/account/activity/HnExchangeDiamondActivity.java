/*
 * Shows a list of options that turn one of the user's balances into diamonds, and carries out the
 * one the user picks. The "type" extra chooses the source: "coin_to_technician" uses the coin
 * balance, "dot_to_technician" uses the dot balance, and any other value uses the cash balance.
 * The list comes from HnAccountBiz.getExchangeList. An item tap checks the balance and asks for
 * confirmation before exchangeCoin is sent. The exchange reply writes all four balances into
 * HnUserControl and refreshes the label.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnExchangeListModel;
import com.seldarel.model.HnWithdrawServiceChargeModel;
import com.bellenor.pangdaxingqiu.biz.HnAccountBiz;
import com.bellenor.pangdaxingqiu.ui.account.adapter.HnExchangeCoinAdapter;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;

import java.util.ArrayList;
import java.util.List;

public class HnExchangeDiamondActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Source balance label. Unlike the coin screen, it shows the stored string without two-decimal
     * formatting.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvEarning)
    TextView mTvEarning;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvExchangeName)
    TextView mTvExchangeName;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvHint)
    TextView mTvHint;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mLoadLayout)
    HnLoadingLayout mLoadLayout;
    /**
     * Empty-state view, inflated once and attached to the adapter only when no rows come back.
     */
    private View mEmptyLayout;
    /**
     * The adapter holds this same list, so it is only ever appended to and then announced with
     * notifyDataSetChanged.
     */
    private List<HnExchangeListModel.DBean.ListBean> mData = new ArrayList<>();
    private HnExchangeCoinAdapter mAdapter;
    /**
     * Selector from the intent. A missing extra lands in the cash branches.
     */
    private String mType;
    private HnAccountBiz mAccountBiz;

    /**
     * Starts this screen with the type under the "type" extra that onCreateNew reads.
     */
    public static void luncher(Activity activity, String type) {
        activity.startActivity(new Intent(activity, HnExchangeDiamondActivity.class)
                .putExtra("type", type));
    }

    @Override
    public int getContentViewId() {
        // Uses the coin screen's layout, so both classes bind the same view ids.
        return com.bellenor.pangdaxingqiu.R.layout.activity_exchange_coin;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mType = getIntent().getStringExtra("type");
        // The title starts with the coin name for "coin_to_technician" and with the dot name
        // otherwise, the cash case included. It ends with the diamond name.
        setTitle(("coin_to_technician".equals(mType) ? HnAppConfigUtil.getCoinName() : HnAppConfigUtil.getDotName()) +
                HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.exchange) + HnAppConfigUtil.getDiamondName());
        mTvExchangeName.setText(HnAppConfigUtil.getDiamondName() + HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.exchange));
        mTvHint.setText(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.can_exchange_money), "coin_to_technician".equals(mType) ? HnAppConfigUtil.getCoinName() : HnAppConfigUtil.getDotName()));
        setShowBack(true);
        setShowSubTitle(true);
        // The listener is set before any request, since every reply comes back through it.
        mAccountBiz = new HnAccountBiz(this);
        mAccountBiz.setListener(this);
        mSubtitle.setText(com.bellenor.pangdaxingqiu.R.string.exchange_log);
        mSubtitle.setOnClickListener(view -> {
            // The exchange log opens with this screen's type.
            HnExchangeLogActivity.luncher(this, mType);
        });
        initListener();
    }

    private void initListener() {
        // Loading holds until a list reply reaches showEmptyView. Reload repeats the list request.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(view -> {
            getInitData();
        });

        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Same adapter as the coin screen, with the flag set to false.
        mAdapter = new HnExchangeCoinAdapter(mData, false, mType);
        mRecycler.setHasFixedSize(true);
        // Inflated with layout params from the recycler's parent but not attached, so the adapter
        // can take it later.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mEmptyLoading = mEmptyLayout.findViewById(R.id.mLoading);
        mEmptyLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mEmptyLoading.setStatus(HnLoadingLayout.Empty);

        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Drops taps on positions past the end of mData.
            if (position >= mData.size())
                return;
            switch (view.getId()) {
                case com.bellenor.pangdaxingqiu.R.id.mTvMoney:
                    // Tourist users are sent to phone binding and cannot exchange.
                    if (HnUserControl.getInstance().isTouristUser()) {
                        HnBindPhoneHintActivity.luncher(this);
                    } else {
                        if ("coin_to_technician".equals(mType)) {
                            // A blank or short balance stops with a toast. For example, consume
                            // "30" against coins "30" passes, because 30 > 30 is false; coins
                            // "29.9" shows the toast.
                            if (TextUtils.isEmpty(HnUserControl.getInstance().getUserCoin())
                                    || Double.parseDouble(mData.get(position).getConsume()) > Double.parseDouble(HnUserControl.getInstance().getUserCoin())) {
                                HnToastUtils.showToastShort(HnAppConfigUtil.getCoinName() + "不足");
                                return;
                            }
                        } else if ("dot_to_technician".equals(mType)) {
                            // Dot balance check, with the gift-earning wording in the toast.
                            if (TextUtils.isEmpty(HnUserControl.getInstance().getUserDot())
                                    || Double.parseDouble(mData.get(position).getConsume()) > Double.parseDouble(HnUserControl.getInstance().getUserDot())) {
                                HnToastUtils.showToastShort(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.exchange_not_enough_to_get_gift), HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.gift_earning)));
                                return;
                            }
                        } else {
                            // Any other type is checked against the cash balance.
                            if (TextUtils.isEmpty(HnUserControl.getInstance().getUserCash())
                                    || Double.parseDouble(mData.get(position).getConsume()) > Double.parseDouble(HnUserControl.getInstance().getUserCash())) {
                                HnToastUtils.showToastShort(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.exchange_not_enough_to_invite), HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.seo_earning)));
                                return;
                            }
                        }
                        // The exchange is sent only from the right button; the left handler does
                        // nothing.
                        CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                // The combo id is read from the tapped row when the user confirms.
                                mAccountBiz.exchangeCoin(mData.get(position).getCombo_id(), -1L);
                            }

                            @Override
                            public void leftClick() {
                            }
                        }).setContent("是否确定兑换" + mData.get(position).getCoin()
                                + HnAppConfigUtil.getDiamondName()).showDialog();
                    }
                    break;
            }
        });
    }

    /**
     * Refreshes the label whenever the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTvEarning();
    }

    /**
     * Shows the balance for mType exactly as stored, and does nothing if the label is unbound.
     */
    private void setTvEarning() {
        if (mTvEarning != null) {
            if ("coin_to_technician".equals(mType)) {
                mTvEarning.setText(HnUserControl.getInstance().getUserCoin());
            } else if ("dot_to_technician".equals(mType)) {
                mTvEarning.setText(HnUserControl.getInstance().getUserDot());
            } else {
                mTvEarning.setText(HnUserControl.getInstance().getUserCash());
            }
        }
    }

    @Override
    public void getInitData() {
        // Requests the options for mType; the reply arrives as "ExchangeCoinList".
        mAccountBiz.getExchangeList(mType);
    }

    @Override
    public void requesting() {
        // Busy indicator for each biz request; done() in the reply handlers ends it.
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String action, String msg, Object result) {
        // Replies for a finishing screen are ignored.
        if (mAccountBiz == null || isFinishing())
            return;
        done();
        if ("ExchangeCoinList".equals(action)) {
            HnExchangeListModel dataBean = (HnExchangeListModel) result;
            if (dataBean != null && dataBean.getD() != null && dataBean.getD().getList() != null) {
                // Rows are added to what is already in mData before the adapter is told.
                mData.addAll(dataBean.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
        } else if ("ExchangeCoinAdd".equals(action)) {
            HnWithdrawServiceChargeModel serviceChargeModel = (HnWithdrawServiceChargeModel) result;
            // Only a reply with a body updates balances and shows the success tip. All four
            // balances are written, including the diamond balance this screen adds to.
            if (serviceChargeModel.getD() != null) {
                HnUserControl.getInstance().setUserCoin(serviceChargeModel.getD().getUser_coin());
                HnUserControl.getInstance().setUserDot(serviceChargeModel.getD().getUser_dot());
                HnUserControl.getInstance().setUserCash(serviceChargeModel.getD().getUser_cash());
                HnUserControl.getInstance().setUserDiamond(serviceChargeModel.getD().getUser_technician_coin());
                setTvEarning();
                setTipDialog(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.exchange_success), HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                    @Override
                    public void onTipDisMiss() {

                    }
                });
            }
        }
    }

    @Override
    public void requestFail(String action, int errorCode, String error) {
        if (mAccountBiz == null || isFinishing())
            return;
        done();
        // A list failure shows a toast and ends Loading. Other failures appear in a tip dialog.
        if ("ExchangeCoinList".equals(action)) {
            HnToastUtils.showCenterToast(error);
            showEmptyView();
        } else {
            setTipDialog(error, HnTipDialog.ICON_TYPE_SUCCESS);
        }
    }

    /**
     * Ends Loading, attaches the empty view when mData has no rows (after detaching it from any
     * previous parent), then calls setNetwork.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mData == null || mData.size() < 1) && mAdapter != null) {
            if (mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) (mEmptyLayout.getParent())).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }
}
