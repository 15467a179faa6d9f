/*
 * Shows a weekly party PK ranking: the first three entries of page one fill three podium slots,
 * and all later entries go into a paged RecyclerView list. initView wires pull-to-refresh,
 * load-more, the reload button and the empty view so that each sets mPage and calls fetchData,
 * which asks HnRankBiz for the in-PK room data and then the weekly rank page. Replies come back
 * through requestSuccess and requestFail, tagged "RoomPking" or "RoomPkWeek"; the first only
 * stores the rule link, while the second splits or appends list data. mHeadData, the adapter's
 * list and mPage are the shared state, and setHeadMessage and setEmpty redraw the podium and the
 * empty view from them after each reply.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.partyorlive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnPartyPkRankRoomModel;
import com.seldarel.model.HnRankPkWeekModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.userrank.HnRankBiz;
import com.bellenor.pangdaxingqiu.ui.userrank.adapter.HnRankPartyPkAdapter2;
import com.bellenor.pangdaxingqiu.ui.userrank.dialog.HnPkRuleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Describe : 派对pk排行榜
 */

public class HnRankPartyPkFragment2 extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    /**
     * Set by the binding class from the layout. The recycler and refresh ids come from a different
     * R class than the podium views, and lookup fails if any id is missing.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mSpring;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadingLayout;
    /**
     * Podium views: mHeadData index 0 feeds the One views, index 1 the Two views and index 2 the
     * Three views.
     */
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
    /**
     * Shown whenever the list below the podium has no rows; tapping it refetches page 1.
     */
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.fivEmpty)
    FrescoImageView fivEmpty;
    /**
     * Overlays that are visible only when the slot's entry has the in-PK flag "Y".
     */
    @BindView(R.id.mIvGIF1)
    FrescoImageView mIvGIF1;
    @BindView(R.id.mIvGIF2)
    FrescoImageView mIvGIF2;
    @BindView(R.id.mIvGIF3)
    FrescoImageView mIvGIF3;
    public static HnRankPartyPkFragment2 newInstance() {
        return new HnRankPartyPkFragment2();
    }
    /**
     * 问号链接
     */
    private String mQuestionUrl;

    /**
     * Created in initView with this fragment as listener, so both rank requests report back
     * through requestSuccess and requestFail.
     */
    private HnRankBiz mRankBiz;
    private HnRankPartyPkAdapter2 mAdapter;
    /**
     * The top three entries of page 1; cleared and refilled only when a page-1 weekly reply
     * arrives.
     */
    private List<HnRankPkWeekModel.DBean.ListBean> mHeadData = new ArrayList<>();
    @Override
    public int getContentViewId() {
        return R.layout.fragment_rank_party_pk2;
    }
    /**
     * One-based page of the weekly rank. Load-more raises it before requesting, and a failed
     * weekly request moves it back.
     */
    private int mPage = 1;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //修改刷新onTop
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSpring.getLayoutParams();
        // Pushes the refresh layout 36dp down inside its parent; the cast requires that parent to
        // be a FrameLayout.
        params.topMargin = HnUtils.dip2px(mActivity, 36F);
        mSpring.setLayoutParams(params);
        // Starts every podium slot on the placeholder image, text and "-" score until data
        // arrives.
        initTop1("","","", "");
        initTop2("","","", "");
        initTop3("","","", "");
        mRankBiz = new HnRankBiz(mActivity);
        mRankBiz.setListener(this);
        //中间loading加载
        mLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mLoadingLayout.setEmptyText("数据统计中~\n赶紧给喜欢的派对送礼助TA上榜吧");
        mLoadingLayout.setEmptyImage(R.drawable.icon_def_empty);
        // This cast requires the loading layout's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLoadingLayout.getLayoutParams();
        layoutParams.topMargin = HnUtils.dip2px(mActivity, 16);
        mLoadingLayout.setLayoutParams(layoutParams);
        // Starts empty. requestSuccess adds rows directly to getData() and then calls
        // notifyDataSetChanged.
        mAdapter = new HnRankPartyPkAdapter2(new ArrayList<>());
        //设置加载动画
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        //容许第一个被预先加载的条目个数（下滑的最后一个显示数据的条目）
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        //设置上拉加载更多和滚动加载更多监听
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page before the request; requestFail undoes this if the weekly
                // request fails.
                mPage++;
                fetchData();
            }
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        mLlRankOne.setOnClickListener(view->
        {
            // Each slot needs that many head entries (one, two or three) before a tap opens its
            // room, so an empty slot does nothing.
            if(mHeadData.size()>0) {
                HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(),
                        mHeadData.get(0).getRoom_id(), false, "0",null);
            }
        });
        mLlRankTwo.setOnClickListener(view->
        {
            if(mHeadData.size()>1) {
                HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(),
                        mHeadData.get(1).getRoom_id(), false, "0", null);
            }
        });
        mLlRankThree.setOnClickListener(view->
        {
            if(mHeadData.size()>2) {
                HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(),
                        mHeadData.get(2).getRoom_id(), false, "0", null);
            }
        });
        //等待上榜
        llEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts from page 1, so a successful reply replaces the podium and the list.
                mPage = 1;
                fetchData();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores positions past the end of the adapter data, such as the load-more footer
                // row.
                if (position>= mAdapter.getData().size()) {
                    return;
                }
                HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(),
                        mAdapter.getData().get(position).getRoom_id(), false, "0",null);
            }
        });
        //重新获取数据
        mLoadingLayout.setOnReloadListener(view->
        {
            mLoadingLayout.setStatus(HnLoadingLayout.Loading);
            mPage = 1;
            fetchData();
        });
        // Allows pull-down refresh only; paging is handled by the adapter's load-more module.
        mSpring.setMode(PtrFrameLayout.Mode.REFRESH);
        //刷新回调
        mSpring.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets to page 1, so the reply clears old podium and list data before filling
                // it.
                mPage = 1;
                fetchData();
            }

        });
    }

    /**
     * 第一名
     * @param avatar  房间封面
     * @param nickName  房间名称
     * @param price  分数
     * @param flag 是否在PK中
     */
    private void initTop1(String avatar, String nickName, String price, String flag){
        // Returns without drawing if the views are unbound, which happens after unbind sets them
        // to null.
        if(mIvImgOne==null){
            return;
        }
        if(mTvNameOne==null){
            return;
        }
        if(mTvNumOne==null){
            return;
        }
        if(mIvGIF1==null){
            return;
        }
        // An empty avatar or an empty name shows the placeholder; for example,
        // initTop1("","","","") shows the wait image, the wait text and "-".
        if(TextUtils.isEmpty(avatar)||TextUtils.isEmpty(nickName)){
            FrescoExtKt.setControllerDefRes(mIvImgOne, R.drawable.icon_leave_for_wait);
            mTvNameOne.setText(R.string.wait_you_to_rank);
            mTvNumOne.setText("-");
        }else{
            FrescoExtKt.setControllerDefStatic(mIvImgOne,avatar,120);
            mTvNameOne.setText(nickName);
            mTvNumOne.setText(price);
        }
        // Only the exact string "Y" shows the GIF; null or any other flag hides it.
        if("Y".equals(flag)){
            mIvGIF1.setVisibility(View.VISIBLE);
            FrescoExtKt.setGlideGif(mIvGIF1,R.drawable.icon_gif_host_head);
        }else{
            mIvGIF1.setVisibility(View.GONE);
        }
    }

    /**
     * 第二名
     * @param avatar  房间封面
     * @param nickName  房间名称
     * @param price  分数
     * @param flag 是否在PK中
     */
    private void initTop2(String avatar, String nickName, String price,String flag){
        if(mIvImgTwo==null){
            return;
        }
        if(mTvNameTwo==null){
            return;
        }
        if(mTvNumTwo==null){
            return;
        }
        if(mIvGIF2==null){
            return;
        }
        if(TextUtils.isEmpty(avatar)||TextUtils.isEmpty(nickName)){
            FrescoExtKt.setControllerDefRes(mIvImgTwo, R.drawable.icon_leave_for_wait);
            mTvNameTwo.setText(R.string.wait_you_to_rank);
            mTvNumTwo.setText("-");
        }else{
            FrescoExtKt.setControllerDefStatic(mIvImgTwo,avatar,120);
            mTvNameTwo.setText(nickName);
            mTvNumTwo.setText(price);
        }
        if("Y".equals(flag)){
            mIvGIF2.setVisibility(View.VISIBLE);
            FrescoExtKt.setGlideGif(mIvGIF2,R.drawable.icon_gif_host_head);
        }else{
            mIvGIF2.setVisibility(View.GONE);
        }
    }

    /**
     * 第三名
     * @param avatar  房间封面
     * @param nickName  房间名称
     * @param price  分数
     * @param flag 是否在PK中
     */
    private void initTop3(String avatar, String nickName, String price,String flag){
        if(mIvImgThree==null){
            return;
        }
        if(mTvNameThree==null){
            return;
        }
        if(mTvNumThree==null){
            return;
        }
        if(TextUtils.isEmpty(avatar)||TextUtils.isEmpty(nickName)){
            FrescoExtKt.setControllerDefRes(mIvImgThree, R.drawable.icon_leave_for_wait);
            mTvNameThree.setText(R.string.wait_you_to_rank);
            mTvNumThree.setText("-");
        }else{
            FrescoExtKt.setControllerDefStatic(mIvImgThree,avatar,120);
            mTvNameThree.setText(nickName);
            mTvNumThree.setText(price);
        }
        if("Y".equals(flag)){
            mIvGIF3.setVisibility(View.VISIBLE);
            FrescoExtKt.setGlideGif(mIvGIF3,R.drawable.icon_gif_host_head);
        }else{
            mIvGIF3.setVisibility(View.GONE);
        }
    }

    @Override
    public void fetchData() {
        // Sends two requests. Each reply ends the refresh and runs setHeadMessage and setEmpty
        // through the shared listener.
        mRankBiz.getPkingRoom();
        mRankBiz.getPkWeekRankData(mPage);
    }

    /**
     * Null-checked because replies can arrive after the views are unbound.
     */
    protected void refreshFinish() {
        if (mSpring != null) mSpring.refreshComplete();
    }
    @Override
    public void requesting() {

    }
    @Override
    public void requestSuccess(String tag, String msg, Object data) {
        // Drops replies that arrive when there is no host activity or no biz object.
        if (mActivity == null || mRankBiz == null) {
            return;
        }
        // Any successful reply ends the pull-to-refresh and switches the loading layout to
        // Success, whatever the tag.
        refreshFinish();
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        if ("RoomPking".equals(tag)) {
            HnPartyPkRankRoomModel model = (HnPartyPkRankRoomModel) data;
            // An incomplete in-PK reply leaves mQuestionUrl unchanged and returns before the
            // podium and empty view are redrawn.
            if (model == null || model.getD() == null || model.getD().getList() == null) {
                return;
            }
            mQuestionUrl = model.getD().getRule_url();
        } else if ("RoomPkWeek".equals(tag)) {
            if (mActivity == null) return;
            refreshFinish();
            HnRankPkWeekModel model = (HnRankPkWeekModel) data;
            // A reply with no list shows the empty state and returns before setRefreshMode is
            // called.
            if (model == null || model.getD() == null || model.getD().getList()==null) {
                setEmpty();
                return;
            }
            // Page 1 replaces all data. For example, 10 entries send 3 to the podium and 7 to the
            // list, while exactly 3 or fewer all go to the podium and leave the list empty.
            if (mPage == 1) {
                mHeadData.clear();
                mAdapter.getData().clear();
                if (model.getD().getList().size()>3){
                    mHeadData.addAll(model.getD().getList().subList(0, 3));
                    mAdapter.getData().addAll(model.getD().getList().subList(3, model.getD().getList().size()));
                }else{
                    mHeadData.addAll(model.getD().getList());
                }
            } else {
                // Later pages append their whole list to the adapter and leave the podium
                // unchanged.
                mAdapter.getData().addAll(model.getD().getList());
            }
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
        setHeadMessage();
        setEmpty();
        // Passes the page, the expected row count (17 on page 1, where three entries moved to the
        // podium, and 20 otherwise) and the current row count.
        HnUiUtils.setRefreshMode(mAdapter, mPage, mPage == 1 ? 17 : 20, mAdapter.getData().size());
    }

    @Override
    public void requestFail(String tag, int errorcode, String error_msg) {
        if (mActivity == null) return;
        // Only a failed weekly load-more rolls back mPage and marks load-more as failed; a failure
        // on page 1 keeps the data already shown.
        if ("RoomPkWeek".equals(tag) && mPage > 1) {
            mPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
        // On failure the loading layout is still set to Success, so the error appears as a toast
        // plus the empty view.
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        refreshFinish();
        HnToastUtils.showToastShort(error_msg);
        setEmpty();
    }


    /**
     * 空页面展示
     */
    protected void setEmpty() {
        // Skips the work when the fragment is detached or not yet set up.
        if (!isAdded()) return;
        if (mActivity == null) return;
        if (mAdapter == null) return;
        if (mLoadingLayout == null) return;
        if (mHeadData.size() >= 1 || mAdapter.getData().size() >= 1) {
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        }
        // With no list rows, slots beyond the head count are reset; for example, one head entry
        // resets slots two and three. The empty view shows even when the podium has entries.
        if (mAdapter.getData().size() < 1) {
            if(mHeadData.size()==0){
                initTop1("","","", "");
                initTop2("","","", "");
                initTop3("","","", "");
            }
            if(mHeadData.size()==1){
                initTop2("","","", "");
                initTop3("","","", "");
            }
            if(mHeadData.size()==2){
                initTop3("","","", "");
            }
            llEmptyView.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefRes(fivEmpty,R.drawable.icon_def_empty,120);
        } else {
            llEmptyView.setVisibility(View.GONE);
        }
        setNetwork(mLoadingLayout);
    }

    /**
     * 设置头部信息
     */
    private void setHeadMessage() {
        if (mActivity == null) return;
        // No head data leaves the podium as it is; setEmpty resets it to placeholders.
        if (mHeadData == null || mHeadData.size() < 1) {
            return;
        }
        if (getActivity() == null || mActivity == null) return;
        mLlRankOne.setVisibility(View.VISIBLE);
        mLlRankTwo.setVisibility(View.VISIBLE);
        mLlRankThree.setVisibility(View.VISIBLE);
        if(mHeadData.size()>0){
            initTop1(mHeadData.get(0).getRoom_cover(),
                    mHeadData.get(0).getRoom_name(),
                    mHeadData.get(0).getScore()+"",
                    mHeadData.get(0).getIn_pk_flg());
        }
        if(mHeadData.size()>1){
            initTop2(mHeadData.get(1).getRoom_cover(),
                    mHeadData.get(1).getRoom_name(),
                    mHeadData.get(1).getScore()+"",
                    mHeadData.get(1).getIn_pk_flg());
        }else{
            // Fewer entries clear this slot, so names left over from an earlier reply don't stay
            // on screen.
            initTop2("","","", "");
        }
        if(mHeadData.size()>2){
            initTop3(mHeadData.get(2).getRoom_cover(),
                    mHeadData.get(2).getRoom_name(),
                    mHeadData.get(2).getScore()+"",
                    mHeadData.get(2).getIn_pk_flg());
        }else{
            initTop3("","","", "");
        }
    }

    /**
     * Opens the rule dialog only after a "RoomPking" reply has supplied a non-empty rule URL.
     */
    void showQuestionDialog() {
        if (TextUtils.isEmpty(mQuestionUrl)) {
            return;
        }
        HnPkRuleDialog.newInstance(mQuestionUrl).show(getChildFragmentManager(), "");
    }

}
