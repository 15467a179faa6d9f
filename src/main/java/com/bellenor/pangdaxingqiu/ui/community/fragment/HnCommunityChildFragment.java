/*
 * Shows one tab of community posts in a pull-to-refresh, load-more RecyclerView, and keeps each
 * row's like, comment and gift counts current. initView reads the "type" and "id" arguments,
 * creates HnCommunityBiz with this fragment as its listener, then builds the adapter and the
 * refresh and load-more listeners. Refresh, reload and load-more all call getCommunityData with
 * mPage. Results return through requestSuccess or requestFail, which branch on the
 * "Commnunity_List" and "Commnunity_Zan" tags, so mPage must still hold the requested page when
 * the answer arrives. EventBus events from other screens adjust rows in place; the subscription
 * starts in initView and ends in onDestroy.
 */
package com.bellenor.pangdaxingqiu.ui.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.config.HnConstants;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.model.HnCommunityListModel;
import com.dalriro.jzvd.JZMediaManager;
import com.dalriro.jzvd.Jzvd;
import com.dalriro.jzvd.JzvdMgr;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HsCommunityAdapter;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnCommunityFunDialog;
import com.bellenor.pangdaxingqiu.ui.gift.HnOnSendGiftListener;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BaseRequestStateListener so that the HnCommunityBiz created in initView can report
 * results back to requestSuccess and requestFail.
 */
public class HnCommunityChildFragment extends HnViewPagerBaseFragment
        implements BaseRequestStateListener {

    /**
     * The ViewBinding class below fills these three views, looking up the refresh and list ids in
     * the voiceapp R and the loading id in the library R.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(R.id.loading)
    HnLoadingLayout mLoading;
    /**
     * Inflated in initAdapter and handed to HnUiUtils.showEmptyView after every list result.
     */
    private View mEmptyLayout;

    /**
     * Sets no arguments, yet initView calls getArguments() without a null check, so the caller
     * must attach a Bundle before the fragment's views are created.
     */
    public static HnCommunityChildFragment getInstance() {
        return new HnCommunityChildFragment();
    }

    private HnCommunityBiz mCommunityBiz;
    private HsCommunityAdapter mAdapter;
    /**
     * Only "selection" turns on the adapter's recommended mode, and only "time" reloads after a
     * publish event.
     */
    private String mType = "selection";
    /**
     * The page most recently requested: 1 replaces the list in requestSuccess, higher values
     * append, and a failed load-more rolls it back.
     */
    private int mPage = 1;
    /**
     * Taken from the "id" argument, defaulting to "", and sent with every list request.
     */
    private String mTagId;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check stops a second initView from registering twice, since EventBus throws if the
        // same subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCommunityBiz = new HnCommunityBiz(mActivity);
        // Without this listener, no list or like result would ever reach this fragment.
        mCommunityBiz.setBaseRequestStateListener(this);
        // 初始化加载样式
        mLoading.setStatus(HnLoadingLayout.Loading);
        // 初始化参数
        mType = getArguments().getString("type", "selection");
        mTagId = getArguments().getString("id", "");


        //设置空布局属性
        mLoading.setEmptyImage(com.bellenor.pangdaxingqiu.R.drawable.icon_def_empty).setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_mine_community));
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                fetchData();
            }
        });
        // initListener uses mAdapter.getLoadMoreModule(), so the adapter has to be created first.
        initAdapter();
        initListener();
    }

    @Override
    public void fetchData() {
        // Resetting the page makes the coming response replace the list rather than append to it.
        mPage = 1;
        mCommunityBiz.getCommunityData(1,mType,mTagId, true);
    }

    @Override
    public void requesting() {

    }

    private void initAdapter() {
        // Returning here leaves mAdapter null.
        if (mActivity == null) {
            return;
        }
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new HsCommunityAdapter(new ArrayList<HnCommunityListModel.DBean.ItemsBean>(), false, false);
        // Recommended styling is turned on only for the "selection" tab.
        mAdapter.setRecommCommunity("selection".equals(mType));
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions at or past the data count are not posts (for example the load-more
                // footer), so getItem would have nothing to return.
                if(position >=mAdapter.getDefItemCount()){
                    return;
                }
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvImag) {//跳转用户主页
                    HnUserHomeActivity.luncher(mActivity, mAdapter.getItem(position).getUser_id());

                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvZanNum) {//点赞事件
                    // An empty or "0" like id means the post is not liked yet, so a tap sends "Y";
                    // anything else sends "N". The position travels with the request and comes
                    // back as data in requestSuccess.
                    if (TextUtils.isEmpty(mAdapter.getItem(position).getPosts_like_id()) || "0".equals(mAdapter.getItem(position).getPosts_like_id())) {
                        mCommunityBiz.setCommunityZan(mAdapter.getItem(position).getShort_posts_id(), "Y", position);
                    } else {
                        mCommunityBiz.setCommunityZan(mAdapter.getItem(position).getShort_posts_id(), "N", position);

                    }


                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvReport) { //更多操作

                    showPopWindow(mAdapter.getItem(position).getShort_posts_id(),
                            mAdapter.getItem(position).getUser_id(),
                            position);

                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvGiftNum) { //送礼物
                    // Opens the gift dialog for the post's author with no mic data and the
                    // "SendUserCommunity" send type.
                    HnGiftDialog.newInstance(mAdapter.getItem(position).getShort_posts_id()
                            , mAdapter.getItem(position).getUser_id()
                            , mAdapter.getItem(position).getUser_nickname()
                            , mAdapter.getItem(position).getUser_avatar()
                            , null, "SendUserCommunity", false)
                            .setOnSendGiftListener(new HnOnSendGiftListener() {
                                @Override
                                public void onSuccess(HnGiftSendSucceccBean giftSendSucceccBean) {
                                    // The dialog can answer after the fragment has left its
                                    // activity, so nothing is touched in that case.
                                    if ( getActivity() == null || mActivity == null) {
                                        return;
                                    }
                                    HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.send_gift_success));
                                    // The list may have shrunk while the dialog was open, so the
                                    // position is checked again. The gift count is raised by one
                                    // locally instead of being reloaded.
                                    if (position<mAdapter.getDefItemCount()){
                                        mAdapter.getItem(position).setShort_posts_gift_num(mAdapter.getItem(position).getShort_posts_gift_num()+1);
                                        if (mAdapter!=null){
                                            mAdapter.notifyItemChanged(position);
                                        }
                                    }
                                }

                                @Override
                                public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {

                                }
                            }).show(mActivity.getSupportFragmentManager(), "gift");
                }

            }
        });

        //设置空布局
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        // This local deliberately shadows the field: it is the loading view inside the empty
        // layout and stays in the Empty state, separate from the fragment's own mLoading.
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyImage(com.bellenor.pangdaxingqiu.R.drawable.icon_def_empty).setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_mine_community));
        mLoading.setStatus(HnLoadingLayout.Empty);
    }

    private void initListener() {
        // Horizontal drags are ignored so that swiping between pager tabs does not start a
        // pull-to-refresh; REFRESH mode allows pull-down only, and paging is left to the adapter's
        // load-more module.
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more starts when six items remain below the visible ones, before the user reaches
        // the end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; requestFail lowers it again if the
                // request fails.
                mPage++;
                mCommunityBiz.getCommunityData(mPage,mType,mTagId, true);
            }
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }
        });

        mRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row scrolls off while holding the video that is currently playing, every
                // video is released so no player keeps running for a row that is off screen.
                Jzvd jzvd = view.findViewById(com.bellenor.pangdaxingqiu.R.id.mVideoplayer);
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd jzvdPlayer = JzvdMgr.getCurrentJzvd();
                    // 全屏播放时不释放
                    if (jzvdPlayer != null && jzvdPlayer.currentScreen != 2) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the tab stops both voice audio and video, so hidden pages go silent.
        MediaManager.pause();
        MediaManager.release();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void requestSuccess(String tag, String likeId, Object data) {
        // Ignores results that arrive after the fragment has lost its activity or before the biz
        // is set.
        if (mActivity == null || mCommunityBiz == null) return;
        if ("Commnunity_List".equals(tag)) {
            HnCommunityListModel bean = (HnCommunityListModel) data;
            HnUiUtils.closeRefresh(mRefresh);
            // A missing body leaves the list unchanged, but the refresh mode and empty view below
            // are still updated.
            if (bean != null && bean.getD() != null && bean.getD().getItems() != null) {
                if (mPage == 1) {
                    mAdapter.setList(bean.getD().getItems());
                } else {
                    mAdapter.addData(bean.getD().getItems());
                }
            }
            // Passes the current page, 20 and the item count; for example, page 2 that appends 13
            // items to 20 gives a count of 33.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getDefItemCount());
            HnUiUtils.showEmptyView(mLoading, mAdapter.getDefItemCount(), mAdapter, mEmptyLayout);


        } else if ("Commnunity_Zan".equals(tag)) {
            // No like id means nothing changed on the server side, so the row is left alone.
            if (TextUtils.isEmpty(likeId)) return;
            // data carries the position passed to setCommunityZan, and likeId carries the new like
            // id. The same empty/"0" rule as the click decides whether this is a like or an
            // unlike.
            int pos = Integer.parseInt(data.toString());
            // The list may have been refreshed to fewer rows while the like request was in flight.
            if(pos >= mAdapter.getDefItemCount()){
                return;
            }
            // Example: row 3 has like id "0" and 5 likes, so a tap sends "Y"; on success the row
            // takes the returned id and shows 6 likes.
            if (TextUtils.isEmpty(mAdapter.getItem(pos).getPosts_like_id()) || "0".equals(mAdapter.getItem(pos).getPosts_like_id())) {

                mAdapter.getItem(pos).setPosts_like_id(likeId);
                mAdapter.getItem(pos).setShort_posts_like_num(mAdapter.getItem(pos).getShort_posts_like_num() + 1);

            } else {
                // Unliking clears the id, so the next tap on this row sends "Y" again.
                mAdapter.getItem(pos).setPosts_like_id(null);
                mAdapter.getItem(pos).setShort_posts_like_num(mAdapter.getItem(pos).getShort_posts_like_num() - 1);
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        // Like requestSuccess, ignores failures that arrive once the fragment is detached.
        if (mActivity == null || mCommunityBiz == null) {
            return;
        }
       if ("Commnunity_List".equals(tag)) {
            HnToastUtils.showCenterToast(msg);
            HnUiUtils.closeRefresh(mRefresh);
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getDefItemCount());
            HnUiUtils.showEmptyView(mLoading, mAdapter.getDefItemCount(), mAdapter, mEmptyLayout);
            // Example: if loading page 3 fails, mPage returns to 2 so the next load-more asks for
            // page 3 again. A failed page 1 leaves mPage at 1.
            if (mPage > 1) {
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else if ("Commnunity_Zan".equals(tag)) {
            HnToastUtils.showCenterToast(msg);
        } else {
            HnToastUtils.showCenterToast(msg);
        }
    }

    /**
     * Runs on the main thread because it changes adapter rows and calls notifyItemChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDataChange(EventBusBean bean) {
        if (bean == null) return;
        // bean.obj carries the post id and pos carries the new state, where 1 means liked. The
        // post id is stored as the like id, which is enough to satisfy the non-empty, non-"0" rule
        // that the click handler checks.
        if (HnConstants.EventBus.Community_Detail_Click_Zan.equals(bean.getType())) {//详情点赞
            String id = bean.getObj().toString();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            // Updates the first row whose post id matches, then stops.
            for (int i = 0; i < mAdapter.getDefItemCount(); i++) {
                if (id.equals(mAdapter.getItem(i).getShort_posts_id())) {
                    if (1 == bean.getPos()) {
                        mAdapter.getItem(i).setPosts_like_id(id);
                        mAdapter.getItem(i).setShort_posts_like_num(mAdapter.getItem(i).getShort_posts_like_num() + 1);

                    } else {
                        mAdapter.getItem(i).setPosts_like_id(null);
                        mAdapter.getItem(i).setShort_posts_like_num(mAdapter.getItem(i).getShort_posts_like_num() - 1);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        } else if (HnConstants.EventBus.Community_Comment.equals(bean.getType())) {//评论数量
            String id = bean.getObj().toString();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            for (int i = 0; i < mAdapter.getDefItemCount(); i++) {
                if (id.equals(mAdapter.getItem(i).getShort_posts_id())) {
                    if (1 == bean.getPos()) {
                        mAdapter.getItem(i).setShort_posts_comment_num(mAdapter.getItem(i).getShort_posts_comment_num() + 1);

                    } else {
                        mAdapter.getItem(i).setShort_posts_comment_num(mAdapter.getItem(i).getShort_posts_comment_num() - 1);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        } else if (HnConstants.EventBus.Community_Comment_Delete_Success.equals(bean.getType())) {//删除评论
            String id = bean.getObj().toString();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            for (int i = 0; i < mAdapter.getDefItemCount(); i++) {

                if (id.equals(mAdapter.getItem(i).getShort_posts_id())) {
                    // Here pos carries the new total comment count, which is set directly rather
                    // than adjusted.
                    mAdapter.getItem(i).setShort_posts_comment_num(bean.getPos());
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        } else if (HnConstants.EventBus.Community_Punlish_Success.equals(bean.getType())) {
            // Only the "time" tab reloads on publish; with mPage set back to 1, the response
            // replaces the whole list.
            if ("time".equals(mType)) {
                //重载
                mPage = 1;
                mCommunityBiz.getCommunityData(mPage,mType,mTagId, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ends the subscription started in initView, so no events reach the fragment after it is
        // destroyed.
        super.onDestroy();
        //解除订阅
        EventBus.getDefault().unregister(this);
    }

    private void showPopWindow(String postid, String userId, int pos) {
        // The dialog opens in "CommunityMine" mode when the post's author is the current user, and
        // in "CommunityListAndDetail" mode otherwise, including when userId is empty.
        HnCommunityFunDialog.newInstance(!TextUtils.isEmpty(userId) && userId.equals(HnUserControl.getInstance().getUserInfo().getUser_id()) ? "CommunityMine" : "CommunityListAndDetail"
                , userId, postid, pos).setOnItemClickListener(new HnCommunityFunDialog.OnItemClickListener() {
            @Override
            public void itemClick(int type, String postId, int position) {
                if (mActivity == null) {
                    return;
                }
                // 2 为删除
                if (2 == type) {
                    // Type 2 means the post was deleted: a success tip is shown and the row is
                    // removed locally, after checking that the position is still in range.
                    mActivity.setTipDialog("删除成功", HnTipDialog.ICON_TYPE_SUCCESS);
                    if (position < mAdapter.getDefItemCount()&&position >= 0) {
                        mAdapter.removeAt(position);
                    }
                }
            }
        }).show(mActivity.getSupportFragmentManager(), "communityFun");
    }
}
