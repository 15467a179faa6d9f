/*
 * Shows a paged list of one room's earnings records between two dates, with a total in a header
 * text view. luncher packs the room id and date range into the intent, and onCreateNew reads them
 * back before initListener wires up the list, pull-to-refresh, load-more and reload. Each of these
 * triggers sets mPage and then calls getInitData. getInitData posts to the water-list endpoint
 * with mPage and a page size of 20. Its callbacks end the refresh, replace or append adapter data,
 * and show the list or the empty view through showEmptyView. mPage is the only paging state and
 * every trigger shares it.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.HnRoomEarningsSearchModel;
import com.dalriro.R;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomEaringsDayAdapter;

import java.util.ArrayList;

 public class HnRoomEarningsDayActivity extends BaseActivity{
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvAllEarning)
    TextView mTvAllEarning;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;
    private View mEmptyLayout;
    private HnRoomEaringsDayAdapter mAdapter;
    /**
     * Page number sent to the server, starting at 1. Refresh and reload reset it to 1, load-more
     * raises it, and a failed later page lowers it again.
     */
    private int mPage = 1;
    private String mRoomId;
    private String mStartTime;
    private String mEndTime;

    /**
     * The three extra keys must match the ones onCreateNew reads. The start and end values are
     * sent unchanged as the request's start_date and end_date.
     */
    public static void luncher(Activity activity, String roomId, String startTime,String endTime) {
        Intent intent = new Intent(activity, HnRoomEarningsDayActivity.class)
                .putExtra("roomId", roomId)
                .putExtra("startTime", startTime)
                .putExtra("endTime", endTime);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_room_search_earnings;
    }



    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.room_earnings);
        setShowBack(true);
        mRoomId = getIntent().getStringExtra("roomId");
        mStartTime = getIntent().getStringExtra("startTime");
        mEndTime = getIntent().getStringExtra("endTime");
        initListener();
    }

    private void initListener() {
        // REFRESH turns on pull-down refresh, which reaches onRefreshBegin below.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
        mLoadingLayout.setOnReloadListener(ev -> {
            mPage=1;
            getInitData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HnRoomEaringsDayAdapter(new ArrayList<>());
        // Inflated against the recycler's parent only to get layout params, and not attached to
        // it; showEmptyView gives it to the adapter once the list is empty.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_logs));
        loadingLayout.setStatus(HnLoadingLayout.Empty);

        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when six items remain before the end of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });

    }

    @Override
    public void getInitData() {
        HnHashMap param = new HnHashMap();
        param.put("room_id", mRoomId);
        param.put("start_date", mStartTime);
        param.put("end_date", mEndTime);
        param.put("page", "" + mPage);
        // The same page size of 20 is passed to setRefreshMode in both callbacks.
        param.put("pagesize", "20");
        PostRequest request = OkGo.post(NetConstant.setHttpUrl("/live/room/waterList")).params(param);
        ((PostRequest)request.isMultipart(true)).execute(new JsonCallback<HnRoomEarningsSearchModel>() {
            @Override
            public void onRequestSuccess(HnRoomEarningsSearchModel info, String msg) {
                // Drops the response if the activity is finishing, so no view is touched after
                // finish.
                if (isFinishing()) return;
                // The header total is set only when the body is present, so a null body leaves the
                // earlier text.
                if(mTvAllEarning!=null && info != null && info.getD() != null) mTvAllEarning.setText(String.valueOf(info.getD().getStat_coin()));
                refreshFinish();
                if (info != null) {
                    if (info.getD() != null) {
                        if (info.getD().getList() != null) {
                            // Page 1 replaces the list so that refresh and reload start over.
                            // Later pages append: page 2 adds records 21 to 40 after the first 20.
                            if (mPage == 1) mAdapter.setList(info.getD().getList());
                            else mAdapter.addData(info.getD().getList());
                        }
                    }
                }
                showEmptyView();
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getDefItemCount());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                if (isFinishing()) return;
                refreshFinish();
                showEmptyView();
                // Rolls the page back so the next load-more asks for the same page again. A failed
                // page 3 leaves mPage at 2, and the next scroll raises it to 3 again. Page 1 stays
                // at 1.
                if (mPage > 1) mPage--;
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getDefItemCount());
            }
        });
    }

    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        // The empty view is attached only when the adapter has no rows after a response or a
        // failure.
        if (mAdapter != null && mAdapter.getData().isEmpty() && mAdapter != null && mEmptyLayout != null) {
            // An Android view can have only one parent, so the shared empty layout is removed from
            // any earlier parent before the adapter gets it again.
            if (mEmptyLayout.getParent() != null)
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadingLayout);
    }

    /**
     * 刷新完成
     */
    protected void refreshFinish() {
        if (mRefresh != null) mRefresh.refreshComplete();
    }
}
