/*
 * Shows a paged, refreshable list of community posts fetched with type "search" and the "tip"
 * string passed in the launching intent, which also becomes the title. onCreateNew reads the tip,
 * creates the HnCommunityBiz with this activity as its listener, and wires the adapter and
 * listeners. Page requests from getInitData, pull-to-refresh and load-more all go through the biz,
 * and their replies come back to requestSuccess or requestFail, which edit the shared mData list
 * and notify the adapter. Row clicks start like, gift and more-actions flows, and EventBus
 * messages from other screens patch counts by post id. Video players are released when their row
 * scrolls off or the activity pauses.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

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
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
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
 * 社区内容列表
 */
public class HnCommunityVoiceTipActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Filled in by the matching _ViewBinding class, which looks up each of these three ids and
     * fails if a view is missing.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;

    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    @BindView(R.id.loading)
    HnLoadingLayout mLoading;

    /**
     * Inflated once in initAdapter with its own loading layout fixed to Empty; setEmpty hands it
     * to the adapter when mData has no rows.
     */
    private View mEmptyLayout;

    /**
     * The same list instance is handed to the adapter, so rows show whatever is put here once a
     * notify call follows, and click positions index straight into it.
     */
    private List<HnCommunityListModel.DBean.ItemsBean> mData;

    private HsCommunityAdapter mAdapter;

    /**
     * 1-based number of the last page requested; load-more raises it before the request and
     * requestFail lowers it again for pages above 1.
     */
    private int mPage;

    private HnLinearLayoutManager mLayoutManager;

    /**
     * Set to "search" in the constructor and sent with every list request.
     */
    private String mType;

    /**
     * Read from the "tip" extra; used both as the screen title and as the list query.
     */
    private String mTip;

    private HnCommunityBiz mCommunityBiz;

    public HnCommunityVoiceTipActivity() {
        mData = new ArrayList<>();
        mPage = 1;
        mType = "search";
    }

    /**
     * The tip string becomes both the title and the list query.
     */
    public static void luncher(Activity activity, String tip) {
        activity.startActivity(new Intent(activity, HnCommunityVoiceTipActivity.class).putExtra("tip", tip));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mTip = getIntent().getStringExtra("tip");
        setTitle(mTip);
        setShowBack(true);
        // Replies arrive through the requestSuccess and requestFail callbacks, keyed by a type
        // string.
        mCommunityBiz = new HnCommunityBiz(this);
        mCommunityBiz.setBaseRequestStateListener(this);

        // The loading state stays up until a reply calls showSuccessView.
        mLoading.setStatus(HnLoadingLayout.Loading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_mine_community));
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getInitData();
            }
        });
        initAdapter();
        initListener();
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.bbs_fragment_community_list;
    }

    @Override
    public void getInitData() {
        // Resetting to 1 makes requestSuccess clear mData before adding the new page, so a refresh
        // replaces the list instead of appending to it.
        mPage = 1;
        mCommunityBiz.getCommunityData(1, mType, mTip, false);
    }

    private void initAdapter() {
        mLayoutManager = new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(mLayoutManager);
        mAdapter = new HsCommunityAdapter(mData, false, false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The list can shrink through deletion between binding and a click, so stale
                // positions are dropped.
                if (position >= mData.size())
                    return;
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvImag) {
                    HnUserHomeActivity.luncher(HnCommunityVoiceTipActivity.this, mData.get(position).getUser_id());
                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvZanNum) {
                    // An empty or "0" posts_like_id counts as not liked, so the click sends "Y";
                    // any other value sends "N". The position goes along with the request.
                    if (TextUtils.isEmpty(mData.get(position).getPosts_like_id()) || "0".equals(mData.get(position).getPosts_like_id())) {
                        mCommunityBiz.setCommunityZan(mData.get(position).getShort_posts_id(), "Y", position);
                    } else {
                        mCommunityBiz.setCommunityZan(mData.get(position).getShort_posts_id(), "N", position);
                    }
                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvReport) {
                    showPopWindow(mData.get(position).getShort_posts_id(), mData.get(position).getUser_id(), position);
                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvGiftNum) {
                    // On success the gift count is raised by one locally, with no refetch; the
                    // position is checked again because rows may change while the dialog is open.
                    HnGiftDialog.newInstance(mData.get(position).getShort_posts_id(), mData.get(position).getUser_id(), mData.get(position).getUser_nickname()
                            , mData.get(position).getUser_avatar(), null, "SendUserCommunity", false)
                            .setOnSendGiftListener(new HnOnSendGiftListener() {
                                @Override
                                public void onSuccess(HnGiftSendSucceccBean data) {
                                    if (isFinishing())
                                        return;
                                    HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.send_gift_success));
                                    if (position < mData.size()) {
                                        mData.get(position).setShort_posts_gift_num(mData.get(position).getShort_posts_gift_num() + 1);
                                        if (null != mAdapter) {
                                            mAdapter.notifyItemChanged(position);
                                        }
                                    }
                                }

                                // Left empty; the wall callback has no effect on this screen.
                                @Override
                                public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {

                                }
                            }).show(getSupportFragmentManager(), "gift");
                }
            }
        });
        // The parent is passed only for layout params, and attachToRoot is false, so the view
        // stays detached until setEmpty adds it.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_mine_community));
        loadingLayout.setStatus(HnLoadingLayout.Empty);
    }

    private void initListener() {
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more starts once the user scrolls within 6 items of the end of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; if it fails, requestFail rolls it back so
                // the same page is asked for again.
                mPage++;
                mCommunityBiz.getCommunityData(mPage, mType, mTip, false);
            }
        });

        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getInitData();
            }
        });

        mRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When the row that holds the video now playing is detached, all players are
                // released unless the current player's screen state is 2.
                Jzvd jzvd = view.findViewById(com.bellenor.pangdaxingqiu.R.id.mVideoplayer);
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // keep playing when the current player is in fullscreen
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
        // Stops any playback when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void requestSuccess(String type, String likeId, Object object) {
        // Drops late replies once the activity is finishing or the biz is gone.
        if (isFinishing() || null == mCommunityBiz) return;
        // The refresh header is closed for every reply type, not only list replies.
        closeRefresh(mRefresh);

        if ("Commnunity_List".equals(type)) {
            showSuccessView();
            HnCommunityListModel communityListModel = (HnCommunityListModel) object;
            if (communityListModel != null && communityListModel.getD() != null && communityListModel.getD().getItems() != null) {
                // Page 1 replaces the list and later pages append to it. For example, 20 rows on
                // page 1 followed by 5 on page 2 leave 25 rows.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(communityListModel.getD().getItems());
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
                setEmpty();
            } else {
                // A reply with no items still runs setEmpty, so an empty list shows the empty
                // view.
                setEmpty();
            }
        } else if ("Commnunity_Zan".equals(type)) {
            // likeId carries the like id from the server; without it the reply is ignored.
            if (TextUtils.isEmpty(likeId))
                return;
            // The reply object is read as the row index by parsing its string form.
            int position = Integer.parseInt(object.toString());
            if (position >= mData.size())
                return;
            // Toggles against the row's current state. A row with like id "0" and 3 likes gets the
            // server's likeId and 4 likes; a liked row with 4 likes gets a null id and 3.
            if (!TextUtils.isEmpty(mData.get(position).getPosts_like_id()) && !mData.get(position).getPosts_like_id().equals("0")) {
                mData.get(position).setPosts_like_id(null);
                mData.get(position).setShort_posts_like_num(mData.get(position).getShort_posts_like_num() - 1);
            } else {
                mData.get(position).setPosts_like_id(likeId);
                mData.get(position).setShort_posts_like_num(mData.get(position).getShort_posts_like_num() + 1);
            }
            if (null != mAdapter) {
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void requestFail(String type, int code, String requestMsg) {
        if (isFinishing() || null == mCommunityBiz) return;
        // Clearing the refresh and loading state first leaves the list usable after any failure.
        closeRefresh(mRefresh);
        showSuccessView();
        if ("Commnunity_List".equals(type)) {
            HnToastUtils.showToastShort(requestMsg);
            setEmpty();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            // Example: if page 3 fails, mPage drops back to 2, so the next load-more asks for page
            // 3 again, and loadMoreFail lets the footer offer a retry.
            if (mPage > 1) {
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else if ("Commnunity_Zan".equals(type)) {
            HnToastUtils.showCenterToast(requestMsg);
        } else {
            HnToastUtils.showCenterToast(requestMsg);
        }
    }

    @Override
    public void requesting() {
    }

    /**
     * The empty view is attached only when there are no rows.
     */
    private void setEmpty() {
        if (isFinishing())
            return;
        if ((null == mData || mData.size() < 1) && null != mAdapter) {
            if (null != mEmptyLayout) {
                // A view can have only one parent, so the empty layout is detached from any
                // earlier parent before it is handed to the adapter again.
                if (null != mEmptyLayout.getParent()) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoading);
    }

    /**
     * Switches the loading layout to its success state so the list beneath it shows.
     */
    public void showSuccessView() {
        if (mLoading == null) return;
        setLoadViewState(HnLoadingLayout.Success, mLoading);
    }


    /**
     * Runs on the main thread and keeps like and comment counts in step with changes made on other
     * screens; each branch updates the first row whose short_posts_id matches, then returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDataChange(EventBusBean message) {
        if (null == message)
            return;
        if (HnConstants.EventBus.Community_Detail_Click_Zan.equals(message.getType())) {
            String communityId = message.getObj().toString();
            if (!TextUtils.isEmpty(communityId)) {
                for (int i = 0; i < mData.size(); i++) {
                    if (communityId.equals(mData.get(i).getShort_posts_id())) {
                        // pos 1 means liked. The post id is stored as the like id so the row reads
                        // as liked (not empty and not "0"); any other pos clears the id and lowers
                        // the count.
                        if (1 == message.getPos()) {
                            mData.get(i).setPosts_like_id(communityId);
                            mData.get(i).setShort_posts_like_num(mData.get(i).getShort_posts_like_num() + 1);
                        } else {
                            mData.get(i).setPosts_like_id(null);
                            mData.get(i).setShort_posts_like_num(mData.get(i).getShort_posts_like_num() - 1);
                        }
                        if (null != mAdapter) {
                            mAdapter.notifyItemChanged(i);
                        }
                        return;
                    }
                }
            }
        } else if (HnConstants.EventBus.Community_Comment.equals(message.getType())) {
            String communityId = message.getObj().toString();
            if (!TextUtils.isEmpty(communityId)) {
                for (int i = 0; i < mData.size(); i++) {
                    if (communityId.equals(mData.get(i).getShort_posts_id())) {
                        // pos 1 adds one comment; any other value removes one.
                        if (1 == message.getPos()) {
                            mData.get(i).setShort_posts_comment_num(mData.get(i).getShort_posts_comment_num() + 1);
                        } else {
                            mData.get(i).setShort_posts_comment_num(mData.get(i).getShort_posts_comment_num() - 1);
                        }
                        if (null != mAdapter) {
                            mAdapter.notifyItemChanged(i);
                        }
                        return;
                    }
                }
            }
        } else if (HnConstants.EventBus.Community_Comment_Delete_Success.equals(message.getType())) {
            String communityId = message.getObj().toString();
            if (!TextUtils.isEmpty(communityId)) {
                for (int i = 0; i < mData.size(); i++) {
                    if (communityId.equals(mData.get(i).getShort_posts_id())) {
                        // Here pos holds the new total comment count, so it is set directly
                        // instead of added.
                        mData.get(i).setShort_posts_comment_num(message.getPos());
                        if (null != mAdapter) {
                            mAdapter.notifyItemChanged(i);
                        }
                        return;
                    }
                }
            }
        } else if (HnConstants.EventBus.Community_Punlish_Success.equals(message.getType())) {
            if ("time".equals(mType)) {
                mPage = 1;
                mCommunityBiz.getCommunityData(mPage, mType, mTip, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateNew so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    private void showPopWindow(final String communityId, String userId, final int position) {
        // Opens the dialog in "CommunityMine" mode when the post's author is the logged-in user,
        // and in "CommunityListAndDetail" mode otherwise.
        HnCommunityFunDialog.newInstance(
                (!TextUtils.isEmpty(userId) && userId.equals(HnUserControl.getInstance().getUserInfo().getUser_id()))
                        ? "CommunityMine" : "CommunityListAndDetail",
                userId, communityId, position)
                .setOnItemClickListener(new HnCommunityFunDialog.OnItemClickListener() {
                    @Override
                    public void itemClick(int type, String postId, int pos) {
                        if (isFinishing())
                            return;
                        // Type 2 is deletion. The row is removed locally, and pos is
                        // bounds-checked because it comes back from the dialog.
                        if (2 == type) {
                            setTipDialog("删除成功", HnTipDialog.ICON_TYPE_SUCCESS);
                            if (pos < mData.size() && pos >= 0) {
                                mData.remove(pos);
                                if (null != mAdapter) {
                                    mAdapter.notifyItemRemoved(pos);
                                }
                            }
                        }
                    }
                })
                .show(getSupportFragmentManager(), "communityFun");
    }
}
