/*
 * Shows one confession-wall comment as a header above a paged list of its replies, and lets the
 * user reply to it, reply with an @ to a chosen reply, or delete their own replies. The comment
 * arrives either whole as a parcelable extra or as an id, in which case HnWallBiz fetches its
 * detail; both paths then request page 1 of replies. Every network result comes back to
 * requestSuccess or requestFail, which switch on a string tag to update mData, the adapter, the
 * header and the loading layout. mPage, mCommId and mAtUserItem are shared between the UI
 * listeners and those callbacks, so a handler reads whatever value they hold when the response
 * arrives.
 */
package com.bellenor.pangdaxingqiu.ui.wall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.seldarel.model.HnConfessionWallCommDetailModel;
import com.seldarel.model.HnConfessionWallCommentModel;
import com.seldarel.model.HnWallAddCommModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnWallBiz;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnCommentInputDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.wall.adapter.HnConfessionWallCommReplyAdapter;
import com.bellenor.pangdaxingqiu.utils.OnTextSendListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 表白墙具体回复列表
 */
public class HnConfessionWallCommActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    @BindView(R.id.mTvMsg)
    TextView mTvMsg;
    @BindView(R.id.mLLInput)
    LinearLayout mLLInput;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;

    private int mPage = 1;//评论当前页码
    /**
     * Comment shown in the header; null until it comes from the intent or a successful detail
     * request, and each header action returns early while it is null.
     */
    private HnConfessionWallCommentModel.DBean.ListBean mDbean;
    private HnConfessionWallCommReplyAdapter mAdapter;//评论adapter
    private ViewHolder mHolder;
    private HnCommentInputDialog mInputTextDialog;//回复评论用
    /**
     * The same list object is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<HnConfessionWallCommentModel.DBean.ListBean> mData = new ArrayList<>();//评论所有数据
    private HnWallBiz mWallBiz;
    private String mWallId;//墙id
    private boolean isSetMessage = false;
    /**
     * -1 sends the next reply to the header comment with no @ target; any other value is an index
     * into mData chosen by tapping a reply.
     */
    private int mAtUserItem = -1;//@的评论项
    /**
     * Set in getInitData before the first page request, and used for every later list, add and
     * event call.
     */
    private String mCommId;//当前的评论id

    /**
     * Carries the whole comment, so the header is filled at once without a detail request.
     */
    public static void luncher(Activity activity, HnConfessionWallCommentModel.DBean.ListBean bean, String wallId) {
        activity.startActivity(new Intent(activity, HnConfessionWallCommActivity.class).
                putExtra("bean", bean).putExtra("id", wallId));
    }

    /**
     * Carries only the comment id; getInitData then fetches the comment through getCommDetail.
     */
    public static void luncher(Activity activity, String id, String wallId) {
        activity.startActivity(new Intent(activity, HnConfessionWallCommActivity.class).
                putExtra("commid", id).putExtra("id", wallId));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("回复详情");
        setShowBack(true);
        mHnLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mHnLoadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        mHnLoadingLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getInitData();
            }
        });
        mDbean = getIntent().getParcelableExtra("bean");
        mWallId = getIntent().getStringExtra("id");
        mWallBiz = new HnWallBiz(this);
        mWallBiz.setListener(this);
        initAdapter();
        initListener();
    }

    /**
     * The header view is added to the adapter, so it scrolls with the replies, and its like count
     * is hidden on this screen.
     */
    private void initAdapter() {
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setItemAnimator(null);
        mAdapter = new HnConfessionWallCommReplyAdapter(mData);
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        View head = getLayoutInflater().inflate(R.layout.bbs_activity_community_comment_head, null);
        mHolder = new ViewHolder(head);
        mHolder.mTvZanNum.setVisibility(View.GONE);
        mAdapter.addHeaderView(head);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Opens the header author's home page, but only once mDbean is known.
        mHolder.mIvImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDbean == null)
                    return;
                HnUserHomeActivity.luncher(HnConfessionWallCommActivity.this,
                        mDbean.getUser_id());
            }
        });
    }

    /**
     * Fills the header from mDbean and makes the input bar visible, so replying is offered only
     * after a comment is known.
     */
    private void setHeadMessage() {
        if (mDbean == null || mHolder == null)
            return;
        mLLInput.setVisibility(View.VISIBLE);
        FrescoExtKt.setControllerDefUrl(mHolder.mIvImag, mDbean.getUser_avatar());
        mHolder.mTvName.setText(mDbean.getUser_nickname());
        // If emoji rendering throws, the raw reply text is shown instead.
        try {
            HnEmojiUtil.handlerEmojiText(mHolder.mTvContent, mDbean.getLove_wal_reply_content(), HnConfessionWallCommActivity.this, false);
        } catch (Exception e) {
            mHolder.mTvContent.setText(mDbean.getLove_wal_reply_content());
        }

        try {
            // If the relative-time conversion throws, a fixed fallback text is shown instead.
            mHolder.mTvAddressAndTime.setText(DataTimeUtils.timecha(mDbean.getLove_wall_reply_create_time()));
        } catch (Exception e) {
            mHolder.mTvAddressAndTime.setText("刚刚");
        }

        HnLevelUtil.setUserLevel(mHolder.mIvCharmLv, mDbean.getUser_charm_level(), mHolder.mIvRichLv, mDbean.getUser_rich_level()
                , mHolder.mIvMedal, mDbean.getUser_nobility_source());
        // Any gender other than exactly "male", null included, gets the second icon.
        if ("male".equals(mDbean.getUser_gender())) {
            mHolder.mTvSexAge.setLeftDrawable(R.drawable.icon_boy_single);
        } else {
            mHolder.mTvSexAge.setLeftDrawable(R.drawable.icon_gril_single);
        }
        mHolder.mIvVip.setVisibility(View.GONE);
    }

    private void initListener() {

        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarting at page 1 makes the WallCommData handler clear mData before adding
                // the fresh page.
                mPage = 1;
                mWallBiz.getWallComment(mWallId, mCommId, mPage);
            }
        });

        // Load more is armed with a preload count of 6.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, e.g. from 2 to 3, and because mPage is
                // then not 1 the result is appended to the list.
                mPage++;
                mWallBiz.getWallComment(mWallId, mCommId, mPage);
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Drops taps whose position no longer fits the data.
                if (position >= mData.size())
                    return;
                if (view.getId() == R.id.mIvImag) {
                    HnUserHomeActivity.luncher(HnConfessionWallCommActivity.this,
                            mData.get(position).getUser_id());
                    return;
                }

                if (view.getId() == R.id.mTvDelete) {
                    if (position >= mData.size())
                        return;
                    // Only the author may delete: the current user's id must equal the reply's
                    // user id, otherwise the tap does nothing.
                    if (!HnUserControl.getInstance().getUserInfo().getUser_id().equals(mData.get(position).getUser_id()))
                        return;

                    CommDialog.newInstance(HnConfessionWallCommActivity.this)
                            .setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    if (mWallBiz != null) {
                                        // The position travels with the request and returns as the
                                        // param of the WallCommDelete result, which uses it to
                                        // remove the row.
                                        mWallBiz.deleteComm(mData.get(position).getLove_wall_reply_id(), position);
                                    }
                                }
                            }).setContent(HnUiUtils.getString(R.string.community_delete_comment)).show();
                    return;
                }

                // Remembers which reply was tapped so the sent text carries that user's id, and
                // sets the dialog hint to @ plus their nickname.
                if (view.getId() == R.id.mRlClick) {
                    mAtUserItem = position;
                    if (mInputTextDialog == null)
                        initInputDialog();
                    if (mInputTextDialog != null)
                        mInputTextDialog.setHintText("@" + mData.get(position).getUser_nickname(), true);
                    showInputMsgDialog();
                    return;
                }
            }
        });
    }

    /**
     * Builds the reply dialog and wires its two callbacks: onTextSend posts the reply, onTextMsg
     * copies the draft into the inline bar.
     */
    private void initInputDialog() {
        mInputTextDialog = HnCommentInputDialog.newInstance();
        mInputTextDialog.setmOnTextSendListener(new OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean isSend) {
                // Nothing is sent while finishing, without a wall id or for empty text.
                if (isFinishing() || TextUtils.isEmpty(mWallId))
                    return;
                if (TextUtils.isEmpty(msg))
                    return;
                // Users without a bound phone go to the bind-phone screen before any request is
                // made.
                if (!HnUserControl.getInstance().isHavePhone()) {
                    noBindPhone();
                    return;
                }
                if (mWallBiz != null) {
                    // With mAtUserItem 3 and five replies loaded, the reply goes to the user of
                    // mData[3]; if the list has since shrunk to three entries, it is sent with no
                    // @ target.
                    if (mAtUserItem == -1 || mAtUserItem >= mData.size())
                        mWallBiz.addComm(mCommId, msg, mWallId, null);
                    else
                        mWallBiz.addComm(mCommId, msg, mWallId, mData.get(mAtUserItem).getUser_id());
                }
            }

            @Override
            public void onTextMsg(final String msg) {
                // The update is posted to the UI thread, so the views change there whichever
                // thread calls back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(msg)) {
                            mTvMsg.setText("");
                        } else {
                            try {
                                HnEmojiUtil.handlerEmojiText(mTvMsg, msg,
                                        HnConfessionWallCommActivity.this, false);
                            } catch (Exception e) {
                            }
                        }
                        //判断文字是否为空
                        if (TextUtils.isEmpty(mTvMsg.getText().toString()))
                            mTvSend.setSelected(false);
                        else
                            mTvSend.setSelected(true);
                    }
                });
            }
        });
    }

    @Override
    public void getInitData() {
        // With no parcelable comment, the id extra becomes mCommId and the header waits for the
        // WallCommDetail result; otherwise the id comes from the comment and the header is filled
        // now.
        if (mDbean == null) {
            mCommId = getIntent().getStringExtra("commid");
            mWallBiz.getCommDetail(mCommId);
        } else {
            mCommId = mDbean.getLove_wall_reply_id();
            setHeadMessage();
        }
        // Both branches then request page 1, using the mCommId set just above.
        mPage = 1;
        mWallBiz.getWallComment(mWallId, mCommId, mPage);
    }

    /**
     * 显示输入
     */
    private void showInputMsgDialog() {
        // Creates the dialog on first use and seeds it with the draft copied into mTvMsg, so
        // unsent text survives closing and reopening it.
        if (mInputTextDialog == null)
            initInputDialog();
        mInputTextDialog.setCommentText(mTvMsg.getText().toString());
        mInputTextDialog.show(getFragmentManager(), "commentInputDialog");
    }


    @OnClick({R.id.mLLInput})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.mLLInput) {
            // Tapping the bar clears any @ target so the reply goes to the header comment; the
            // hint is reset only on a dialog that already exists.
            mAtUserItem = -1;
            if (mInputTextDialog != null)
                mInputTextDialog.setHintText("输入评论内容", false);
            showInputMsgDialog();
            return;
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String tag, String param, Object data) {
        // Results that come in while the activity is finishing are ignored.
        if (isFinishing())
            return;
        if (mWallBiz == null)
            return;

        if ("WallCommDetail".equals(tag)) {
            HnConfessionWallCommDetailModel wallCommDetailModel = (HnConfessionWallCommDetailModel) data;
            // The header is used only when the detail carries a non-empty reply id; otherwise the
            // header block is hidden.
            if (wallCommDetailModel.getD() != null && !TextUtils.isEmpty(wallCommDetailModel.getD().getLove_wall_reply_id())) {
                mDbean = wallCommDetailModel.getD();
                setHeadMessage();
            } else {
                if (mHolder != null)
                    mHolder.mRlHead.setVisibility(View.GONE);
            }
        } else if ("WallCommData".equals(tag)) {

            // The refresh indicator stops and content is shown even when the response body is
            // empty.
            closeRefresh(mRefresh);
            showSuccessView();
            HnConfessionWallCommentModel wallCommentModel = (HnConfessionWallCommentModel) data;
            if (wallCommentModel.getD() != null) {
                if (wallCommentModel.getD().getList() != null) {
                    // Page 1 replaces the list, later pages append, and a null list leaves the
                    // data as it was.
                    if (mPage == 1)
                        mData.clear();
                    mData.addAll(wallCommentModel.getD().getList());
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                }
            }

            // Passes the page, 20 and the current count to HnUiUtils.setRefreshMode for the
            // load-more state, then updates the empty hint.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            setEmpty();
        } else if ("WallCommAdd".equals(tag)) {
            HnWallAddCommModel model = (HnWallAddCommModel) data;
            if (model.getD() != null) {
                // The new reply goes to the top of the list, is posted on EventBus with code 1,
                // the comment id and the reply, and the list scrolls to the top to show it.
                mData.add(0, model.getD());
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EventBusBean(1, HnConstants.EventBus.Community_Comment_Reply, mCommId, model.getD()));
                setTipDialog("评论成功", HnTipDialog.ICON_TYPE_SUCCESS);
                setEmpty();
                if (mRecycler != null)
                    mRecycler.scrollToPosition(0);
            }
        } else if ("WallCommDelete".equals(tag)) {
            // param holds the deleted row's position as a decimal string: "2" removes mData[2],
            // and a position past the end is ignored.
            if (TextUtils.isEmpty(param))
                return;
            int i = Integer.parseInt(param);
            if (i >= mData.size())
                return;
            mData.remove(i);
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            setTipDialog(HnUiUtils.getString(R.string.delete_success), HnTipDialog.ICON_TYPE_SUCCESS);
            setEmpty();

            // After a delete, EventBus gets code 0 with the new first reply while any remain,
            // otherwise code 1 with only the comment id.
            if (mData.size() > 0)
                EventBus.getDefault().post(new EventBusBean(0, HnConstants.EventBus.Community_CommentReply_Delete_Success, mCommId, mData.get(0)));
            else
                EventBus.getDefault().post(new EventBusBean(1, HnConstants.EventBus.Community_CommentReply_Delete_Success, mCommId));
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if (isFinishing())
            return;
        if (mWallBiz == null)
            return;

        // A failed detail request hides the header block.
        if ("WallCommDetail".equals(tag)) {
            if (mHolder != null)
                mHolder.mRlHead.setVisibility(View.GONE);
        } else if ("WallCommData".equals(tag)) {
            // A failed reply list stops the refresh, shows the message and then switches the whole
            // screen to a no-network or deleted state through setCommentDeleteState.
            closeRefresh(mRefresh);
            showSuccessView();
            HnToastUtils.showToastShort(msg);
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            setCommentDeleteState();
        } else if ("WallCommAdd".equals(tag)) {
            // Code 10010 leads to the bind-phone screen; other codes for a failed reply show the
            // message centred.
            if (10010 == code)//未绑定手机
                noBindPhone();
            else
                HnToastUtils.showCenterToast(msg);

        } else
            HnToastUtils.showCenterToast(msg);

    }

    private void noBindPhone() {
        HnBindPhoneHintActivity.luncher(HnConfessionWallCommActivity.this, "绑定手机才能评论哦~");
    }

    /**
     * @Description 设置空布局
     */
    private void setEmpty() {
        // The empty hint sits inside the header, so the header comment stays visible with the hint
        // beneath it whenever mData is empty.
        if (isFinishing())
            return;

        if (mHolder != null) {
            if (mData == null || mData.size() < 1) {
                mHolder.mTvEmpty.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerDefRes(mHolder.empty_img, R.drawable.icon_def_empty);
            } else {
                mHolder.mTvEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @Description 评论被删除
     */
    private void setCommentDeleteState() {
        if (isFinishing() || mHnLoadingLayout == null)
            return;
        // The connectivity check picks the text: no connection gives the No_Network state,
        // otherwise the Empty state with a deleted-comment text; either way the input bar is
        // hidden.
        if (!HnUtils.checkConnectionOk(HnBaseApplication.getContext())) {
            mHnLoadingLayout.setEmptyText("请检查网络是否正常");
            setLoadViewState(HnLoadingLayout.No_Network, mHnLoadingLayout);
        } else {
            mHnLoadingLayout.setEmptyText("此条评论已删除");
            setLoadViewState(HnLoadingLayout.Empty, mHnLoadingLayout);
        }
        mLLInput.setVisibility(View.GONE);
    }

    /**
     * Switches the loading layout to Success so the list is shown; it does nothing when the layout
     * is null.
     */
    public void showSuccessView() {
        if (mHnLoadingLayout == null)
            return;
        setLoadViewState(HnLoadingLayout.Success, mHnLoadingLayout);
    }


    @Override
    public int getContentViewId() {
        return R.layout.bbs_activity_community_comment;
    }

    /**
     * Holds the header's views, bound by Butterknife when it is constructed from the inflated head
     * layout.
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
        @BindView(R.id.mRlHead)
        RelativeLayout mRlHead;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
