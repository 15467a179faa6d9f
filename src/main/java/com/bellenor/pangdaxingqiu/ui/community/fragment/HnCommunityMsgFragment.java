/*
 * Shows a paged list of community and confession-wall notifications, with pull-to-refresh,
 * load-more and a reply dialog. Every request goes through HnCommunityBiz, which reports back to
 * requestSuccess or requestFail. Those methods tell requests apart by a string tag. mPage is
 * shared by the refresh, load-more and result handlers, so a result either replaces mData or is
 * appended to it. A tap on a row opens the screen that matches its message type. The reply button
 * stores the row in mReplyItem, so the dialog's send callback knows which post or comment to
 * answer. fetchData relies on the biz object that initView creates.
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
import com.seldarel.model.HnCommunityMessageModel;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityCommentActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityDetailActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnCommunityMsgAdapter;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnCommentInputDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallCommActivity;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallDetailActivity;
import com.bellenor.pangdaxingqiu.utils.OnTextSendListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态消息
 */
public class HnCommunityMsgFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    private HnCommunityMsgAdapter mAdapter;
    private HnCommunityBiz mCommunityBiz;
    private List<HnCommunityMessageModel.DBean.ItemsBean> mData = new ArrayList<>();
    /**
     * Current page, counted from 1. While it is 1, the next successful message result replaces the
     * list; higher values append to it.
     */
    private int mPage = 1;
    @BindView(R.id.loading)
    HnLoadingLayout mLoading;
    private HnCommentInputDialog mInputTextDialog;//输入评论框
    private View mEmptyLayout;

    /**
     * Index into mData of the row whose reply button was last tapped. It is -1 until the first tap
     * and is not reset after a send.
     */
    private int mReplyItem = -1;

    public static HnCommunityMsgFragment getInstance() {
        return new HnCommunityMsgFragment();
    }


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mCommunityBiz = new HnCommunityBiz(mActivity);
        mCommunityBiz.setBaseRequestStateListener(this);

        mLoading.setStatus(HnLoadingLayout.Loading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_community_msg));
        //空点击点击刷新
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                fetchData();
            }
        });

        initAdapter();
        initListener();

    }

    @Override
    public void fetchData() {
        // Resetting to page 1 makes requestSuccess clear mData before adding the fresh items.
        mPage = 1;
        mCommunityBiz.getCommunityMessage(mPage);
    }

    //调起评论框
    private void showInputMsgDialog() {
        // initListener normally builds the dialog already, so this branch only covers a dialog
        // that was never created.
        if (mInputTextDialog == null) {
            initInputDialog();
        }
        mInputTextDialog.show(mActivity.getFragmentManager(), "commentInputDialog");
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new HnCommunityMsgAdapter(mData);
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores clicks on an index no longer in mData, for example after a refresh
                // shrank the list.
                if (position >= mData.size()) return;
                // The image opens the sender's home page, while the head view opens the page of
                // the row's user_id.
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvImag) {
                    //进入用户详情
                    HnUserHomeActivity.luncher(mActivity, mData.get(position).getSend_user_id());
                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvUserHead) {
                    HnUserHomeActivity.luncher(mActivity, mData.get(position).getUser_id());
                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvReply) {
                    mReplyItem = position;
                    // Prefixes the hint with the sender's nickname so the text reads as addressed
                    // to them. The dialog exists once initListener has run.
                    if (mInputTextDialog != null)
                        mInputTextDialog.setHintText("@" + mData.get(position).getSend_user_nickname(), true);
                    showInputMsgDialog();
                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mLlContent || view.getId() == com.bellenor.pangdaxingqiu.R.id.mRlClick) {
                    // Checks run in order. Wall comments and likes open the wall post, and wall
                    // replies open that comment's thread. Any other type needs a comment id that
                    // is neither empty nor "0" and a type other than reply_delete; otherwise the
                    // comment-deleted tip is shown.
                    if ("love_wall_comment".equals(mData.get(position).getMessage_type()) || "love_wall_like".equals(mData.get(position).getMessage_type())) {
                        //表白墙评论或者点赞消息 跳到表白墙
                        HnConfessionWallDetailActivity.luncher(mActivity, null, mData.get(position).getShort_posts_id());
                    } else if ("love_wall_reply".equals(mData.get(position).getMessage_type())) {
                        //表白墙回复  跳到表白墙回复页
                        HnConfessionWallCommActivity.luncher(mActivity, mData.get(position).getMessage_target_extra().getComment_id(),
                                mData.get(position).getShort_posts_id());
                    } else if (!"reply_delete".equals(mData.get(position).getMessage_type()) &&
                            !TextUtils.isEmpty(mData.get(position).getMessage_target_extra().getComment_id()) &&
                            !"0".equals(mData.get(position).getMessage_target_extra().getComment_id())) {
                        //社区评论和回复
                        if ("posts_delete".equals(mData.get(position).getMessage_type()) ||
                                TextUtils.isEmpty(mData.get(position).getShort_posts_id()) ||
                                "0".equals(mData.get(position).getShort_posts_id())) {
                            // A deleted post, or a post id that is empty or "0", shows the
                            // post-deleted tip and opens nothing.
                            mActivity.setTipDialog(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_community_delete), HnTipDialog.ICON_TYPE_FAIL);
                            return;
                        }
                        // Any type other than "reply", such as "comment", opens the post detail.
                        // "reply" opens the thread of the referenced comment.
                        if (!"reply".equals(mData.get(position).getMessage_type())) {
                            //社区评论
                            HnCommunityDetailActivity.luncher(mActivity, mData.get(position).getShort_posts_id());
                        } else {
                            //动态回复
                            HnCommunityCommentActivity.luncher(mActivity,
                                    mData.get(position).getMessage_target_extra().getComment_id(),
                                    mData.get(position).getShort_posts_id());
                        }
                    } else {
                        mActivity.setTipDialog(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_community_comment_delete), HnTipDialog.ICON_TYPE_FAIL);
                    }

                }
            }
        });

        //空数据默认显示
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout,
                (ViewGroup) mRecycler.getParent(), false);
        // The empty layout carries its own loading view fixed in the Empty state, so setEmpty only
        // has to attach it to the adapter.
        HnLoadingLayout emptyLoad = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLoad.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_community_msg));
        emptyLoad.setStatus(HnLoadingLayout.Empty);
    }

    private void initListener() {

        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Same reset as fetchData, so the refresh result replaces the list instead of
                // appending to it.
                mPage = 1;
                mCommunityBiz.getCommunityMessage(mPage);
            }
        });

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Requests the next page once the list is within three items of its end, rather than
        // waiting for the last row.
        mAdapter.getLoadMoreModule().setPreLoadNumber(3);//预加载个数
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. requestFail steps it back on error, so
                // the next attempt asks for the same page again.
                mPage++;
                mCommunityBiz.getCommunityMessage(mPage);
            }
        });

        initInputDialog();
    }

    private void initInputDialog() {
        mInputTextDialog = HnCommentInputDialog.newInstance();
        mInputTextDialog.setmOnTextSendListener(new OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean isAtUser) {
                // Sending stops here if the fragment is detached or the text is empty. Users
                // without a bound phone are sent to the bind screen instead.
                if (getActivity() == null) return;
                if (TextUtils.isEmpty(msg)) return;
                if (!HnUserControl.getInstance().isHavePhone()) {
                    noBindPhone();
                    return;
                }

                // Drops the send when no row was chosen or the stored index has fallen outside a
                // list that shrank after a refresh.
                if (mReplyItem == -1 || mReplyItem >= mData.size() || mCommunityBiz == null)
                    return;
                // Only "reply" and "comment" rows produce a request; any other message type is
                // ignored without feedback.
                if ("reply".equals(mData.get(mReplyItem).getMessage_type())) {
                    //社区回复
                    mCommunityBiz.addCommunityCommentReply(msg,
                            mData.get(mReplyItem).getMessage_target_extra().getComment_id(),
                            mData.get(mReplyItem).getShort_posts_id(), mData.get(mReplyItem).getSend_user_id());
                } else if ("comment".equals(mData.get(mReplyItem).getMessage_type())) {
                    //社区评论
                    mCommunityBiz.addCommunityComment(mData.get(mReplyItem).getShort_posts_id(), msg);
                }
            }

            @Override
            public void onTextMsg(String msg) {

            }
        });
    }

    private void noBindPhone() {
        HnBindPhoneHintActivity.luncher(mActivity, "绑定手机才能评论哦~");
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String requestTag, String message, Object data) {
        // Results that arrive after the fragment has lost its activity, or before setup finished,
        // are ignored.
        if (mActivity == null || mCommunityBiz == null) return;
        closeRefresh(mRefresh);
        if ("Commnunity_Message".equals(requestTag)) {
            showSuccessView();
            HnCommunityMessageModel baseResultEntity = (HnCommunityMessageModel) data;
            if (baseResultEntity != null && baseResultEntity.getD() != null && baseResultEntity.getD().getItems() != null) {
                // Page 1 replaces the list and later pages append. A null payload skips this and
                // only updates the empty view.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(baseResultEntity.getD().getItems());
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                // Passes the page size of 10, the current page and the total row count to
                // HnUiUtils.setRefreshMode, which updates the adapter's load-more state from them.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 10, mData.size());
                setEmpty();
            } else {
                setEmpty();
            }
        } else if ("Commnunity_AddCommentReply".equals(requestTag)
                || "Commnunity_AddComment".equals(requestTag)) {
            // Replies and top-level comments show the same success tip, and the list is not
            // reloaded afterwards.
            mActivity.setTipDialog("回复成功", HnTipDialog.ICON_TYPE_SUCCESS);
        }
    }

    @Override
    public void requestFail(String requestTag, int errorCode, String error) {
        if (mActivity == null || mCommunityBiz == null) return;
        closeRefresh(mRefresh);
        // The overlay is hidden even on failure, so the list or the empty view stays reachable.
        showSuccessView();
        if ("Commnunity_Message".equals(requestTag)) {
            //空数据,点击重新加载
            HnToastUtils.showToastShort(error);
            setEmpty();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 10, mData.size());
            // Rolls back a failed later page. For example, a failure on page 3 sets mPage to 2,
            // and the next load-more requests page 3 again. A failure on page 1 leaves mPage at 1.
            if (mPage > 1) {
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else {
            HnToastUtils.showCenterToast(error);
        }
    }

    private void setEmpty() {
        if (mActivity == null) return;
        // The empty view is attached only when there are no rows. It is detached from any earlier
        // parent first, because an Android View can have only one parent.
        if ((mData == null || mData.size() < 1) && mAdapter != null) {
            if (mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoading);
    }

    public void showSuccessView() {
        if (mLoading == null) return;
        // Switching to Success hides the loading overlay and shows the content below it.
        setLoadViewState(HnLoadingLayout.Success, mLoading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.bbs_fragment_community_list;
    }

}
