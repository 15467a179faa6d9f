/*
 * Shows a paged list of server-wide broadcasts under a single pinned "current" broadcast that
 * expires on a timer. A refresh first asks for the current broadcast, pins it or clears the pin,
 * then loads page 1 of the list; load-more appends later pages using the last item's id. When the
 * pin expires, MyHandler moves it to the top of the list and clears the header. A broadcast
 * arriving on EventBus pushes any existing pin into the list and becomes the new pin. The pinned
 * item lives in currentBean, which the list callbacks, the handler and the event method all read
 * or replace.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.daliwangluo.voiceapp.R;
import com.google.gson.Gson;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnBroadCastCurrentModel;
import com.seldarel.model.HnBroadCastListModel;
import com.seldarel.model.HnBroadCastModel;
import com.bellenor.pangdaxingqiu.biz.HnBroadCastBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.chat.adapter.HnAllServerBroadcastAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全服广播
 */
public class HnAllServerBroadcastFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    /**
     * Views from here to tvHint are set by the binding class from the layout and set back to null
     * by its unbind, which is why later code checks several of them for null.
     */
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout loading;
    @BindView(R.id.clRoot)
    ConstraintLayout clRoot;
    @BindView(com.calnotix.chatui.R.id.ivHeader)
    FrescoImageView ivHeader;
    @BindView(com.calnotix.chatui.R.id.tvName)
    TextView tvName;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvCoin)
    TextView tvCoin;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvHint)
    TextView tvHint;
    /**
     * The loading widget inside the inflated empty layout, not the bound loading view.
     */
    private HnLoadingLayout mLoadLayout;
    private HnAllServerBroadcastAdapter mAdapter;
    private HnBroadCastBiz mBiz;
    /**
     * Page number sent with each list request: set back to 1 by pull-to-refresh, reload and pin
     * expiry, and raised by load-more.
     */
    private int mPage = 1;


    @Override
    public void requestSuccess(String type, String msg, Object obj) {
        // Responses that arrive after the activity is finishing, or before initView created mBiz,
        // are ignored.
        if (mActivity != null && !mActivity.isFinishing() && mBiz != null) {
            mActivity.done();
            if ("BroadCastList".equals(type)) {
                refreshFinish();
                HnBroadCastListModel model = (HnBroadCastListModel) obj;
                if (null != model && null != model.getD() && mAdapter != null) {
                    // Page 1 replaces the list instead of appending to it.
                    if (mPage == 1) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // Drops the pinned item from the incoming page so it is not shown both in the
                    // header and in the list.
                    int remove_times = removeRepeatData(model.getD().getList());
                    HnLogUtils.e("", "全服广播 ---> remove_times：" + remove_times);
                    // An empty page stops further load-more calls; loadMoreEnd(false) keeps the
                    // "no more" footer visible.
                    if (model.getD().getList().size() <= 0) {
                        mAdapter.getLoadMoreModule().loadMoreEnd(false);
                    } else {
                        mAdapter.addData(model.getD().getList());
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    if (mEmptyLayout != null && loading != null)
                        HnUiUtils.showEmptyView(loading, mAdapter.getData().size(), mAdapter, mEmptyLayout);
                }
            } else if ("BroadCastCurrent".equals(type)) {//全服广播
                HnBroadCastCurrentModel currentModel = (HnBroadCastCurrentModel) obj;
                // A missing row means no broadcast is active, so the header is reset and the list
                // is still loaded.
                if (currentModel == null || currentModel.getD() == null || currentModel.getD().getRow() == null) {
                    /** 服务器返回空数据,也要刷新列表 */
                    updateTopMsgData(null, -1L);
                    getData();
                    return;
                }
                try {
                    // These values are read as seconds, since the delay below is multiplied by
                    // 1000. For example, send_time 1000 and duration 60 give expiry at 1060, so a
                    // server time of 1070 clears the pin.
                    long send_time = Long.parseLong(currentModel.getD().getRow().getSend_time());
                    long service_Time = Long.parseLong(currentModel.getT());
                    long duration = Long.parseLong(currentModel.getD().getRow().getDuration());
                    if (service_Time > send_time + duration) {
                        /** 当前发送超过设置的时间,则需要清空置顶并刷新一次列表数据 */
                        updateTopMsgData(null, -1L);
                        getData();
                        return;
                    }
                    // Copies the row into a list-item bean so the pin can later be inserted into
                    // the adapter unchanged.
                    currentBean = new HnBroadCastListModel.DBean.ListBean();
                    currentBean.setCoin(currentModel.getD().getRow().getCoin());
                    currentBean.setUser_id(currentModel.getD().getRow().getUser_id());
                    currentBean.setUser_gender(currentModel.getD().getRow().getUser_gender());
                    currentBean.setUser_number(currentModel.getD().getRow().getUser_gender());
                    currentBean.setUser_nickname(currentModel.getD().getRow().getUser_nickname());
                    currentBean.setUser_avatar(currentModel.getD().getRow().getUser_avatar());
                    currentBean.setRoom_id(currentModel.getD().getRow().getRoom_id());
                    currentBean.setId(currentModel.getD().getRow().getId());
                    currentBean.setContent(currentModel.getD().getRow().getContent());
                    // The pin's lifetime runs from server time to remove_time. With remove_time
                    // 1100 and server time 1070, the handler fires after 30000 ms.
                    long remove_time = Long.parseLong(currentModel.getD().getRow().getRemove_time());
                    updateTopMsgData(currentBean, (remove_time - service_Time) * 1000);
                    getData();
                } catch (Exception e) {
                    updateTopMsgData(null, -1L);
                    getData();
                }
            }
        }
    }

    /**
     * @return 如果是重复数据过滤掉并返回 1 ， 否则返回 0
     */
    private synchronized int removeRepeatData(List<HnBroadCastListModel.DBean.ListBean> list) {
        // Walks the list from the end and removes at most one entry whose id equals the pin's id,
        // returning 1 when it does. It returns 0 for an empty list, no pin, or an empty pin id.
        try {
            if (null == list || list.size() <= 0) return 0;
            if (null == currentBean) return 0;
            for (int i = list.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(currentBean.getId())) continue;
                if (currentBean.getId().equals(list.get(i).getId())) {
                    list.remove(i);
                    return 1;
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Returns true when there is nothing to compare: no adapter, an empty list, no pin, or a pin
     * with an empty id. Otherwise it returns false as soon as a list item has the pin's id.
     */
    private boolean checkNotHaveRepeat() {
        if (null == mAdapter || mAdapter.getData().size() <= 0) return true;
        if (null == currentBean) return true;
        if (TextUtils.isEmpty(currentBean.getId())) return true;
        boolean isHasRepeat = false;
        for (int i = 0; i < mAdapter.getData().size() - 1; i++) {
            HnBroadCastListModel.DBean.ListBean item = mAdapter.getData().get(i);
            if (null == item) continue;
            if (currentBean.getId().equals(item.getId())) {
                isHasRepeat = true;
                break;
            }
        }
        return !isHasRepeat;
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        if (mActivity != null && !mActivity.isFinishing() && mBiz != null) {
            mActivity.done();
            if ("BroadCastList".equals(type)) {
                refreshFinish();
                // Ends the load-more spinner in the completed state, so scrolling can trigger the
                // same page again.
                loadMoreFinish(true);
                if (mEmptyLayout != null && loading != null)
                    HnUiUtils.showEmptyView(loading, mAdapter.getData().size(), mAdapter, mEmptyLayout);
            } else if ("BroadCastCurrent".equals(type)) {//全服广播
                /** 服务器返回空数据,也要刷新列表 */
                updateTopMsgData(null, -1L);
                getData();
            }

            // The server message is shown for either request type, whenever it is non-empty.
            if (!TextUtils.isEmpty(msg)) HnToastUtils.showBottomToast(msg);
        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_all_server_broadcast;
    }

    @Override
    public void requesting() {

    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The registration check avoids registering twice if the view is built again for the same
        // fragment instance.
        if (false == EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mBiz = new HnBroadCastBiz(mActivity);
        mBiz.setListener(this);
        initRefresh();
        initRv();
        if (null != clRoot) {
            // Tapping the header is debounced to 1000 ms. A room_id of "0" opens the user's home
            // page; any other value enters that room.
            ExtKt.onClick(clRoot, 1000, (layout) -> {
                if (null != currentBean) {
                    if (!"0".equals(currentBean.getRoom_id()))
                        HnRoomEnterActivity.luncher(mActivity, currentBean.getRoom_id(), false, "0", "-1");
                    else
                        HnUserHomeActivity.luncher(mActivity, currentBean.getUser_id());
                }
                return null;
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending expiry message so the handler does not run after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The what-code for the message that marks the pin as expired.
     */
    private static final int MESSAGE_UPDATE = 16;
    /**
     * The broadcast currently pinned in the header; null means the header shows the empty
     * placeholder.
     */
    private HnBroadCastListModel.DBean.ListBean currentBean;

    /** 刷新置顶 */
    private void updateTopMsgData(HnBroadCastListModel.DBean.ListBean item, long duration) {
        if (mActivity == null || mActivity.isFinishing() || clRoot == null || ivHeader == null) return;
        // Cancels any earlier expiry, so at most one timer is pending and only for the newest pin.
        mHandler.removeCallbacksAndMessages(null);
        // Both item and currentBean must be set; callers assign currentBean before this call, and
        // passing null clears the header.
        if (null != item && currentBean != null) {
            FrescoExtKt.setControllerDefStatic(ivHeader, item.getUser_avatar());
            tvName.setText(item.getUser_nickname() + "");
            tvCoin.setCompoundDrawablePadding(HnUtils.dip2px(mActivity, 2));
            tvCoin.setText(item.getCoin() + "");
            tvHint.setText(item.getContent() + "");
            // When the delay runs out, MyHandler moves this pin into the list.
            mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE, duration);
            HnLogUtils.e("", "全服广播 ---> 开始置顶 duration：" + (duration / 1000) + "s");
        } else {
            // Clearing currentBean here means a later list response no longer filters anything
            // out.
            currentBean = null;
            FrescoExtKt.setControllerDefRes(ivHeader, com.bellenor.pangdaxingqiu.R.drawable.icon_def_head_max);
            tvName.setText("虚位以待");
            tvCoin.setCompoundDrawablePadding(HnUtils.dip2px(mActivity, 10));
            tvCoin.setText("0");
            tvHint.setText("当前的全服广播没有人哦～");
            HnLogUtils.e("", "全服广播 ---> 清空置顶");
        }
    }

    private MyHandler mHandler = new MyHandler(this);

    /**
     * A static class holding only a weak reference, so a delayed message does not keep the
     * fragment reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<HnAllServerBroadcastFragment> weakReference;

        MyHandler(HnAllServerBroadcastFragment activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                /** 置顶到期后将置顶数据插入到列表第一个 */
                case MESSAGE_UPDATE:
                    // The expiry path: the pin is inserted at position 0 unless the list already
                    // holds its id, and the list scrolls to the top.
                    HnAllServerBroadcastFragment fragment = weakReference.get();
                    if (fragment.mAdapter != null) {
                        if (fragment.currentBean != null) {
                            if (fragment.checkNotHaveRepeat()) {
                                fragment.mAdapter.addData(0, fragment.currentBean);
                                if (fragment.recyclerView != null) fragment.recyclerView.smoothScrollToPosition(0);
                                fragment.loadMoreFinish(true);
                            }
                        } else {
                            // With no pin left, the first page is reloaded instead.
                            fragment.mPage = 1;
                            fragment.getData();
                        }
                        // The header is always cleared after expiry, whichever branch ran.
                        fragment.updateTopMsgData(null, -1L);
                    }
                    break;

            }
        }
    }

    /**
     * 收到全服广播消息就将其设置为置顶
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusData(EventBusBean event) throws JSONException {
        // Only events of type "all_platform_broadcast" are handled; the payload's "data" object
        // becomes the broadcast model.
        if (event == null) return;
        if ("all_platform_broadcast".equals(event.getType())) {
            // The Gson instance is created on first use and reused after that.
            Gson gson = mGson != null ? mGson : (mGson = new Gson());
            HnBroadCastModel broadCastDataModel = gson.fromJson(new JSONObject(event.getObj().toString())
                    .getJSONObject("data").toString(), HnBroadCastModel.class);
            if (broadCastDataModel != null) {
                // The previous pin is moved into the list before it is replaced, so a newer
                // broadcast does not lose the older one.
                if (null != currentBean && checkNotHaveRepeat()) {
                    mAdapter.addData(0, currentBean);
                    loadMoreFinish(true);
                    /** 添加后滚动到顶部 */
                    if (recyclerView != null) recyclerView.smoothScrollToPosition(0);
                }

                HnBroadCastListModel.DBean.ListBean item = new HnBroadCastListModel.DBean.ListBean();
                item.setContent(broadCastDataModel.getContent());
                item.setId(broadCastDataModel.getId());
                item.setRoom_id(broadCastDataModel.getRoom_id());
                item.setUser_avatar(broadCastDataModel.getUser_avatar());
                item.setUser_nickname(broadCastDataModel.getUser_nickname());
                item.setUser_number(broadCastDataModel.getUser_number());
                item.setUser_gender(broadCastDataModel.getUser_gender());
                item.setUser_id(broadCastDataModel.getUser_id());
                item.setCoin(broadCastDataModel.getCoin());
                // The new broadcast becomes the pin before updateTopMsgData runs, which requires
                // currentBean to be non-null to show it.
                currentBean = item;

                // The payload's "time" field is used as "now". For example, remove_time 500 and
                // time 440 pin the item for 60000 ms.
                long obj_time = Long.parseLong(new JSONObject(event.getObj().toString()).getString("time"));
                String removed_time = broadCastDataModel.getRemove_time();
                updateTopMsgData(currentBean, (Long.parseLong(removed_time) - obj_time) * 1000);
            }
        }

    }

    private View mEmptyLayout;
    private Gson mGson;

    private void initRv() {
        // Inflated with the list's parent to get layout parameters, but not attached to it; the
        // adapter shows it when there is no data.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) recyclerView.getParent(), false);
        mLoadLayout = mEmptyLayout.findViewById(R.id.mLoading);
        mLoadLayout.setEmptyText("这片荒土什么也没有~");
        mLoadLayout.setStatus(HnLoadingLayout.Empty);
        recyclerView.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new HnAllServerBroadcastAdapter();
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when six items remain below the visible area.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The last item's id is sent as a cursor along with the page number, and load-more
                // is skipped while the list is empty.
                if (mAdapter != null && mAdapter.getData().size() > 0) {
                    mPage++;
                    getData(mAdapter.getData().get(mAdapter.getData().size() - 1).getId());
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores positions past the data, such as the load-more footer.
                if (position >= adapter.getData().size()) return;
                if (null != mActivity) {
                    HnBroadCastListModel.DBean.ListBean item = (HnBroadCastListModel.DBean.ListBean) adapter.getData().get(position);
                    if (!"0".equals(item.getRoom_id()))
                        HnRoomEnterActivity.luncher(mActivity, item.getRoom_id(), false, "0", "-1");
                    else
                        HnUserHomeActivity.luncher(mActivity, item.getUser_id());
                }
            }
        });
        mAdapter.setEmptyView(mEmptyLayout);
        recyclerView.setAdapter(mAdapter);
    }

    private void initRefresh() {
        // Pull-to-refresh calls fetchData, which gets the current broadcast and then the list,
        // while the reload button fetches only the list.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }
        });

        loading.setOnReloadListener(view -> {
            mPage = 1;
            getData();
        });
        // The bound loading view starts in the loading state until the first list response updates
        // it.
        loading.setStatus(HnLoadingLayout.Loading);
    }

    private void getData(String id) {
        // The cursor form of the list request, used by load-more.
        if (mBiz != null) mBiz.getBroadCastList(mPage, id);
    }

    private void getData() {
        // Requests a page with an empty cursor; callers set mPage first.
        if (mBiz != null) mBiz.getBroadCastList(mPage, "");
    }

    @Override
    public void fetchData() {
        // Starts the two-step load; the list request follows from the current-broadcast callback.
        if (mBiz != null) mBiz.getCurrentBroadCast();
    }

    protected void refreshFinish() {
        if (mRefresh != null) mRefresh.refreshComplete();
    }

    /**
     * true marks the current page as done so more can load; false ends load-more and hides the "no
     * more" footer.
     */
    private void loadMoreFinish(boolean flag) {
        if (mAdapter == null) return;
        if (flag) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else
            mAdapter.getLoadMoreModule().loadMoreEnd(true);
    }
}
