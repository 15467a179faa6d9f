/*
 * Shows one community comment with its replies. Users can like the comment, reply to it or to a
 * single reply, and delete their own replies. onCreateNew reads the comment and post ids from the
 * intent, then wires the loading layout, the adapter and the refresh listeners. Every request goes
 * through HnCommunityBiz, and each result returns through requestSuccess or requestFail, keyed by
 * API name. Replies live in mData, which the adapter shares, and mPage records which page the next
 * list response belongs to. The comment itself is kept in mDbean and drawn into a header view held
 * by mHolder, and each like, reply or delete posts an EventBus event.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.emoji.HnEmojiUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnCommunityCommentReplyModel;
import com.seldarel.model.HnCommunitySendCommentModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnCommunityCommentAdapter;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnCommentInputDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.utils.OnTextSendListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnCommunityCommentActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    @BindView(R.id.mTvMsg)
    TextView mTvMsg;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.mLLInput)
    LinearLayout mLLInput;

    private HnCommunityBiz mCommunityBiz;
    /**
     * Both ids come from the launching intent. mCommentId keys every list and reply request, while
     * mPostsId is sent only with new replies.
     */
    private String mCommentId, mPostsId;
    private HnCommunityCommentAdapter mAdapter;
    private HnCommentInputDialog mInputTextDialog;//新的弹出的dialog
    /**
     * The page that the next list response belongs to. Refresh, the initial load and the reply
     * fallback reset it to 1, and load-more increases it.
     */
    private int mPage = 1;
    /**
     * Backing list given to the adapter. It must be changed in place and followed by a notify
     * call, never replaced with a new list.
     */
    private List<HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean> mData = new ArrayList<>();
    /**
     * Set after the header is first filled from a list response. Later pages still update mDbean
     * but do not redraw the header through this path.
     */
    private boolean isSetMessage = false;
    /**
     * The comment on display. It stays null until the first valid list response, so the header
     * click handlers return early while it is null.
     */
    private HnCommunityCommentReplyModel.DBean.CommentBean mDbean;
    /**
     * Index in mData of the reply being answered, or -1 when replying to the comment itself.
     * onTextSend reads it when the dialog sends text.
     */
    private int mAtUserItem = -1;

    /**
     * Starts the screen with the two extras that onCreateNew reads back under the same keys.
     */
    public static void luncher(Activity from, String commentId, String postId) {
        from.startActivity(new Intent(from, HnCommunityCommentActivity.class)
                .putExtra("commentId", commentId)
                .putExtra("mPostsId", postId));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("回复详情");
        setShowBack(true);
        // Starts in the loading state. requestSuccess or requestFail later switches it to success,
        // empty or no-network.
        mHnLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mHnLoadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        // Reload requests page 1 again through getInitData.
        mHnLoadingLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getInitData();
            }
        });
        mCommentId = getIntent().getStringExtra("commentId");
        mPostsId = getIntent().getStringExtra("mPostsId");
        mCommunityBiz = new HnCommunityBiz(this);
        // Results of every mCommunityBiz request reach this activity only through this listener,
        // so it is set before any request is made.
        mCommunityBiz.setBaseRequestStateListener(this);
        // initAdapter must run before initListener, because initListener registers load-more and
        // child-click listeners on mAdapter.
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setItemAnimator(null);
        mAdapter = new HnCommunityCommentAdapter(mData);
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        View headView = getLayoutInflater().inflate(R.layout.bbs_activity_community_comment_head, null);
        // mHolder is created here. setHeadMessage and setEmpty return early if they run while it
        // is still null.
        mHolder = new ViewHolder(headView);
        mHolder.mTvZanNum.setVisibility(View.VISIBLE);//本身的评论显示赞
        mAdapter.addHeaderView(headView);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());

        mHolder.mIvImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDbean == null) return;
                HnUserHomeActivity.luncher(HnCommunityCommentActivity.this, mDbean.getUser_id());
            }
        });
        // An empty or "0" like id means the current user has not liked the comment. The same test
        // appears in setHeadMessage and in the like branch of requestSuccess, so all three must
        // agree.
        mHolder.mTvZanNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDbean == null) return;
                if (TextUtils.isEmpty(mDbean.getComment_like_id()) || "0".equals(mDbean.getComment_like_id())) {
                    mCommunityBiz.addCommunityCommentZan(mDbean.getComment_id(), "Y", 0);//点赞
                } else {
                    mCommunityBiz.addCommunityCommentZan(mDbean.getComment_id(), "N", 0);//取消点赞
                }
            }
        });
    }

    /**
     * Redraws the header from mDbean. It runs once after the first valid list load and again after
     * each like toggle. It also shows the input bar, which setCommentDeleteState hides.
     */
    private void setHeadMessage() {
        if (mDbean == null || mHolder == null) return;
        mLLInput.setVisibility(View.VISIBLE);
        FrescoExtKt.setControllerDefUrl(mHolder.mIvImag, mDbean.getUser_avatar());
        mHolder.mTvName.setText(mDbean.getUser_nickname());
        // If emoji parsing throws, the raw content is shown as plain text instead.
        try {//显示文字表情
            HnEmojiUtil.handlerEmojiText(mHolder.mTvContent, mDbean.getComment_content(), this, false);
        } catch (Exception e) {
            mHolder.mTvContent.setText(mDbean.getComment_content());
        }
        mHolder.mTvZanNum.setText(HnUtils.setNoPoint("" + mDbean.getComment_like_num()));
        if (TextUtils.isEmpty(mDbean.getComment_like_id()) || "0".equals(mDbean.getComment_like_id())) {
            mHolder.mTvZanNum.setSelected(false);
            mHolder.mTvZanNum.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_s));
        } else {
            mHolder.mTvZanNum.setSelected(true);
            mHolder.mTvZanNum.setTextColor(ContextCompat.getColor(this, R.color.community_zan_select_color));
        }
        // If the time difference cannot be computed, a fixed text is shown instead of failing the
        // whole header.
        try {
            mHolder.mTvAddressAndTime.setText(DataTimeUtils.timecha(mDbean.getCreate_time()));
        } catch (Exception e) {
            mHolder.mTvAddressAndTime.setText("刚刚");
        }

        // Charm level, rich level and medal icons are all set in one call from the comment's user
        // fields.
        HnLevelUtil.setUserLevel(mHolder.mIvCharmLv, mDbean.getUser_charm_level(), mHolder.mIvRichLv,
                mDbean.getUser_rich_level(), mHolder.mIvMedal, mDbean.getUser_nobility_source());
        // Any gender value other than "male", null included, gets the second icon.
        if ("male".equals(mDbean.getUser_gender())) {
            mHolder.mTvSexAge.setLeftDrawable(R.drawable.icon_boy_single);
        } else {
            mHolder.mTvSexAge.setLeftDrawable(R.drawable.icon_gril_single);
        }

        if ("Y".equals(mDbean.getUser_is_member())) {
            mHolder.mIvVip.setVisibility(View.VISIBLE);
        } else {
            mHolder.mIvVip.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes requestSuccess clear mData before it adds the fresh
                // items.
                mPage = 1;
                mCommunityBiz.getCommunityCommentReplyList(mPage, mCommentId);
            }
        });

        // Asks the load-more module to fetch the next page while six items are still left to
        // scroll.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // mPage is raised before the request, so requestSuccess appends the response
                // instead of replacing the list.
                mPage++;
                mCommunityBiz.getCommunityCommentReplyList(mPage, mCommentId);
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores clicks whose position falls outside the current reply list.
                if (position >= mData.size()) return;
                if (view.getId() == R.id.mIvImag) {
                    HnUserHomeActivity.luncher(HnCommunityCommentActivity.this, mData.get(position).getUser_id());
                } else if (view.getId() == R.id.mTvDelete) {//删除
                    if (position >= mData.size()) return;
                    // Only the current user's own replies get the confirm dialog. Taps on the
                    // delete button of anyone else's reply do nothing.
                    if (HnUserControl.getInstance().getUserInfo().getUser_id().equals(mData.get(position).getUser_id())) {
                        CommDialog.newInstance(HnCommunityCommentActivity.this).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                if (mCommunityBiz != null) {
                                    // position is passed as the request flag, and requestSuccess
                                    // reads it back to decide which row to remove.
                                    mCommunityBiz.getCommunityCommentReplyDelete(mData.get(position).getReply_id(), position);
                                }
                            }
                        }).setContent(HnUiUtils.getString(R.string.community_delete_comment)).show();
                    }
                } else if (view.getId() == R.id.mRlClick) {
                    // Remembers which reply is being answered, so onTextSend can pass that reply's
                    // author as the @ target.
                    mAtUserItem = position;
                    if (mInputTextDialog != null) {
                        // On the first tap the dialog does not exist yet, so no hint is set here.
                        // showInputMsgDialog creates the dialog.
                        mInputTextDialog.setHintText("@" + mData.get(position).getUser_nickname(), true);
                    }
                    showInputMsgDialog();
                }
            }
        });
    }

    //创建输入弹出框
    private void initInputDialog() {
        // Creates the dialog once and routes its two callbacks: onTextSend sends the reply, and
        // onTextMsg mirrors the draft into the input bar.
        mInputTextDialog = HnCommentInputDialog.newInstance();
        mInputTextDialog.setmOnTextSendListener(new OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean isAtUser) {
                // Nothing is sent while finishing, without a comment id, or for empty text.
                if (isFinishing() || TextUtils.isEmpty(mCommentId)) return;
                if (TextUtils.isEmpty(msg)) return;
                // Users without a bound phone go to the binding hint screen instead of sending.
                if (!HnUserControl.getInstance().isHavePhone()) {
                    noBindPhone();//未绑定手机号
                    return;
                }
                if (mCommunityBiz != null) {
                    // The index is checked against mData again because the list may have shrunk
                    // since the tap. With a valid index, the reply targets that reply's author.
                    if (mAtUserItem != -1 && mAtUserItem < mData.size()) {//回复楼中楼
                        mCommunityBiz.addCommunityCommentReply(msg, mCommentId, mPostsId, mData.get(mAtUserItem).getUser_id());
                    } else {//回复评论
                        mCommunityBiz.addCommunityCommentReply(msg, mCommentId, mPostsId);
                    }
                }
            }

            @Override
            public void onTextMsg(String msg) {
                // The update is posted to the UI thread before it touches mTvMsg and mTvSend.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(msg)) {
                            mTvMsg.setText("");
                        } else {
                            try {
                                HnEmojiUtil.handlerEmojiText(mTvMsg, msg, HnCommunityCommentActivity.this, false);
                            } catch (Exception e) {
                            }
                        }
                        // The send label is selected only while the mirrored draft is non-empty.
                        // If emoji parsing throws, the old text stays and decides this state.
                        if (TextUtils.isEmpty(mTvMsg.getText().toString())) {
                            mTvSend.setSelected(false);
                        } else {
                            mTvSend.setSelected(true);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getInitData() {
        // Resets the page so that the first response replaces mData instead of adding to it.
        mPage = 1;
        //获取回复讨论数据
        mCommunityBiz.getCommunityCommentReplyList(1, mCommentId);
    }

    private void showInputMsgDialog() {
        if (mInputTextDialog == null) {
            initInputDialog();
        }
        // Seeds the dialog with the draft mirrored in mTvMsg, so text typed before the dialog was
        // closed is kept.
        mInputTextDialog.setCommentText(mTvMsg.getText().toString());
        mInputTextDialog.show(getFragmentManager(), "commentInputDialog");
    }

    @OnClick(R.id.mLLInput)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLLInput://输入，回复主题
                // Tapping the bottom bar always replies to the comment itself, clearing any
                // earlier @ target.
                mAtUserItem = -1;
                if (mInputTextDialog != null) {
                    mInputTextDialog.setHintText("输入评论内容", false);
                }
                showInputMsgDialog();
                break;
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String apiName, String response, Object flag) {
        // Ignores results that arrive after the activity has started finishing.
        if (isFinishing() || mCommunityBiz == null) return;
        if ("Commnunity_CommentReplyList".equals(apiName)) {//获取评论回复列表
            closeRefresh(mRefresh);
            showSuccessView();
            HnCommunityCommentReplyModel model = (HnCommunityCommentReplyModel) flag;
            // A missing comment, or a comment id that is empty or "0", is treated as deleted.
            // setCommentDeleteState then shows the empty or no-network state and hides the input
            // bar.
            if (model.getD() == null || model.getD().getComment() == null || TextUtils.isEmpty(model.getD().getComment().getComment_id())
                    || "0".equals(model.getD().getComment().getComment_id())) {
                setCommentDeleteState();
                return;
            }
            mDbean = model.getD().getComment();
            if (!isSetMessage) {//只设置一次
                setHeadMessage();
                isSetMessage = true;
            }
            if (model.getD() != null && model.getD().getReply() != null && model.getD().getReply().getItems() != null) {
                // Page 1 replaces the list and later pages append to it. For example, after a
                // refresh mPage is 1, so the old replies are cleared before the new items are
                // added.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getReply().getItems());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Passes the adapter, the page, 20 and the list size to HnUiUtils.setRefreshMode.
                // The failure path makes the same call.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
                setEmpty();
            } else {
                setEmpty();
            }
        } else if ("Commnunity_CommentZan".equals(apiName)) {//评论点赞
            if (TextUtils.isEmpty(response)) return;//返回的点赞id
            // The toggle direction depends on the state before the request. A comment that was not
            // liked takes the returned id and its count goes from, say, 5 to 6. Otherwise the id
            // is cleared and the count goes from 6 to 5.
            if (TextUtils.isEmpty(mDbean.getComment_like_id()) || "0".equals(mDbean.getComment_like_id())) {//点赞
                mDbean.setComment_like_id(response);
                mDbean.setComment_like_num(mDbean.getComment_like_num() + 1);
                //通知社区页面
                EventBus.getDefault().post(new EventBusBean(1,
                        HnConstants.EventBus.Community_Comment_Click_Zan, response));
            } else {//取消点赞
                mDbean.setComment_like_id(null);
                mDbean.setComment_like_num(mDbean.getComment_like_num() - 1);
                //通知社区页面 取消点赞
                EventBus.getDefault().post(new EventBusBean(0,
                        HnConstants.EventBus.Community_Comment_Click_Zan, response));
            }
            // Redraws the header so the count, selection and colour match the new like state.
            setHeadMessage();
        } else if ("Commnunity_AddCommentReply".equals(apiName)) {//添加回复
            HnCommunitySendCommentModel sendCommentModel = (HnCommunitySendCommentModel) flag;
            // If the response has no reply id, the list is reloaded from page 1 instead of a local
            // row being inserted.
            if (sendCommentModel.getD() == null || sendCommentModel.getD().getReply() == null ||
                    TextUtils.isEmpty(sendCommentModel.getD().getReply().getReply_id())) {
                mPage = 1;//无返回则选择刷新评论数据
                mCommunityBiz.getCommunityCommentReplyList(1, mCommentId);
                EventBus.getDefault().post(new EventBusBean(1,
                        HnConstants.EventBus.Community_Comment_Reply, mCommentId, null));
            } else {
                HnCommunitySendCommentModel.DBean.ReplyBean model = sendCommentModel.getD().getReply();
                // Otherwise the returned reply is copied field by field into a list item and put
                // at index 0, so it appears first without a reload.
                HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean item = new HnCommunityCommentReplyModel.DBean.ReplyBean.ItemsBean();
                item.setAt_user_id(model.getAt_user_id());
                item.setAt_user_nickname(model.getAt_user_nickname());
                item.setCreate_time(model.getCreate_time());
                item.setUser_avatar(model.getUser_avatar());
                item.setUser_id(model.getUser_id());
                item.setUser_rich_level(model.getUser_rich_level());
                item.setUser_charm_level(model.getUser_charm_level());
                item.setUser_nobility_source(model.getUser_nobility_source());
                item.setUser_nickname(model.getUser_nickname());
                item.setReply_content(model.getReply_content());
                item.setUser_gender(model.getUser_gender());
                item.setReply_id(model.getReply_id());
                mData.add(0, item);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                //通知社区页面 回复ID
                EventBus.getDefault().post(new EventBusBean(1,
                        HnConstants.EventBus.Community_Comment_Reply, mCommentId, item));
            }
            //成功弹出框
            setTipDialog("评论成功", HnTipDialog.ICON_TYPE_SUCCESS);
            // The empty block is hidden once a reply exists, and the list is scrolled to the top
            // where the new reply sits.
            setEmpty();
            if (mRecycler != null) {
                mRecycler.scrollToPosition(0);
            }
        } else if ("Commnunity_CommentReply_Delete".equals(apiName)) {//回复讨论删除
            if (TextUtils.isEmpty(response)) return;
            // The flag carries the position that the delete dialog passed to the request.
            int position = Integer.parseInt(flag.toString());
            // Guards against the list having shrunk, for example through a refresh, before the
            // delete result arrived.
            if (position >= mData.size()) return;
            mData.remove(position);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            setTipDialog(HnUiUtils.getString(R.string.delete_success), HnTipDialog.ICON_TYPE_SUCCESS);
            // When replies remain, the event carries the new first reply. When the list is empty,
            // it carries only the comment id, and the first argument differs as well (0 or 1).
            if (mData.size() > 0) {
                EventBus.getDefault().post(new EventBusBean(0,
                        HnConstants.EventBus.Community_CommentReply_Delete_Success, mCommentId, mData.get(0)));
            } else {
                EventBus.getDefault().post(new EventBusBean(1,
                        HnConstants.EventBus.Community_CommentReply_Delete_Success, mCommentId));
            }
            setEmpty();
        }
    }

    @Override
    public void requestFail(String apiName, int failCode, String errorMsg) {
        if (isFinishing() || mCommunityBiz == null) return;
        if ("Commnunity_CommentReplyList".equals(apiName)) {//获取评论回复列表
            closeRefresh(mRefresh);
            showSuccessView();
            HnToastUtils.showToastShort(errorMsg);
            // A failed list load still closes the refresh and updates the load-more state.
            // setCommentDeleteState then chooses the no-network or deleted message.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            setCommentDeleteState();
        } else if ("Commnunity_AddCommentReply".equals(apiName)) {//添加回复
            // Failure code 10010 leads to the phone binding screen, the same screen as the local
            // phone check in onTextSend.
            if (10010 == failCode) {
                noBindPhone();//未绑定手机号
            } else {
                HnToastUtils.showCenterToast(errorMsg);
            }
        } else {
            HnToastUtils.showCenterToast(errorMsg);
        }
    }

    private void noBindPhone() {
        HnBindPhoneHintActivity.luncher(this, "绑定手机才能评论哦~");
    }

    private void noBuyVip() {
        CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
            }
        }).setContent("您的回复次数已达上限，开通VIP可以无限回复哦~").setRightText("去购买").show();
    }


    /**
     * Shows the empty block inside the header when there are no replies, so the comment itself
     * stays visible above it.
     */
    private void setEmpty() {
        if (isFinishing() || mHolder == null) return;
        if (mData == null || mData.size() < 1) {
            mHolder.mTvEmpty.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefRes(mHolder.empty_img, R.drawable.icon_def_empty);
        } else {
            mHolder.mTvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Uses connectivity to choose between the no-network and the deleted-comment state. Both hide
     * the input bar.
     */
    private void setCommentDeleteState() {
        if (isFinishing() || mHnLoadingLayout == null) return;
        if (!HnUtils.checkConnectionOk(HnBaseApplication.getContext())) {
            mHnLoadingLayout.setEmptyText("请检查网络是否正常");
            setLoadViewState(HnLoadingLayout.No_Network, mHnLoadingLayout);
        } else {
            mHnLoadingLayout.setEmptyText("此条评论已删除");
            setLoadViewState(HnLoadingLayout.Empty, mHnLoadingLayout);
        }
        mLLInput.setVisibility(View.GONE);
    }

    public void showSuccessView() {
        if (mHnLoadingLayout == null) return;
        setLoadViewState(HnLoadingLayout.Success, mHnLoadingLayout);
    }

    @Override
    public int getContentViewId() {
        return R.layout.bbs_activity_community_comment;
    }

    /**
     * Header views that ButterKnife fills from the inflated header view when the constructor runs.
     */
    static class ViewHolder {
        @BindView(R.id.mIvImag)
        FrescoImageView mIvImag;
        @BindView(R.id.mTvZanNum)
        TextView mTvZanNum;
        @BindView(R.id.mTvName)
        TextView mTvName;
        @BindView(R.id.mTvAddressAndTime)
        HnSkinTextView mTvAddressAndTime;
        @BindView(R.id.mTvContent)
        TextView mTvContent;
        @BindView(R.id.mTvEmpty)
        LinearLayout mTvEmpty;
        @BindView(R.id.empty_img)
        FrescoImageView empty_img;
        @BindView(R.id.mLlHead)
        LinearLayout mLlHead;
        @BindView(R.id.mIvVip)
        ImageView mIvVip;
        @BindView(R.id.mTvSexAge)
        HnSkinCenterTextView mTvSexAge;
        @BindView(R.id.mIvRichLv)
        ImageView mIvRichLv;
        @BindView(R.id.mIvCharmLv)
        ImageView mIvCharmLv;
        @BindView(R.id.mIvMedal)
        FrescoImageView mIvMedal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Created in initAdapter. It stays null before then, which setHeadMessage and setEmpty check.
     */
    private ViewHolder mHolder;
}
