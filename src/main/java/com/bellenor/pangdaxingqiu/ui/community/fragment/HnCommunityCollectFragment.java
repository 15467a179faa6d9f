/*
 * Shows a paged, pull-to-refresh list of posts fetched from HnCommunityBiz with the "collect"
 * kind, and keeps each row's like, gift and comment counts in step with the user's actions.
 * Requests go out from fetchData, the refresh handler and the load-more listener, which all share
 * mPage. Answers come back through requestSuccess or requestFail, told apart by a type string, and
 * they edit mDatas, the list the adapter draws. Row taps start like requests, the gift dialog, the
 * user home page or the action dialog, while EventBus messages from other screens patch or drop
 * rows by post id. initView must run before any request, because it builds mCommunityBiz and the
 * adapter that every callback uses.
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
import com.hn.library.utils.HnLogUtils;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区收藏
 */
public class HnCommunityCollectFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    /**
     * These three fields are filled by HnCommunityCollectFragment_ViewBinding, and mLoading's id
     * comes from the library's R rather than the app's.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.loading)
    HnLoadingLayout mLoading;
    /**
     * Inflated once in initAdapter and handed to the adapter as its empty view each time setEmpty
     * finds no rows.
     */
    private View mEmptyLayout;
    private HnCommunityBiz mCommunityBiz;
    private HsCommunityAdapter mAdapter;
    /**
     * The page number is 1-based and shared by fetchData, pull-to-refresh, load-more and both
     * response callbacks; requestSuccess reads it to decide between replacing and appending rows.
     */
    private int mPage = 1;

    /**
     * The adapter is built on this same list, so every edit here must be followed by a notify call
     * on mAdapter before it appears on screen.
     */
    private List<HnCommunityListModel.DBean.ItemsBean> mDatas = new ArrayList<>();

    public static HnCommunityCollectFragment getInstance() {
        return new HnCommunityCollectFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard stops a second registration if initView runs again on the same instance, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The loading state stays until the first response calls showSuccessView.
        mLoading.setStatus(HnLoadingLayout.Loading);
        mLoading.setEmptyText(getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_collect_community));
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                fetchData();
            }
        });
        // The biz object and its listener are set up before initAdapter and initEvent, because
        // their handlers call mCommunityBiz; initAdapter must run before initEvent, which uses
        // mAdapter.
        mCommunityBiz = new HnCommunityBiz(mActivity);
        mCommunityBiz.setBaseRequestStateListener(this);
        initAdapter();
        initEvent();
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.bbs_fragment_community_list;
    }

    @Override
    public void fetchData() {
        // Resetting to page 1 makes the response clear the list instead of appending to it.
        mPage = 1;
        mCommunityBiz.getCommunityData(mPage, "collect");
    }

    @Override
    public void requesting() {

    }

    private void initAdapter() {
        // Inflating with the RecyclerView's parent but without attaching it gives the empty view
        // proper layout params while leaving setEmpty to attach it.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_collect_community));
        loadingLayout.setStatus(HnLoadingLayout.Empty);
        mRecyclerView.setLayoutManager(new HnLinearLayoutManager(mActivity, 1, false));
        mAdapter = new HsCommunityAdapter(mDatas,false,false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position was bound earlier and the list may have shrunk since then, so a
                // stale index is dropped instead of reading past the end.
                if (position >= mDatas.size()) {
                    return;
                }
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvImag) {
                    //头像跳转个人主页
                    HnUserHomeActivity.luncher(mActivity, mDatas.get(position).getUser_id());
                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvZanNum) {
                    // 点赞取消点赞
                    if (TextUtils.isEmpty(mDatas.get(position).getPosts_like_id()) || "0".equals(mDatas.get(position).getPosts_like_id())) {
                        // A like id that is empty or "0" counts as not liked and sends "Y"; any
                        // other id sends "N". The position travels with the request so the
                        // response can find the row.
                        mCommunityBiz.setCommunityZan(mDatas.get(position).getShort_posts_id(), "Y", position);
                    } else {
                        mCommunityBiz.setCommunityZan(mDatas.get(position).getShort_posts_id(), "N", position);
                    }
                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvReport) {
                    // 举报 删除
                    showPopWindow(mDatas.get(position).getShort_posts_id(), mDatas.get(position).getUser_id(), position);
                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvGiftNum) {
                    // 送礼物
                    HnGiftDialog.newInstance(mDatas.get(position).getShort_posts_id(), mDatas.get(position).getUser_id(), mDatas.get(position).getUser_nickname(), mDatas.get(position).getUser_avatar(), null,
                            "SendUserCommunity", false)
                            .setOnSendGiftListener(new HnOnSendGiftListener() {
                                @Override
                                public void onSuccess(HnGiftSendSucceccBean bean) {
                                    // The gift result can arrive after the fragment has left its
                                    // activity, and then the list is not touched.
                                    if (getActivity() == null || mActivity == null) {
                                        return;
                                    }
                                    HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.send_gift_success));
                                    // Uses the position captured at tap time, checked again
                                    // because rows may have been removed; a row showing 3 gifts
                                    // then shows 4.
                                    if (position < mDatas.size()) {
                                        mDatas.get(position).setShort_posts_gift_num(mDatas.get(position).getShort_posts_gift_num() + 1);
                                        if (mAdapter != null) {
                                            mAdapter.notifyItemChanged(position);
                                        }
                                    }
                                }

                                @Override
                                public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData,
                                                   String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {

                                }
                            }).show(mActivity.getSupportFragmentManager(), "gift");
                }
            }
        });
    }


    protected void initEvent() {
        // Only pull-to-refresh is enabled here; further pages come from the adapter's load-more
        // module.
        mPtr.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Does the same as fetchData, so a refresh replaces the list with page 1.
                mPage = 1;
                mCommunityBiz.getCommunityData(mPage, "collect");
            }
        });
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        //加载更多
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The page is advanced before the request is sent; requestFail rolls it
                        // back if that page fails.
                        mPage++;
                        mCommunityBiz.getCommunityData(mPage, "collect");
                    }
                }
        );
        //列表项移出屏幕时释放其正在播放的视频（全屏时除外）
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a video player give null and are skipped, and rows whose player is
                // not holding the current URL leave playback running.
                Jzvd jzvd = view.findViewById(com.bellenor.pangdaxingqiu.R.id.mVideoplayer);
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops both audio and video playback: audio through MediaManager and video
        // through Jzvd.
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void requestSuccess(String type, String likeId, Object object) {
        // Responses that arrive after the activity or biz object is gone are ignored.
        if (mActivity == null || mCommunityBiz == null) {
            return;
        }
        // The refresh indicator is closed on every response, whatever the type.
        closeRefresh(mPtr);
        // These type strings, spelling included, must match the ones HnCommunityBiz reports, or
        // the response falls through with no effect.
        if ("Commnunity_List".equals(type)) {
            showSuccessView();
            HnCommunityListModel model = (HnCommunityListModel) object;
            if (model != null && model.getD() != null && model.getD().getItems() != null) {
                // Page 1 replaces the rows and later pages append; if page 1 brings 20 rows and
                // page 2 brings 20, mDatas holds 40.
                if (mPage == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(model.getD().getItems());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mDatas.size());
                setEmpty();
            } else {
                // A null model or a missing item list leaves the rows as they were but still
                // refreshes the empty view.
                setEmpty();
            }
        } else if ("Commnunity_Zan".equals(type)) {
            if (TextUtils.isEmpty(likeId)) {
                return;
            }
            // For a like response, object carries the row position sent with the request, and
            // likeId carries the new like id. An empty likeId leaves the row unchanged.
            int position = Integer.parseInt(object.toString());
            // The row may have been removed while the request was in flight.
            if (position >= mDatas.size()) {
                return;
            }
            // The toggle mirrors the decision made at click time. For example, a post with 5 likes
            // becomes 6 and stores likeId as its like id; unliking brings it back to 5 with a
            // null id.
            if (TextUtils.isEmpty(mDatas.get(position).getPosts_like_id()) || "0".equals(mDatas.get(position).getPosts_like_id())) {
                //点赞
                mDatas.get(position).setPosts_like_id(likeId);
                mDatas.get(position).setShort_posts_like_num(mDatas.get(position).getShort_posts_like_num() + 1);

            } else {
                //已点赞 --》 取消点赞
                mDatas.get(position).setPosts_like_id(null);
                mDatas.get(position).setShort_posts_like_num(mDatas.get(position).getShort_posts_like_num() - 1);
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(position);
            }
        }

    }

    @Override
    public void requestFail(String type, int code, String msg) {
        if (mActivity == null || mCommunityBiz == null) {
            return;
        }
        // A failure also swaps the loading state for the list so the user is not left on a
        // spinner.
        closeRefresh(mPtr);
        showSuccessView();
        if ("Commnunity_List".equals(type)) {
            HnToastUtils.showToastShort(msg);
            setEmpty();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mDatas.size());
            // Rolling back the page makes the next load-more ask for the same page again: if page
            // 3 fails, mPage returns to 2 and the next scroll requests 3 again.
            if (mPage > 1) {
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else if ("Commnunity_Zan".equals(type)) {
            // A failed like only shows a toast, because rows are changed only when the like
            // succeeds.
            HnToastUtils.showCenterToast(msg);
        }

    }

    /**
     * 空数据布局显示
     */
    private void setEmpty() {
        if (mActivity == null) {
            return;
        }
        //显示空数据布局
        if (mDatas == null || mDatas.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                // A view can have only one parent, so the empty view is detached from any earlier
                // container before it is handed to the adapter again.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoading);
    }

    public void showSuccessView() {
        if (mLoading == null) {
            return;
        }
        // Called on both success and failure to replace the loading state with the normal content.
        setLoadViewState(HnLoadingLayout.Success, mLoading);
    }

    /**
     * 删除 更新数据
     *
     * @param pos
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDataChange(EventBusBean pos) {
        // Each branch below updates only the first row whose post id matches and then returns, so
        // rows with the same id after it stay unchanged.
        if (pos == null) {
            return;
        }
        if (HnConstants.EventBus.Community_Detail_Click_Zan.equals(pos.getType())) {
            //详情点赞  ++
            String postsId = pos.getObj().toString();
            if (TextUtils.isEmpty(postsId)) {
                return;
            }
            for (int i = 0; i < mDatas.size(); i++) {
                if (postsId.equals(mDatas.get(i).getShort_posts_id())) {
                    // Here getPos is a flag: 1 means liked and anything else means unliked. The
                    // post id is stored as the like id, so a later tap on this row sends "N".
                    if (1 == pos.getPos()) {
                        //点赞
                        mDatas.get(i).setPosts_like_id(postsId);
                        mDatas.get(i).setShort_posts_like_num(mDatas.get(i).getShort_posts_like_num() + 1);

                    } else {
                        //已点赞 --》 取消点赞
                        mDatas.get(i).setPosts_like_id(null);
                        mDatas.get(i).setShort_posts_like_num(mDatas.get(i).getShort_posts_like_num() - 1);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }
                    return;
                }
            }
        } else if (HnConstants.EventBus.Community_Detail_Collect.equals(pos.getType())) {
            //收藏  删除自己
            String postsId = pos.getObj().toString();
            if (TextUtils.isEmpty(postsId)) {
                return;
            }
            for (int i = 0; i < mDatas.size(); i++) {
                if (postsId.equals(mDatas.get(i).getShort_posts_id())) {
                    // The matching row is dropped, and setEmpty then shows the empty view if it
                    // was the last row.
                    mDatas.remove(i);
                    if (mAdapter != null) {
                        mAdapter.notifyItemRemoved(i);
                    }
                    setEmpty();
                    return;
                }
            }
        } else if (HnConstants.EventBus.Community_Comment.equals(pos.getType())) {
            //评论加1
            String postsId = pos.getObj().toString();
            if (TextUtils.isEmpty(postsId)) {
                return;
            }
            for (int i = 0; i < mDatas.size(); i++) {
                if (postsId.equals(mDatas.get(i).getShort_posts_id())) {
                    // 1 adds a comment and any other value takes one away, so 4 comments become 5
                    // or 3.
                    if (1 == pos.getPos()) {
                        //评论加
                        mDatas.get(i).setShort_posts_comment_num(mDatas.get(i).getShort_posts_comment_num() + 1);

                    } else {
                        //评论 --1
                        mDatas.get(i).setShort_posts_comment_num(mDatas.get(i).getShort_posts_comment_num() - 1);
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }
                    return;
                }
            }
        } else if (HnConstants.EventBus.Community_Comment_Delete_Success.equals(pos.getType())) {
            //设置评论数量
            String postsId = pos.getObj().toString();
            if (TextUtils.isEmpty(postsId)) {
                return;
            }
            for (int i = 0; i < mDatas.size(); i++) {
                if (postsId.equals(mDatas.get(i).getShort_posts_id())) {
                    // In this event getPos carries the full comment count rather than a flag, so a
                    // value of 7 shows 7.
                    mDatas.get(i).setShort_posts_comment_num(pos.getPos());
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so that events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 显示popwindow
     */
    private void showPopWindow(String cruxId, String userId, int pos) {
        //根据是否是用户自己的 显示不同的功能列表
        final HnCommunityFunDialog funDialog = HnCommunityFunDialog.
                newInstance((!TextUtils.isEmpty(userId) && userId.equals(HnUserControl.getInstance().getUserInfo().getUser_id())) ? "CommunityMine" : "CommunityListAndDetail", userId, cruxId, pos);
        // The dialog mode chosen above is "CommunityMine" when userId equals the logged-in user's
        // id, otherwise "CommunityListAndDetail". The dialog hands back the same pos it was given.
        funDialog.setOnItemClickListener(new HnCommunityFunDialog.OnItemClickListener() {
            @Override
            public void itemClick(int funType, String postId, int pos) {
                if (mActivity == null) {
                    return;
                }
                // Both handled types remove the row at pos after a range check, and type 2 also
                // shows a success tip first; any other funType changes nothing.
                if (2 == funType) {
                    //删除自己的社区
                    mActivity.setTipDialog("删除成功", HnTipDialog.ICON_TYPE_SUCCESS);
                    if (pos >= mDatas.size() || pos < 0) {
                        return;
                    }
                    mDatas.remove(pos);
                    if (mAdapter != null) {
                        mAdapter.notifyItemRemoved(pos);
                    }
                } else if (3 == funType) {
                    //从列表中移除该条社区
                    if (pos >= mDatas.size() || pos < 0) {
                        return;
                    }
                    mDatas.remove(pos);
                    if (mAdapter != null) {
                        mAdapter.notifyItemRemoved(pos);
                    }
                }
            }
        });
        // Shown with the activity's fragment manager under the tag "communityFun".
        funDialog.show(mActivity.getSupportFragmentManager(), "communityFun");
    }
}
