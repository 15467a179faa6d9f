/*
 * Shows a ranking either inside one room or outside any room, with the top three entries in a
 * header and the rest in a list. initView reads the arguments, creates HnRankBiz with this
 * fragment as its listener, and builds the adapter and header. fetchData asks the biz for data,
 * and the results come back through requestSuccess or requestFail. requestSuccess splits the
 * ranking between mHeadData and mData, fills the header through setHeadMessage, refreshes the
 * adapter, and lets setEmpty choose between the empty and success states. The room-scoped test, a
 * room id that is neither empty nor "0", is repeated in several places and changes which icons,
 * scores and score gaps are shown.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.all;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnRankModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.HnRankBiz;
import com.bellenor.pangdaxingqiu.ui.userrank.adapter.HnRoomRankAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 排行榜二级
 */
public class HnRoomRankChildFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;

    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mSpring;

    /**
     * mData holds the entries from fourth place on, and mHeadData holds at most the first three.
     * Both are cleared and refilled on each successful response that carries a ranking.
     */
    private List<HnRankModel.DBean.RankBean> mData = new ArrayList<>();
    private List<HnRankModel.DBean.RankBean> mHeadData = new ArrayList<>();
    private HnRoomRankAdapter mAdapter;

    private String mRoomId;
    /**
     * Taken from the "type" argument. The value "all" hides all three header score labels.
     */
    private String mRankType = "day";
    /**
     * Taken from the "isRich" argument and passed to both the biz and the adapter. In room
     * rankings it picks the coin icon over the charm icon.
     */
    private boolean mIsRick = false;
    private View mHeadView;
    private ViewHolder mHeadHolder;
    private HnRankBiz mRankBiz;


    /**
     * The instance has no arguments, but initView dereferences getArguments(). Callers must attach
     * a Bundle, with "roomId" and optionally "type" and "isRich", before the view is created.
     */
    public static HnRoomRankChildFragment newInstance() {
        return new HnRoomRankChildFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoomId = getArguments().getString("roomId");
        mRankType = getArguments().getString("type", "day");
        mIsRick = getArguments().getBoolean("isRich", false);
        mRankBiz = new HnRankBiz(mActivity);
        mRankBiz.setListener(this);
        mLoadingLayout.setStatus(HnLoadingLayout.Loading);
        // The last flag is true only for a room-scoped ranking, meaning the room id is neither
        // empty nor "0".
        mAdapter = new HnRoomRankAdapter(mIsRick, mData, mRankType, !("0".equals(mRoomId) || TextUtils.isEmpty(mRoomId)));
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        // Inflated without a parent; addHeaderView below attaches it to the adapter.
        mHeadView = getLayoutInflater().inflate(R.layout.layout_room_rank_head, null);
        if (mHeadView != null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }
        // Each podium avatar opens that user's home page only when its slot has data and its show
        // flag is not "N". The size check avoids an index error when fewer than three entries came
        // back.
        mHeadHolder.mIvImgOne.setOnClickListener(view -> {
            if (mHeadData.size() > 0) {
                if ("N".equals(mHeadData.get(0).getUser_rank_show_flg())){
                    //不显示头像的情况
                }else {
                    HnUserHomeActivity.luncher(mActivity, mHeadData.get(0).getUser_id());
                }
            }
        });
        mHeadHolder.mIvImgTwo.setOnClickListener(view -> {
            if (mHeadData.size() > 1) {
                if ("N".equals(mHeadData.get(1).getUser_rank_show_flg())){
                    //不显示头像的情况
                }else {
                    HnUserHomeActivity.luncher(mActivity, mHeadData.get(1).getUser_id());
                }
            }
        });
        mHeadHolder.mIvImgThree.setOnClickListener(view -> {
            if (mHeadData.size() > 2) {
                if ("N".equals(mHeadData.get(2).getUser_rank_show_flg())){
                    //不显示头像的情况
                }else {
                    HnUserHomeActivity.luncher(mActivity, mHeadData.get(2).getUser_id());
                }
            }
        });
        mAdapter.addHeaderView(mHeadView);
        // Positions at or beyond mData's size are ignored so get() cannot throw. Hidden users
        // ("N") are not opened.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mData.size()) {
                return;
            }
            if ("N".equals(mData.get(position).getUser_rank_show_flg())){
                //不显示头像的情况
            }else {
                HnUserHomeActivity.luncher(mActivity, mData.get(position).getUser_id());
            }
        });
        // A reload from the error or empty state shows the loading state again before fetching.
        mLoadingLayout.setOnReloadListener(v -> {
            mLoadingLayout.setStatus(HnLoadingLayout.Loading);
            fetchData();
        });
        // Pull-to-refresh fetches again; refreshFinish stops the spinner in both result callbacks.
        mSpring.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData();
            }
        });
    }

    @Override
    public void fetchData() {
        mRankBiz.getRankData(mRoomId,mIsRick,mRankType);
    }

    /**
     * mSpring is nulled by the binding's unbind, so this check keeps a late callback from failing.
     */
    protected void refreshFinish() {
        if (mSpring != null){
            mSpring.refreshComplete();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String action, String extraFlag, Object object) {
        // A response can arrive after the fragment has lost its activity; such a response is
        // dropped.
        if (mActivity == null){
            return;
        }
        if (mRankBiz != null){
            // Only the "RankData" action is handled; any other action is ignored.
            if ("RankData".equals(action)){
                if (mActivity == null){
                    return;
                }
                refreshFinish();
                setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
                HnRankModel mHnRankModel = (HnRankModel) object;
                if (mHnRankModel.getD() != null && mHnRankModel.getD().getRank() != null && mHnRankModel.getD().getRank() != null) {
                    mData.clear();
                    mHeadData.clear();
                    // Example: with 5 entries, mHeadData gets indices 0 to 2 and mData gets 3 to
                    // 4. The adapter is also given the third entry's score. With 3 or fewer
                    // entries, all of them go to the header and mData stays empty.
                    if (mHnRankModel.getD().getRank().size() > 3) {
                        mHeadData.addAll(mHnRankModel.getD().getRank().subList(0, 3));
                        mData.addAll(mHnRankModel.getD().getRank().subList(3, mHnRankModel.getD().getRank().size()));
                        mAdapter.setThreeCoin(mHeadData.get(2).getRank_score());
                    } else {
                        mHeadData.addAll(mHnRankModel.getD().getRank());
                    }
                    setHeadMessage();
                    if (mAdapter != null){
                        mAdapter.notifyDataSetChanged();
                    }
                    // Called on success as well: setEmpty decides the final state from the list
                    // sizes and sets the header divider.
                    setEmpty(HnUiUtils.getString(R.string.now_no_data));
                } else {
                    // When d or its ranking is null, the lists are not cleared, so setEmpty judges
                    // from the previous contents.
                    setEmpty(HnUiUtils.getString(R.string.now_no_data));
                }
            }
        }
    }

    @Override
    public void requestFail(String action, int errorCode, String errorMsg) {
        if (mActivity == null){
            return;
        }
        // The state is first set to Success and then set to Empty by setEmpty only when both lists
        // are empty. After a failed refresh, the earlier rows therefore stay visible.
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        refreshFinish();
        HnToastUtils.showToastShort(errorMsg);
        setEmpty(HnUiUtils.getString(R.string.now_no_data));

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_room_child_rank;
    }

    /**
     * Does nothing if the fragment is detached or its views are gone. Shows the empty image only
     * when neither the header nor the list has entries. The divider under the header is visible
     * only when list rows follow it.
     */
    protected void setEmpty(String emptyText) {
        if (!isAdded()) {
            return;
        }
        if (mActivity == null){
            return;
        }
        if (mAdapter == null || mLoadingLayout == null) {
            return;
        }
        if (mHeadData.size() < 1 && mData.size() < 1) {
            mLoadingLayout.setEmptyText("").setEmptyImage(R.drawable.icon_def_empty);
            setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
        } else {
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        }
        if (mHeadHolder == null) {
            return;
        }
        if (mData.size() < 1) {
            mHeadHolder.mViewLine.setVisibility(View.INVISIBLE);
        } else {
            mHeadHolder.mViewLine.setVisibility(View.VISIBLE);
        }
        setNetwork(mLoadingLayout);
    }

    /**
     * Fills the podium from mHeadData. Slots without data are made INVISIBLE rather than GONE, so
     * the filled slots keep their layout positions. With no data at all, every slot is GONE.
     */
    private void setHeadMessage() {
        if (mHeadView == null) {
            return;
        }
        if (mActivity == null){
            return;
        }
        if (mHeadHolder == null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }
        // Shows or hides the score labels for every call, before the per-slot code may hide the
        // first label again.
        if ("all".equals(mRankType)) {
            mHeadHolder.mTvNumOne.setVisibility(View.GONE);
            mHeadHolder.mTvNumTwo.setVisibility(View.GONE);
            mHeadHolder.mTvNumThree.setVisibility(View.GONE);
        } else {
            mHeadHolder.mTvNumOne.setVisibility(View.VISIBLE);
            mHeadHolder.mTvNumTwo.setVisibility(View.VISIBLE);
            mHeadHolder.mTvNumThree.setVisibility(View.VISIBLE);
        }
        // Icons are set only in room rankings: coins for the rich ranking, charm otherwise.
        // Outside rooms the icons are left as they are.
        if (!("0".equals(mRoomId) || TextUtils.isEmpty(mRoomId))) {
            //房间内的排行
            if (mIsRick) {
                mHeadHolder.mTvNumOne.setLeftDrawable(R.drawable.icon_coin_36);
                mHeadHolder.mTvNumTwo.setLeftDrawable(R.drawable.icon_coin_36);
                mHeadHolder.mTvNumThree.setLeftDrawable(R.drawable.icon_coin_36);
            } else {
                mHeadHolder.mTvNumOne.setLeftDrawable(R.drawable.icon_rank_charm);
                mHeadHolder.mTvNumTwo.setLeftDrawable(R.drawable.icon_rank_charm);
                mHeadHolder.mTvNumThree.setLeftDrawable(R.drawable.icon_rank_charm);
            }
        }
        if (mHeadData == null || mHeadData.size() < 1) {
            mHeadHolder.mLlRankOne.setVisibility(View.GONE);
            mHeadHolder.mLlRankTwo.setVisibility(View.GONE);
            mHeadHolder.mLlRankThree.setVisibility(View.GONE);
            return;
        }
        if (getActivity() == null){
            return;
        }
        if (mActivity == null){
            return;
        }
        if (mHeadData.size() == 1) {
            mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankTwo.setVisibility(View.INVISIBLE);
            mHeadHolder.mLlRankThree.setVisibility(View.INVISIBLE);
            FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgOne, mHeadData.get(0).getUser_avatar());
            mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getUser_nickname());
            mHeadHolder.mTvNumOne.setText(mHeadData.get(0).getRank_score() + "");
            // Outside a room, first place shows no score.
            if ("0".equals(mRoomId) || TextUtils.isEmpty(mRoomId)) {
                mHeadHolder.mTvNumOne.setVisibility(View.GONE);
            }
        } else if (mHeadData.size() == 2) {
            mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankTwo.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankThree.setVisibility(View.INVISIBLE);
            FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgOne, mHeadData.get(0).getUser_avatar());
            mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getUser_nickname());
            mHeadHolder.mTvNumOne.setText(mHeadData.get(0).getRank_score() + "");
            FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgTwo, mHeadData.get(1).getUser_avatar());
            mHeadHolder.mTvNameTwo.setText(mHeadData.get(1).getUser_nickname());
            // Outside a room, second place shows its gap to first instead of its own score. For
            // example, scores 500 and 320 give "距前1名180".
            if ("0".equals(mRoomId) || TextUtils.isEmpty(mRoomId)) {
                mHeadHolder.mTvNumOne.setVisibility(View.GONE);
                mHeadHolder.mTvNumTwo.setText("距前1名" + (mHeadData.get(0).getRank_score() - mHeadData.get(1).getRank_score()));
            } else {
                mHeadHolder.mTvNumTwo.setText(mHeadData.get(1).getRank_score() + "");
            }
        } else if (mHeadData.size() == 3) {
            mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankTwo.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankThree.setVisibility(View.VISIBLE);

            FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgOne, mHeadData.get(0).getUser_avatar());
            mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getUser_nickname());
            mHeadHolder.mTvNumOne.setText(mHeadData.get(0).getRank_score() + "");
            FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgTwo, mHeadData.get(1).getUser_avatar());
            mHeadHolder.mTvNameTwo.setText(mHeadData.get(1).getUser_nickname());
            FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgThree, mHeadData.get(2).getUser_avatar());
            mHeadHolder.mTvNameThree.setText(mHeadData.get(2).getUser_nickname());
            // Outside a room, each lower place shows its gap to the place above. For example,
            // scores 500, 320 and 300 give "距前1名180" and "距前1名20". Inside a room, raw scores are
            // shown.
            if ("0".equals(mRoomId) || TextUtils.isEmpty(mRoomId)) {
                mHeadHolder.mTvNumOne.setVisibility(View.GONE);
                mHeadHolder.mTvNumTwo.setText("距前1名" + (mHeadData.get(0).getRank_score() - mHeadData.get(1).getRank_score()));
                mHeadHolder.mTvNumThree.setText("距前1名" + (mHeadData.get(1).getRank_score() - mHeadData.get(2).getRank_score()));
            } else {
                mHeadHolder.mTvNumTwo.setText(mHeadData.get(1).getRank_score() + "");
                mHeadHolder.mTvNumThree.setText(mHeadData.get(2).getRank_score() + "");
            }
        }
    }


    /**
     * Holds the header's podium views, which ButterKnife.bind fills from the inflated header in
     * the constructor. The fragment keeps one instance in mHeadHolder.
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
        @BindView(R.id.mViewLine)
        View mViewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
