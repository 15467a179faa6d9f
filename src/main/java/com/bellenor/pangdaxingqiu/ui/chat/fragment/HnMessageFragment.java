/*
 * Shows the paged conversation list, with mData as the single list the adapter renders.
 * getMessageList is the only loader: page 1 replaces mData, later pages append, and a failed later
 * page steps mPage back so the next pull retries it. fetchData, pull-to-refresh, pageResume and
 * three EventBus events all reload from page 1. Taps, long-press menu actions and clear-all change
 * items in mData in place and redraw. Network callbacks return early once mRecycler is null.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnotix.chatui.enity.MessageInfo;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.config.HnUrl;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.event.HnSendMsgUpdataMsgListEvent;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnMessageListDataModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.chat.adapter.HnMessageWithStrangerAdapter;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnMessageListModel;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页的会话列表（/user/message/list，每页 20）：头像、昵称、最后一条、时间、未读数；
 * 点一行进私聊，点头像看主页，长按标记已读或删除会话。收到私聊、自己发出消息或快速匹配后重新拉取；“忽略未读”清掉全部未读。
 * 通知没开时顶部提示去开启。
 */
public class HnMessageFragment extends HnViewPagerBaseFragment {
    /**
     * None of these three is assigned in this class. The methods below null-check them before use.
     */
    RecyclerView mRecycler;
    PtrClassicFrameLayout mRefresh;
    LinearLayout mRlNotify;

    /**
     * The adapter is built on this same list object, so mutate it and then notify. Never swap the
     * reference, which final enforces.
     */
    private final List<HnMessageListDataModel.DBean.UserDialogBean> mData = new ArrayList<>();
    private HnMessageWithStrangerAdapter mAdapter;
    /**
     * 1-based page number. It is reset to 1 to reload, raised for load-more and lowered again when
     * that load fails.
     */
    private int mPage = 1;
    /**
     * Set once the user closes the notify bar. It keeps the bar hidden on later resumes for this
     * fragment instance.
     */
    private boolean mNotifyClosed;

    public static HnMessageFragment newInstance() {
        return new HnMessageFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_message_chat;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice. The guard prevents that when
        // initView runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        mAdapter = new HnMessageWithStrangerAdapter(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            // The position can be out of range if the list changed since the row was bound.
            if (position < 0 || position >= mData.size()) return;
            HnMessageListDataModel.DBean.UserDialogBean bean = mData.get(position);
            // 陌生人汇总行没有单独的会话
            if (bean.getItemType() == 1) return;
            if (v.getId() == R.id.mIvHead) {
                HnUserHomeActivity.luncher(mActivity, bean.getUser_id());
            } else {
                // Unread is cleared only locally here, before opening the chat, so the badge
                // disappears at once.
                bean.setUnread(0);
                mAdapter.notifyItemChanged(position);
                HnChatActivity.luncher(mActivity, new HnChatFriendMsgBean(bean.getUser_id(), bean.getUser_avatar(),
                        bean.getUser_nickname(), bean.getUser_frame_source(), bean.getUser_bubble_info()), false);
            }
        });
        // 长按菜单：0 标记这个会话已读，1 删除这个会话
        mAdapter.setOnFloatMenuItemClickListener((v, index, pos) -> {
            if (pos < 0 || pos >= mData.size()) return;
            HnMessageListDataModel.DBean.UserDialogBean bean = mData.get(pos);
            // Index 0 posts to CLEAR_STRANGER_UNREAD_NUM and any other index to
            // USER_MESSAGE_REMOVEDIALOG. Both send the row's user_id.
            OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(index == 0 ? HnUrl.CLEAR_STRANGER_UNREAD_NUM : HnUrl.USER_MESSAGE_REMOVEDIALOG))
                    .params("user_id", bean.getUser_id())
                    .execute(new JsonCallback<BaseResponseModel>() {
                        @Override
                        public void onRequestSuccess(BaseResponseModel model, String message) {
                            // The response can arrive after the view is gone. A null mRecycler
                            // stops the callback from touching the list.
                            if (mRecycler == null) return;
                            if (index == 0) bean.setUnread(0);
                            else mData.remove(bean);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onRequestFailure(int code, String message) {
                            HnToastUtils.showToastShort(message);
                        }
                    });
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // mPage is raised before the request, and onRequestFailure lowers it again.
                mPage++;
                getMessageList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getMessageList();
            }
        });
        showNotifyBar();
    }

    @Override
    public void fetchData() {
        mPage = 1;
        getMessageList();
    }

    private void getMessageList() {
        OkGo.<HnMessageListDataModel>post(NetConstant.setHttpUrl(HnUrl.USER_MESSAGE_LIST))
                .params("page", String.valueOf(mPage))
                .params("pagesize", "20")
                .execute(new JsonCallback<HnMessageListDataModel>() {
                    @Override
                    public void onRequestSuccess(HnMessageListDataModel model, String message) {
                        if (mRecycler == null) return;
                        HnUiUtils.closeRefresh(mRefresh);
                        // Clearing only on page 1 makes load-more append, e.g. a second page of 20
                        // rows after a first of 20 leaves 40.
                        if (mPage == 1) mData.clear();
                        // A null d or a null user_dialog adds nothing, so a page-1 response
                        // without data leaves the list empty.
                        if (model.getD() != null && model.getD().getUser_dialog() != null) {
                            mData.addAll(model.getD().getUser_dialog());
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (mRecycler == null) return;
                        HnUiUtils.closeRefresh(mRefresh);
                        // A load-more from page 2 to 3 that fails sets mPage back to 2, so the
                        // next pull asks for page 3 again. A failed page 1 stays at 1.
                        if (mPage > 1) mPage--;
                        HnToastUtils.showToastShort(message);
                    }
                });
    }

    /** 忽略全部未读 */
    public void clearAllMessage() {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(HnUrl.CLEAR_STRANGER_UNREAD_NUM_ALL))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String message) {
                        if (mRecycler == null) return;
                        // Each row's unread is zeroed locally, and only after the server accepts
                        // the request.
                        for (HnMessageListDataModel.DBean.UserDialogBean bean : mData) bean.setUnread(0);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        HnToastUtils.showToastShort(message);
                    }
                });
    }

    /** 头部未读数随用户资料刷新：重新拉第一页 */
    public void initHeadMsgNum() {
        // Returns before the view is bound, so events that arrive earlier trigger no request.
        if (mRecycler == null) return;
        fetchData();
    }

    public void pageResume() {
        if (mRecycler == null) return;
        // Notification permission can change while the app is away, so the bar is rechecked on
        // every resume.
        showNotifyBar();
        fetchData();
    }

    public void pagePause() {
        // Stops any running refresh or load-more indicator when the page leaves view.
        if (mRefresh != null) HnUiUtils.closeRefresh(mRefresh);
    }

    private void showNotifyBar() {
        if (mRlNotify == null) return;
        boolean enabled = NotificationManagerCompat.from(mActivity).areNotificationsEnabled();
        // The bar shows only when notifications are off and the user has not closed it.
        mRlNotify.setVisibility(enabled || mNotifyClosed ? View.GONE : View.VISIBLE);
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.mTvNotifyOpen) {
            // Opens this app's notification settings page, identified by the package name extra.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.getPackageName());
            startActivity(intent);
        } else if (view.getId() == R.id.mIvClose) {
            mNotifyClosed = true;
            mRlNotify.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateMessage(MessageInfo info) {
        // Only messages of type "privateMsg" reload the list, and any other type is ignored.
        if (info != null && "privateMsg".equals(info.getType())) initHeadMsgNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessage(HnSendMsgUpdataMsgListEvent event) {
        initHeadMsgNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChanged(HnMessageListModel event) {
        initHeadMsgNum();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView, so events stop reaching this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
