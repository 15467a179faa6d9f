/*
 * Lists the mall items of one category and currency mode in a three-column grid, one page at a
 * time. luncher passes the category key and the isCoin flag as extras, and onCreateNew reads them,
 * titles the screen and creates the HnMallBiz that fetches pages. Pull-to-refresh and reload reset
 * mPage to 1, scrolling near the end increments it, and getInitData requests that page. Results
 * return through requestSuccess or requestFail under the key "MallData". Tapping an item selects
 * it and opens its category's dialog, whose callback shows a success tip.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnMallListModel;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallPersonalityTireMoreAdapter;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityBubbleDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityFrameDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityHeadTitleDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityHomeEffDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalityMountDialog;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalitySpeakHaloDialog;

import java.util.ArrayList;
import java.util.List;

public class HnPersonalityMallMoreActivity extends BaseActivity implements BaseRequestStateListener{
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private View mEmptyLayout;
    private List<HnMallListModel.DBean.ListBean> mData  = new ArrayList<>();
    private HnMallPersonalityTireMoreAdapter mAdapter;
    /**
     * 1-based page number; when it is 1, the next result replaces mData instead of appending to
     * it.
     */
    private int mPage = 1;
    private String mType;
    private HnMallBiz mMallBiz;
    /**
     * Starts this screen with the category key under "type" and the currency flag under "isCoin",
     * the two extras onCreateNew reads.
     */
    public static void luncher(Activity mActivity, String type, boolean isCoin) {
        Intent intent = new Intent(mActivity, HnPersonalityMallMoreActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("isCoin",isCoin);
        mActivity.startActivity(intent);
    }
    private boolean isCoin = true;
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        this.mType = getIntent().getStringExtra("type");
        // A missing extra keeps isCoin true, matching the field's default.
        this.isCoin = getIntent().getBooleanExtra("isCoin",true);
        // A type outside these six keys, such as "entrance_effects", leaves the title unset.
        if ("avatar_frame".equals(mType)) {
            setTitle(isCoin?"\u5934\u9970\u5546\u57ce":HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.integral_frame));
        } else if ("bubble".equals(mType)) {
            setTitle(isCoin?"\u6c14\u6ce1\u5546\u57ce":HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.integral_bubble));
        } else if ("mount".equals(mType)) {
            setTitle(isCoin?"\u5ea7\u9a7e\u5546\u57ce":HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.integral_mount));
        } else if ("sound_wave".equals(mType)) {
            setTitle(isCoin?"\u5149\u6ce2\u5546\u57ce":"\u79ef\u5206\u5149\u6ce2");
        } else if ("title".equals(mType)) {
            setTitle(isCoin?"\u5934\u8854\u5546\u57ce":"\u79ef\u5206\u5934\u8854");
        } else if ("profile_effects".equals(mType)) {
            setTitle(isCoin?"\u4e3b\u9875\u7279\u6548\u5546\u57ce":"\u79ef\u5206\u4e3b\u9875\u7279\u6548");
        }
        // Created before the listeners are wired, since the refresh, reload and load-more
        // callbacks all reach it through getInitData.
        mMallBiz = new HnMallBiz(this);
        mMallBiz.setListener(this);
        initListener();
    }
    private void initListener() {
        // Pull-down refresh only; paging comes from the adapter's load-more module below.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        setLoadViewState(HnLoadingLayout.Loading,mLoadLayout);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        mLoadLayout.setOnReloadListener(it -> {
            mPage = 1;
            getInitData();
        });
        // setPadding takes pixels, so this spacing does not scale with screen density.
        mRecycler.setPadding(10,36,10,0);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(this,3));
        mAdapter = new HnMallPersonalityTireMoreAdapter(mData,false);
        //初始化数据为空的View
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout,(ViewGroup)mRecycler.getParent(),false);
        // The placeholder inflated above uses the recycler's parent only for layout parameters and
        // is not attached. Its inner loading view is fixed in the Empty state with the no-data
        // text.
        HnLoadingLayout mNoDataLoadView =  mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mNoDataLoadView.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mNoDataLoadView.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);


        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // The next page is requested once the user nears the last six items, and the listener
        // increments mPage before fetching.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage += 1;
            getInitData();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A position past mData would make mData.get throw.
            if (position>=mData.size()) return;
            // The item is marked selected by ornament id before any dialog, so types without a
            // dialog branch still show the selection.
            mAdapter.setSelectItem(mData.get(position).getOrnament_id());
            if ("avatar_frame".equals(mType)) {//头饰框
                // Each dialog gets the tapped item and true. Its callback checks isFinishing,
                // since it may arrive after the screen begins closing.
                HnPersonalityFrameDialog.getInstance(mData.get(position),true).setOnDialogCLickListener(()->{
                    if (!isFinishing()) {
                        buySuccess();
                    }
                }).show(getFragmentManager(),"personalityFrame");
            } else if ("mount".equals(mType)) {//座驾
                HnPersonalityMountDialog.getInstance(mData.get(position),true).setOnDialogCLickListener(()->{
                    if (!isFinishing()) {
                        buySuccess();
                    }
                }).show(getFragmentManager(),"personalityMount");
            } else if ("bubble".equals(mType)) {//气泡
                HnPersonalityBubbleDialog.getInstance(mData.get(position),true).setOnDialogCLickListener(()->{
                    if (!isFinishing()) {
                        buySuccess();
                    }
                }).show(getFragmentManager(),"personalityBubble");
            }  else if ("sound_wave".equals(mType)) {//发言光波
                HnPersonalitySpeakHaloDialog.getInstance(mData.get(position),true).setOnDialogCLickListener(()->{
                    if (!isFinishing()) {
                        buySuccess();
                    }
                }).show(getFragmentManager(),"speakHalo");
            } else if ("profile_effects".equals(mType)) {//主页特效
                HnPersonalityHomeEffDialog.getInstance(mData.get(position),true).setOnDialogCLickListener(()->{
                    if (!isFinishing()) {
                        buySuccess();
                    }
                }).show(getFragmentManager(),"personalityHomeEff");
            } else if ("title".equals(mType)) {//头衔
                HnPersonalityHeadTitleDialog.getInstance(mData.get(position),true).setOnDialogCLickListener(()->{
                    if (!isFinishing()) {
                        buySuccess();
                    }
                }).show(getFragmentManager(),"personalityHeadTitle");
            }
        });
    }

    private void buySuccess() {
        setTipDialog("\u606d\u559c\u4f60\uff0c\u8d2d\u4e70\u6210\u529f",HnTipDialog.ICON_TYPE_SUCCESS);
    }

    @Override
    public void getInitData() {
        // The reply for this page arrives in requestSuccess or requestFail.
        mMallBiz.getMallList(mPage,mType,isCoin);
    }
    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }
    @Override
    public void requesting() {

    }
    @Override
    public void requestSuccess(String requestKey, String msg, Object obj) {
        // Replies arriving after the screen finishes are ignored, and only the "MallData" key is
        // handled.
        if (isFinishing()||mMallBiz==null) return;
        if ("MallData".equals(requestKey)) {
            refreshFinish();
            HnMallListModel data = (HnMallListModel) obj;
            // Page 1 replaces mData and later pages append. For example, after two 20-item pages,
            // a refresh clears the 40 items before adding the new ones. A missing list leaves
            // mData unchanged.
            if (data!=null&&data.getD()!=null&&data.getD().getList()!=null) {
                if (mPage ==1) mData.clear();
                mData.addAll(data.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
            // Success and failure both pass the page, a page size of 20 and the item count to
            // HnUiUtils.setRefreshMode.
            HnUiUtils.setRefreshMode(mAdapter,mPage,20,mData.size());
        }
    }

    @Override
    public void requestFail(String requestKey, int code, String msg) {
        if (isFinishing()||mMallBiz==null) return;
        if ("MallData".equals(requestKey)) {
            // A failure shows the message and stops the refresh spinner but keeps the items
            // already loaded.
            HnToastUtils.showToastShort(msg);
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter,mPage,20,mData.size());
        }
    }

    /**
     * Always marks the loading layout as succeeded, then installs the placeholder only when mData
     * is empty. The placeholder is first detached from any parent, because an Android view can
     * have only one parent and adding it again would throw.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success,mLoadLayout);
        if ((mData == null || mData.size() < 1)&&(mAdapter!=null&&mEmptyLayout!=null)) {
            if (mEmptyLayout.getParent()!=null) {
                ((ViewGroup)(mEmptyLayout.getParent())).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }
    protected void refreshFinish() {
        if (mRefresh!=null) mRefresh.refreshComplete();
    }

}
