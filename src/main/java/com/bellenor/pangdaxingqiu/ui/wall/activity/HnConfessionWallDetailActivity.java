/*
 * Detail screen for one confession-wall post: a header with the post's names, content and like
 * count, followed by a paged comment list and a comment box. luncher passes the wall id and an
 * optional post bean through the Intent; without the bean the screen fetches the detail first. All
 * network calls go through HnWallBiz, whose results come back into requestSuccess or requestFail
 * keyed by a type string. Each branch updates mBean, mData or the header. getInitData resets mPage
 * to 1 so the next comment response replaces the list, while load-more increments it and appends.
 */
package com.bellenor.pangdaxingqiu.ui.wall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnWallBiz;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnCommentInputDialog;
import com.bellenor.pangdaxingqiu.ui.wall.adapter.HnConfessionWallCommentAdapter;
import com.bellenor.pangdaxingqiu.utils.OnTextSendListener;
import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnConfessionWallCommentModel;
import com.seldarel.model.HnConfessionWallDetailModel;
import com.seldarel.model.HnWallAddCommModel;
import com.seldarel.model.HnWallModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 表白墙详情：墙的内容、爆墙、评论列表和发评论
 */
public class HnConfessionWallDetailActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * The comment box text drives sending: the send button reads it, and the input dialog writes
     * it back as the user types.
     */
    TextView mTvChatMsg;
    TextView mTvSend;
    RecyclerView mRecycler;
    PtrClassicFrameLayout mRefresh;
    HnLoadingLayout mLoadLayout;

    private HnWallBiz mWallBiz;
    /**
     * Null when the screen was opened with only an id, until the WallDetail response fills it;
     * header updates and liking are skipped while it is null.
     */
    private HnWallModel.DBean.ListBean mBean;
    private String mWallId;
    /**
     * Page of comments starting at 1; at 1 the next comment response replaces mData instead of
     * appending.
     */
    private int mPage = 1;
    /**
     * Backs the adapter directly, so every change is followed by notifyDataSetChanged.
     */
    private final List<HnConfessionWallCommentModel.DBean.ListBean> mData = new ArrayList<>();
    private HnConfessionWallCommentAdapter mAdapter;
    private HnCommentInputDialog mInputTextDialog;
    /**
     * Header view added to the adapter; setHead fills it from mBean.
     */
    private View mHead;

    /**
     * bean 可为空（消息里只带墙 id），为空时进入后请求详情
     */
    public static void luncher(Activity activity, HnWallModel.DBean.ListBean bean, String wallId) {
        // The bean travels as Gson JSON and onCreateNew parses it back into the same type; the id
        // is put even when it is null.
        Intent intent = new Intent(activity, HnConfessionWallDetailActivity.class).putExtra("id", wallId);
        if (bean != null)
            intent.putExtra("bean", new Gson().toJson(bean));
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_confession_wall_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("表白详情");
        setShowBack(true);
        mWallId = getIntent().getStringExtra("id");
        String json = getIntent().getStringExtra("bean");
        // Without JSON mBean stays null, so getInitData also requests the wall detail.
        if (!TextUtils.isEmpty(json))
            mBean = new Gson().fromJson(json, HnWallModel.DBean.ListBean.class);
        mWallBiz = new HnWallBiz(this);
        mWallBiz.setListener(this);

        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HnConfessionWallCommentAdapter(mData);
        mHead = getLayoutInflater().inflate(R.layout.head_confession_wall_detail, null);
        mAdapter.addHeaderView(mHead);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more increments the page before requesting it, so the response appends because
        // mPage is no longer 1.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            mWallBiz.getWallComment(mWallId, "0", mPage);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Ignores a position past the comment list so mData.get cannot throw.
            if (position >= mData.size())
                return;
            HnConfessionWallCommentModel.DBean.ListBean item = mData.get(position);
            if (view.getId() == R.id.mIvImag) {
                // 按类名打开，用户主页与回复详情不必同时编进来
                startActivity(new Intent().setClassName(this, "com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity")
                        .putExtra("userId", item.getUser_id()).putExtra("pos", 0));
            } else if (view.getId() == R.id.mTvDelete) {
                // Passes the position along; the WallCommDelete response returns it as the
                // response string, and that index is removed from mData.
                mWallBiz.deleteComm(item.getLove_wall_reply_id(), position);
            } else if (view.getId() == R.id.mRlItem) {
                startActivity(new Intent().setClassName(this, "com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallCommActivity")
                        .putExtra("bean", item).putExtra("id", mWallId));
            }
        });
        mRecycler.setAdapter(mAdapter);
        // Sends the current like flag; the WallLike response then flips it locally.
        mHead.findViewById(R.id.mTvLike).setOnClickListener(v -> {
            if (mBean != null)
                mWallBiz.getWallLike(mWallId, mBean.getMy_like_flg(), 0);
        });

        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getInitData();
            }
        });
        mLoadLayout.setOnReloadListener(v -> getInitData());
        // Fills the header right away when a bean came with the Intent; otherwise it stays empty
        // until WallDetail arrives.
        setHead();
    }

    @Override
    public void getInitData() {
        mPage = 1;
        // Detail is fetched only while no bean is held, so a pull-to-refresh after it is loaded
        // reloads only the comments.
        if (mBean == null)
            mWallBiz.getWallDetail(mWallId, false);
        mWallBiz.getWallComment(mWallId, "0", mPage);
    }

    private void setHead() {
        if (mBean == null || mHead == null)
            return;
        ((TextView) mHead.findViewById(R.id.mTvName)).setText(mBean.getUser_nickname());
        ((TextView) mHead.findViewById(R.id.mTvGetName)).setText(mBean.getGet_user_nickname());
        ((TextView) mHead.findViewById(R.id.mTvContent)).setText(mBean.getLove_wall_content());
        TextView like = mHead.findViewById(R.id.mTvLike);
        like.setText(mBean.getLove_wall_like_number());
        // The like view is selected when the flag is "Y"; the count is shown as the raw string.
        like.setSelected("Y".equals(mBean.getMy_like_flg()));
    }

    /**
     * Created lazily on the first open and reused afterwards.
     */
    private void initInputDialog() {
        mInputTextDialog = HnCommentInputDialog.newInstance();
        mInputTextDialog.setmOnTextSendListener(new OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean isSend) {
                send(msg);
            }

            @Override
            public void onTextMsg(String msg) {
                // Switches to the UI thread before touching views; the send button is highlighted
                // only while text is pending.
                runOnUiThread(() -> {
                    mTvChatMsg.setText(msg);
                    mTvSend.setSelected(!TextUtils.isEmpty(msg));
                });
            }
        });
    }

    private void send(String msg) {
        // A missing wall id or a finishing activity drops the send without a message; empty text
        // shows a prompt instead.
        if (isFinishing() || TextUtils.isEmpty(mWallId))
            return;
        if (TextUtils.isEmpty(msg)) {
            HnToastUtils.showCenterToast("输入评论内容");
            return;
        }
        mWallBiz.addComm("0", msg, mWallId, null);
    }

    /**
     * The send view posts the box text directly; any other clicked view opens the input dialog
     * prefilled with that text.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.mTvSend) {
            send(mTvChatMsg.getText().toString());
            return;
        }
        if (mInputTextDialog == null)
            initInputDialog();
        mInputTextDialog.setCommentText(mTvChatMsg.getText().toString());
        mInputTextDialog.show(getFragmentManager(), "commentInputDialog");
    }

    @Override
    public void requesting() {
    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {
        // Responses that arrive after the activity starts finishing are ignored, so views are not
        // touched on the way out.
        if (isFinishing())
            return;
        if ("WallDetail".equals(type)) {
            HnConfessionWallDetailModel model = (HnConfessionWallDetailModel) obj;
            if (model.getD() != null) {
                mBean = model.getD();
                setHead();
            }
        } else if ("WallCommData".equals(type)) {
            closeRefresh(mRefresh);
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
            HnConfessionWallCommentModel model = (HnConfessionWallCommentModel) obj;
            if (model.getD() != null && model.getD().getList() != null) {
                // Page 1 replaces the list; later pages append.
                if (mPage == 1)
                    mData.clear();
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
            }
            // Runs even when the body has no list, so the load-more state is updated after every
            // comment response.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else if ("WallLike".equals(type)) {
            // Toggles the like locally instead of refetching: e.g. flag "N" with count "12"
            // becomes "Y" and "13". An unparsable count is taken as 0, so it becomes "1" or "-1".
            boolean liked = !"Y".equals(mBean.getMy_like_flg());
            mBean.setMy_like_flg(liked ? "Y" : "N");
            int num = 0;
            try {
                num = Integer.parseInt(mBean.getLove_wall_like_number());
            } catch (Exception e) {
            }
            mBean.setLove_wall_like_number(String.valueOf(num + (liked ? 1 : -1)));
            setHead();
        } else if ("WallCommAdd".equals(type)) {
            HnWallAddCommModel model = (HnWallAddCommModel) obj;
            if (model.getD() != null) {
                // The new comment goes to the top. The box, the send highlight and the dialog text
                // are then cleared so the same text is not sent twice.
                mData.add(0, model.getD());
                mAdapter.notifyDataSetChanged();
                mTvChatMsg.setText("");
                mTvSend.setSelected(false);
                if (mInputTextDialog != null)
                    mInputTextDialog.setCommentText("");
                setTipDialog("评论成功", 2);
            }
        } else if ("WallCommDelete".equals(type)) {
            // The response string is the list index given to deleteComm; an index past the end is
            // ignored.
            int i = Integer.parseInt(response);
            if (i < mData.size()) {
                mData.remove(i);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        if (isFinishing())
            return;
        // Only the comment request stops the refresh spinner; every failure shows its message as a
        // toast.
        if ("WallCommData".equals(type))
            closeRefresh(mRefresh);
        HnToastUtils.showCenterToast(msg);
    }
}
