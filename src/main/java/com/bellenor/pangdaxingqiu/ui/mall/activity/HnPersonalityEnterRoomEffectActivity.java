/*
 * Shows a paged list of entrance-effect mall items and opens a purchase dialog for the item
 * tapped. luncher starts it with a type and an isCoin flag, and onCreateNew reads both, creates
 * HnMallBiz with this activity as its listener and sets up the list. getInitData requests page
 * mPage of "entrance_effects", and the biz reports back through requestSuccess or requestFail with
 * the tag "MallData". Page 1 replaces mData and later pages append to it. mPage is shared between
 * the reload handler, which resets it to 1, and load-more, which increments it before each
 * request.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnMallListModel;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallEnterRoomEffectAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityEnterRoomDialog;

import java.util.ArrayList;
import java.util.List;

public class HnPersonalityEnterRoomEffectActivity extends BaseActivity implements BaseRequestStateListener {

    private HnMallBiz mMallBiz;

    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    /**
     * One-based page number; page 1 replaces mData and any higher page appends.
     */
    private int mPage = 1;
    private String mType;
    /**
     * Handed to the adapter at construction and afterwards changed only in place, followed by
     * notifyDataSetChanged.
     */
    private List<HnMallListModel.DBean.ListBean> mData = new ArrayList<>();
    private HnMallEnterRoomEffectAdapter mAdapter;

    private View mEmptyLayout;

    /**
     * Defaults to true, which is also the value used when the intent has no "isCoin" extra.
     */
    private boolean isCoin = true;

    /**
     * The extra keys "type" and "isCoin" must match the ones read in onCreateNew.
     */
    public static void luncher(Activity mActivity,String type,boolean isCoin){
        mActivity.startActivity(new Intent(mActivity,HnPersonalityEnterRoomEffectActivity.class).putExtra("type",type).putExtra("isCoin",isCoin));
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        mType = getIntent().getStringExtra("type");
        isCoin = getIntent().getBooleanExtra("isCoin",true);
        setTitle("入场特效");

        // The biz has to exist before any reload or load-more callback calls getInitData.
        mMallBiz = new HnMallBiz(this);
        mMallBiz.setListener(this);

        initListener();

    }

    @Override
    public void getInitData() {
        // The category is the literal "entrance_effects"; mType is not passed to the request.
        mMallBiz.getMallList(mPage,"entrance_effects",isCoin);
    }

    private void initListener(){
        // Pull-to-refresh is turned off, so new pages arrive only through load-more.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);

        // The loading state stays up until the first response calls showEmptyView, which switches
        // it to Success.
        setLoadViewState(HnLoadingLayout.Loading,mLoadLayout);
        mLoadLayout.setOnReloadListener(view -> {
            // Resetting to page 1 makes the next successful response clear mData before adding
            // items.
            mPage = 1;
            getInitData();
        });
        // These padding values are raw pixels, not dp.
        mRecycler.setPadding(8,36,8,0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this,RecyclerView.VERTICAL,false));

        mAdapter = new HnMallEnterRoomEffectAdapter(mData,false);
        // The parent is passed only so layout params are set; it is not attached here, and
        // showEmptyView installs it.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout,(ViewGroup)mRecycler.getParent(),false);
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyText("暂无入场特效");
        mLoading.setStatus(HnLoadingLayout.Empty);

        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // The page is incremented before the request, so once page 1 is loaded, scrolling near the
        // end asks for page 2 and its items are appended.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage ++;
            getInitData();
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores a position that is no longer inside mData.
            if (position >= mData.size()) return;
            mAdapter.setSelectItem(mData.get(position).getOrnament_id());

            HnPersonalityEnterRoomDialog.getInstance(mData.get(position),true).setOnDialogCLickListener(() -> {
                // The callback can fire after the activity has started finishing, so the success
                // tip is shown only while it is still active.
                if (!isFinishing())
                    setTipDialog("恭喜你，购买成功",HnTipDialog.ICON_TYPE_SUCCESS);
            }).show(getFragmentManager(),"enterRoom");
        });


    }

    @Override
    public void requesting() {
    }

    @Override
    public void requestSuccess(String tag, String msg, Object data) {
        // Responses that arrive after the activity starts finishing are dropped.
        if (isFinishing() || mMallBiz == null) return;

        if ("MallData".equals(tag)){
            refreshFinish();
            HnMallListModel model = (HnMallListModel) data;
            // A null model, body or list leaves mData unchanged, so on a later page the items
            // already shown stay visible.
            if (model == null || model.getD() == null || model.getD().getList() == null){
                showEmptyView();
            }else {
                if (mPage == 1)//重置
                    mData.clear();

                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }
            // Runs for null data as well, so load-more state is updated after every "MallData"
            // success.
            HnUiUtils.setRefreshMode(mAdapter,mPage,20,mData.size());
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if (isFinishing() || mMallBiz == null) return;

        if ("MallData".equals(tag)) {
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter,mPage,20,mData.size());
        }
    }

    /**
     * Always moves the loading layout to Success, then installs the empty view only when mData is
     * empty. An Android view can have only one parent, so the view is removed from any previous
     * parent before it is handed to the adapter again.
     */
    public synchronized void showEmptyView(){
        setLoadViewState(HnLoadingLayout.Success,mLoadLayout);
        if ((mData == null || mData.size() < 1) && mAdapter!= null && mEmptyLayout != null) {

            if (((ViewGroup) mEmptyLayout.getParent())!=null){
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }

        setNetwork(mLoadLayout);
    }

    protected  void refreshFinish(){
        // Stops the refresh indicator, and does nothing if mRefresh is null.
        if (mRefresh!= null)
            mRefresh.refreshComplete();
    }

}
