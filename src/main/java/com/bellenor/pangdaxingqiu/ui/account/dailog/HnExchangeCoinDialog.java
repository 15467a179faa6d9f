/*
 * A bottom-sheet dialog that lists packages for exchanging one of the user's balances into coins
 * and lets the user buy one. The type argument picks the balance: "technician" uses the diamond
 * balance, "dot" uses the dot balance, and anything else uses the cash balance. That choice drives
 * the titles, the balance shown and the affordability check. On creation the dialog builds its
 * views, registers itself as the listener of an account request helper and requests the package
 * list. Results come back to requestSuccess or requestFail, keyed by API name. Picking a package
 * checks the balance, asks for confirmation, sends the exchange request and then stores the
 * balances returned in the response.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnExchangeListModel;
import com.seldarel.model.HnWithdrawServiceChargeModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnAccountBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnExchangeLogActivity;
import com.bellenor.pangdaxingqiu.ui.account.adapter.HnExchangeCoinAdapter;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换金币
 */
public class HnExchangeCoinDialog extends DialogFragment implements BaseRequestStateListener {

    private RecyclerView        mRecycler;
    /**
     * This is the backing list shared with the adapter. List results are appended to it, and item
     * clicks index into it by position.
     */
    private List<HnExchangeListModel.DBean.ListBean> mData = new ArrayList<>();
    private HnExchangeCoinAdapter mAdapter;
    private HnAccountBiz        mAccountBiz;
    private TextView            mTvEarning;
    private HnLoadingLayout     mLoadLayout;
    private View                mEmptyLayout;
    /**
     * Balance key read from the arguments. A null or unknown value falls to the cash branch in
     * every check.
     */
    private String mType;
    private TextView            mTvHint;
    private TextView mTvExchangeName;
    /**
     * Host activity, cast in onCreate. Inflation, the request helper and the result callbacks all
     * use it.
     */
    private BaseActivity mActivity;
    private TextView tvTitle;
    private TextView tvSubTitle;

    /**
     * The type travels in the arguments Bundle, so it survives fragment recreation, and
     * onCreateDialog reads it back.
     */
    public static HnExchangeCoinDialog newInstance(String type) {
        HnExchangeCoinDialog dialog = new HnExchangeCoinDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is captured here because onCreateDialog runs after onCreate and inflates with this
        // activity.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // When the Bundle is missing, mType stays null and dismissal is only requested; the method
        // still goes on to build the dialog.
        if (getArguments() != null)
            mType = getArguments().getString("type","");
        else
            dismissAllowingStateLoss();

        View view = View.inflate(mActivity, R.layout.dialog_exchange_coin, null);
        initView(view);

        // loading state
        setLoadViewState(HnLoadingLayout.Loading,mLoadLayout);

        // The title is the balance name, then the exchange word, then the coin name. The diamond
        // name is used for "technician" and the dot name for every other type.
        tvTitle.setText(("technician".equals(mType) ? HnAppConfigUtil.getDiamondName() : HnAppConfigUtil.getDotName())
                +HnUiUtils.getString(R.string.exchange)+ HnAppConfigUtil.getmConfihBean().getCoin_name());
        mTvExchangeName.setText(HnAppConfigUtil.getCoinName()+HnUiUtils.getString(R.string.exchange));//兑换
        // The hint puts the same balance name into the can_exchange_money format.
        mTvHint.setText(String.format(HnUiUtils.getString(R.string.can_exchange_money),
                "technician".equals(mType) ? HnAppConfigUtil.getDiamondName() : HnAppConfigUtil.getDotName()));

        // The helper must exist and have this listener before getData runs. getData does nothing
        // while the helper is null, and the callbacks ignore results unless it is set.
        mAccountBiz = new HnAccountBiz(mActivity);
        mAccountBiz.setListener(this);

        initListener();
        initData();
        // initData must run before getData so that mAdapter exists when the list callback calls
        // notifyDataSetChanged.
        getData();
        return initDialog(view);
    }

    /**
     * This is also the reload action of the loading layout. A retry asks for the same type again,
     * and its results are appended to mData rather than replacing it.
     */
    private void getData() {
        if (mAccountBiz != null)
            mAccountBiz.getExchangeList(mType);
    }

    private void initData() {
        mLoadLayout.setOnReloadListener(view -> getData());

        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));
        mAdapter = new HnExchangeCoinAdapter(mData,true, mType);
        mRecycler.setHasFixedSize(true);

        // The empty view gets layout params from the recycler's parent but is not attached.
        // showEmptyView hands it to the adapter only when the list is empty.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout,(ViewGroup)mRecycler.getParent(),false);
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(R.id.mLoading);
        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        // empty state
        mLoading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);


        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Clicks at positions beyond the current list are ignored.
            if (position >= mData.size()) {
                return;
            }
            if (view.getId() == R.id.mTvMoney){
                // Tourist accounts are sent to the bind-phone screen instead of exchanging.
                if(HnUserControl.getInstance().isTouristUser()){
                    if(mActivity!=null){
                        HnBindPhoneHintActivity.luncher(mActivity);
                    }
                    return;
                }

                // The package's consume price is compared numerically with the matching balance,
                // and an empty balance counts as too little. For example, a consume of "50"
                // against a balance of "30.5" shows the shortage toast and returns.
                if("technician".equals(mType)){
                    if(TextUtils.isEmpty(HnUserControl.getInstance().getUserDiamond()) || Double.parseDouble(mData.get(position).getConsume())>Double.parseDouble(HnUserControl.getInstance().getUserDiamond())){
                        HnToastUtils.showToastShort(HnAppConfigUtil.getDiamondName()+"不足");
                        return;
                    }
                } else if ("dot".equals(mType)) {
                    if(TextUtils.isEmpty(HnUserControl.getInstance().getUserDot()) || Double.parseDouble(mData.get(position).getConsume())>Double.parseDouble(HnUserControl.getInstance().getUserDot())){
                        HnToastUtils.showToastShort(String.format(HnUiUtils.getString(R.string.exchange_not_enough_to_get_gift),
                                HnUiUtils.getString(R.string.gift_earning)));;
                        return;
                    }
                } else {
                    if(TextUtils.isEmpty(HnUserControl.getInstance().getUserCash()) || Double.parseDouble(mData.get(position).getConsume())>Double.parseDouble(HnUserControl.getInstance().getUserCash())){
                        HnToastUtils.showToastShort(String.format(HnUiUtils.getString(R.string.exchange_not_enough_to_invite),
                                HnUiUtils.getString(R.string.seo_earning)));
                        return;
                    }
                }

                //兑换
                CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void rightClick() {
                        // Only the confirm button sends the exchange; the left button does
                        // nothing. The prompt shows the package's coin amount and the configured
                        // coin name. The result arrives as ExchangeCoinAdd in requestSuccess.
                        mAccountBiz.exchangeCoin(mData.get(position).getCombo_id(),-1);
                    }

                    @Override
                    public void leftClick() {

                    }
                }).setContent("是否确定兑换"+mData.get(position).getCoin()+ HnAppConfigUtil.getmConfihBean().getCoin_name()).showDialog();
            }
        });

    }

    private void initListener() {
        if (tvSubTitle != null) {
            // Opens the exchange log for the same type. The 1000 ms value is passed to the click
            // helper along with the action.
            ExtKt.onClick(tvSubTitle, 1000L, view -> {
                HnExchangeLogActivity.luncher(mActivity,mType);
                return null;
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored balance each time the dialog resumes, so a value changed while
        // another screen was on top is shown.
        setTvEarning();
    }

    private void setTvEarning() {
        if(mTvEarning != null){
            if ("technician".equals(mType)){
                // The balance shown follows the same type mapping as the affordability check in
                // the click handler.
                mTvEarning.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserDiamond()));
            } else if ("dot".equals(mType)){
                mTvEarning.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserDot()));
            } else {
                mTvEarning.setText(HnUtils.setTwoPoint(HnUserControl.getInstance().getUserCash()));
            }
        }
    }

    private void initView(View view) {
        mTvEarning = (TextView)view.findViewById(R.id.mTvEarning);
        mTvHint = (TextView)view.findViewById(R.id.mTvHint);
        mTvExchangeName = (TextView)view.findViewById(R.id.mTvExchangeName);
        mRecycler = (RecyclerView)view.findViewById(R.id.mRecycler);
        mLoadLayout = view.findViewById(R.id.mLoadLayout);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvSubTitle = view.findViewById(R.id.tvSubTitle);
    }

    /**
     * 获取Dialog
     */
    private Dialog initDialog(View conButtomView) {
        // The dialog is a full-width sheet pinned to the bottom at 60% of screen height. For
        // example, a 2000 px screen gives a 1200 px dialog.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(conButtomView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = (int) (ExtKt.screenHeight(mActivity) * 0.60);
        window.setAttributes(lp);

        return dialog;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Any earlier attachment of this instance is removed before showing it again. The
            // dialog always uses a fixed tag and ignores the one passed in, and exceptions are
            // only logged.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager,"exchangeCoinDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestSuccess(String apiName,String extra, Object result) {
        // Results are dropped once the activity is finishing or the helper is gone, so no views
        // are touched after the screen closes.
        if (mActivity != null && !mActivity.isFinishing() && mAccountBiz != null) {
            mActivity.done();
            if ("ExchangeCoinList".equals(apiName)) {
                HnExchangeListModel model = (HnExchangeListModel)result;
                // A null model or list still ends the loading state, because showEmptyView runs on
                // both branches.
                if (model != null && model.getD() != null && model.getD().getList() != null){
                    mData.addAll(model.getD().getList());
                    mAdapter.notifyDataSetChanged();

                    showEmptyView();
                }

                else
                    showEmptyView();

            }else if ("ExchangeCoinAdd".equals(apiName)) {
                HnWithdrawServiceChargeModel model = (HnWithdrawServiceChargeModel) result;
                if (model.getD() != null) {
                    // The exchange response carries four balances and each one is stored. The
                    // technician coin value goes to the diamond balance, which the "technician"
                    // type reads.
                    HnUserControl.getInstance().setUserCoin(model.getD().getUser_coin());
                    HnUserControl.getInstance().setUserDot(model.getD().getUser_dot());
                    HnUserControl.getInstance().setUserCash(model.getD().getUser_cash());
                    HnUserControl.getInstance().setUserDiamond(model.getD().getUser_technician_coin());
                    setTvEarning();

                    // The success tip has an empty callback, so the dialog stays open for another
                    // pick.
                    mActivity.setTipDialog(HnUiUtils.getString(R.string.exchange_success), HnTipDialog.ICON_TYPE_SUCCESS, () -> {
                    });//兑换成功
                }
            }

        }
    }

    @Override
    public void requestFail(String apiName,int status, String error) {
        if (mActivity != null && !mActivity.isFinishing() && mAccountBiz != null) {
            mActivity.done();
            // A list failure shows the error and falls back to the empty state. Any other failure,
            // which here can only be the exchange, shows a tip dialog with the error.
            if ("ExchangeCoinList".equals(apiName)) {
                HnToastUtils.showCenterToast(error);
                showEmptyView();
            }else {
                mActivity.setTipDialog(error, HnTipDialog.ICON_TYPE_SUCCESS);
            }
        }
    }

    @Override
    public void requesting() {

    }

    /**
     * Changes the status only when it differs from the current one, and swallows any exception
     * thrown by the layout.
     */
    public void setLoadViewState(int state,HnLoadingLayout loadingLayout){
        if(loadingLayout==null){
            return;
        }
        try {
            if(state!=loadingLayout.getStatus()){
                loadingLayout.setStatus(state);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Always switches the loading layout to success, then attaches the empty view only when mData
     * has no items. The view is detached from any earlier parent first, because an Android view
     * can have only one parent.
     */
    public synchronized void showEmptyView(){
        // done state
        setLoadViewState(HnLoadingLayout.Success,mLoadLayout);

        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null)
                ((ViewGroup)mEmptyLayout.getParent()).removeView(mEmptyLayout);

            mAdapter.setEmptyView(mEmptyLayout);
        }

        if(mActivity!=null){
            mActivity.setNetwork(mLoadLayout);
        }
    }


}
