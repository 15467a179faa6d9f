/*
 * Shows a paged ranking of rooms. The first three entries of page one go into a header with their
 * own enter-room buttons, and every further entry goes into the list adapter. Pull-to-refresh,
 * reload, the empty-text tap and load-more all go through fetchData, which asks HnRankBiz for the
 * current mPage; this fragment is HnRankBiz's listener, so answers come back through
 * requestSuccess or requestFail. requestSuccess splits or appends the rows, then setHeadMessage
 * and setEmpty redraw the header from the shared mHeadData and adapter data. An optional countdown
 * updates a TextView once a second and refetches when it reaches zero.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.partyorlive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnRankPartyOrLiveModel;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.userrank.HnRankBiz;
import com.bellenor.pangdaxingqiu.ui.userrank.adapter.HnRankPartyOrLiveAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/*
* 厅主/直播流水榜
* */
public class HnRankPartyHourFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(R.id.loading)
    HnLoadingLayout mLoadingLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mSpring;
    @BindView(com.daliwangluo.voiceapp.R.id.tvTime)
    TextView tvTime;
    @BindView(com.bellenor.pangdaxingqiu.R.id.rlLastRank)
    RelativeLayout rlLastRank;
    /**
     * Adapter for every row after the first three of page one. It also hosts the header view.
     */
    private HnRankPartyOrLiveAdapter mAdapter;
    private HnRankBiz mRankBiz;
    /**
     * Top three entries of page one, read by the header buttons and by setHeadMessage. It is
     * cleared only when page one arrives.
     */
    private List<HnRankPartyOrLiveModel.DBean.ListBean> mHeadData = new ArrayList<>();
    private View mHeadView;
    /**
     * Holder for the header's views. It is created in initView and, if still null, again in
     * setHeadMessage.
     */
    private ViewHolder mHeadHolder;
    /**
     * One-based page number sent with each request. Every refresh path resets it to 1, and
     * load-more raises it.
     */
    private int mPage = 1;
    /**
     * Current countdown subscription from startHeartBeat. It is disposed before a new one starts
     * and when the view or the fragment is destroyed.
     */
    private Disposable disposable;

    public static HnRankPartyHourFragment newInstance() {
        return new HnRankPartyHourFragment();
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_rank_party_or_live;
    }

    /**
     * Order matters here: mRankBiz and its listener are set before any path can call fetchData,
     * and the header holder is built before its buttons get listeners.
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        rlLastRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRankBiz = new HnRankBiz(mActivity);
        mRankBiz.setListener(this);


        // The loading state stays until requestSuccess or requestFail switches it.
        mLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mLoadingLayout.setEmptyText(com.bellenor.pangdaxingqiu.R.string.now_no_party_or_live_rank);

        mAdapter = new HnRankPartyOrLiveAdapter(true, new ArrayList<>());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // With a preload number of 6, load-more fires once the list is scrolled to within six rows
        // of its end, not only at the last row.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before fetchData so the request asks for the next page.
                // requestSuccess then appends instead of replacing, because mPage is no longer 1.
                mPage++;
                fetchData();
            }
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);

        mHeadView = getLayoutInflater().inflate(com.bellenor.pangdaxingqiu.R.layout.layout_rank_partyor_live_head, null);
        if (mHeadView != null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }

        // Each header button indexes mHeadData by its rank, and the size check ignores taps when
        // that rank has no entry. For example, with two entries the third button does nothing.
        mHeadHolder.mTvGoOne.setOnClickListener(view1 -> {
            if (mHeadData.size() > 0) {
                // 进入房间
                HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(), mHeadData.get(0).getRoom_id(), false,"0",null);
            }
        });
        mHeadHolder.mTvGoTwo.setOnClickListener(view1 -> {
            if (mHeadData.size() > 1) {
                //    进入房间
                HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(), mHeadData.get(1).getRoom_id(), false,"0",null);
            }
        });
        mHeadHolder.mTvGoThree.setOnClickListener(view1 -> {
            if (mHeadData.size() > 2) {
                //    进入房间
                HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(), mHeadData.get(2).getRoom_id(), false,"0",null);
            }
        });

        // Tapping the empty text restarts from page one, which clears and refills both the header
        // and the list.
        mHeadHolder.mTvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                fetchData();
            }
        });

        // Added after the holder is bound, so the header sits above the adapter's data rows.
        mAdapter.addHeaderView(mHeadView);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Drops positions past the adapter's data so the get below cannot run off the end
                // of the list.
                if (position >= mAdapter.getData().size()) {
                    return;
                }
                // Only the row's mTvGo child opens the room; clicks on other children are ignored.
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvGo) {
                    // 进入房间
                    HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(), mAdapter.getData().get(position).getRoom_id(), false,"0",null);
                }
            }
        });
        // Reload shows the loading state again and fetches page one.
        mLoadingLayout.setOnReloadListener(view1 -> {
            mLoadingLayout.setStatus(HnLoadingLayout.Loading);
            mPage = 1;
            fetchData();
        });

        // Refresh-only mode: pulling down resets to page one, while further pages come from the
        // adapter's load-more.
        mSpring.setMode(PtrFrameLayout.Mode.REFRESH);
        mSpring.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }
        });
    }

    @Override
    public void fetchData() {
        // Requests the "daily_list" ranking for mPage. The answer arrives later in requestSuccess
        // or requestFail.
        mRankBiz.getRankPartyData(mPage, "daily_list");
    }

    /**
     * Stops the pull-to-refresh spinner. The null check covers calls made after the view is gone.
     */
    protected void refreshFinish() {
        if (mSpring != null) {
            mSpring.refreshComplete();
        }
    }

    /**
     * Ignores the callback once the activity or the biz object is gone. Otherwise it ends the
     * refresh and shows content before handling the two rank methods named below.
     */
    @Override
    public void requestSuccess(String method, String msg, Object result) {
        if (mActivity == null || mRankBiz == null) {
            return;
        }
        refreshFinish();
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        if ("RankPartyOrLiveData".equals(method) ||
                "RankPartyLastData".equals(method)) {
            HnRankPartyOrLiveModel rankPartyModel = (HnRankPartyOrLiveModel) result;

            // A missing body or list leaves the current rows unchanged and only updates the empty
            // state.
            if (rankPartyModel.getD() == null || rankPartyModel.getD().getList() == null || rankPartyModel.getD().getList() == null) {
                setEmpty();
                return;
            }
            // Page one replaces everything. With 20 entries, entries 0 to 2 go to mHeadData and 3
            // to 19 go to the adapter; with three or fewer, all go to the header and the list
            // stays empty.
            if (mPage == 1) {
                mHeadData.clear();
                mAdapter.getData().clear();

                if (rankPartyModel.getD().getList().size() > 3) {
                    mHeadData.addAll(rankPartyModel.getD().getList().subList(0, 3));
                    mAdapter.getData().addAll(rankPartyModel.getD().getList().subList(3, rankPartyModel.getD().getList().size()));

                    // The third entry's party_price is passed to the adapter, so it must parse as
                    // a long. This runs only when the list part is non-empty.
                    mAdapter.setThreeCoin(Long.parseLong(mHeadData.get(2).getParty_price()));
                } else {
                    mHeadData.addAll(rankPartyModel.getD().getList());
                }

            } else {
                // Later pages append their whole list to the adapter, never to the header.
                mAdapter.getData().addAll(rankPartyModel.getD().getList());
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        // Runs after every successful method, so the header and empty state are always redrawn
        // from the data held now.
        setHeadMessage();
        setEmpty();

        // Passes the page, a page size of 20 and the list row count to the shared helper that sets
        // the load-more state.
        HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
    }

    /**
     * time is an end moment in epoch seconds, since it is compared with currentTimeMillis divided
     * by 1000. The remaining seconds live in a one-element array so the lambda can change them.
     * Example: time = now + 3 gives 3; the first tick at delay 0 shows 2, the next shows 1, and
     * the third reaches 0, which stops the ticker and refetches.
     */
    public void startHeartBeat(long time) {
        final long[] countTime = {time - (System.currentTimeMillis() / 1000L)};
        // Disposes any earlier ticker so only one countdown writes to tvTime at a time.
        closeHeartBeatObservable();
        if (disposable != null) {
            disposable.dispose();
        }
        // Ticks are emitted on the io scheduler but observed on the main thread, so tvTime is
        // changed only from the UI thread.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Skips ticks while the activity is absent or finishing, so no text is set on
                    // a closing screen.
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    countTime[0]--;
                    if (tvTime != null) {
                        tvTime.setText("距离榜单结束：" + DateUtils.secondToTime(countTime[0]));
                    }
                    // At exactly zero the ticker is disposed before fetchData, so a later tick
                    // cannot send the request again.
                    if (countTime[0] == 0) {
                        closeHeartBeatObservable();
                        fetchData();
                    }
                });
    }

    private void closeHeartBeatObservable() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Both view teardown and fragment teardown dispose the ticker, so it does not outlive the
     * screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeHeartBeatObservable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeHeartBeatObservable();
    }

    /**
     * Nothing is shown while a request is in flight; the loading layout already covers the first
     * load.
     */
    @Override
    public void requesting() {

    }

    /**
     * On failure the refresh ends, the server message is shown as a toast, and setEmpty chooses
     * between content and placeholders using the data already held.
     */
    @Override
    public void requestFail(String method, int code, String msg) {
        if (mActivity == null) {
            return;
        }
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        refreshFinish();

        HnToastUtils.showToastShort(msg);
        setEmpty();
    }

    /**
     * Requires the fragment to be added and the activity, adapter and loading layout to exist. Any
     * header or list row switches to content. When the list is empty, header slots without data
     * get the logo, the waiting text and a dash, and mTvEmpty is shown.
     */
    protected void setEmpty() {
        if (!isAdded()) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (mAdapter == null || mLoadingLayout == null) {
            return;
        }

        if (mHeadData.size() >= 1 || mAdapter.getData().size() >= 1) {
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        }

        if (mHeadHolder == null) {
            return;
        }

        // Example: with one header entry and no list rows, slots two and three become placeholders
        // and the empty text appears below the header.
        if (mAdapter.getData().size() < 1) {

            if (mHeadData.size() == 0) {
                FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgOne, com.bellenor.pangdaxingqiu.R.drawable.logo);
                mHeadHolder.mTvNameOne.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumOne.setText("—");
                mHeadHolder.mTvGoOne.setVisibility(View.GONE);

                FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgTwo, com.bellenor.pangdaxingqiu.R.drawable.logo);
                mHeadHolder.mTvNameTwo.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumTwo.setText("—");
                mHeadHolder.mTvGoTwo.setVisibility(View.GONE);

                FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgThree, com.bellenor.pangdaxingqiu.R.drawable.logo);
                mHeadHolder.mTvNameThree.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumThree.setText("—");
                mHeadHolder.mTvGoThree.setVisibility(View.GONE);
            }

            if (mHeadData.size() == 1) {
                FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgTwo, com.bellenor.pangdaxingqiu.R.drawable.logo);
                mHeadHolder.mTvNameTwo.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumTwo.setText("—");
                mHeadHolder.mTvGoTwo.setVisibility(View.GONE);

                FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgThree, com.bellenor.pangdaxingqiu.R.drawable.logo);
                mHeadHolder.mTvNameThree.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumThree.setText("—");
                mHeadHolder.mTvGoThree.setVisibility(View.GONE);
            }

            if (mHeadData.size() == 2) {
                FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgThree, com.bellenor.pangdaxingqiu.R.drawable.logo);
                mHeadHolder.mTvNameThree.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumThree.setText("—");
                mHeadHolder.mTvGoThree.setVisibility(View.GONE);
            }

            mHeadHolder.mTvEmpty.setVisibility(View.VISIBLE);
            mHeadHolder.mViewLine.setVisibility(View.GONE);
        } else {
            // When list rows are present, the empty text is hidden and the divider is shown
            // instead.
            mHeadHolder.mTvEmpty.setVisibility(View.GONE);
            mHeadHolder.mViewLine.setVisibility(View.VISIBLE);
        }

        setNetwork(mLoadingLayout);
    }


    /**
     * Redraws the three header slots from mHeadData, and does nothing when it is empty, which
     * keeps setEmpty's placeholders. All slots and buttons are first made visible; then each slot
     * either shows its entry or is reset to a placeholder with its button hidden.
     */
    private void setHeadMessage() {
        if (mHeadView == null || mActivity == null) {
            return;
        }
        if (mHeadHolder == null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }

        if (mHeadData == null || mHeadData.size() < 1) {
            return;
        }
        if (getActivity() == null || mActivity == null) {
            return;
        }
        mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
        mHeadHolder.mLlRankTwo.setVisibility(View.VISIBLE);
        mHeadHolder.mLlRankThree.setVisibility(View.VISIBLE);

        mHeadHolder.mTvGoOne.setText(com.bellenor.pangdaxingqiu.R.string.go_to_room);
        mHeadHolder.mTvGoTwo.setText(com.bellenor.pangdaxingqiu.R.string.go_to_room);
        mHeadHolder.mTvGoThree.setText(com.bellenor.pangdaxingqiu.R.string.go_to_room);
        mHeadHolder.mTvGoOne.setVisibility(View.VISIBLE);
        mHeadHolder.mTvGoTwo.setVisibility(View.VISIBLE);
        mHeadHolder.mTvGoThree.setVisibility(View.VISIBLE);

        // 排名一
        if (mHeadData.size() > 0) {
            FrescoExtKt.setControllerDefUrl(mHeadHolder.mIvImgOne, mHeadData.get(0).getRoom_cover());
            mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getRoom_name());

            // The leader has nobody ahead of it, so its gap shows a dash.
            mHeadHolder.mTvNumOne.setText("-");
            // A live_status of "Y" shows the animated indicator for that slot; any other value
            // hides it.
            if ("Y".equals(mHeadData.get(0).getLive_status())) {
                mHeadHolder.mLlGIFOne.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerDefRes(mHeadHolder.mIvGIFOne, com.bellenor.pangdaxingqiu.R.drawable.gif_icon_home_user_inroom);
            } else {
                mHeadHolder.mLlGIFOne.setVisibility(View.GONE);
            }
        } else {
            FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgOne, com.bellenor.pangdaxingqiu.R.drawable.logo);
            mHeadHolder.mTvNameOne.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
            mHeadHolder.mTvNumOne.setText("—");
            mHeadHolder.mTvGoOne.setVisibility(View.GONE);
            mHeadHolder.mLlGIFOne.setVisibility(View.GONE);
        }

        // 排名二
        if (mHeadData.size() > 1) {
            FrescoExtKt.setControllerDefUrl(mHeadHolder.mIvImgTwo, mHeadData.get(1).getRoom_cover());
            mHeadHolder.mTvNameTwo.setText(mHeadData.get(1).getRoom_name());
            // The gap is the previous entry's party_price minus this one's, so 500 and 320 display
            // 距前1名180. Both values must parse as longs.
            mHeadHolder.mTvNumTwo.setText("距前1名" + (Long.parseLong(mHeadData.get(0).getParty_price()) - Long.parseLong(mHeadData.get(1).getParty_price())));

            if ("Y".equals(mHeadData.get(1).getLive_status())) {
                mHeadHolder.mLlGIFTwo.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerDefRes(mHeadHolder.mIvGIFTwo, com.bellenor.pangdaxingqiu.R.drawable.gif_icon_home_user_inroom);
            } else {
                mHeadHolder.mLlGIFTwo.setVisibility(View.GONE);
            }
        } else {
            FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgTwo, com.bellenor.pangdaxingqiu.R.drawable.logo);
            mHeadHolder.mTvNameTwo.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
            mHeadHolder.mTvNumTwo.setText("—");
            mHeadHolder.mTvGoTwo.setVisibility(View.GONE);
            mHeadHolder.mLlGIFTwo.setVisibility(View.GONE);
        }

        // 排名三
        if (mHeadData.size() > 2) {
            FrescoExtKt.setControllerDefUrl(mHeadHolder.mIvImgThree, mHeadData.get(2).getRoom_cover());
            mHeadHolder.mTvNameThree.setText(mHeadData.get(2).getRoom_name());
            // Same gap rule as slot two, measured against the second entry.
            mHeadHolder.mTvNumThree.setText("距前1名" + (Long.parseLong(mHeadData.get(1).getParty_price()) - Long.parseLong(mHeadData.get(2).getParty_price())));
            if ("Y".equals(mHeadData.get(2).getLive_status())) {
                mHeadHolder.mLlGIFThree.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerDefRes(mHeadHolder.mIvGIFThree, com.bellenor.pangdaxingqiu.R.drawable.gif_icon_home_user_inroom);
            } else {
                mHeadHolder.mLlGIFThree.setVisibility(View.GONE);
            }
        } else {
            FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgThree, com.bellenor.pangdaxingqiu.R.drawable.logo);
            mHeadHolder.mTvNameThree.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
            mHeadHolder.mTvNumThree.setText("—");
            mHeadHolder.mLlGIFThree.setVisibility(View.GONE);
            mHeadHolder.mTvGoThree.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the header's views. ButterKnife.bind fills the annotated fields from the inflated
     * header view, so every id must exist in that layout.
     */
    static class ViewHolder {
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvImgTwo)
        FrescoImageView mIvImgTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNameTwo)
        TextView mTvNameTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvGoTwo)
        TextView mTvGoTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvImgOne)
        FrescoImageView mIvImgOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNameOne)
        TextView mTvNameOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvGoOne)
        TextView mTvGoOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvGIFOne)
        FrescoImageView mIvGIFOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvGIFTwo)
        FrescoImageView mIvGIFTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvGIFThree)
        FrescoImageView mIvGIFThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlGIFOne)
        LinearLayout mLlGIFOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlGIFTwo)
        LinearLayout mLlGIFTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlGIFThree)
        LinearLayout mLlGIFThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvImgThree)
        FrescoImageView mIvImgThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNameThree)
        TextView mTvNameThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvGoThree)
        TextView mTvGoThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNumTwo)
        HnSkinTextView mTvNumTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNumOne)
        HnSkinTextView mTvNumOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNumThree)
        HnSkinTextView mTvNumThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlRankTwo)
        LinearLayout mLlRankTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlRankOne)
        LinearLayout mLlRankOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlRankThree)
        LinearLayout mLlRankThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvEmpty)
        TextView mTvEmpty;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mViewLine)
        View mViewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
