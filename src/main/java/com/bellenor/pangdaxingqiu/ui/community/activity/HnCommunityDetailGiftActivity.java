/*
 * Shows who has sent gifts to one post: a paged ranking list, and a header with totals and the
 * current user's own rank and contribution. It also has a button that opens the gift dialog for
 * the post's author. luncher passes the post id and the author's name, id and avatar as intent
 * extras. onCreateNew reads the post id, creates the request object with this activity as its
 * listener, and prepares the adapter and load-more. getInitData, load-more and a successful gift
 * each call getCommunityRewardPeople with mPage, then requestSuccess or requestFail update mData
 * and mPage, which all these paths share.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.model.HnCommunityRewardPeopleModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnCommunityRewardPeopleAdapter;
import com.bellenor.pangdaxingqiu.ui.gift.HnOnSendGiftListener;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * desc  : 帖子打赏详情
 */
public class HnCommunityDetailGiftActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoading;

    @BindView(R.id.mViewTop)
    View mViewTop;

    @BindView(R.id.mTvNum)
    TextView mTvNum;
    @BindView(R.id.mTvMyRankNum)
    TextView mTvMyRankNum;
    @BindView(R.id.mIvMyHead)
    FrescoImageView mIvMyHead;
    @BindView(R.id.mTvMyName)
    TextView mTvMyName;
    @BindView(R.id.mTvMyContribute)
    TextView mTvMyContribute;
    @BindView(R.id.mTvSend)
    TextView mTvSend;

    private HnCommunityBiz mCommunityBiz;
    /**
     * Backing list given to the adapter in initAdapter; requestSuccess changes it in place, so it
     * must stay the same instance.
     */
    private List<HnCommunityRewardPeopleModel.DBean.ListBean> mData = new ArrayList<>();
    private HnCommunityRewardPeopleAdapter mAdapter;
    /**
     * Page of the last request, starting at 1; load-more raises it before requesting, and
     * requestFail lowers it again for pages above 1.
     */
    private int mPage = 1;
    private String mPostsId;

    /**
     * Empty-state view inflated once in initAdapter and attached to the adapter by setEmpty when
     * mData has no rows.
     */
    private View mEmptyLayout;

    /**
     * The extra keys postId, name, userId and avatar must match the ones read in onCreateNew and
     * sendGiftDialog.
     */
    public static void luncher(Activity activity, String postsId, String postsUserName, String postsUserId, String postsUserAvatar) {
        activity.startActivity(new Intent(activity, HnCommunityDetailGiftActivity.class)
                .putExtra("postId", postsId)
                .putExtra("name", postsUserName)
                .putExtra("userId", postsUserId)
                .putExtra("avatar", postsUserAvatar)
        );
    }

    @Override
    public int getContentViewId() {
        return R.layout.bbs_activity_community_detail_gift;
    }

    @Override
    public void requesting() {
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        //使用沉侵式状态栏
        setImmersionStatue();
        //不显示标题

        setShowTitleBar(false);
        // The post id is passed unchanged to every list request and to the gift dialog; it is null
        // if the activity was started without these extras.
        mPostsId = getIntent().getStringExtra("postId");
        mCommunityBiz = new HnCommunityBiz(this);
        // List results come back through requestSuccess and requestFail on this activity.
        mCommunityBiz.setBaseRequestStateListener(this);
        // The whole-page loading state stays up until showSuccessView replaces it when a response
        // arrives.
        mLoading.setStatus(HnLoadingLayout.Loading);
        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        initAdapter();
        initListener();
        // The header shows the current user's avatar and name at once, while their rank and
        // contribution are filled in later by setMessage.
        FrescoExtKt.setControllerDefUrl(mIvMyHead, HnUserControl.getInstance().getUserAvatar());
        mTvMyName.setText(HnUserControl.getInstance().getUserName());
    }


    @Override
    public void getInitData() {
        // Resetting to 1 makes requestSuccess clear mData before adding the first page.
        mPage = 1;
        mCommunityBiz.getCommunityRewardPeople(mPage, mPostsId);
    }


    /**
     * 初始化列表适配器
     */
    private void initAdapter() {
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, HnLinearLayoutManager.VERTICAL, false));

        mAdapter = new HnCommunityRewardPeopleAdapter(mData);
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Inflated against the list's parent with attachToRoot false, so its layout params are
        // resolved without adding it yet.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data_community_gift));
        loadingLayout.setStatus(HnLoadingLayout.Empty);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        //禁止下滑刷新
        mRefresh.disableWhenHorizontalMove(true);
        // Mode NONE turns off pull gestures; the layout is still closed through closeRefresh after
        // each response.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);

        //上拉加载
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request so requestSuccess appends instead of
                // clearing. For example, from page 2 a load-more asks for page 3, and a failure
                // returns mPage to 2.
                mPage++;
                mCommunityBiz.getCommunityRewardPeople(mPage, mPostsId);
            }
        });
    }


    @Override
    public void requestSuccess(String type, String successMsg, Object successObj) {
        // Responses that arrive while the activity is finishing, or before mCommunityBiz exists,
        // are ignored.
        if (isFinishing() || mCommunityBiz == null) {
            return;
        }
        closeRefresh(mRefresh);
        // The type string must match exactly the one the request object reports for this list.
        if ("Commnunity_RewardPeopleList".equals(type)) {
            showSuccessView();
            HnCommunityRewardPeopleModel model = (HnCommunityRewardPeopleModel) successObj;
            if (model != null && model.getD() != null && model.getD().getList() != null) {
                // Only page 1 replaces the list and later pages append, so the reload after a
                // gift, which resets mPage to 1, drops the old rows.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                //处理是否显示加载完毕
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
                setEmpty();
            } else {
                setEmpty();
            }
            // The header totals are refreshed whenever d is present, even if its list is null.
            if (model != null && model.getD() != null) {
                setMessage(model.getD());
            }


        }
    }

    @Override
    public void requestFail(String type, int errType, String errMsg) {
        if (isFinishing() || mCommunityBiz == null) {
            return;
        }
        closeRefresh(mRefresh);
        showSuccessView();
        if ("Commnunity_RewardPeopleList".equals(type)) {
            HnToastUtils.showToastShort(errMsg);
            setEmpty();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            // Only load-more failures are rolled back. A failed page-1 request keeps mPage at 1
            // and just shows the toast and the empty state.
            if (mPage > 1) {
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }


    /**
     * 设置列表加载完成时显示的界面
     */
    private void setEmpty() {
        if (isFinishing()) {
            return;
        }
        //无数据时显示空布局
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null) {
                if (mEmptyLayout != null) {
                    // A view can have only one parent, so it is detached from any earlier
                    // container before being handed to the adapter again.
                    if (mEmptyLayout.getParent() != null) {
                        ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                    }
                    mAdapter.setEmptyView(mEmptyLayout);
                }

            }
        }
        //整个页面的加载完成
        setNetwork(mLoading);
    }


    /**
     * 设置其他顶部信息
     *
     * @param dBean HnCommunityRewardPeopleModel.DBean
     */
    private void setMessage(HnCommunityRewardPeopleModel.DBean dBean) {
        // Fills the two placeholders with the total sender count and total coin; dBean.getMy() is
        // expected to be present for the next two lines.
        this.mTvNum.setText(String.format("%1s人送礼  %2s助力值", dBean.getTotal_user_num(), dBean.getTotal_coin()));
        this.mTvMyRankNum.setText(dBean.getMy().getRank());
        this.mTvMyContribute.setText("助力值：" + dBean.getMy().getCoin());
    }


    /**
     * 页面加载完成
     */
    public void showSuccessView() {
        if (mLoading == null) {
            return;
        }
        setLoadViewState(HnLoadingLayout.Success, mLoading);
    }

    @OnClick({R.id.mIvFinish, R.id.mTvSend})
    public void onViewClicked(View view) {
        // Handles the ids bound through @OnClick: the finish icon closes the page and mTvSend
        // opens the gift dialog.
        switch (view.getId()) {
            case R.id.mIvFinish:
                finish();
                break;
            case R.id.mTvSend:
                sendGiftDialog();
                break;
        }
    }

    private void sendGiftDialog() {
        // The gift goes to this post and its author, taken from the launch extras, under the fixed
        // type string SendUserCommunity.
        HnGiftDialog dialog = HnGiftDialog.newInstance(mPostsId, getIntent().getStringExtra("userId"), getIntent().getStringExtra("name"),
                getIntent().getStringExtra("avatar"), null
                , "SendUserCommunity", false);
        dialog.setOnSendGiftListener(new HnOnSendGiftListener() {
            @Override
            public void onSuccess(HnGiftSendSucceccBean successObj) {
                // The dialog may report after the page has begun finishing, so the tip and the
                // reload are skipped then.
                if (isFinishing()) {
                    return;
                }
                setTipDialog(HnUiUtils.getString(R.string.send_gift_success), HnTipDialog.ICON_TYPE_SUCCESS);
                // Reloading from page 1 fetches both the list and the header again, so the new
                // gift shows in the totals and the ranking.
                mPage = 1;
                mCommunityBiz.getCommunityRewardPeople(mPage, mPostsId);
            }

            @Override
            public void onWall(String roomOrPostId, String userId, String userName,
                               String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData,
                               String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {

            }
        });
        // Shown as a fragment with the tag gift through this activity's support fragment manager.
        dialog.show(
                getSupportFragmentManager(),
                "gift");
    }


}
