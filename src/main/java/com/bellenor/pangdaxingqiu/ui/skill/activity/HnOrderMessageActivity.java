/*
 * Shows a paged list of order messages fetched through HnSkillBiz, with pull-to-refresh, load-more
 * and a banner that counts new orders pushed over EventBus. A refresh, a reload or a banner tap
 * resets mPage to 1 and calls getInitData, while load-more increments mPage first. requestSuccess
 * clears mData only for page 1, appends the returned list and resets the new-message counter.
 * While rows exist and the screen is resumed, an RxJava interval rewrites each visible row's time
 * label with either its elapsed duration or an ended label. Tapping a row whose state is neither
 * "cancel" nor "over" opens its room.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.R;
import com.hn.library.UnUsed;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnNotifyUtil;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.bean.HnImMessageBean;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnOrderMessageModel;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnOrderMessageAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 派单消息列表
 */

@UnUsed //此功能未使用
public class HnOrderMessageActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNewOrder)
    TextView mTvNewOrder;
    private HnOrderMessageAdapter mAdapter;
    private View mEmptyLayout;
    private HnSkillBiz mSkillBiz;
    /**
     * Passed to the adapter at construction and then changed in place, so every change is followed
     * by a notify call instead of handing over a new list.
     */
    private List<HnOrderMessageModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * Counts order pushes received since the last successful load; setNewMsg clamps it at zero.
     */
    private int mNewMsgNum = 0;
    private HnLinearLayoutManager manager;
    private HnNotifyUtil mNotifyUtil;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setShowSubTitle(true);
        setSubLeftDrawable(com.bellenor.pangdaxingqiu.R.drawable.icon_order_message_setting);
        setTitle(com.bellenor.pangdaxingqiu.R.string.order_message);
        setShowBack(true);
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        initListener();
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(HnOrderMessageSetActivity.class);
            }
        });
        mTvNewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading from page one also resets the counter in requestSuccess, which hides
                // the banner.
                mPage = 1;
                getInitData();
            }
        });
        // Clears any pending order notification because the list is now on screen.
        mNotifyUtil = new HnNotifyUtil(this, HnConstants.Setting.ORDER_NOTIFY_ID);
        mNotifyUtil.clear(HnConstants.Setting.ORDER_NOTIFY_ID);
    }

    /**
     * Page index sent to getOrderMessage; the value 1 makes a successful response replace mData
     * instead of appending to it.
     */
    private int mPage = 1;

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // Starts in the loading state; showEmptyView switches to Success after the first response,
        // whether it succeeds or fails.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getInitData();
        });
        manager = new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycler.setBackgroundColor(ContextCompat.getColor(this, com.bellenor.pangdaxingqiu.R.color.main_color));
        mRecycler.setLayoutManager(manager);
        mAdapter = new HnOrderMessageAdapter(mData);
        mRecycler.setHasFixedSize(true);
        // Inflated against the list's parent but not attached, so it can later be handed to
        // setEmptyView.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout,
                (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoad = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoad.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_order_message));
        mLoad.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page when the list is within 6 items of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores positions that have no matching entry in mData.
                if (position >= mData.size()) return;
                // Only rows whose state is neither "cancel" nor "over" open the room; the room id
                // comes from the row and the other arguments are fixed.
                if (!"cancel".equals(mData.get(position).getState()) && !"over".equals(mData.get(position).getState()))
                    HnRoomEnterActivity.luncher(HnOrderMessageActivity.this, mData.get(position).getRoom_id(), false, "0", null);
            }
        });

    }

    @Override
    public void getInitData() {
        mSkillBiz.getOrderMessage(mPage);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String method, String message, Object obj) {
        // Reacts only to the OrderMessage request, and only while the activity is not finishing.
        if (mSkillBiz != null && !isFinishing() && mSkillBiz.OrderMessage.equals(method)) {
            refreshFinish();
            HnOrderMessageModel data = (HnOrderMessageModel) obj;
            if (data.getD() != null && data.getD().getList() != null) {
                // Page 1 replaces the list and later pages append; a response without a list
                // leaves mData unchanged.
                if (mPage == 1) mData.clear();
                mData.addAll(data.getD().getList());
            }
            // A fresh load already contains the pushed orders, so the banner counter starts over.
            mNewMsgNum = 0;
            setNewMsg();
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    @Override
    public void requestFail(String method, int status, String message) {
        if (mSkillBiz != null && !isFinishing() && mSkillBiz.OrderMessage.equals(method)) {
            refreshFinish();
            // On failure the current rows are kept, and the empty view or heartbeat is
            // re-evaluated against them.
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    /**
     * Sets the loading layout to Success. Empty data shows mEmptyLayout, and non-empty data starts
     * the heartbeat timer.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                // A view can have only one parent, so the empty layout is detached from any
                // earlier one before it is set again.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        } else {
            startHeartBeat();
        }
        setNetwork(mLoadLayout);
    }


    protected void refreshFinish() {
        if (mRefresh != null)
            mRefresh.refreshComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderNewMessage(EventBusBean eventBusBean) {
        // Only "order_demand" pushes are handled; other event types are ignored.
        if ("order_demand".equals(eventBusBean.getType())) {
            HnImMessageBean bean = (HnImMessageBean) eventBusBean.getObj();
            // An "over" or "cancel" push that matches the top row's id updates that row and lowers
            // the counter, and any other state raises it. For example, a counter of 2 becomes 3 on
            // a new order, then 2 again when the top order is cancelled.
            if ("over".equals(bean.getData().getState()) || "cancel".equals(bean.getData().getState())) {
                if (mData.size() > 0 && mData.get(0).getId().equals(bean.getData().getId())) {
                    mData.get(0).setState(bean.getData().getState());
                    mNewMsgNum--;
                    if (mAdapter != null) mAdapter.notifyItemChanged(0);
                }
                setNewMsg();
            } else {
                mNewMsgNum++;
                setNewMsg();
            }
        }
    }

    private void setNewMsg() {
        // A counter below zero, for example after an end push arrives while the counter is 0, is
        // reset to zero and the banner is hidden.
        if (mNewMsgNum <= 0) {
            mNewMsgNum = 0;
            mTvNewOrder.setVisibility(View.GONE);
        } else {
            SpannableString mHitSpan = new SpannableString
                    (String.format("有%1$s条新的派单消息", mNewMsgNum));
            // Colors only the number, which starts after the single leading character; a count of
            // 12 colors the range 1 to 3.
            mHitSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6B64")),
                    1, ("" + mNewMsgNum).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNewOrder.setText(mHitSpan);
            mTvNewOrder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateNew.
        EventBus.getDefault().unregister(this);
        closeHeartBeatObservable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the timer that onPause stopped, but only when there are rows to update.
        if (mData.size() > 0) startHeartBeat();
        if (mNotifyUtil != null) mNotifyUtil.clear(HnConstants.Setting.ORDER_NOTIFY_ID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer while the screen is not in front.
        closeHeartBeatObservable();
    }

    private Disposable mObservable;

    public void startHeartBeat() {
        // Disposes any running timer first, so at most one interval is active at a time.
        if (mObservable != null)
            mObservable.dispose();
        if (mData.size() == 0) return;
        // Fires immediately and then every millisecond; ticks are observed on the main thread
        // because they write to views.
        mObservable = Observable.interval(0, 1, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (isFinishing())
                        return;
                    // Only rows between the first and last visible positions are rewritten, since
                    // off-screen rows are rebound by the adapter.
                    int first = manager.findFirstVisibleItemPosition();
                    int end = manager.findLastVisibleItemPosition();
                    for (int i = 0; i < mData.size(); i++) {
                        if (i >= first && i <= end) {
                            // Elapsed seconds are the current time in seconds minus create_time,
                            // which is also read as seconds; create_time 1000 with a current time
                            // of 4600 passes 3600 to getHour.
                            if (!"cancel".equals(mData.get(i).getState()) && !"over".equals(mData.get(i).getState())) {
                                ((BaseViewHolder) mRecycler.findViewHolderForPosition(i)).setText(com.bellenor.pangdaxingqiu.R.id.mTvTime, "已持续 " + mAdapter.getHour((System.currentTimeMillis() / 1000) - Integer.parseInt(mData.get(i).getCreate_time())));
                            } else {
                                ((BaseViewHolder) mRecycler.findViewHolderForPosition(i)).setText(com.bellenor.pangdaxingqiu.R.id.mTvTime, "已结束");
                            }
                        }
                    }
                });
    }

    /**
     * Disposes the timer and nulls the field; it does nothing when no timer is running.
     */
    public void closeHeartBeatObservable() {
        if (mObservable != null) {
            mObservable.dispose();
            mObservable = null;
        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_order_message;
    }
}
