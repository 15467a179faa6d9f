/*
 * Shows a room's gift list in a pull-to-refresh RecyclerView, fetched through HnRoomBiz for the
 * roomId passed in by luncher. onCreateNew reads the room id, sets up the title bar and registers
 * this activity as the request listener. Pull-to-refresh and the loading layout's reload both
 * reset mPage to 1 and call getInitData. Results return through requestSuccess or requestFail,
 * filtered by the api name "RoomGiftList", and both paths end in refreshFinish and showEmptyView.
 * The load-more listener marks loading as ended without requesting another page.
 */
package com.bellenor.pangdaxingqiu.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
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

public class HnLiveRoomGiftActivity extends BaseActivity implements BaseRequestStateListener {
    /**
     * Passes the room id as the "roomId" extra, which onCreateNew reads back.
     */
    public static void luncher(Activity context, String roomid) {
        context.startActivity(new Intent(context, HnLiveRoomGiftActivity.class)
                .putExtra("roomId", roomid));
    }

    /**
     * Filled by the generated _ViewBinding class. This id comes from the library's R, while the
     * other two come from the app's R.
     */
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    private HnRoomBiz mRoomBiz;

    /**
     * The same list object backs the adapter, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<HnRoomGiftListModel.DBean.ListBean> mData = new ArrayList<>();
    private HnRoomGiftAdapter mAdapter;
    private View mEmptyLayout;
    private String mRoomId;
    /**
     * Page 1 means the response replaces mData rather than appending to it.
     */
    private int mPage = 1;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mRoomId = getIntent().getStringExtra("roomId");
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("流水记录");
        mRoomBiz = new HnRoomBiz(this);
        mRoomBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);

        // The layout stays in the Loading state until the first response reaches showEmptyView.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getInitData();
        });
        mRefresh.setBackgroundColor(ContextCompat.getColor(this, com.bellenor.pangdaxingqiu.R.color.main_bg));
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mAdapter = new HnRoomGiftAdapter(mData);
        // Inflated against the recycler's parent to get layout params, but not attached, so the
        // adapter can host it later.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_gift_logs));
        emptyLoading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });

        //加载更多
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // With a preload number of 0, load more fires only when the last item is reached.
        mAdapter.getLoadMoreModule().setPreLoadNumber(0);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                mAdapter.getLoadMoreModule().loadMoreEnd(false);
        });
    }

    @Override
    public void getInitData() {
        mRoomBiz.getRoomGiftList(mRoomId,mPage);
    }

    @Override
    public void requestSuccess(String apiName, String roomId, Object data) {
        // Ignores responses that arrive while the activity is finishing.
        if (mRoomBiz==null||isFinishing())return;
        if ("RoomGiftList".equals(apiName)){
            refreshFinish();
            HnRoomGiftListModel model = (HnRoomGiftListModel) data;
            // A null model, body or list leaves mData untouched, so rows already shown stay on
            // screen; only the empty-view check runs.
            if (model!=null&&model.getD()!=null&&model.getD().getList()!=null){
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }else {
                showEmptyView();
            }
        }
    }

    @Override
    public void requestFail(String apiName, int code, String msg) {
        // On failure, shows the server message in a toast, stops the refresh and resolves the
        // loading state the same way a success does.
        if (mRoomBiz==null||isFinishing())return;
        if ("RoomGiftList".equals(apiName)){
            HnToastUtils.showCenterToast(msg);
            refreshFinish();
            showEmptyView();
        }
    }

    @Override
    public void requesting() {

    }

    /**
     * Always switches the loading layout to Success, and installs the empty view only when the
     * list is empty. It detaches the empty view from any current parent first, because a View can
     * have only one parent.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    /**
     * Safe to call before binding or after unbind, when mRefresh is null.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }
}
