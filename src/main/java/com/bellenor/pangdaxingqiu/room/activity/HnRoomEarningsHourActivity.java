/*
 * Shows one room's earnings list for a date range, with the room's total consume coin in a header
 * text view. luncher packs the room id and dates into the intent, and onCreateNew reads them back
 * before initListener wires up the list, load-more, reload and refresh handler. Each trigger sets
 * mPage and calls getInitData, which posts to the water-hour endpoint with hour fixed at 0. The
 * success callback writes the total, replaces or appends rows, and then calls showEmptyView. mPage
 * is not sent to the server; it only decides whether a response replaces or extends the list.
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
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.lzy.okgo.OkGo;
import com.dalriro.R;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomEaringsHourAdapter;
import com.bellenor.pangdaxingqiu.room.model.HnRoomEarningHourModel;

import java.util.ArrayList;

 public class HnRoomEarningsHourActivity extends BaseActivity{
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvAllEarning)
    TextView mTvAllEarning;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;
    private View mEmptyLayout;
    private HnRoomEaringsHourAdapter mAdapter;
    /**
     * Set to 1 by reload and refresh and raised by load-more, but only read to choose between
     * setList and addData.
     */
    private int mPage = 1;
    private String mRoomId;
    private String mStartTime;
    private String mEndTime;

    /**
     * The extra keys must match the ones onCreateNew reads; the values become start_date and
     * end_date in the request.
     */
    public static void luncher(Activity activity, String roomId, String startTime,String endTime) {
        Intent intent = new Intent(activity, HnRoomEarningsHourActivity.class)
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
        // The pull mode is NONE here, while the day screen uses REFRESH; the handler set below
        // still resets mPage and reloads when a refresh begins.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
        mLoadingLayout.setOnReloadListener(ev -> {
            mPage=1;
            getInitData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mAdapter=new HnRoomEaringsHourAdapter(new ArrayList<>());
        // Inflated with the recycler's parent only for layout params and left unattached until
        // showEmptyView gives it to the adapter.
        mEmptyLayout= LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(),false);
        HnLoadingLayout loadingLayout=mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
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
        // Sends the room id, the date range and hour 0. No page or page-size parameter is sent,
        // unlike the day screen's request.
        OkGo.<HnRoomEarningHourModel>post(NetConstant.setHttpUrl("/live/room/waterHour"))
                .params("room_id", mRoomId)
                .params("start_date", mStartTime)
                .params("end_date", mEndTime)
                .params("hour", 0)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomEarningHourModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomEarningHourModel info, String msg) {
                        // A response that arrives while the activity is finishing is ignored, so
                        // no view is touched.
                        if (isFinishing()) return;
                        refreshFinish();
                        if (info!= null) {
                            if(info.getD()!=null) {
                                // The total is written only when stat is present; a null stat
                                // leaves the earlier text.
                                if (info.getD().getStat() != null)
                                    mTvAllEarning.setText(String.valueOf(info.getD().getStat().getRoom_stat_consume_coin()));
                                if (info.getD().getList()!= null) {
                                    // Page 1 replaces the rows. After a load-more has raised mPage
                                    // to 2 or more, the returned list is appended to the current
                                    // rows.
                                    if (mPage == 1) mAdapter.setList(info.getD().getList());
                                    else mAdapter.addData(info.getD().getList());
                                }
                            }
                        }
                        showEmptyView();
                        // The one-argument form of setRefreshMode is used, with no page or
                        // page-size values.
                        HnUiUtils.setRefreshMode(mAdapter);
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if (isFinishing()) return;
                        refreshFinish();
                        showEmptyView();
                        // mPage is not rolled back on failure here, unlike the day screen.
                        HnUiUtils.setRefreshMode(mAdapter);
                    }
                });
    }

    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        // The empty view is attached only when the adapter has no rows.
        if (mAdapter != null && mAdapter.getData().isEmpty() && mAdapter != null && mEmptyLayout != null) {
            // A view may have only one parent, so the reused empty layout is detached first.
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
