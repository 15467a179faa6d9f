/*
 * Shows the previous hour's party room ranking: the first three rooms of page one fill a podium of
 * three slots, and all later rooms go into a paged list below it. initView wires the views,
 * creates an HnRankBiz with this fragment as its listener and asks for page 1. Replies come back
 * through requestSuccess or requestFail, which split the rooms between mHeadData and the adapter,
 * refill the podium and toggle the empty view. mPage is the shared cursor: load-more raises it,
 * each retry resets it to 1, and a failed later page lowers it again.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.partyorlive;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnRankPartyOrLiveModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.userrank.HnRankBiz;
import com.bellenor.pangdaxingqiu.ui.userrank.activity.HnLastRankNewActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.adapter.HnRankPartyOrLiveAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by HnLastRankNewActivity, because requestSuccess casts mActivity to that type to
 * update the hour label.
 */
public class HnRankPartyHourLastFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(R.id.mIvImgTwo)
    FrescoImageView mIvImgTwo;
    @BindView(R.id.mTvNameTwo)
    TextView mTvNameTwo;
    @BindView(R.id.mIvImgOne)
    FrescoImageView mIvImgOne;
    @BindView(R.id.mTvNameOne)
    TextView mTvNameOne;
    @BindView(R.id.mIvImgThree)
    FrescoImageView mIvImgThree;
    @BindView(R.id.mTvNameThree)
    TextView mTvNameThree;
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
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.fivEmpty)
    FrescoImageView fivEmpty;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mSpring;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadingLayout;

    private HnRankPartyOrLiveAdapter mAdapter;
    /**
     * Holds at most three rooms for the podium, with index 0 as first place; it is filled and
     * cleared only when page 1 arrives.
     */
    private List<HnRankPartyOrLiveModel.DBean.ListBean> mHeadData = new ArrayList<>();
    private HnRankBiz mRankBiz;

    /**
     * 1-based page sent with each request; page 1 also decides which rooms go to the podium.
     */
    private int mPage = 1;

    public static HnRankPartyHourLastFragment newInstance() {
        return new HnRankPartyHourLastFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_rank_party_last;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs the refresh container's parent to be a FrameLayout; the 36dp top margin
        // moves the list down inside it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSpring.getLayoutParams();
        layoutParams.topMargin = HnUtils.dip2px(mActivity, 36);
        mSpring.setLayoutParams(layoutParams);
        mRecycler.setBackgroundColor(Color.WHITE);

        // Show placeholders for the top three until data arrives
        initTop1("", "", "");
        initTop2("", "", "");
        initTop3("", "", "");

        mRankBiz = new HnRankBiz(mActivity);
        mRankBiz.setListener(this);

        mLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mLoadingLayout.setEmptyText(R.string.now_no_party_or_live_rank);

        mAdapter = new HnRankPartyOrLiveAdapter(true, new ArrayList<>());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list is within six items of its end, which bumps mPage and
        // requests the next page.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                fetchData();
            }
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);

        // Each slot first checks how many rooms mHeadData holds, so tapping a placeholder slot
        // does nothing; slots one to three read indexes 0 to 2.
        mLlRankOne.setOnClickListener(view -> {
            if (mHeadData.size() > 0) {
                HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(),
                    mHeadData.get(0).getRoom_id(), false, "0", null);
            }
        });
        mLlRankTwo.setOnClickListener(view -> {
            if (mHeadData.size() > 1) {
                HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(),
                    mHeadData.get(1).getRoom_id(), false, "0", null);
            }
        });
        mLlRankThree.setOnClickListener(view -> {
            if (mHeadData.size() > 2) {
                HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(),
                    mHeadData.get(2).getRoom_id(), false, "0", null);
            }
        });
        // Tapping the empty view reloads from page 1.
        llEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPage = 1;
                fetchData();
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions past the end of the adapter data are ignored, and only taps on the
                // mTvGo child open the room.
                if (position >= mAdapter.getData().size()) {
                    return;
                }
                if (view.getId() == R.id.mTvGo) {
                    HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(),
                        mAdapter.getData().get(position).getRoom_id(), false, "0", null);
                }
            }
        });
        // Retry shows the loading state again and restarts at page 1, which in requestSuccess
        // clears both the podium and the list.
        mLoadingLayout.setOnReloadListener(view -> {
            mLoadingLayout.setStatus(HnLoadingLayout.Loading);
            mPage = 1;
            fetchData();
        });

        mSpring.setMode(PtrFrameLayout.Mode.NONE);//没有下拉刷新
        // Pulling is disabled by the NONE mode, so this handler only runs if the mode is changed;
        // it would reload from page 1.
        mSpring.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }
        });
        // The first load uses mPage = 1.
        fetchData();
    }

    /**
     * Fills the first podium slot. It does nothing while any of the three views is null, and it
     * shows the waiting image, the waiting text and "-" when the cover or the name is empty; an
     * empty count alone does not trigger the placeholder.
     */
    private void initTop1(String header, String nickname, String count) {
        if (mIvImgOne != null && mTvNameOne != null && mTvNumOne != null) {
            if (TextUtils.isEmpty(header) || TextUtils.isEmpty(nickname)) {
                FrescoExtKt.setControllerDefRes(mIvImgOne, R.drawable.icon_leave_for_wait);
                mTvNameOne.setText(R.string.wait_you_to_rank);
                mTvNumOne.setText("-");
            } else {
                FrescoExtKt.setControllerDefStatic(mIvImgOne, header, 120f);
                mTvNameOne.setText(nickname);
                mTvNumOne.setText(count);
            }
        }
    }

    /**
     * Same rules as initTop1, applied to the second slot.
     */
    private void initTop2(String header, String nickname, String count) {
        if (mIvImgTwo != null && mTvNameTwo != null && mTvNumTwo != null) {
            if (TextUtils.isEmpty(header) || TextUtils.isEmpty(nickname)) {
                FrescoExtKt.setControllerDefRes(mIvImgTwo, R.drawable.icon_leave_for_wait);
                mTvNameTwo.setText(R.string.wait_you_to_rank);
                mTvNumTwo.setText("-");
            } else {
                FrescoExtKt.setControllerDefStatic(mIvImgTwo, header, 120f);
                mTvNameTwo.setText(nickname);
                mTvNumTwo.setText(count);
            }
        }
    }

    /**
     * Same rules as initTop1, applied to the third slot.
     */
    private void initTop3(String header, String nickname, String count) {
        if (mIvImgThree != null && mTvNameThree != null && mTvNumThree != null) {
            if (TextUtils.isEmpty(header) || TextUtils.isEmpty(nickname)) {
                FrescoExtKt.setControllerDefRes(mIvImgThree, R.drawable.icon_leave_for_wait);
                mTvNameThree.setText(R.string.wait_you_to_rank);
                mTvNumThree.setText("-");
            } else {
                FrescoExtKt.setControllerDefStatic(mIvImgThree, header, 120f);
                mTvNameThree.setText(nickname);
                mTvNumThree.setText(count);
            }
        }
    }

    @Override
    public void fetchData() {
        // The outcome arrives in requestSuccess or requestFail, because initView registered this
        // fragment as mRankBiz's listener.
        mRankBiz.getLastRankPartyData(mPage);
    }

    /**
     * mSpring is null-checked because a reply may arrive after the views have been unbound.
     */
    protected void refreshFinish() {
        if (mSpring != null) {
            mSpring.refreshComplete();
        }
    }

    @Override
    public void requestSuccess(String tag, String msg, Object obj) {

        // Ignores replies once the fragment has no activity or no HnRankBiz.
        if (mActivity == null || mRankBiz == null) {
            return;
        }

        refreshFinish();
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);

        if ("RankPartyLastData".equals(tag)) {
            HnRankPartyOrLiveModel liveModel = (HnRankPartyOrLiveModel) obj;
            // With no data or no list, the podium and the empty view are reset by setEmpty, and
            // the podium refill below is skipped.
            if (liveModel.getD() == null || liveModel.getD().getList() == null
                || liveModel.getD().getList() == null) {
                setEmpty();
                return;
            }

            // For page 1 with 25 rooms, rooms 0 to 2 go to mHeadData and rooms 3 to 24 go to the
            // adapter; with three or fewer rooms, all of them go to the podium and the list stays
            // empty.
            if (mPage == 1) {
                mHeadData.clear();
                mAdapter.getData().clear();
                if (liveModel.getD().getList().size() > 3) {
                    mHeadData.addAll(liveModel.getD().getList().subList(0, 3));
                    mAdapter.getData().addAll(
                        liveModel.getD().getList().subList(3, liveModel.getD().getList().size()));
                } else {
                    mHeadData.addAll(liveModel.getD().getList());
                }
            } else {
                // Later pages append every room to the list and leave the podium unchanged.
                mAdapter.getData().addAll(liveModel.getD().getList());
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            try {
                String timeEnd = DateUtils
                    .getHourFromSecond(Long.parseLong(liveModel.getT()) * 1000);//转换为单位 毫秒
                int hourEnd = Integer.parseInt(timeEnd);
                // The hour taken from the response time is treated as the end of a one-hour span.
                // For example, an hour of 14 gives the label 13:00-14:00, and an hour of 0 gives a
                // start of -1, which wraps to 23 for 23:00-0:00.
                int hourStart = hourEnd - 1;
                if (hourStart < 0) {
                    hourStart = 23;
                }
                ((HnLastRankNewActivity) mActivity)
                    .updateLastTime("当前小时：" + hourStart + ":00-" + hourEnd + ":00");
            } catch (Exception e) {
                // A missing or non-numeric time or hour blanks the label instead of leaving an old
                // one.
                e.printStackTrace();
                ((HnLastRankNewActivity) mActivity).updateLastTime("");
            }
        }
        // These three steps run for every successful tag. The podium is refilled first so that
        // setEmpty judges the new counts, and HnUiUtils then sets the load-more state from the
        // page and the list size.
        setHeadMessage();
        setEmpty();
        HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(String tag, int err, String msg) {
        if (mActivity == null) {
            return;
        }

        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        refreshFinish();
        // A failed later page rolls mPage back so the next load-more asks for the same page again;
        // a failed page 1 keeps mPage at 1.
        if (mPage > 1) {
            mPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }

        HnToastUtils.showToastShort(msg);
        setEmpty();
    }

    /**
     * Nothing happens while the fragment is detached or before initView has built the adapter and
     * loading layout.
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
        // Any room in either the podium or the list counts as content for the loading layout.
        if (mHeadData.size() >= 1 || mAdapter.getData().size() >= 1) {
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        }

        // Only the podium slots without data are reset. For example, two podium rooms and an empty
        // list reset only slot three and show the empty view under the podium.
        if (mAdapter.getData().size() < 1) {
            if (mHeadData.size() == 0) {
                initTop1("", "", "");
                initTop2("", "", "");
                initTop3("", "", "");
            }
            if (mHeadData.size() == 1) {
                initTop2("", "", "");
                initTop3("", "", "");
            }
            if (mHeadData.size() == 2) {
                initTop3("", "", "");
            }
            llEmptyView.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefRes(fivEmpty, R.drawable.icon_def_empty);
        } else {
            llEmptyView.setVisibility(View.GONE);
        }

        setNetwork(mLoadingLayout);
    }

    /**
     * Nothing happens when mHeadData is empty, which leaves the placeholders set elsewhere in
     * place.
     */
    private void setHeadMessage() {
        if (mActivity == null) {
            return;
        }
        if (mHeadData == null || mHeadData.size() < 1) {
            return;
        }

        if (getActivity() == null || mActivity == null) {
            return;
        }

        // The podium shows the room cover, the room name and the party price. Slots beyond
        // mHeadData's size get placeholders, so leftovers from an earlier page 1 are replaced.
        mLlRankOne.setVisibility(View.VISIBLE);
        mLlRankTwo.setVisibility(View.VISIBLE);
        mLlRankThree.setVisibility(View.VISIBLE);

        if (mHeadData.size() > 0) {
            initTop1(mHeadData.get(0).getRoom_cover(),
                mHeadData.get(0).getRoom_name(), mHeadData.get(0).getParty_price());
        }
        if (mHeadData.size() > 1) {
            initTop2(mHeadData.get(1).getRoom_cover(),
                mHeadData.get(1).getRoom_name(), mHeadData.get(1).getParty_price());
        } else {
            initTop2("", "", "");
        }
        if (mHeadData.size() > 2) {
            initTop3(mHeadData.get(2).getRoom_cover(),
                mHeadData.get(2).getRoom_name(), mHeadData.get(2).getParty_price());
        } else {
            initTop3("", "", "");
        }

    }

    /**
     * Holds the same podium and empty-view ids as the fragment, bound separately onto this holder.
     */
    static class ViewHolder {

        @BindView(R.id.mIvImgTwo)
        FrescoImageView mIvImgTwo;
        @BindView(R.id.mTvNameTwo)
        TextView mTvNameTwo;
        @BindView(R.id.mIvImgOne)
        FrescoImageView mIvImgOne;
        @BindView(R.id.mTvNameOne)
        TextView mTvNameOne;
        @BindView(R.id.mIvImgThree)
        FrescoImageView mIvImgThree;
        @BindView(R.id.mTvNameThree)
        TextView mTvNameThree;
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
        @BindView(R.id.llEmptyView)
        LinearLayout llEmptyView;

        ViewHolder(View view) {
            // ButterKnife.bind fills the fields from the given view through
            // HnRankPartyHourLastFragment$ViewHolder_ViewBinding and throws if any required view
            // is missing.
            ButterKnife.bind(this, view);
        }

    }
}
