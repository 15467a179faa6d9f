/*
 * Shows a paged, pull-to-refresh list of community posts and lets the user like a post, send it a
 * gift, open its author's page or open a more-actions dialog on it. The list kind comes from the
 * cateId argument, with follow as the default, and may also be mine, like or another value.
 * Requests go through HnCommunityBiz, which answers through requesting, requestSuccess and
 * requestFail, each keyed by a type string. List results go to updateUI, which fills mDatas, the
 * list the adapter draws. mPage is the paging cursor: refresh and fetchData set it to 1, load-more
 * raises it, and a failed later page lowers it again. Events from EventBus update like and comment
 * counts in place, and video playback is released when a playing row scrolls away or the fragment
 * pauses.
 */
package com.bellenor.pangdaxingqiu.ui.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

public class HnCommunityFollowFragment extends HnViewPagerBaseFragment implements HnLoadingLayout.OnReloadListener, BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.loading)
    HnLoadingLayout mLoading;
    //空布局
    private View mEmptyLayout;
    /**
     * Page number sent with the next list request, starting at 1. Page 1 replaces the rows and
     * later pages add to them.
     */
    private int mPage = 1;
    private HsCommunityAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by an
     * adapter notify call to keep rows and positions in step.
     */
    private List<HnCommunityListModel.DBean.ItemsBean> mDatas = new ArrayList<>();
    /**
     * List kind sent with each request and used to pick the empty-state text. initView replaces it
     * with the cateId argument.
     */
    private String mCommunityType = "follow";
    private HnCommunityBiz mCommunityBiz;


    public static HnCommunityFollowFragment getInstance() {
        return new HnCommunityFollowFragment();
    }


    @Override
    public int getContentViewId() {
        // Registration happens here, checked with isRegistered so that a repeated call does not
        // register twice. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return com.bellenor.pangdaxingqiu.R.layout.bbs_fragment_community_list;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLoading.setStatus(HnLoadingLayout.Loading);
        mLoading.setEmptyText(getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        //设置重新加载监听
        mLoading.setOnReloadListener(this);
        //实例化biz
        mCommunityBiz = new HnCommunityBiz(mActivity);
        mCommunityBiz.setBaseRequestStateListener(this);

        // Falls back to follow only when the cateId key is absent from the arguments.
        mCommunityType = getArguments().getString("cateId", "follow");
        //适配器
        initAdapter();

        // Must run after initAdapter, because it uses mAdapter's load-more module.
        initEvent();
        mPtr.setFocusableInTouchMode(true);
        mPtr.requestFocus();


    }

    @Override
    public void fetchData() {
        // Starts again from the first page. onReload also comes through here.
        mPage = 1;
        getData();
    }

    private void initAdapter() {
        // The RecyclerView's parent is passed only for layout parameters, and the view is not
        // attached (false). showEmptyView attaches it later as the adapter's empty view.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
        HnLoadingLayout mEmptyView = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        // Picks the empty text by list kind. For example, mine gets the mine-community text, and
        // any kind not listed gets the general no-data text.
        if ("follow".equals(mCommunityType)) {
            mEmptyView.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_follow_user_video));
        } else if ("mine".equals(mCommunityType)) {
            mEmptyView.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_mine_community));
        } else if ("like".equals(mCommunityType)) {
            mEmptyView.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_like_community));
        } else {
            mEmptyView.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        }
        mEmptyView.setStatus(HnLoadingLayout.Empty);

        mRecyclerView.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new HsCommunityAdapter(mDatas, false, false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        //item子控件点击
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Ignores clicks on a position the list no longer holds.
            if (position >= mDatas.size()) {
                return;
            }
            if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvImag) {
                //点击头像
                HnUserHomeActivity.luncher(mActivity, mDatas.get(position).getUser_id());
            } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvZanNum) {
                //点赞
                if (TextUtils.isEmpty(mDatas.get(position).getPosts_like_id()) || "0".equals(mDatas.get(position).getPosts_like_id())) {
                    mCommunityBiz.setCommunityZan(mDatas.get(position).getShort_posts_id(), "Y", position);
                } else {
                    mCommunityBiz.setCommunityZan(mDatas.get(position).getShort_posts_id(), "N", position);
                }
            } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvReport) {
                //更多操作弹窗
                showPopWindow(mDatas.get(position).getShort_posts_id(), mDatas.get(position).getUser_id(), position);
            } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvGiftNum) {
                //礼物 弹窗
                HnGiftDialog.newInstance(
                        mDatas.get(position).getShort_posts_id(), mDatas.get(position).getUser_id(), mDatas.get(position).getUser_nickname(), mDatas.get(position).getUser_avatar(), null, "SendUserCommunity", false
                ).setOnSendGiftListener(new HnOnSendGiftListener() {
                    @Override
                    public void onSuccess(HnGiftSendSucceccBean data) {
                        // The gift callback can arrive after the fragment has left its activity.
                        if (getActivity() == null || mActivity == null) {
                            return;
                        }
                        HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.send_gift_success));
                        // Checks the position again, because the list may have changed while the
                        // dialog was open. The gift count rises by one here without reloading the
                        // list.
                        if (position < mDatas.size()) {
                            mDatas.get(position).setShort_posts_gift_num(mDatas.get(position).getShort_posts_gift_num() + 1);
                            if (mAdapter != null) {
                                mAdapter.notifyItemChanged(position);
                            }
                        }
                    }

                    @Override
                    public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {

                    }
                }).show(mActivity.getSupportFragmentManager(), "gift");
            }
        });
    }

    protected void initEvent() {
        mPtr.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getData();
            }
        });
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page before the user reaches the last rows, using a preload count of
        // 6.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page number goes up before the request. requestFail lowers it again when a later
            // page fails.
            mPage++;
            getData();
        });

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(com.bellenor.pangdaxingqiu.R.id.mVideoplayer);
                // Only the row whose player holds the URL now playing matters. Other rows leaving
                // the screen leave playback alone.
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // 非全屏播放时，滑出屏幕即释放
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
        // Stops video and audio whenever the fragment is paused.
        Jzvd.releaseAllVideos();
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
        MediaManager.release();
    }


    @Override
    public void onReload(View v) {
        fetchData();
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String resultId, Object object) {
        // Drops replies that arrive after the views or the biz object are gone.
        if (mActivity == null || mLoading == null || mCommunityBiz == null) {
            return;
        }
        if ("Commnunity_List".equals(type)) {
            //数据成功
            HnCommunityListModel result = (HnCommunityListModel) object;
            // The refresh indicator is closed and the loading state cleared before the rows are
            // updated.
            mActivity.closeRefresh(mPtr);
            showSuccessView();
            if (result != null && result.getD() != null) {
                updateUI(result.getD());
            } else {
                // When there is no list data, rows are cleared and the empty view shown only on
                // the first page or when the adapter is empty. A later page with no data keeps the
                // rows already shown.
                if (mPage == 1 || mAdapter.getItemCount() < 1) {
                    mDatas.clear();
                    mAdapter.setNewData(mDatas);
                    showEmptyView();
                }
            }
        } else if ("Commnunity_Zan".equals(type)) {
            //点赞取消点赞
            if (TextUtils.isEmpty(resultId)) {
                return;
            }
            // For likes, resultId carries the new like id and object carries the row position as text;
            // a non-numeric value throws NumberFormatException.
            int pos = Integer.parseInt(object.toString());
            if (pos >= mDatas.size()) {
                return;
            }
            // Uses the same test as the click. A row without a like id takes resultId as its new
            // like id, and a row that had one has it cleared.
            if (TextUtils.isEmpty(mDatas.get(pos).getPosts_like_id()) || "0".equals(mDatas.get(pos).getPosts_like_id())) {
                mDatas.get(pos).setPosts_like_id(resultId);
            } else {
                mDatas.get(pos).setPosts_like_id(null);
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(pos);
            }
        } else if ("Commnunity_Delete".equals(type)) {
            //删除动态
            if (TextUtils.isEmpty(resultId)) {
                return;
            }
            // For deletes, object also carries the row position as text. The row is removed only
            // when the position is within 0 and size-1.
            int pos = Integer.parseInt(object.toString());
            mActivity.setTipDialog("删除成功", HnTipDialog.ICON_TYPE_SUCCESS);
            if (pos < mDatas.size() && pos >= 0) {
                mDatas.remove(pos);
                if (mAdapter != null) {
                    mAdapter.notifyItemRemoved(pos);
                }
            }
        }
    }

    @Override
    public void requestFail(String type, int code, String errorMsg) {
        if (mActivity == null || mLoading == null || mCommunityBiz == null) {
            return;
        }
        if ("Commnunity_List".equals(type)) {
            mActivity.closeRefresh(mPtr);
            showSuccessView();
            // A failed first page, or a failure while the adapter is empty, shows the empty view.
            if (mPage == 1 || mAdapter.getItemCount() < 1) {
                showEmptyView();
            }
            HnToastUtils.showToastShort(errorMsg);
            // Passes the same page size of 20 that updateUI uses.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mDatas.size());
            // Lowers the page number so the next load-more asks for the same page again. For
            // example, if page 3 fails, mPage goes back to 2 and the next scroll requests page 3
            // again.
            if (mPage > 1) {
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else if ("Commnunity_Zan".equals(type)) {
            HnToastUtils.showCenterToast(errorMsg);
        } else {
            HnToastUtils.showCenterToast(errorMsg);
        }
    }


    private void updateUI(HnCommunityListModel.DBean data) {
        if (data != null) {
            // An empty later page leaves the list unchanged; page 1 replaces the rows, even with
            // none, and later pages append.
            if (data.getItems() != null && mAdapter != null && (mPage == 1 || data.getItems().size() > 0)) {
                if (mPage == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(data.getItems());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        // Called on every list result. It attaches the empty layout only when mDatas has no rows,
        // so a first page with 0 items, which clears the list, ends on the empty view.
        showEmptyView();
        HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mDatas.size());
    }


    public void showSuccessView() {
        if (mLoading == null) {
            return;
        }
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoading);
    }


    /**
     * 空数据 没网络
     */
    public void showEmptyView() {
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoading);
        // Applies only when there are no rows and both the adapter and the empty layout exist.
        if ((mDatas == null || mDatas.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            //空布局
            ViewGroup parentView = (ViewGroup) mEmptyLayout.getParent();
            // Android refuses to add a view that already has a parent, so the empty layout is
            // first removed from any earlier parent.
            if (parentView != null) {
                parentView.removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoading);


    }


    /**
     * Delivered on the main thread, so the adapter can be notified directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDataChange(EventBusBean event) {
        if (event == null) {
            return;
        }
        // Like events from the detail screen change only the first row whose post id matches. An
        // event pos of 1 marks the post liked and adds one to its count. Any other pos clears the
        // like and subtracts one.
        if (HnConstants.EventBus.Community_Detail_Click_Zan.equals(event.getType())) {
            //详情点赞
            String postId = event.getObj().toString();
            if (TextUtils.isEmpty(postId)) {
                return;
            }
            for (int i = 0; i < mDatas.size(); i++) {
                if (postId.equals(mDatas.get(i).getShort_posts_id())) {
                    if (1 == event.getPos()) {
                        mDatas.get(i).setPosts_like_id(postId);
                        mDatas.get(i).setShort_posts_like_num(mDatas.get(i).getShort_posts_like_num() + 1);
                    } else {
                        mDatas.get(i).setPosts_like_id(null);
                        mDatas.get(i).setShort_posts_like_num(mDatas.get(i).getShort_posts_like_num() - 1);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }
                    return;
                }
            }
        } else if (HnConstants.EventBus.Community_Comment.equals(event.getType())) {
            //评论
            String postId = event.getObj().toString();
            if (TextUtils.isEmpty(postId)) {
                return;
            }
            // Comment events change the count of the first matching post by one. A pos of 1 adds
            // one and any other value subtracts one.
            for (int i = 0; i < mDatas.size(); i++) {
                if (postId.equals(mDatas.get(i).getShort_posts_id())) {
                    if (1 == event.getPos()) {
                        mDatas.get(i).setShort_posts_comment_num(mDatas.get(i).getShort_posts_comment_num() + 1);
                    } else {
                        mDatas.get(i).setShort_posts_comment_num(mDatas.get(i).getShort_posts_comment_num() - 1);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }
                    return;
                }
            }
        } else if (HnConstants.EventBus.Community_Comment_Delete_Success.equals(event.getType())) {
            //删除评论后 更新评论数
            String str = event.getObj().toString();
            if (TextUtils.isEmpty(str)) {
                return;
            }
            for (int i = 0; i < mDatas.size(); i++) {
                if (str.equals(mDatas.get(i).getShort_posts_id())) {
                    // After a comment is deleted, pos carries the new total rather than a change.
                    // For example, pos 4 sets the comment count to 4.
                    mDatas.get(i).setShort_posts_comment_num(event.getPos());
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
        // Undoes the registration made in getContentViewId.
        EventBus.getDefault().unregister(this);
    }


    private void getData() {
        // Uses the current mPage and mCommunityType, so callers set mPage before calling.
        mCommunityBiz.getCommunityData(mPage, mCommunityType);
    }


    @Override
    public void gotoTop() {
        super.gotoTop();
        // Scrolls only when there are rows to scroll to.
        if (mRecyclerView != null && mDatas != null && mDatas.size() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }


    private void showPopWindow(String postId, String userId, final int position) {
        // Opens the dialog in CommunityMine mode when the post's user id equals the logged-in
        // user's id, and in CommunityListAndDetail mode otherwise. Deletion is reported back as
        // type 2. The row is then removed locally, only if its position is still within the list.
        HnCommunityFunDialog.newInstance(!TextUtils.isEmpty(userId) && userId.equals(HnUserControl.getInstance().getUserInfo().getUser_id()) ? "CommunityMine" : "CommunityListAndDetail", userId, postId, position).setOnItemClickListener((newCollectType, cateId, pos) -> {
            if (mActivity == null) {
                return;
            }
            if (2 == newCollectType) {//删除
                mActivity.setTipDialog("删除成功", HnTipDialog.ICON_TYPE_SUCCESS);
                if (pos < mDatas.size() && pos >= 0) {
                    mDatas.remove(pos);
                    if (mAdapter != null) {
                        mAdapter.notifyItemRemoved(pos);
                    }
                }
            }
        }).show(mActivity.getSupportFragmentManager(), "communityFun");
    }

}
