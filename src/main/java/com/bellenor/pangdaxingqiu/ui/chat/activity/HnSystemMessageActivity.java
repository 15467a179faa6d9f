/*
 * Shows a paged list of system messages, or of notice messages when launched with the
 * isSystemNotice flag, fetched through HnMessageBiz and drawn by HnSystemMessageAdapter. Each
 * request reports back through requestSuccess or requestFail, keyed by a request tag, and these
 * update the shared mData list, the page counter mPage and the loading and empty views.
 * Pull-to-refresh, the reload button and some pushed events restart at page 1, while load-more
 * advances the page. Taps open other screens by message type, and organization invites can be
 * accepted or rejected in place. EventBus pushes add new system messages at the top while the
 * activity is alive.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.bean.HnImMessageBean;
import com.seldarel.bean.HnTiantongNoticeBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnMusicLeaderDetailModel;
import com.seldarel.model.HnSystemMessageModel;
import com.bellenor.pangdaxingqiu.biz.HnMessageBiz;
import com.bellenor.pangdaxingqiu.live.LiveRoomStartSetMessageActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnWithdrawLogActivity;
import com.bellenor.pangdaxingqiu.ui.chat.adapter.HnSystemMessageAdapter;
import com.bellenor.pangdaxingqiu.ui.guild.activity.HnGuildMessageActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnMyDressUpNewActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnUploadMineAlbumActivity;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallDetailActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统消息
 */
public class HnSystemMessageActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    /**
     * Built in initListener, so it is null until onCreateNew has run; newMessage checks for that.
     */
    private HnSystemMessageAdapter mAdapter;
    private View mEmptyLayout;
    /**
     * Rows in display order; index i here is the adapter position i used by the click handlers and
     * sent back as positionText.
     */
    private List<HnSystemMessageModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * Next page to request, starting at 1; a result for page 1 replaces mData, later pages append
     * to it.
     */
    private int mPage = 1;


    /**
     * Created in onCreateNew; requestSuccess and requestFail return early while it is still null.
     */
    private HnMessageBiz mMsgBiz;
    private boolean mIsSystemNotice = false;//是否是公告消息

    /**
     * Stores the flag as the isSystemNotice extra, which onCreateNew reads with false as the
     * default; it picks the title, whether pushed system messages are shown and whether page
     * tracking runs.
     */
    public static void luncher(Activity activity, boolean isSystemNotice) {
        activity.startActivity(new Intent(activity, HnSystemMessageActivity.class).putExtra("isSystemNotice", isSystemNotice));
    }


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The check keeps a repeated onCreateNew from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mIsSystemNotice = getIntent().getBooleanExtra("isSystemNotice", false);
        if (!mIsSystemNotice) {
            setTitle(com.bellenor.pangdaxingqiu.R.string.system_message);
        } else {
            setTitle(com.bellenor.pangdaxingqiu.R.string.notice_message);
        }
        setShowBack(true);

        // The biz reports each request back to this activity through the BaseRequestStateListener
        // methods below.
        mMsgBiz = new HnMessageBiz(this);
        mMsgBiz.setListener(this);

        initListener();


    }

    private void initListener() {
        // Only pull-down refresh is enabled on the frame; further pages come from the adapter's
        // load-more module instead.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // Starts in the loading state; showEmptyView switches it to success once a result or
        // failure arrives.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // Reload starts over at page 1 so its result replaces mData.
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getInitData();
        });


        mRecycler.setBackgroundColor(ContextCompat.getColor(this, com.bellenor.pangdaxingqiu.R.color.main_color));
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HnSystemMessageAdapter(mData, this);
        mRecycler.setHasFixedSize(true);
        // Inflated against the list's parent for layout parameters but not attached; showEmptyView
        // hands it to the adapter only when mData is empty.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        // This local is the loading view inside the inflated empty layout, not the bound
        // mLoadLayout field; it is set to show the no-data text.
        HnLoadingLayout mLoadLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoadLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoadLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more is requested once the list scrolls within 6 rows of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is advanced before the request is sent; requestFail steps it back if the
            // request fails.
            mPage++;
            getInitData();
        });


        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A position past the end of mData is ignored rather than read.
                if (position >= mData.size()) {
                    return;
                }
                // itemType 为 1 的条目不处理
                if (1 == mData.get(position).getItemType())
                    return;


                // Rows without a type are skipped; this also keeps a null string out of the
                // switch, which would throw.
                if (TextUtils.isEmpty(mData.get(position).getType()))
                    return;


                switch (mData.get(position).getType()) {
                    // 公会邀请
                    case "organization_invite":
                        // Only an invite still in status C can be answered; the success handlers
                        // set it to Y or N, so a second tap on an answered invite does nothing.
                        if (!"C".equals(mData.get(position).getStatus())) {
                            return;
                        }
                        // The left button rejects and the right one accepts; taps on other child
                        // views are ignored.
                        if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvLeft) {
                            // The position travels with the request and comes back as positionText, so
                            // the result updates the right row.
                            mMsgBiz.rejectOrganization(mData.get(position).getSystem_message_id(), position);
                        } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvRight) {
                            mMsgBiz.acceptOrganization(mData.get(position).getSystem_message_id(), position);
                        }
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mData.size()) {
                return;
            }


            if (TextUtils.isEmpty(mData.get(position).getType()))
                return;
            // Each listed type opens its own screen or request; a type not listed does nothing.
            switch (mData.get(position).getType()) {
                case "room_number":
                    // A room link needs a room id in target_url; without one the tap is dropped.
                    if (TextUtils.isEmpty(mData.get(position).getTarget_url())) {
                        return;
                    }
                    HnRoomEnterActivity.luncher(HnSystemMessageActivity.this, mData.get(position).getTarget_url(), false, "", "");
                    break;
                //公会申请
                case "apply_for_join_organization":
                    HnGuildMessageActivity.Companion.start(this);
                    break;
                case "love_wall":
                    HnConfessionWallDetailActivity.luncher(HnSystemMessageActivity.this, null, mData.get(position).getTarget_url());
                    break;
                case "general":
                    if (!TextUtils.isEmpty(mData.get(position).getTarget_url())) {
                        HnWebActivity.luncher(HnSystemMessageActivity.this, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.app_name), mData.get(position).getTarget_url(), "Other");
                    }
                    break;
                // 音乐房跳转
                case "music_game":
                    mMsgBiz.getMusicLeaderDetail(mData.get(position).getTarget_url());
                    break;
                // 查看主播认证
                case "certification_anchor":
                    // For this type target_url holds a flag: Y opens the settings of the user's
                    // own live room, and any other value opens the certification web page at the
                    // auth host followed by the user id.
                    if ("Y".equals(mData.get(position).getTarget_url())) {
                        LiveRoomStartSetMessageActivity.luncher(this, HnUserControl.getInstance().getOwnerLiveRoomId(), true);
                    } else {
                        HnWebActivity.luncher(
                                this,
                                "主播认证申请",
                                HnUrl.LIVE_HOST_AUTH + HnUserControl.getInstance().getUserId(),
                                "certification"
                        );
                    }
                    break;
                // 充值
                case "recharge":
                    openActivity(HnRechargeCoinActivity.class);
                    break;
                //提现
                case "withdraw_fail":
                // Both withdrawal types open the same withdrawal log screen.
                case "withdraw":
                    openActivity(HnWithdrawLogActivity.class);
                    break;
                //相册审核
                case "image_check":
                    openActivity(HnUploadMineAlbumActivity.class);
                    break;
                case "mydress":
                    //我的装扮
                    HnMyDressUpNewActivity.Companion.actionStart(HnSystemMessageActivity.this, false);
                    break;
            }
        });
    }

    @Override
    public void getInitData() {
        // Requests page mPage; the result arrives in requestSuccess or requestFail under the
        // MessageSystem tag.
        mMsgBiz.getSystemMessage(mPage);
    }

    @Override
    public void requestSuccess(String requestTag, String positionText, Object model) {
        // Results that arrive before the biz exists or after the activity starts finishing are
        // dropped, so no view is touched.
        if (null == mMsgBiz || isFinishing())
            return;
        if ("MessageSystem".equals(requestTag)) {
            refreshFinish();
            HnSystemMessageModel bean = (HnSystemMessageModel) model;
            // A missing list keeps whatever mData already holds, even for page 1, and only the
            // views are updated.
            if (bean == null || bean.getD() == null || bean.getD().getList() == null) {
                showEmptyView();
            } else {
                // Example: pull-to-refresh sets mPage to 1, so the old rows are cleared and
                // replaced; a load-more with mPage 3 appends its rows after those of pages 1 and
                // 2.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(bean.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }
            // Passes 20 as the page size, together with the current page and row count.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else if ("MessageAcceptOrganization".equals(requestTag)) {
            BaseResponseModel baseModel = (BaseResponseModel) model;
            // positionText carries the row position sent with the request. parseInt throws on
            // non-numeric text, and the list may have shrunk since, hence the check below.
            int position = Integer.parseInt(positionText);
            if (position >= mData.size()) {
                return;
            }
            // Status Y marks the invite accepted; only that row is redrawn, and the server's
            // message is shown.
            mData.get(position).setStatus("Y");
            mAdapter.notifyItemChanged(position);
            HnToastUtils.showToastShort(baseModel.getM());
        } else if ("MessageRejectOrganization".equals(requestTag)) {
            BaseResponseModel baseModel = (BaseResponseModel) model;
            int position = Integer.parseInt(positionText);
            if (position >= mData.size()) {
                return;
            }
            // Status N marks the invite rejected, handled like the accept branch.
            mData.get(position).setStatus("N");
            mAdapter.notifyItemChanged(position);
            HnToastUtils.showToastShort(baseModel.getM());
        } else if ("MessageMusicLeaderDetail".equals(requestTag)) {
            HnMusicLeaderDetailModel baseModel = (HnMusicLeaderDetailModel) model;
            baseModel.getD();
        }
    }


    @Override
    public void requestFail(String requestTag, int code, String msg) {
        if (null == mMsgBiz || isFinishing())
            return;
        if ("MessageSystem".equals(requestTag)) {
            // A failed list fetch still ends the refresh and updates the empty view; a failed
            // later page is stepped back so it is fetched again.
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            // setRefreshMode above still sees the failed page. Example: page 2 fails, mPage drops
            // back to 1, and the next load-more raises it to 2 and requests page 2 again.
            if (mPage > 1) {
                mPage--;
            }
        }
        // Every failure, whatever its tag, shows the server's message as a toast.
        HnToastUtils.showToastShort(msg);
    }

    @Override
    public void requesting() {

    }

    public synchronized void showEmptyView() {
        // The loading layout is set to success on every call, with or without rows; the empty view
        // is attached only when mData is empty.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {

            if (mAdapter != null && mEmptyLayout != null) {
                // A view can have only one parent, so the empty view is taken out of its current
                // one at once, before setEmptyView puts it back.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void newMessage(EventBusBean event) {
        // A pushed system message becomes a row only on the system-message screen, never on the
        // notice screen.
        if ("system".equals(event.getType())) {
            if (mIsSystemNotice) {
                return;
            }
            HnImMessageBean mBeans = (HnImMessageBean) event.getObj();
            // The pushed data is copied into a new list row, with its create_time filling the
            // row's update_time.
            HnSystemMessageModel.DBean.ListBean bean = new HnSystemMessageModel.DBean.ListBean();
            bean.setTitle(mBeans.getData().getTitle());
            bean.setContent(mBeans.getData().getContent());
            bean.setTarget_url(mBeans.getData().getTarget_url());
            bean.setType(mBeans.getData().getType());
            bean.setUpdate_time(mBeans.getData().getCreate_time());
            // Inserting at index 0 shifts every existing row down by one, and the list then
            // scrolls to the top so the newest message is visible.
            mData.add(0, bean);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            showEmptyView();
            mRecycler.scrollToPosition(0);
        } else if ("system_notification_msg".equals(event.getType())) {

        } else if ("app_system_notify".equals(event.getType())) {
            if (mIsSystemNotice) {
                return;
            }
            HnTiantongNoticeBean noticeBean = (HnTiantongNoticeBean) event.getObj();
            if (noticeBean != null && noticeBean.getApp_flg() != null) {
                // An empty flag list ends the handling without a reload.
                if (!(noticeBean.getApp_flg().size() > 0)) {
                    return;
                }
                //含 bpour 标记时刷新消息
                if (noticeBean.getApp_flg().contains("bpour")) {
                    mPage = 1;
                    getInitData();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateNew so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsSystemNotice) {
            // A new token is taken on each resume and kept in random, so onPause ends the page
            // visit under the same token.
            random = HnTracking.INSTANCE.getRandomStr();
            HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMESSAGE_SYS(), random);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!mIsSystemNotice) {
            HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMESSAGE_SYS(), random);
        }
    }

}
