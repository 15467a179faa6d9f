/*
 * Shows the special numbers for sale of one type, either "user" or "room" as passed to
 * newInstance, in a two-column paged grid and lets the user buy one after confirming. initView
 * reads the type and registers this fragment as the HnMallBiz listener. fetchData requests page
 * mPage, and the answers come back through requestSuccess or requestFail, which tell list and
 * purchase replies apart by request tag. mPage and mData are shared by reload, load-more and the
 * reply handlers: page 1 replaces the list and later pages append to it.
 */
package com.bellenor.pangdaxingqiu.ui.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnGoodNumberModel;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallGoodNumberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:  房间+个人靓号
 */
public class HnGoodNumberFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    /**
     * These values are forwarded as the list request type; the buy call passes true only when the
     * type equals "user".
     */
    public static final String PersonalityUser = "user";//用户靓号
    public static final String PersonalityRoom = "room";//房间靓号

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    /**
     * Starts at 1. Reload resets it to 1 and load-more raises it before fetching, so
     * requestSuccess knows whether to clear or append.
     */
    private int mPage = 1;
    private HnMallBiz mMallBiz;
    private String mType;
    private View mEmptyLayout;
    /**
     * Passed to the adapter and changed in place, so notifyDataSetChanged shows additions and
     * clears.
     */
    private List<HnGoodNumberModel.DBean.ListBean> mData = new ArrayList<>();
    private HnMallGoodNumberAdapter mAdapter;

    /**
     * initView reads the type back from these arguments, so the fragment relies on being created
     * here.
     */
    public static HnGoodNumberFragment newInstance(String type) {
        HnGoodNumberFragment fragmentOne = new HnGoodNumberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mType = getArguments().getString("type");

        mMallBiz = new HnMallBiz(mActivity);
        // The listener is set before any fetch so every reply reaches this fragment.
        mMallBiz.setListener(this);

        initListener();
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // Stays in the loading state until showEmptyView marks it Success after the first list
        // reply.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(view -> {
            // Resetting to page 1 makes the reply clear the old items instead of appending to
            // them.
            mPage = 1;
            fetchData();
        });

        mRecycler.setPadding(8, 36, 8, 0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mAdapter = new HnMallGoodNumberAdapter(mData);
        // Inflated once without attaching, using the recycler's parent only for layout params;
        // showEmptyView attaches it later.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        // This local refers to the loading layout inside the empty view, not the bound field of
        // the same name.
        HnLoadingLayout mLoadLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoadLayout.setEmptyText("暂无靓号出售\n有需要请联系官方人员 (微信号 " + HnAppConfigUtil.getmConfihBean().getService_wechat() + ")");
        mLoadLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Raised before the request. For example, on page 2 the reply appends to the items
            // from page 1.
            mPage++;
            fetchData();
        });

        // 点击购买靓号
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores clicks whose position is outside the current list.
            if (position >= mData.size()){
                return;
            }
            mAdapter.setSelectItem(position);
            CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                @Override
                public void leftClick() {
                }

                @Override
                public void rightClick() {
                    // The coin balance is checked locally first; if it is short, a toast is shown
                    // and recharge opens without sending a purchase.
                    if(!HnUserControl.getInstance().userCoinEnough(mData.get(position).getSpecial_number_coin())){
                        HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.user_coin_not_enough));
                        HnRechargeCoinActivity.luncher(getActivity());
                        return;
                    }
                    mMallBiz.buyGoodNumber(mData.get(position).getSpecial_number_id(), "user".equals(mType));
                }
            }).setContent("是否确认购买该靓号？").showDialog();
        });
    }

    @Override
    public void fetchData() {
        mMallBiz.getGoodNumberList(mPage, mType);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String requestTag, String Message, Object response) {
        // Replies may arrive after the fragment lost its activity; they are dropped then.
        if (mActivity == null || mMallBiz == null) {
            return;
        }

        if (mMallBiz.MallGoodNumberData.equals(requestTag)) {
            refreshFinish();
            HnGoodNumberModel model = (HnGoodNumberModel) response;
            if (model != null && model.getD() != null&&model.getD().getList()!=null) {
                // After load-more reached page 3, a reload sets mPage to 1, so the list is cleared
                // before the fresh page is added.
                if (mPage == 1) {
                    mData.clear();
                }

                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
            // The same call runs after both success and failure, so load-more state is updated
            // after every list reply.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else if (mMallBiz.MallGoodNumberBuy.equals(requestTag)) {
            mActivity.setTipDialog("恭喜你，购买成功", HnTipDialog.ICON_TYPE_SUCCESS);
        }
    }

    @Override
    public void requestFail(String requestTag, int code, String Message) {
        if (mActivity == null || mMallBiz == null) {
            return;
        }
        if (mMallBiz.MallGoodNumberData.equals(requestTag)) {
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }else if (mMallBiz.MallGoodNumberBuy.equals(requestTag)) {
            HnToastUtils.showToastShort(Message);
            // 余额不足时跳转充值
            if(10027 == code){
                mActivity.openActivity(HnRechargeCoinActivity.class);
            }
        }
    }


    /**
     * Always ends the loading state, and attaches the empty view only when there are no items.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            // A view can have only one parent, so it is detached before the adapter adds it again.
            if(mEmptyLayout.getParent() != null){
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }


    /**
     * Null-checked because it runs from request callbacks as well as from view code.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

}
