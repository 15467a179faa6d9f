/*
 * Shows a list of options that turn one of the user's balances into coins, and carries out the one
 * the user picks. The intent extra "type" chooses the source balance: "technician" uses the
 * diamond balance, "dot" uses the dot balance, and any other value uses the cash balance. The list
 * is requested through HnAccountBiz, which reports back through requesting, requestSuccess and
 * requestFail. Tapping an item's money view checks the balance, asks for confirmation and sends
 * the exchange request. The reply to that request updates the balances held by HnUserControl and
 * the on-screen label.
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
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnExchangeListModel;
import com.seldarel.model.HnWithdrawServiceChargeModel;
import com.bellenor.pangdaxingqiu.biz.HnAccountBiz;
import com.bellenor.pangdaxingqiu.ui.account.adapter.HnExchangeCoinAdapter;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换
 */
public class HnExchangeCoinActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Shows the current source balance. It is filled in by setTvEarning on every resume and after
     * each successful exchange.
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
     * Empty-state view, inflated once in initListener. showEmptyView hands it to the adapter when
     * the list has no rows.
     */
    private View mEmptyLayout;
    /**
     * Rows shown by the adapter. The adapter is built over this same list, so it must be changed
     * in place and followed by notifyDataSetChanged, never replaced.
     */
    private List<HnExchangeListModel.DBean.ListBean> mData = new ArrayList<>();
    private HnExchangeCoinAdapter mAdapter;
    /**
     * Source balance selector read from the intent. A missing extra leaves it null, which falls
     * into the cash branches.
     */
    private String mType;
    private HnAccountBiz mAccountBiz;

    /**
     * Starts this screen with the given type as the "type" extra, which onCreateNew reads back.
     */
    public static void luncher(Activity activity, String type) {
        activity.startActivity(new Intent(activity, HnExchangeCoinActivity.class)
                .putExtra("type", type));
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_exchange_coin;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mType = getIntent().getStringExtra("type");
        // The title is source name, then the exchange word, then the coin name. Type "technician"
        // puts the diamond name first; every other type, the cash case included, puts the dot name
        // first.
        setTitle(("technician".equals(mType) ? HnAppConfigUtil.getDiamondName() : HnAppConfigUtil.getDotName()) + HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.exchange) + HnAppConfigUtil.getmConfihBean().getCoin_name());
        mTvExchangeName.setText(HnAppConfigUtil.getCoinName() + HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.exchange));
        mTvHint.setText(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.can_exchange_money), "technician".equals(mType) ? HnAppConfigUtil.getDiamondName() : HnAppConfigUtil.getDotName()));
        setShowBack(true);
        setShowSubTitle(true);
        // The biz gets this listener before any request can be made, because requests report back
        // only through the listener.
        mAccountBiz = new HnAccountBiz(this);
        mAccountBiz.setListener(this);
        mSubtitle.setText(com.bellenor.pangdaxingqiu.R.string.exchange_log);
        // The log screen gets the same type as this screen.
        mSubtitle.setOnClickListener(view -> {
            HnExchangeLogActivity.luncher(this, mType);
        });
        initListener();
    }

    private void initListener() {
        // The load layout stays in Loading until a list reply reaches showEmptyView, which
        // switches it to Success. Tapping reload asks for the list again.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(view -> {
            getInitData();
        });

        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This screen passes true as the adapter flag; the diamond screen passes false with the
        // same layout.
        mAdapter = new HnExchangeCoinAdapter(mData, true, mType);
        mRecycler.setHasFixedSize(true);
        // The recycler's parent is passed only to get layout params. attachToRoot is false, so the
        // view stays detached until the adapter takes it.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mEmptyLoading = mEmptyLayout.findViewById(R.id.mLoading);
        mEmptyLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mEmptyLoading.setStatus(HnLoadingLayout.Empty);

        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Ignores a click whose position no longer maps to a row, so the mData.get calls below
            // stay in range.
            if (position >= mData.size())
                return;
            switch (view.getId()) {
                case com.bellenor.pangdaxingqiu.R.id.mTvMoney:
                    // Tourist users are sent to bind a phone instead of exchanging.
                    if (HnUserControl.getInstance().isTouristUser()) {
                        HnBindPhoneHintActivity.luncher(this);
                    } else {
                        if ("technician".equals(mType)) {
                            // A blank balance, or a cost above the balance, stops with a toast.
                            // For example, consume "100" against diamonds "80.5" gives 100 > 80.5,
                            // so the toast shows and no dialog opens; consume "50" passes. Both
                            // strings go through Double.parseDouble.
                            if (TextUtils.isEmpty(HnUserControl.getInstance().getUserDiamond())
                                    || Double.parseDouble(mData.get(position).getConsume()) > Double.parseDouble(HnUserControl.getInstance().getUserDiamond())) {
                                HnToastUtils.showToastShort(HnAppConfigUtil.getDiamondName() + "不足");
                                return;
                            }
                        } else if ("dot".equals(mType)) {
                            // Same check against the dot balance, with the gift-earning wording in
                            // the toast.
                            if (TextUtils.isEmpty(HnUserControl.getInstance().getUserDot())
                                    || Double.parseDouble(mData.get(position).getConsume()) > Double.parseDouble(HnUserControl.getInstance().getUserDot())) {
                                HnToastUtils.showToastShort(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.exchange_not_enough_to_get_gift), HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.gift_earning)));
                                return;
                            }
                        } else {
                            // Any other type compares the cost against the cash balance.
                            if (TextUtils.isEmpty(HnUserControl.getInstance().getUserCash())
                                    || Double.parseDouble(mData.get(position).getConsume()) > Double.parseDouble(HnUserControl.getInstance().getUserCash())) {
                                HnToastUtils.showToastShort(String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.exchange_not_enough_to_invite), HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.seo_earning)));
                                return;
                            }
                        }
                        // Only the right button sends the request; the left button's handler is
                        // empty.
                        CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                // position is captured from the click, so the combo id is read
                                // from mData at the moment the user confirms.
                                mAccountBiz.exchangeCoin(mData.get(position).getCombo_id(), -1L);
                            }

                            @Override
                            public void leftClick() {
                            }
                        }).setContent("是否确定兑换" + mData.get(position).getCoin() + HnAppConfigUtil.getmConfihBean().getCoin_name()).showDialog();
                    }
                    break;
            }
        });
    }

    /**
     * Refreshes the balance label each time the screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTvEarning();
    }

    /**
     * Shows the balance that matches mType, formatted by HnUtils.setTwoPoint. The null check skips
     * the update when the views are not bound.
     */
    private void setTvEarning() {
        if (mTvEarning != null) {
            if ("technician".equals(mType)) {
                mTvEarning.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserDiamond()));
            } else if ("dot".equals(mType)) {
                mTvEarning.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserDot()));
            } else {
                mTvEarning.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserCash()));
            }
        }
    }

    /**
     * Requests the exchange options for this type. requestSuccess handles the reply under the
     * action "ExchangeCoinList".
     */
    @Override
    public void getInitData() {
        mAccountBiz.getExchangeList(mType);
    }

    @Override
    public void requesting() {
        // Shows the busy indicator for every request this biz starts. Both requestSuccess and
        // requestFail call done() before branching.
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String action, String msg, Object result) {
        // Replies that arrive once the screen is finishing are dropped, so no view is touched.
        if (mAccountBiz == null || isFinishing())
            return;
        done();
        if ("ExchangeCoinList".equals(action)) {
            HnExchangeListModel dataBean = (HnExchangeListModel) result;
            if (dataBean != null && dataBean.getD() != null && dataBean.getD().getList() != null) {
                // New rows are appended to the existing list, then the adapter is notified. A
                // reply with no list still reaches showEmptyView, so the Loading state always
                // ends.
                mData.addAll(dataBean.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
        } else if ("ExchangeCoinAdd".equals(action)) {
            HnWithdrawServiceChargeModel serviceChargeModel = (HnWithdrawServiceChargeModel) result;
            // The exchange reply carries all four balances. Each one is stored in HnUserControl,
            // so the next balance check and the label use the returned values.
            if (serviceChargeModel.getD() != null) {
                HnUserControl.getInstance().setUserCoin(serviceChargeModel.getD().getUser_coin());
                HnUserControl.getInstance().setUserDot(serviceChargeModel.getD().getUser_dot());
                HnUserControl.getInstance().setUserCash(serviceChargeModel.getD().getUser_cash());
                HnUserControl.getInstance().setUserDiamond(serviceChargeModel.getD().getUser_technician_coin());
                setTvEarning();
                // Nothing further happens after the success tip closes.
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
        // A failed list load shows the error and still leaves the Loading state. Any other
        // failure, such as an exchange, shows the error in a tip dialog.
        if ("ExchangeCoinList".equals(action)) {
            HnToastUtils.showCenterToast(error);
            showEmptyView();
        } else {
            setTipDialog(error, HnTipDialog.ICON_TYPE_SUCCESS);
        }
    }

    /**
     * Runs after every list reply. It sets the load layout to Success. If there are no rows, it
     * gives mEmptyLayout to the adapter, first removing it from any old parent, because an Android
     * view can have only one parent. setNetwork then runs on the load layout.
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
