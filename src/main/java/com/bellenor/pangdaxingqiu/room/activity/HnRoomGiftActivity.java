/*
 * Shows a room's gift records as a single page. onCreateNew reads the room id from the "roomId"
 * extra, creates HnRoomBiz with this activity as listener, and calls initListener to wire refresh
 * and reload. Both of those reset mPage and call getInitData, which requests the list for mRoomId.
 * Only responses tagged "RoomGiftList" are handled. Load-more is ended as soon as it fires, so no
 * second page is ever requested.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnRoomGiftListModel;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomGiftAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间礼物记录
 */
public class HnRoomGiftActivity extends BaseActivity implements BaseRequestStateListener {




    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    /**
     * Room id from the launching intent, sent with every list request.
     */
    private String mRoomId;
    private HnRoomBiz mRoomBiz;
    private List<HnRoomGiftListModel.DBean.ListBean> mData = new ArrayList<>();
    private HnRoomGiftAdapter mAdapter;
    /**
     * Set only to 1 in this class and never raised, so every response replaces the list.
     */
    private int mPage = 1;
    private View mEmptyLayout;

    public static void luncher(Activity activity, String roomId) {
        activity.startActivity(new Intent(activity, HnRoomGiftActivity.class)
                .putExtra("roomId", roomId));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Read before initListener so that any request already carries the room id.
        mRoomId = getIntent().getStringExtra("roomId");
        setMainColorTitleBar();
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("房间礼物");
        mRoomBiz=new HnRoomBiz(this);
        mRoomBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            getInitData();
        });
        mRefresh.setBackgroundColor(ContextCompat.getColor(this,com.bellenor.pangdaxingqiu.R.color.main_bg));
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HnRoomGiftAdapter(mData);
        // Inflated with the parent only for layout params; it is attached through setEmptyView
        // when there are no records.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loading = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_gift_logs));
        loading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Zero means load-more fires only when the last item is reached.
        mAdapter.getLoadMoreModule().setPreLoadNumber(0);
        // 礼物记录只有一页，加载更多时直接结束
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // false keeps the end-of-list footer shown instead of hiding it.
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        });

    }

    @Override
    public void getInitData() {
        mRoomBiz.getRoomGiftList(mRoomId,mPage);
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void requesting() {
    }

    @Override
    public void requestSuccess(String tag, String resultSuccess, Object object) {
        // Ignores callbacks that arrive after the screen has begun finishing.
        if (mRoomBiz == null || isFinishing())
            return;
        HnRoomGiftListModel result;
        if ("RoomGiftList".equals(tag)) {
            refreshFinish();
            result = (HnRoomGiftListModel) object;
            if (result != null && result.getD() != null && result.getD().getList() != null) {
                // Since mPage stays 1, this always clears the list before adding the new records.
                if (mPage == 1)
                    mData.clear();
                mData.addAll(result.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else
                showEmptyView();
        }
    }

    @Override
    public void requestFail(String tag, int errorCode, String errorMessage) {
        if (mRoomBiz == null || isFinishing())
            return;
        if ("RoomGiftList".equals(tag)) {
            // The error shows as a toast. showEmptyView still runs so the loading state does not
            // stay on screen.
            HnToastUtils.showCenterToast(errorMessage);
            refreshFinish();
            showEmptyView();
        }

    }

    /**
     * Leaves the loading state and attaches the empty view when there are no records. It is first
     * detached from any old parent, because a view can have only one parent.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }

    /**
     * Stops the pull-to-refresh animation after any list response.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

}
