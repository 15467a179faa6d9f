/*
 * Shows a ranking in two parts: the first three entries on a podium header and the remaining
 * entries as list rows. fetchData asks mRankBiz for the list of mRankType, and mRankBiz reports
 * back through requestSuccess or requestFail. On page one, requestSuccess splits the entries
 * between mHeadData and the adapter, then setHeadMessage fills the podium and setEmpty chooses
 * between the empty page, placeholders and the retry text. mPage is shared state: load more raises
 * it, while refresh, reload and the empty-text tap reset it to 1. startHeartBeat runs a countdown
 * in tvTime and refetches when it hits zero. Tapping a podium slot or row opens a room or the
 * user's home page, depending on whether room id is "0".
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
import com.seldarel.model.HnLiveAnchorRankModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.biz.HnLiveRankBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.activity.PreviousPeriodRankActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.adapter.HnRankLiveNewAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 榜单---做主播Fragment
 */
public class HnRankLiveFragment extends HnViewPagerBaseFragment implements
        BaseRequestStateListener {

    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadingLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mSpring;
    /**
     * Entry to the previous-period ranking, hidden in initView.
     */
    @BindView(R.id.rlLastRank)
    RelativeLayout rlLastRank;
    /**
     * Shows the countdown written by startHeartBeat.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.tvTime)
    TextView tvTime;

    /**
     * Holds ranks from the fourth onward; requestSuccess edits its getData() list in place.
     */
    private HnRankLiveNewAdapter mAdapter;
    private HnLiveRankBiz mRankBiz;

    /**
     * Bound to mHeadView; created in initView and, if still missing, created again in
     * setHeadMessage.
     */
    private ViewHolder mHeadHolder;
    private View mHeadView;
    /**
     * Holds up to the first three entries of the latest page-one response; indexes 0, 1 and 2 feed
     * podium slots one, two and three.
     */
    private List<HnLiveAnchorRankModel.DBean.ListBean> mHeadData = new ArrayList<>();
    /**
     * Passed to mRankBiz as the rank type and replaced by the "type" argument in initView.
     */
    private String mRankType = "this_week";
    /**
     * A value of 1 means the next response replaces everything. Load more raises it, and refresh,
     * reload and the empty-text tap set it back to 1.
     */
    private int mPage = 1;
    /**
     * Taken from each successful response and read through getRuleUrl; it stays null until the
     * first response arrives.
     */
    private String ruleUrl;
    /**
     * The running countdown from startHeartBeat, if there is one.
     */
    private Disposable disposable;

    public String getRuleUrl() {
        return ruleUrl;
    }

    public static HnRankLiveFragment newInstance() {
        return new HnRankLiveFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to "this_week" when the arguments have no "type" key.
        mRankType = getArguments().getString("type", "this_week");
        rlLastRank.setVisibility(View.GONE);
        rlLastRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviousPeriodRankActivity.actionStart(mActivity);
            }
        });
        // The listener is registered here, before any fetch, so every response reaches this
        // fragment's callbacks.
        mRankBiz = new HnLiveRankBiz(mActivity);
        mRankBiz.setListener(this);
        // The loading state stays until the first callback, because both requestSuccess and
        // requestFail switch it away.
        mLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mLoadingLayout.setEmptyText(R.string.now_no_party_or_live_rank);

        mAdapter = new HnRankLiveNewAdapter(false, new ArrayList<HnLiveAnchorRankModel.DBean.ListBean>());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Asks the adapter to start loading more before the user reaches the last six rows.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raising the page before fetching is what sends the next response into the
                // non-first-page branch of requestSuccess.
                mPage++;
                fetchData();
            }
        });

        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        // Inflated without a parent, because the adapter, not this fragment, attaches it as a
        // header.
        mHeadView = getLayoutInflater().inflate(R.layout.layout_rank_partyor_live_head, null);
        if (mHeadView != null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }
        // All six podium listeners follow one rule. They do nothing while the slot has no entry;
        // for example, slot two needs at least two entries. They open the user's home page when
        // room id is "0" and otherwise enter that room.
        mHeadHolder.mTvGoOne.setOnClickListener(view -> {
            if (mHeadData.size() > 0) {
                if ("0".equals(mHeadData.get(0).getRoom_id())) {
                    HnUserHomeActivity.luncher(getActivity(), mHeadData.get(0).getUser_id());
                } else {
                    HnRoomEnterActivity.luncher(getActivity(), mHeadData.get(0).getRoom_id(), false, "0", null);
                }
            }
        });
        mHeadHolder.mIvImgOne.setOnClickListener(view -> {
            if (mHeadData.size() > 0) {
                if ("0".equals(mHeadData.get(0).getRoom_id())) {
                    HnUserHomeActivity.luncher(getActivity(), mHeadData.get(0).getUser_id());
                } else {
                    HnRoomEnterActivity.luncher(getActivity(), mHeadData.get(0).getRoom_id(), false, "0", null);
                }
            }
        });
        mHeadHolder.mTvGoTwo.setOnClickListener(view -> {
            if (mHeadData.size() > 1) {
                if ("0".equals(mHeadData.get(1).getRoom_id())) {
                    HnUserHomeActivity.luncher(getActivity(), mHeadData.get(1).getUser_id());
                } else {
                    HnRoomEnterActivity.luncher(getActivity(), mHeadData.get(1).getRoom_id(), false, "0", null);
                }
            }
        });
        mHeadHolder.mIvImgTwo.setOnClickListener(view -> {
            if (mHeadData.size() > 1) {
                if ("0".equals(mHeadData.get(1).getRoom_id())) {
                    HnUserHomeActivity.luncher(getActivity(), mHeadData.get(1).getUser_id());
                } else {
                    HnRoomEnterActivity.luncher(getActivity(), mHeadData.get(1).getRoom_id(), false, "0", null);
                }
            }
        });
        mHeadHolder.mTvGoThree.setOnClickListener(view -> {
            if (mHeadData.size() > 2) {
                if ("0".equals(mHeadData.get(2).getRoom_id())) {
                    HnUserHomeActivity.luncher(getActivity(), mHeadData.get(2).getUser_id());
                } else {
                    HnRoomEnterActivity.luncher(getActivity(), mHeadData.get(2).getRoom_id(), false, "0", null);
                }
            }
        });
        mHeadHolder.mIvImgThree.setOnClickListener(view -> {
            if (mHeadData.size() > 2) {
                if ("0".equals(mHeadData.get(2).getRoom_id())) {
                    HnUserHomeActivity.luncher(getActivity(), mHeadData.get(2).getUser_id());
                } else {
                    HnRoomEnterActivity.luncher(getActivity(), mHeadData.get(2).getRoom_id(), false, "0", null);
                }
            }
        });

        // Shown under the podium while the list part is empty; tapping it retries from page one.
        mHeadHolder.mTvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                fetchData();
            }
        });
        mAdapter.addHeaderView(mHeadView);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores positions past the end of the list data, which covers the list rows
                // only.
                if (position >= mAdapter.getData().size()) return;
                switch (view.getId()) {
                    // The avatar always opens the user's home page, while the go button enters a
                    // room unless room id is "0".
                    case R.id.mIvImage:
                        HnUserHomeActivity.luncher(mActivity, mAdapter.getData().get(position).getUser_id());
                        break;
                    case R.id.mTvGo:
                        if ("0".equals(mAdapter.getData().get(position).getRoom_id())) {
                            HnUserHomeActivity.luncher(getActivity(), mAdapter.getData().get(position).getUser_id());
                        } else {
                            HnRoomEnterActivity.luncher(getActivity(), mAdapter.getData().get(position).getRoom_id(), false, "0", null);
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        // Retrying from the loading layout shows the loading state again and restarts from page
        // one.
        mLoadingLayout.setOnReloadListener(view -> {
            mLoadingLayout.setStatus(HnLoadingLayout.Loading);
            mPage = 1;
            fetchData();
        });
        mSpring.setMode(PtrFrameLayout.Mode.REFRESH);
        mSpring.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh restarts from page one, so its response replaces both the podium
                // and the list.
                mPage = 1;
                fetchData();
            }
        });
    }


    @Override
    public void fetchData() {
        if (mRankBiz != null) {
            mRankBiz.getAnchorRankList(mRankType);
        }
    }

    /** 请求结束 */
    protected void refreshFinish() {
        // Ends the pull-to-refresh animation. It is called on both success and failure so the
        // header does not keep spinning.
        if (mSpring != null) {
            mSpring.refreshComplete();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String action, String msg, Object body) {
        // Drops callbacks that arrive after the fragment has lost its activity.
        if (mActivity == null || mRankBiz == null) {
            return;
        }
        // Responses for any other action from mRankBiz are ignored.
        if ("LiveAnchorRank".equals(action)) {
            refreshFinish();
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
            HnLiveAnchorRankModel model = (HnLiveAnchorRankModel) body;
            // With no data block or no list, nothing is replaced, and setEmpty decides what to
            // show from the data already held.
            if (model.getD() == null || model.getD().getList() == null || model.getD().getList() == null) {
                setEmpty();
                return;
            }
            ruleUrl = model.getD().getRule_url();
            //处理列表
            if (mPage == 1) {
                // Page one clears both lists before refilling them, so entries from an earlier
                // response never remain.
                mHeadData.clear();
                mAdapter.getData().clear();
                // Example: a list of 25 puts entries 0 to 2 on the podium and the other 22 in the
                // list. A list of 3 or fewer goes entirely to the podium and leaves the list
                // empty.
                if (model.getD().getList().size() > 3) {
                    mHeadData.addAll(model.getD().getList().subList(0, 3));
                    mAdapter.getData().addAll(model.getD().getList().subList(3, model.getD().getList().size()));
                } else {
                    mHeadData.addAll(model.getD().getList());
                }
            } else {
                // The request carries no page, so a later response repeats page 1 and there is
                // nothing further to append.
                mAdapter.getLoadMoreModule().loadMoreEnd(false);
                return;
            }

            if (mAdapter != null) {
                // Needed because the list was changed through getData() directly, which the
                // adapter does not observe on its own. setHeadMessage then runs before setEmpty,
                // so when mHeadData is empty only setEmpty writes the podium placeholders.
                mAdapter.notifyDataSetChanged();
            }
            //设置头信息
            setHeadMessage();
            //判断是否需要展示暂无数据页
            setEmpty();
            // Only reached for page one, because later pages return earlier.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
        }
    }

    /**
     * endTime is in epoch seconds, to match currentTimeMillis()/1000. Example: an end of 1,000,000
     * with now at 999,990 gives 10. Ticks come at 0, 1, 2 seconds and so on, each taking one off,
     * so the label first shows 9 and the count reaches 0 on the tenth tick, about nine seconds in.
     */
    public void startHeartBeat(long endTime) {
        // A one-element array lets the lambda change the count, since captured locals must be
        // effectively final.
        final long[] countTime = {endTime - System.currentTimeMillis() / 1000};
        closeHeartBeatObservable();
        if (disposable != null) {
            disposable.dispose();
        }
        // The first tick fires immediately and then every second. The timer runs on an io thread,
        // while ticks are delivered on the main thread so tvTime can be updated.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Stops touching views once the activity is finishing.
                    if (mActivity.isFinishing()) return;
                    countTime[0] = countTime[0] - 1;
                    if (tvTime != null) {
                        tvTime.setText("距离榜单结束：" + DateUtils.secondToTime(countTime[0]));
                    }
                    // On reaching zero the countdown stops and the ranking is requested again.
                    if (countTime[0] == 0) {
                        closeHeartBeatObservable();
                        fetchData();
                    }
                });
    }


    /**
     * Can be called with no countdown running; calling dispose again on an RxJava subscription
     * that is already disposed has no further effect.
     */
    public void closeHeartBeatObservable() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void requestFail(String action, int code, String msg) {
        if (mActivity == null) {
            return;
        }
        // Leaves the previously loaded podium and list untouched, so setEmpty shows the empty page
        // only if nothing was loaded before.
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        refreshFinish();
        HnToastUtils.showToastShort(msg);
        setEmpty();
    }

    /** 展示异常页面 */
    protected void setEmpty() {
        // Does nothing before the view and adapter exist or after the fragment is detached.
        if (isAdded() && mActivity != null && mAdapter != null && mLoadingLayout != null) {
            // The empty page needs both the podium and the list to be empty; a single podium entry
            // is enough to show content.
            if (mHeadData.size() < 1 && mAdapter.getData().size() < 1) {
                setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
            } else {
                setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
            }
            if (mHeadHolder == null) return;
            // Placeholders are written only while the list part is empty. With two podium entries,
            // only slot three gets the logo, the waiting text and a dash, and its go button is
            // hidden.
            if (mAdapter.getData().size() < 1) {
                if (mHeadData.size() == 0) {
                    FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgOne, R.drawable.logo);
                    mHeadHolder.mTvNameOne.setText(R.string.wait_you_to_rank);
                    mHeadHolder.mTvNumOne.setText("—");
                    mHeadHolder.mTvGoOne.setVisibility(View.GONE);
                    FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgTwo, R.drawable.logo);
                    mHeadHolder.mTvNameTwo.setText(R.string.wait_you_to_rank);
                    mHeadHolder.mTvNumTwo.setText("—");
                    mHeadHolder.mTvGoTwo.setVisibility(View.GONE);
                    FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgThree, R.drawable.logo);
                    mHeadHolder.mTvNameThree.setText(R.string.wait_you_to_rank);
                    mHeadHolder.mTvNumThree.setText("—");
                    mHeadHolder.mTvGoThree.setVisibility(View.GONE);
                }
                if (mHeadData.size() == 1) {
                    FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgTwo, R.drawable.logo);
                    mHeadHolder.mTvNameTwo.setText(R.string.wait_you_to_rank);
                    mHeadHolder.mTvNumTwo.setText("—");
                    mHeadHolder.mTvGoTwo.setVisibility(View.GONE);
                    FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgThree, R.drawable.logo);
                    mHeadHolder.mTvNameThree.setText(R.string.wait_you_to_rank);
                    mHeadHolder.mTvNumThree.setText("—");
                    mHeadHolder.mTvGoThree.setVisibility(View.GONE);
                }
                if (mHeadData.size() == 2) {
                    FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgThree, R.drawable.logo);
                    mHeadHolder.mTvNameThree.setText(R.string.wait_you_to_rank);
                    mHeadHolder.mTvNumThree.setText("—");
                    mHeadHolder.mTvGoThree.setVisibility(View.GONE);
                }
                // The retry text appears whenever the list is empty, even if the podium has
                // entries.
                mHeadHolder.mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                mHeadHolder.mTvEmpty.setVisibility(View.GONE);
            }
            setNetwork(mLoadingLayout);
        }
    }


    /**
     * Fills the three podium slots from mHeadData. A slot with an entry gets the avatar, nickname,
     * score and a go label saying whether the user is in a room (any room id other than "0"). A
     * slot without an entry gets the logo placeholder. Returns without changes when mHeadData is
     * empty, leaving the placeholders to setEmpty.
     */
    private void setHeadMessage() {
        if (mHeadView == null || mActivity == null) {
            return;
        }
        if (mHeadHolder == null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }
        if (mHeadData == null || mHeadData.size() < 1 || getActivity() == null || mActivity == null) {
            return;
        } else {
            // All slots and go buttons are first made visible again, because setEmpty may have
            // hidden them for an earlier, shorter result.
            mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankTwo.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankThree.setVisibility(View.VISIBLE);
            mHeadHolder.mTvGoOne.setText(R.string.living_in_room);
            mHeadHolder.mTvGoTwo.setText(R.string.living_in_room);
            mHeadHolder.mTvGoThree.setText(R.string.living_in_room);
            mHeadHolder.mTvGoOne.setVisibility(View.VISIBLE);
            mHeadHolder.mTvGoTwo.setVisibility(View.VISIBLE);
            mHeadHolder.mTvGoThree.setVisibility(View.VISIBLE);
            if (mHeadData.size() > 0) {
                FrescoExtKt.setControllerDefUrl(mHeadHolder.mIvImgOne, mHeadData.get(0).getUser_avatar());
                mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getUser_nickname());
                mHeadHolder.mTvNumOne.setText(mHeadData.get(0).getTotal_score());
                // A room id other than "0" shows the in-room animation beside the slot; "0" hides
                // it and labels the button as not in a room.
                if (!"0".equals(mHeadData.get(0).getRoom_id())) {
                    mHeadHolder.mTvGoOne.setText(R.string.living_in_room);
                    mHeadHolder.mLlGIFOne.setVisibility(View.VISIBLE);
                    FrescoExtKt.setControllerDefRes(mHeadHolder.mIvGIFOne, R.drawable.gif_icon_home_user_inroom);
                } else {
                    mHeadHolder.mTvGoOne.setText(R.string.living_not_in_room);
                    mHeadHolder.mLlGIFOne.setVisibility(View.GONE);
                }
            } else {
                FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgOne, R.drawable.logo);
                mHeadHolder.mTvNameOne.setText(R.string.wait_you_to_rank);
                mHeadHolder.mTvNumOne.setText("—");
                mHeadHolder.mTvGoOne.setVisibility(View.GONE);
                mHeadHolder.mLlGIFOne.setVisibility(View.VISIBLE);
            }

            if (mHeadData.size() > 1) {
                FrescoExtKt.setControllerDefUrl(mHeadHolder.mIvImgTwo, mHeadData.get(1).getUser_avatar());
                mHeadHolder.mTvNameTwo.setText(mHeadData.get(1).getUser_nickname());
                mHeadHolder.mTvNumTwo.setText(mHeadData.get(1).getTotal_score());
                if (!"0".equals(mHeadData.get(1).getRoom_id())) {
                    mHeadHolder.mTvGoTwo.setText(R.string.living_in_room);
                    mHeadHolder.mLlGIFTwo.setVisibility(View.VISIBLE);
                    FrescoExtKt.setControllerDefRes(mHeadHolder.mIvGIFTwo, R.drawable.gif_icon_home_user_inroom);
                } else {
                    mHeadHolder.mTvGoTwo.setText(R.string.living_not_in_room);
                    mHeadHolder.mLlGIFTwo.setVisibility(View.GONE);
                }
            } else {
                FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgTwo, R.drawable.logo);
                mHeadHolder.mTvNameTwo.setText(R.string.wait_you_to_rank);
                mHeadHolder.mTvNumTwo.setText("—");
                mHeadHolder.mTvGoTwo.setVisibility(View.GONE);
                mHeadHolder.mLlGIFTwo.setVisibility(View.VISIBLE);
            }

            if (mHeadData.size() > 2) {
                FrescoExtKt.setControllerDefUrl(mHeadHolder.mIvImgThree, mHeadData.get(2).getUser_avatar());
                mHeadHolder.mTvNameThree.setText(mHeadData.get(2).getUser_nickname());
                mHeadHolder.mTvNumThree.setText(mHeadData.get(2).getTotal_score());
                if (!"0".equals(mHeadData.get(2).getRoom_id())) {
                    mHeadHolder.mTvGoThree.setText(R.string.living_in_room);
                    mHeadHolder.mLlGIFThree.setVisibility(View.VISIBLE);
                    FrescoExtKt.setControllerDefRes(mHeadHolder.mIvGIFThree, R.drawable.gif_icon_home_user_inroom);
                } else {
                    mHeadHolder.mTvGoThree.setText(R.string.living_not_in_room);
                    mHeadHolder.mLlGIFThree.setVisibility(View.GONE);
                }
            } else {
                FrescoExtKt.setControllerDefRes(mHeadHolder.mIvImgThree, R.drawable.logo);
                mHeadHolder.mTvNameThree.setText(R.string.wait_you_to_rank);
                mHeadHolder.mTvNumThree.setText("—");
                mHeadHolder.mTvGoThree.setVisibility(View.GONE);
                mHeadHolder.mLlGIFThree.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fields of the ranking header layout, bound from mHeadView by the constructor; slots one, two
     * and three show ranks one to three from mHeadData.
     */
    static class ViewHolder {
        @BindView(R.id.mIvImgTwo)
        FrescoImageView mIvImgTwo;
        @BindView(R.id.mTvNameTwo)
        TextView mTvNameTwo;
        @BindView(R.id.mTvGoTwo)
        TextView mTvGoTwo;

        @BindView(R.id.mIvImgOne)
        FrescoImageView mIvImgOne;
        @BindView(R.id.mTvNameOne)
        TextView mTvNameOne;
        @BindView(R.id.mTvGoOne)
        TextView mTvGoOne;

        @BindView(R.id.mIvImgThree)
        FrescoImageView mIvImgThree;
        @BindView(R.id.mTvNameThree)
        TextView mTvNameThree;
        @BindView(R.id.mTvGoThree)
        TextView mTvGoThree;

        @BindView(R.id.mTvNumTwo)
        HnSkinTextView mTvNumTwo;
        @BindView(R.id.mTvNumOne)
        HnSkinTextView mTvNumOne;
        @BindView(R.id.mTvNumThree)
        HnSkinTextView mTvNumThree;
        @BindView(R.id.mLlRankTwo)
        LinearLayout mLlRankTwo;
        @BindView(R.id.mLlRankOne)
        LinearLayout mLlRankOne;
        @BindView(R.id.mLlRankThree)
        LinearLayout mLlRankThree;
        @BindView(R.id.mLlGIFOne)
        LinearLayout mLlGIFOne;
        @BindView(R.id.mLlGIFTwo)
        LinearLayout mLlGIFTwo;
        @BindView(R.id.mLlGIFThree)
        LinearLayout mLlGIFThree;
        @BindView(R.id.mTvEmpty)
        TextView mTvEmpty;
        @BindView(R.id.mIvGIFOne)
        FrescoImageView mIvGIFOne;
        @BindView(R.id.mIvGIFTwo)
        FrescoImageView mIvGIFTwo;
        @BindView(R.id.mIvGIFThree)
        FrescoImageView mIvGIFThree;

        /**
         * ButterKnife.bind fills every field above from view, using the same lookups as the
         * binding class.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getContentViewId() {
        // Content layout for this fragment; it must contain the ids bound by the @BindView fields
        // of the fragment.
        return R.layout.fragment_rank_party_or_live;
    }

}
