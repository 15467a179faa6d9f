/*
 * Shows one user's posts as a paged vertical list. onCreateNew reads the "uid" and "name" extras,
 * sets HnCommunityBiz to report back to this activity, and builds the adapter and listeners;
 * getInitData then asks for page 1. Results come back through requestSuccess and requestFail,
 * keyed by a type string, and they fill or roll back mData (the list the adapter shows) and mPage
 * (the page counter shared with the load-more callback). Like, gift and delete actions on a row
 * change mData in place and redraw that one row, and EventBus events from other screens update
 * like and comment counts by post id. Video players are released when a playing row scrolls away,
 * and on pause, stop and destroy.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe：用户主页图文动态列表
 */
public class HnUserHomeCommunityActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Filled in by HnUserHomeCommunityActivity_ViewBinding, which sets it back to null on unbind.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;

    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    @BindView(R.id.loading)
    HnLoadingLayout mLoading;

    private HnCommunityBiz mCommunityBiz;

    private HsCommunityAdapter mAdapter;
    /**
     * Whose posts are listed; read from the "uid" extra and sent with every page request.
     */
    private String mUserId;

    /**
     * The adapter reads this list directly, so every change here needs a notify call before the
     * list redraws.
     */
    private List<HnCommunityListModel.DBean.ItemsBean> mData = new ArrayList<>();

    /**
     * Page of the last request, starting at 1; load-more raises it before asking, and a failed
     * later page lowers it again.
     */
    private int mPage = 1;

    /**
     * Placeholder the adapter shows when mData is empty; inflated once in initAdapter.
     */
    private View mEmptyLayout;

    /**
     * Starts this screen with the user id under "uid" and the name under "name", the two extras
     * onCreateNew reads.
     */
    public static void luncher(Activity mContext, String userId, String mUserName) {
        mContext.startActivity(new Intent(mContext, HnUserHomeCommunityActivity.class)
                .putExtra("uid", userId)
                .putExtra("name", mUserName));
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.bbs_fragment_community_list;
    }

    @Override
    public void requesting() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        // The guard stops a second registration with EventBus; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setShowBack(true);

        mUserId = getIntent().getStringExtra("uid");

        setTitle(getIntent().getStringExtra("name") + "的图文动态");

        mCommunityBiz = new HnCommunityBiz(this);
        // Without this the request results would never reach requestSuccess or requestFail.
        mCommunityBiz.setBaseRequestStateListener(this);


        // 4: 加载中
        mLoading.setStatus(HnLoadingLayout.Loading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        // A reload from the error state starts again at page 1.
        mLoading.setOnReloadListener(view -> HnUserHomeCommunityActivity.this.getInitData());

        // initAdapter must run before initListener, because initListener sets up mAdapter's
        // load-more module.
        initAdapter();

        initListener();

    }

    @Override
    public void getInitData() {
        // Setting the page to 1 makes requestSuccess clear mData before adding the response, so
        // the list is replaced rather than extended.
        mPage = 1;
        mCommunityBiz.getCommunityData(mPage, mUserId);
    }

    private void initAdapter() {

        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));

        mAdapter = new HsCommunityAdapter(mData, false, false);

        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Ignores a click whose row index is past the end of mData, for example after a
                // row was removed.
                if (position >= mData.size()) return;

                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvZanNum) {

                    // A post counts as liked when posts_like_id is non-empty and not "0". In that
                    // case "N" is sent to unlike, otherwise "Y" to like. The position is sent too
                    // and comes back as result in requestSuccess.
                    if (!TextUtils.isEmpty(mData.get(position).getPosts_like_id()) && !"0".equals(mData.get(position).getPosts_like_id())) {
                        mCommunityBiz.setCommunityZan(mData.get(position).getShort_posts_id(), "N", position);
                    } else {
                        mCommunityBiz.setCommunityZan(mData.get(position).getShort_posts_id(), "Y", position);
                    }

                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvReport) {
                    showPopWindow(mData.get(position).getShort_posts_id(), position, mData.get(position).getUser_id());

                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvGiftNum) {
                    HnGiftDialog.newInstance(mData.get(position).getShort_posts_id(),
                            mData.get(position).getUser_id(),
                            mData.get(position).getUser_nickname(),
                            mData.get(position).getUser_avatar(),
                            null, "SendUserCommunity", false)
                            .setOnSendGiftListener(new HnOnSendGiftListener() {
                                @Override
                                public void onSuccess(HnGiftSendSucceccBean bean) {
                                    // The gift callback can fire after the activity has started
                                    // finishing.
                                    if (isFinishing()) return;
                                    HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.send_gift_success));
                                    // position was captured at click time; the bounds check keeps
                                    // a shorter list from throwing.
                                    if (position < mData.size()) {
                                        // Counts the gift locally, for example 3 becomes 4,
                                        // instead of reloading the page.
                                        mData.get(position).setShort_posts_gift_num((mData.get(position).getShort_posts_gift_num() + 1));
                                        if (mAdapter != null) {
                                            mAdapter.notifyItemChanged(position);
                                        }
                                    }
                                }

                                @Override
                                public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) { }
                            })
                            .show(getSupportFragmentManager(), "gift");
                }
            }
        });

        // Inflated against the RecyclerView's parent only for its layout params (attach is false);
        // setEmpty later detaches it from any parent before giving it to the adapter.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);

        HnLoadingLayout emptyLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        // 1: 空数据
        emptyLoading.setStatus(HnLoadingLayout.Empty);
    }

    private void initListener() {

        mRefresh.disableWhenHorizontalMove(true);
        // Mode.NONE turns pull-to-refresh off, so new pages arrive only through load-more at the
        // bottom.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more starts when 6 items are still unseen, so the next page can arrive before the
        // user reaches the end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so requestSuccess appends; requestFail lowers it again
                // if the request fails.
                mPage++;
                mCommunityBiz.getCommunityData(mPage, mUserId);
            }
        });

        mRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only a row holding the player whose url is playing now triggers a release, so
                // other video rows can scroll away without stopping playback.
                Jzvd jzvd = view.findViewById(com.bellenor.pangdaxingqiu.R.id.mVideoplayer);
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // 2: 全屏播放时不释放
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

    }

    @Override
    public void requestSuccess(String type, String response, Object result) {
        // Drops responses that arrive after the screen has started finishing.
        if (isFinishing() || mCommunityBiz == null) return;

        closeRefresh(mRefresh);

        // These type strings must match what HnCommunityBiz reports, spelling included.
        if ("Commnunity_List".equals(type)) {

            showSuccessView();

            HnCommunityListModel data = (HnCommunityListModel) result;

            // A null body or item list leaves mData as it is and only updates the empty view.
            if (data != null && data.getD() != null && data.getD().getItems() != null) {

                // Page 1 replaces the list and later pages append; for example, 20 items on page 1
                // and 20 on page 2 give 40 rows.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(data.getD().getItems());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                // Passes the page, a page size of 20 and the row count to HnUiUtils, which sets
                // the adapter's load-more state.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());

                setEmpty();

            } else {
                setEmpty();
            }

        } else if ("Commnunity_Zan".equals(type)) {

            // response carries the like id returned by the server. When it is empty, nothing changes
            // locally.
            if (TextUtils.isEmpty(response)) return;

            // result carries the position that was passed to setCommunityZan.
            int position = Integer.parseInt(result.toString());
            // Stops here if a list reload has shortened mData since the like request was sent.
            if (position >= mData.size()) return;

            // Flips the local state: a liked post loses its id and one like (5 → 4), while an
            // unliked post stores response and gains one (5 → 6).
            if (!TextUtils.isEmpty(mData.get(position).getPosts_like_id()) && !"0".equals(mData.get(position).getPosts_like_id())) {
                mData.get(position).setPosts_like_id(null);
                mData.get(position).setShort_posts_like_num(mData.get(position).getShort_posts_like_num() - 1);
            } else {
                mData.get(position).setPosts_like_id(response);
                mData.get(position).setShort_posts_like_num(mData.get(position).getShort_posts_like_num() + 1);
            }

            if (mAdapter != null) {
                mAdapter.notifyItemChanged(position);
            }
        }

    }

    @Override
    public void requestFail(String type, int code, String msg) {
        if (isFinishing() || mCommunityBiz == null) return;

        closeRefresh(mRefresh);
        // Runs on failure too, so the full-screen loading state ends and the list or its empty
        // view stays visible.
        showSuccessView();
        if ("Commnunity_List".equals(type)) {

            HnToastUtils.showToastShort(msg);
            setEmpty();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            // Only a failed load-more lowers the counter, so a retry asks for the same page again;
            // a failed page 1 leaves mPage at 1.
            if (mPage > 1) {
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }

        } else if ("Commnunity_Zan".equals(type)) {

            HnToastUtils.showToastShort(msg);

        }
    }

    /**
     * Sets mEmptyLayout as the adapter's empty view when there are no rows, then passes mLoading
     * to setNetwork.
     */
    private void setEmpty() {
        if (isFinishing()) return;

        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            // A view can have only one parent, so it is detached first; otherwise adding it to the
            // adapter a second time would throw.
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }

        setNetwork(mLoading);
    }

    /**
     * Switches the full-screen loading layout to its success state so the list shows.
     */
    public void showSuccessView() {
        if (mLoading == null) return;
        // 0: 加载成功
        setLoadViewState(HnLoadingLayout.Success, mLoading);
    }

    //----------------------------- 更新数据 -----------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDataChange(EventBusBean mEventBusBean) {
        // Receives events on the main thread and updates the post whose short_posts_id matches the
        // event's object: a like toggle, a comment count up or down by 1, or a comment count set
        // directly after a deletion. Ids with no matching row are ignored.
        if (mEventBusBean == null) return;

        if (HnConstants.EventBus.Community_Detail_Click_Zan.equals(mEventBusBean.getType())) {

            String id = mEventBusBean.getObj().toString();
            if (TextUtils.isEmpty(id)) return;

            for (int i = 0; i < mData.size(); i++) {
                if (id.equals(mData.get(i).getShort_posts_id())) {
                    // pos 1 means liked. The post id is stored as posts_like_id, and it only has
                    // to be non-empty and not "0" for the row to count as liked.
                    if (1 == mEventBusBean.getPos()) {
                        mData.get(i).setPosts_like_id(id);
                        mData.get(i).setShort_posts_like_num(mData.get(i).getShort_posts_like_num() + 1);
                    } else {
                        mData.get(i).setPosts_like_id(null);
                        mData.get(i).setShort_posts_like_num(mData.get(i).getShort_posts_like_num() - 1);
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }

                    // Only the first row with a matching id is updated.
                    break;
                }
            }

        } else if (HnConstants.EventBus.Community_Comment.equals(mEventBusBean.getType())) {

            String id = mEventBusBean.getObj().toString();
            if (TextUtils.isEmpty(id)) return;

            for (int i = 0; i < mData.size(); i++) {
                if (id.equals(mData.get(i).getShort_posts_id())) {
                    if (1 == mEventBusBean.getPos()) {
                        mData.get(i).setShort_posts_comment_num(mData.get(i).getShort_posts_comment_num() + 1);
                    } else {
                        mData.get(i).setShort_posts_comment_num(mData.get(i).getShort_posts_comment_num() - 1);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }

        } else if (HnConstants.EventBus.Community_Comment_Delete_Success.equals(mEventBusBean.getType())) {

            String id = mEventBusBean.getObj().toString();
            if (TextUtils.isEmpty(id)) return;

            for (int i = 0; i < mData.size(); i++) {
                if (id.equals(mData.get(i).getShort_posts_id())) {

                    // Here pos holds the new comment total, not a direction; for example, pos 7
                    // sets the count to 7.
                    mData.get(i).setShort_posts_comment_num(mEventBusBean.getPos());
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }

                    break;
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses and releases MediaManager audio and every video player before unregistering from
        // EventBus, which pairs with the registration in onCreateNew.
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
        MediaManager.release();
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示动态操作弹窗
     */
    private void showPopWindow(String communityId, int position, String userId) {

        // Default menu source; it changes to "CommunityMine" when the post's user id matches the
        // logged-in user's id.
        String from = "CommunityListAndDetail";

        if (!TextUtils.isEmpty(userId) && userId.equals(HnUserControl.getInstance().getUserInfo().getUser_id())) {
            from = "CommunityMine";
        }

        HnCommunityFunDialog.newInstance(from, userId, communityId, position, true)
                .setOnItemClickListener(new HnCommunityFunDialog.OnItemClickListener() {
                    @Override
                    public void itemClick(int pos, String name, int position) {
                        if (isFinishing()) return;
                        // Only item 2 is handled, as a successful delete: the row leaves mData and
                        // the list, and the empty view appears if it was the last row.
                        if (2 == pos) {
                            setTipDialog("删除成功", HnTipDialog.ICON_TYPE_SUCCESS);

                            if (position < mData.size() && position >= 0) {
                                mData.remove(position);
                                if (mAdapter != null) {
                                    mAdapter.notifyItemRemoved(position);
                                }

                                setEmpty();
                            }
                        }
                    }
                }).show(getSupportFragmentManager(), "communityFun");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Videos are released on pause and again on stop so none keeps playing in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onStop() {
        super.onStop();
        Jzvd.releaseAllVideos();
    }

}
