/*
 * Shows the previous period's party rank as a header with the top three entries above a paged list
 * of the rest. Data comes from HnRankBiz, which reports back to this activity's requestSuccess and
 * requestFail under the type "RankPartyLastData". mPage drives paging: pull-to-refresh and reload
 * set it to 1, load-more increments it, and getInitData requests that page. On page 1 the first
 * three results fill mHeadData and the remainder fills the adapter; later pages only append to the
 * adapter. After each response setHeadMessage fills the header slots, and setEmpty chooses the
 * loading layout state.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.fresco.FrescoConfig;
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
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.HnRankBiz;
import com.bellenor.pangdaxingqiu.ui.userrank.adapter.HnRankPartyOrLiveAdapter;

import java.util.ArrayList;
import java.util.List;

public class PreviousPeriodRankActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mSpring;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadingLayout;
    @BindView(com.bellenor.pangdaxingqiu.R.id.rlLastRank)
    RelativeLayout rlLastRank;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvLastTime)
    TextView tvLastTime;
    private HnRankPartyOrLiveAdapter mAdapter;
    private HnRankBiz mRankBiz;
    private View mHeadView;
    private ViewHolder mHeadHolder;
    /**
     * Holds at most the first three entries of page 1; the header click listeners check its size
     * before indexing positions 0 to 2.
     */
    private List<HnRankPartyOrLiveModel.DBean.ListBean> mHeadData = new ArrayList<>();
    /**
     * One-based page sent to getLastRankPartyData; the value 1 also tells requestSuccess to
     * replace both the header and the list.
     */
    private int mPage = 1;

    /**
     * Starts the screen with no extras; everything it shows is fetched after creation.
     */
    public static void actionStart(Activity mActivity) {
        Intent intent = new Intent(mActivity, PreviousPeriodRankActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_previousperiod_rank;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        setSwipeBackEnable(true);
        setImmersionStatue();
        // This activity is the listener, so every result of the rank request arrives in
        // requestSuccess or requestFail.
        mRankBiz = new HnRankBiz(this);
        mRankBiz.setListener(this);

        mLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mLoadingLayout.setEmptyText(com.bellenor.pangdaxingqiu.R.string.now_no_party_or_live_rank);

        mAdapter = new HnRankPartyOrLiveAdapter(true,new ArrayList<>());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // mPage is incremented before the request because getInitData reads it, and
                // requestSuccess treats any page above 1 as an append.
                mPage++;
                getInitData();
            }
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);

        // Inflated with no parent and then added as the adapter header, so it scrolls together
        // with the list rows.
        mHeadView = this.getLayoutInflater().inflate(com.bellenor.pangdaxingqiu.R.layout.layout_rank_partyor_live_head, null);
        if (mHeadView != null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }
        // Header slot n acts only when mHeadData holds at least n entries. For example, with two
        // entries, tapping slot three does nothing. The go buttons open the entry's room, and the
        // images open that user's home page.
        mHeadHolder.mTvGoOne.setOnClickListener(v -> {
            if (mHeadData.size() > 0) {
                HnRoomEnterActivity.luncher(PreviousPeriodRankActivity.this, mHeadData.get(0).getRoom_id(),false,"0",null);
            }
        });
        mHeadHolder.mIvImgOne.setOnClickListener(v -> {
            if (mHeadData.size() > 0) {
                HnUserHomeActivity.luncher(PreviousPeriodRankActivity.this, mHeadData.get(0).getUser_id());
            }
        });
        mHeadHolder.mTvGoTwo.setOnClickListener(v -> {
            if (mHeadData.size() > 1) {
                HnRoomEnterActivity.luncher(PreviousPeriodRankActivity.this, mHeadData.get(1).getRoom_id(),false,"0",null);
            }
        });
        mHeadHolder.mIvImgTwo.setOnClickListener(v -> {
            if (mHeadData.size() > 1) {
                HnUserHomeActivity.luncher(PreviousPeriodRankActivity.this, mHeadData.get(1).getUser_id());
            }
        });
        mHeadHolder.mTvGoThree.setOnClickListener(v -> {
            if (mHeadData.size() > 2) {
                HnRoomEnterActivity.luncher(PreviousPeriodRankActivity.this, mHeadData.get(2).getRoom_id(),false,"0",null);
            }
        });
        mHeadHolder.mIvImgThree.setOnClickListener(v -> {
            if (mHeadData.size() > 2) {
                HnUserHomeActivity.luncher(PreviousPeriodRankActivity.this, mHeadData.get(2).getUser_id());
            }
        });

        mAdapter.addHeaderView(mHeadView);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Positions beyond the adapter data are ignored, so the get(i) below cannot go out
                // of range.
                if(i >= mAdapter.getData().size()){
                    return;
                }
                // Only the mTvGo child opens the room; clicks on other child views are ignored.
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvGo) {
                    HnRoomEnterActivity.luncher(PreviousPeriodRankActivity.this, mAdapter.getData().get(i).getRoom_id(),false,"0",null);
                }
            }
        });

        // Reload shows the loading state and restarts from page one.
        mLoadingLayout.setOnReloadListener(v -> {
            mLoadingLayout.setStatus(HnLoadingLayout.Loading);
            mPage = 1;
            getInitData();
        });

        mSpring.setMode(PtrFrameLayout.Mode.REFRESH);
        mSpring.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at page 1, which on success clears the header and list before
                // refilling them.
                mPage = 1;
                getInitData();
            }

        });

        mLoadingLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPage = 1;
                getInitData();
            }
        });
    }

    @Override
    public void getInitData() {
        // The only place a request is made; callers choose the page by setting mPage first.
        mRankBiz.getLastRankPartyData(mPage);
    }

    /**
     * The whole page shows Empty only when both the header data and the list are empty; otherwise
     * it shows Success. Separately, the header's own mTvEmpty shows when nothing follows the top
     * three. For example, a page-1 result of three entries shows a filled header with the empty
     * note beneath it. The early returns cover calls made before onCreateNew has created the
     * adapter and holder.
     */
    protected void setEmpty() {
        if (mAdapter == null || mLoadingLayout == null) {
            return;
        }
        if (mHeadData.size() < 1 && mAdapter.getData().size() < 1) {
            setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
        } else {
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        }
        if (mHeadHolder == null) {
            return;
        }
        if (mAdapter.getData().size() < 1) {
            mHeadHolder.mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mHeadHolder.mTvEmpty.setVisibility(View.GONE);
        }
        setNetwork(mLoadingLayout);
    }

    /**
     * Nothing happens while a request is running; the loading state is set by onCreateNew and the
     * reload listener before they request.
     */
    @Override
    public void requesting() {

    }

    /**
     * 设置前三名头部信息
     */
    private void setHeadMessage() {
        // The holder is recreated from the header view if it is missing, so later lines can use
        // it.
        if (mHeadView == null) return;
        if (mHeadHolder == null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }
        // With at least one entry all three slots are shown. A slot with no entry gets the logo, a
        // placeholder name and a dash, and its go button is hidden. For example, with two entries
        // slots one and two show rooms and slot three shows the placeholder.
        if (mHeadData != null && mHeadData.size() >= 1) {
            mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankTwo.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankThree.setVisibility(View.VISIBLE);
            mHeadHolder.mTvGoOne.setText(com.bellenor.pangdaxingqiu.R.string.go_to_room);
            mHeadHolder.mTvGoTwo.setText(com.bellenor.pangdaxingqiu.R.string.go_to_room);
            mHeadHolder.mTvGoThree.setText(com.bellenor.pangdaxingqiu.R.string.go_to_room);
            // Buttons two and three are made visible again first, because an earlier response with
            // fewer entries may have hidden them.
            mHeadHolder.mTvGoTwo.setVisibility(View.VISIBLE);
            mHeadHolder.mTvGoThree.setVisibility(View.VISIBLE);
            if (mHeadData.size() > 0) {
                FrescoConfig.getGlideGifControllerMin(this, mHeadHolder.mIvImgOne, mHeadData.get(0).getRoom_cover(), 14);
                mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getRoom_name());
                mHeadHolder.mTvNumOne.setText(mHeadData.get(0).getParty_price());
            }
            if (mHeadData.size() > 1) {
                FrescoConfig.getGlideGifControllerMin(this, mHeadHolder.mIvImgTwo, mHeadData.get(1).getRoom_cover(), 14);
                mHeadHolder.mTvNameTwo.setText(mHeadData.get(1).getRoom_name());
                mHeadHolder.mTvNumTwo.setText(mHeadData.get(1).getParty_price());
            } else {
                FrescoConfig.getGlideGifController(this, mHeadHolder.mIvImgTwo, com.bellenor.pangdaxingqiu.R.drawable.logo, 14);
                mHeadHolder.mTvNameTwo.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumTwo.setText("—");
                mHeadHolder.mTvGoTwo.setVisibility(View.GONE);
            }
            if (mHeadData.size() > 2) {
                FrescoConfig.getGlideGifControllerMin(this, mHeadHolder.mIvImgThree, mHeadData.get(2).getRoom_cover(), 14);
                mHeadHolder.mTvNameThree.setText(mHeadData.get(2).getRoom_name());
                mHeadHolder.mTvNumThree.setText(mHeadData.get(2).getParty_price());
            } else {
                FrescoConfig.getGlideGifController(this, mHeadHolder.mIvImgThree, com.bellenor.pangdaxingqiu.R.drawable.logo, 14);
                mHeadHolder.mTvNameThree.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumThree.setText("—");
                mHeadHolder.mTvGoThree.setVisibility(View.GONE);
            }
        } else {
            // With no entries all three slots are hidden; setEmpty then decides what the page
            // shows.
            mHeadHolder.mLlRankOne.setVisibility(View.GONE);
            mHeadHolder.mLlRankTwo.setVisibility(View.GONE);
            mHeadHolder.mLlRankThree.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestSuccess(String type, final String result, Object obj) {
        // Responses of any other type are ignored here.
        if ("RankPartyLastData".equals(type)) {
            // The pull indicator is stopped and the page marked Success before parsing, so even a
            // response without a list ends the refresh.
            refreshFinish();
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
            HnRankPartyOrLiveModel model = (HnRankPartyOrLiveModel) obj;
            if (model.getD() != null && model.getD().getList() != null && model.getD().getList() != null) {
                if (mPage == 1) {
                    mHeadData.clear();
                    mAdapter.getData().clear();
                    // Page 1 is split between the header and the list. For example, 25 entries put
                    // indices 0 to 2 in the header and indices 3 to 24 (22 rows) in the list. With
                    // three or fewer entries, all of them go to the header and the list stays
                    // empty.
                    if(model.getD().getList().size()>3){
                        // addAll copies the elements out of the subList views, so mHeadData and
                        // the adapter data do not depend on the response list afterwards.
                        mHeadData.addAll(model.getD().getList().subList(0,3));
                        mAdapter.getData().addAll(model.getD().getList().subList(3,model.getD().getList().size()));
                    }else {
                        mHeadData.addAll(model.getD().getList());
                    }

                } else {
                    // Later pages append their whole list to the rows; the header keeps the top
                    // three from page 1.
                    mAdapter.getData().addAll(model.getD().getList());
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                // end_time is multiplied by the long literal 1000L, so the product is computed in
                // long arithmetic. If the hour comes back as "14", the label reads from 13 to 14.
                // A parse failure is caught and leaves the label unchanged.
                String lastHour = DateUtils.getHourFromSecond(model.getD().getEnd_time() * 1000L);
                if (!TextUtils.isEmpty(lastHour)) {
                    try {
                        int hourInt = Integer.parseInt(lastHour);
                        tvLastTime.setText("上一时间段：" + (hourInt -1) + "点-"+ hourInt + "点");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The header is filled first, then setEmpty reads both lists, then the refresh
                // mode gets the current page and row count.
                setHeadMessage();
                setEmpty();
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
            } else {
                // A response without data leaves both lists as they were; setEmpty only
                // re-evaluates the state shown.
                setEmpty();
            }
        }
    }

    @Override
    public void requestFail(String type, int errorno, String msg) {
        // Handles failures of any request type: loaded data stays in place, the message is shown
        // as a toast, and setEmpty picks Empty or Success from what is already loaded.
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        refreshFinish();
        HnToastUtils.showToastShort(msg);
        setEmpty();
    }

    @OnClick({com.daliwangluo.voiceapp.R.id.ivBack})
    public void onClick(View view) {
        // The only bound click is the back button, which closes the screen.
        if (view.getId() == com.daliwangluo.voiceapp.R.id.ivBack) {
            finish();
        }
    }

    protected void refreshFinish() {
        // The null check lets this run even when the refresh view is not bound.
        if (mSpring != null) {
            mSpring.refreshComplete();
        }
    }

    /**
     * Holds the header views for the three top slots and the header's empty note. The constructor
     * binds them to the given header view through ButterKnife, which fails if any id is missing
     * from that view.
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

        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlGIFOne)
        LinearLayout mLlGIFOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlGIFTwo)
        LinearLayout mLlGIFTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlGIFThree)
        LinearLayout mLlGIFThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvEmpty)
        TextView mTvEmpty;

        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvGIFOne)
        FrescoImageView mIvGIFOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvGIFTwo)
        FrescoImageView mIvGIFTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvGIFThree)
        FrescoImageView mIvGIFThree;


        ViewHolder(View mView) {
            ButterKnife.bind(this, mView);
        }
    }
}
