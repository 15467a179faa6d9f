/*
 * Shows private message conversations, fetched page by page, in a full-width bottom sheet and
 * hands the chosen one to a caller. onCreate reads the room id and whether home pages may be
 * opened. onCreateView binds the views, fills the fixed header rows, sets up the list and the pull
 * handler, and loads page 1. getMessageList asks for 20 items per page, replacing the list on page
 * 1 and appending on later pages. Taps go to the listener, which is also told each time the sheet
 * is dismissed.
 */
package com.bellenor.pangdaxingqiu.room.dialog.msg;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hn.library.config.HnUrl;
import com.hn.library.config.NetConstant;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnMessageListDataModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatPublicAndRichActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnSystemMessageActivity;
import com.bellenor.pangdaxingqiu.ui.chat.adapter.HnMessageWithStrangerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内的私信会话列表（底部弹窗）：点会话进私信聊天，点头像进个人主页
 */
public class HnRoomMsgListDialog extends AppCompatDialogFragment {

    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(R.id.mIvTopUserHead)
    FrescoImageView mIvTopUserHead;
    @BindView(R.id.mIvTopNoUser)
    ImageView mIvTopNoUser;
    @BindView(R.id.mTvTopUserName)
    TextView mTvTopUserName;
    @BindView(R.id.mTvTopUserContent)
    TextView mTvTopUserContent;
    @BindView(R.id.vfMessage)
    ViewFlipper vfMessage;
    @BindView(R.id.ivHeader)
    FrescoImageView ivRichHeader;
    @BindView(R.id.tvRichInfo)
    TextView tvRichInfo;

    private Unbinder mUnbinder;
    private Activity mActivity;
    private OnItemClickListener mListener;
    private HnMessageWithStrangerAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and then the adapter is
     * notified.
     */
    private final List<HnMessageListDataModel.DBean.UserDialogBean> mData = new ArrayList<>();
    private String mRoomId;
    /**
     * 能否从列表进入对方主页
     */
    private boolean mCanLookUserHome;
    /**
     * The page that the next request asks for; 1 means a refresh, which clears mData before adding
     * results.
     */
    private int mPage = 1;

    public static HnRoomMsgListDialog newInstance(boolean canLookUserHome, String roomId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("canLookUserHome", canLookUserHome);
        bundle.putString("roomId", roomId);
        HnRoomMsgListDialog dialog = new HnRoomMsgListDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PXBottomDialog);
        mRoomId = getArguments().getString("roomId");
        // Defaults to true when the argument is absent.
        mCanLookUserHome = getArguments().getBoolean("canLookUserHome", true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View view = View.inflate(mActivity, R.layout.dialog_room_msg_list, null);
        mUnbinder = ButterKnife.bind(this, view);
        // The top row is fixed as the system-message entry: the placeholder icon is shown, the
        // avatar is hidden, and there is no preview text.
        mIvTopNoUser.setVisibility(View.VISIBLE);
        mIvTopUserHead.setVisibility(View.GONE);
        mTvTopUserName.setText(R.string.system_message);
        mTvTopUserContent.setText("");
        tvRichInfo.setText(R.string.room_msg_public_and_rich);

        mAdapter = new HnMessageWithStrangerAdapter(mData, true);
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            // Ignores out-of-range positions, such as after a refresh has shrunk mData, and
            // ignores taps while no listener is set; in both cases the sheet stays open.
            if (position < 0 || position >= mData.size() || mListener == null) return;
            // An avatar tap opens the home page only when that is allowed, and otherwise it is
            // ignored and the sheet stays open; any other child tap opens the chat.
            if (v.getId() == R.id.mIvHead) {
                if (!mCanLookUserHome) return;
                mListener.onClick(false, mData.get(position));
            } else {
                mListener.onClick(true, mData.get(position));
            }
            dismissAllowingStateLoss();
        });
        // Load-more moves to the next page before fetching and refresh resets the page to 1; both
        // share getMessageList, which reads mPage when it builds the request.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPage++;
                getMessageList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getMessageList();
            }
        });
        getMessageList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, once the dialog window exists, so the sheet spans the display width
        // and sits at the bottom.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    private void getMessageList() {
        OkGo.<HnMessageListDataModel>post(NetConstant.setHttpUrl(HnUrl.USER_MESSAGE_LIST))
                .params("page", String.valueOf(mPage))
                .params("pagesize", "20")
                .execute(new JsonCallback<HnMessageListDataModel>() {
                    @Override
                    public void onRequestSuccess(HnMessageListDataModel model, String message) {
                        // mRecycler is null once onDestroyView has unbound the views, so a
                        // response that arrives after the sheet is gone is dropped.
                        if (mRecycler == null) return;
                        HnUiUtils.closeRefresh(mRefresh);
                        // Page 1 replaces the list and later pages append to it; a response with a
                        // null d or a null user_dialog adds nothing but still refreshes the view.
                        if (mPage == 1) mData.clear();
                        if (model.getD() != null && model.getD().getUser_dialog() != null) {
                            mData.addAll(model.getD().getUser_dialog());
                        }
                        mAdapter.notifyDataSetChanged();
                        // The empty state depends on the whole list, not on the latest page alone.
                        mLoadLayout.setStatus(mData.isEmpty() ? HnLoadingLayout.Empty : HnLoadingLayout.Success);
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (mRecycler == null) return;
                        HnUiUtils.closeRefresh(mRefresh);
                        HnToastUtils.showToastShort(message);
                        // The error state replaces the list only when nothing is loaded; otherwise
                        // the old items stay and only a toast is shown.
                        if (mData.isEmpty()) mLoadLayout.setStatus(HnLoadingLayout.Error);
                    }
                });
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.mLlTopMessage) {
            HnSystemMessageActivity.luncher(mActivity, false);
        } else if (view.getId() == R.id.mLlRichMsg) {
            HnChatPublicAndRichActivity.actionStart(mActivity, 0, mRoomId);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismiss, including after a row tap and after a touch outside the sheet.
        if (mListener != null) mListener.onDismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) mUnbinder.unbind();
    }

    /**
     * Returns this so the call can be chained after newInstance; until a listener is set, row taps
     * are ignored.
     */
    public HnRoomMsgListDialog setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        /**
         * @param isChat true 进私信聊天，false 进个人主页
         */
        void onClick(boolean isChat, HnMessageListDataModel.DBean.UserDialogBean bean);

        void onDismiss();
    }
}
