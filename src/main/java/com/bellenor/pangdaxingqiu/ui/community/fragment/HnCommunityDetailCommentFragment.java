/*
 * Shows the paged comment list for one community post and keeps it in step with likes, deletions
 * and replies made here or on other screens. initView reads the post id from the "postsId"
 * argument, registers this fragment as the request helper's listener and builds the adapter over
 * the shared mData list. fetchData loads page 1, and the load-more listener asks for later pages.
 * Each request result comes back through requestSuccess or requestFail, keyed by request name, and
 * edits mData in place before the adapter is notified. EventBus messages patch matching comments
 * by id, and the host HnCommunityDetailActivity, when it is the parent, is told about count
 * changes and refresh completion.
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
import com.hn.library.config.HnConstants;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnCommunityCommentModle;
import com.seldarel.model.HnCommunityCommentReplyModel;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityCommentActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityDetailActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnCommunityCommentListAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:社区详情评论界面
 */
public class HnCommunityDetailCommentFragment extends BaseScollFragment implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoading;
    /**
     * The adapter works on this same list, so every change here must be followed by
     * notifyDataSetChanged; positions sent with like and delete requests index into it.
     */
    private List<HnCommunityCommentModle.DBean.ItemsBean> mData = new ArrayList<>();
    private HnCommunityBiz mCommunityBiz;
    private HnCommunityCommentListAdapter mAdapter;
    /**
     * Post id used for every list request and passed on when opening a comment's reply screen.
     */
    private String mPostsId;
    /**
     * One-based page of the comment list. fetchData resets it to 1, each load-more raises it
     * before the request, and a failed load-more lowers it again, so it tracks the last page that
     * loaded.
     */
    private int mPage = 1;
    /**
     * Empty-state view built once in initAdapter and handed to the adapter by setEmpty when the
     * list has no items.
     */
    private View mEmptyLayout;

    /**
     * The caller must set a "postsId" argument before the view is built, because initView and
     * fetchData read getArguments() without a null check.
     */
    public static HnCommunityDetailCommentFragment getInstance() {
        return new HnCommunityDetailCommentFragment();
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.bbs_fragment_community_comment;
    }

    @Override
    public void requesting() {

    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guards against registering twice if the view is rebuilt while this instance lives on;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPostsId = getArguments().getString("postsId");
        mCommunityBiz = new HnCommunityBiz(mActivity);
        mCommunityBiz.setBaseRequestStateListener(this);
        // The page starts in the loading state until showSuccessView switches it after the first
        // response.
        mLoading.setStatus(HnLoadingLayout.Loading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        // The adapter must exist before initListener runs, since that method configures the
        // adapter's load-more module.
        initAdapter();
        initListener();
    }

    @Override
    public void fetchData() {
        // Re-reads the post id and resets the page so that requestSuccess clears the list before
        // adding the new first page.
        mPostsId = getArguments().getString("postsId");
        mPage = 1;
        mCommunityBiz.getCommunityCommentList(mPage, mPostsId);
    }

    private void initAdapter() {
        // Vertical orientation (1), not reversed.
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, 1, false));
        mAdapter = new HnCommunityCommentListAdapter(mData);
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        // Inflated with the recycler's parent only for layout parameters and left unattached;
        // setEmpty detaches it from any parent before giving it to the adapter.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        loadingLayout.setStatus(HnLoadingLayout.Empty);
    }

    private void initListener() {
        mRefresh.disableWhenHorizontalMove(true);
        // Pull-down refresh is off, so paging happens only through load-more.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);//不能下拉刷新
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when six items remain before the end of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, so requestFail rolls it back and a retry
                // asks for the same page.
                mPage++;
                mCommunityBiz.getCommunityCommentList(mPage, mPostsId);
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores positions past the list and items without a comment id; the branches
                // below are chosen by the id of the clicked child view.
                if (position < mData.size() && !TextUtils.isEmpty(mData.get(position).getComment_id())) {
                    if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvZanNum) {
                        // An empty or "0" like id means not yet liked, so "Y" is sent; otherwise
                        // "N". The position travels with the request so requestSuccess can find
                        // the item.
                        if (TextUtils.isEmpty(mData.get(position).getComment_like_id()) || "0".equals(mData.get(position).getComment_like_id())) {
                            mCommunityBiz.addCommunityCommentZan(mData.get(position).getComment_id(), "Y", position);
                        } else {
                            mCommunityBiz.addCommunityCommentZan(mData.get(position).getComment_id(), "N", position);
                        }
                    } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvImag) {
                        HnUserHomeActivity.luncher(mActivity, mData.get(position).getUser_id());
                    } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvDelete) {
                        // Deletion is offered only when the comment's user id matches the
                        // logged-in user's id.
                        if (position < mData.size() && HnUserControl.getInstance().getUserInfo().getUser_id().equals(mData.get(position).getUser_id())) {
                            CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void rightClick() {//确认删除
                                    // The position is checked again at confirm time because the
                                    // list may have changed while the dialog was open.
                                    if (position < mData.size() && !TextUtils.isEmpty(mData.get(position).getComment_id()) && mCommunityBiz != null) {
                                        mCommunityBiz.getCommunityCommentDelete(mData.get(position).getComment_id(), position);
                                    }
                                }

                                @Override
                                public void leftClick() {

                                }
                            }).setContent(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.community_delete_comment)).show();
                        }
                    } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mRlItem) {//打开评论详情或者艾特用户
                        // A comment with replies opens its reply screen; a comment with none asks
                        // the host activity to mention its author instead.
                        if (mData.get(position).getReply_num() > 0) {
                            HnCommunityCommentActivity.luncher(mActivity, mData.get(position).getComment_id(), mPostsId);
                        } else {
                            if (getActivity() instanceof HnCommunityDetailActivity) {
                                ((HnCommunityDetailActivity) getActivity()).atAtherUser(mData.get(position).getComment_id(), mData.get(position).getUser_nickname());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void requestSuccess(String requestName, String otherValue, Object obj) {
        // Results that arrive after the fragment lost its activity or helper are dropped.
        if (mActivity == null || mCommunityBiz == null) return;
        closeRefresh(mRefresh);
        refreshComplete();
        if ("Commnunity_CommentList".equals(requestName)) {
            showSuccessView();
            HnCommunityCommentModle modle = (HnCommunityCommentModle) obj;
            // A null model, payload or item list leaves the current list as it is and only updates
            // the empty state.
            if (modle == null || modle.getD() == null || modle.getD().getItems() == null) {
                setEmpty();
            } else {
                // Page 1 replaces the list and later pages append: 20 items on page 1 and then 20
                // on page 2 leave 40.
                if (mPage == 1) mData.clear();
                mData.addAll(modle.getD().getItems());
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                setEmpty();
                // Passes the page, a page size of 20 and the current count to the shared helper
                // that sets the load-more state.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            }
        } else if ("Commnunity_Comment_Delete".equals(requestName)) {
            // For delete and like results, obj holds the position sent with the request, and an
            // empty otherValue means the result is dropped.
            if (TextUtils.isEmpty(otherValue)) return;
            int pos = Integer.parseInt(obj.toString());
            // The position is checked because the list may have shrunk or been reloaded since the
            // request.
            if (pos >= mData.size()) return;
            // The host is told the removed comment's reply count before removal, while the item
            // can still be read.
            if (getActivity() instanceof HnCommunityDetailActivity) {
                ((HnCommunityDetailActivity) getActivity()).deleteCommunityComment(mData.get(pos).getReply_num());
            }
            mData.remove(pos);
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            mActivity.setTipDialog(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.delete_success), HnTipDialog.ICON_TYPE_SUCCESS);
        } else if ("Commnunity_CommentZan".equals(requestName)) {//点赞
            if (TextUtils.isEmpty(otherValue)) return;
            int pos = Integer.parseInt(obj.toString());
            if (pos >= mData.size()) return;
            // Flips the like state using the same test as the click handler: an unliked item takes
            // otherValue as its like id and gains one like, for example 3 becoming 4; a liked item
            // is cleared and loses one.
            if (TextUtils.isEmpty(mData.get(pos).getComment_like_id()) || "0".equals(mData.get(pos).getComment_like_id())) {
                mData.get(pos).setComment_like_id(otherValue);
                mData.get(pos).setComment_like_num(mData.get(pos).getComment_like_num() + 1);
                if (getActivity() instanceof HnCommunityDetailActivity) {
                    ((HnCommunityDetailActivity) getActivity()).updateCommLikeNum(true);
                }
            } else {
                mData.get(pos).setComment_like_id(null);
                mData.get(pos).setComment_like_num(mData.get(pos).getComment_like_num() - 1);
                if (getActivity() instanceof HnCommunityDetailActivity) {
                    ((HnCommunityDetailActivity) getActivity()).updateCommLikeNum(false);
                }
            }
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void requestFail(String requestName, int state, String info) {
        if (mActivity == null || mCommunityBiz == null) return;
        closeRefresh(mRefresh);
        refreshComplete();
        showSuccessView();
        if ("Commnunity_CommentList".equals(requestName)) {
            // On a list failure the load-more state is refreshed; for a later page the page is
            // rolled back and the footer shows a retry, while a page-1 failure keeps the page at
            // 1.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            if (mPage > 1) {
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
            setEmpty();
        } else {
            // Other failed requests only show the server message.
            HnToastUtils.showCenterToast(info);
        }
    }

    /**
     * Installs the empty view only when the list has no items, first detaching it from any
     * previous parent because a view can have only one parent; it ends by passing the main loading
     * layout to setNetwork.
     */
    private void setEmpty() {
        if (mActivity == null) return;
        if ((mData == null || mData.size() < 1)) {
            if (mAdapter != null && mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoading);
    }

    /**
     * Returns early when the bound views are gone.
     */
    public void showSuccessView() {
        if (mLoading == null) return;
        setLoadViewState(HnLoadingLayout.Success, mLoading);
    }

    @Override
    public void pullToRefresh() {
        // A refresh always reloads from page 1.
        fetchData();
    }

    @Override
    public void refreshComplete() {
        // Forwards refresh completion to the host so that its indicator stops.
        if (getActivity() instanceof HnCommunityDetailActivity) {
            ((HnCommunityDetailActivity) getActivity()).refreshComplete();
        }
    }


    @Override
    public View getScrollableView() {
        return mRecycler;
    }

    /**
     * 更新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataMsg(EventBusBean bean) {
        // Click_Zan carries a comment id in obj; pos 1 marks it liked, with the like id set to
        // that id so the click handler sees a non-empty, non-"0" value, and any other pos unlikes
        // it. Only the first matching item changes.
        if (HnConstants.EventBus.Community_Comment_Click_Zan.equals(bean.getType())) {
            String id = bean.getObj().toString();
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < mData.size(); i++) {
                    if (id.equals(mData.get(i).getComment_id())) {
                        if (1 == bean.getPos()) {
                            mData.get(i).setComment_like_id(id);
                            mData.get(i).setComment_like_num(mData.get(i).getComment_like_num() + 1);
                        } else {
                            mData.get(i).setComment_like_id(null);
                            mData.get(i).setComment_like_num(mData.get(i).getComment_like_num() - 1);
                        }
                        if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (HnConstants.EventBus.Community_Comment_Reply.equals(bean.getType())) {//评论回复数变化
            // Reply: pos 1 adds one to the reply count and any other value subtracts one; when
            // otherObj holds a reply item, its author and content become the shown reply preview.
            String id = bean.getObj().toString();

            HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean itemsBean = (HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean) bean.getOtherObj();
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < mData.size(); i++) {
                    if (id.equals(mData.get(i).getComment_id())) {
                        if (1 == bean.getPos()) {
                            mData.get(i).setReply_num(mData.get(i).getReply_num() + 1);
                        } else {
                            mData.get(i).setReply_num(mData.get(i).getReply_num() - 1);
                        }
                        if (itemsBean != null) {
                            mData.get(i).setShow_reply_user_nickname(itemsBean.getUser_nickname());
                            mData.get(i).setShow_reply_user_id(itemsBean.getUser_id());
                            mData.get(i).setShow_reply_content(itemsBean.getReply_content());
                        }
                        if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (HnConstants.EventBus.Community_CommentReply_Delete_Success.equals(bean.getType())) {
            // Reply delete: pos 0 with a replacement reply shows that reply and lowers the count
            // by one; pos 0 without one, or any other pos, only sets the preview user id to "0"
            // and leaves the count unchanged.
            String commId = bean.getObj().toString();
            if (!TextUtils.isEmpty(commId)) {
                for (int i = 0; i < mData.size(); i++) {
                    if (commId.equals(mData.get(i).getComment_id())) {
                        if (bean.getPos() == 0) {
                            Object other = bean.getOtherObj();
                            if (other == null) {
                                mData.get(i).setShow_reply_user_id("0");
                            } else {
                                HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean replyBean = (HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean) other;
                                mData.get(i).setShow_reply_content(replyBean.getReply_content());
                                mData.get(i).setShow_reply_user_id(replyBean.getUser_id());
                                mData.get(i).setShow_reply_user_nickname(replyBean.getUser_nickname());
                                mData.get(i).setReply_num(mData.get(i).getReply_num() - 1);
                            }
                        } else {
                            mData.get(i).setShow_reply_user_id("0");
                        }
                        if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 添加评论
     */
    public void addCommunity(HnCommunityCommentModle.DBean.ItemsBean itemsBean) {
        // A new comment goes to the top, the empty view is re-checked, and the list scrolls to
        // show it.
        mData.add(0, itemsBean);
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        setEmpty();
        if (mRecycler != null && mData.size() > 0) mRecycler.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void gotoTop() {
        super.gotoTop();
        // Scrolls only when there are items, so an empty list is left alone.
        if (mRecycler != null && mData != null && mData.size() > 0) mRecycler.scrollToPosition(0);
    }

}
