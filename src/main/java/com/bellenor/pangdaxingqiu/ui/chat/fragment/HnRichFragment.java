/*
 * Shows a ranking of gift sends: a pinned top record above a paged RecyclerView list. getData
 * first asks mBiz for the latest top record through its own listener and passes it to
 * updateMostRichRank. On success or failure, it then requests page mPage of the list. This
 * fragment is the biz listener, so list results come back through requestSuccess and requestFail.
 * EventBus events of type "gift_top_msg_change" are turned into a one-item model and go through
 * the same header update. mTopMsgId, set whenever the header changes, is used to drop that record
 * from later list pages so it does not appear twice.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMostRichBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatPublicAndRichActivity;
import com.bellenor.pangdaxingqiu.ui.chat.adapter.HnRichNewAdapter;
import com.bellenor.pangdaxingqiu.ui.chat.dialog.HnMostRichQuestionPop;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnMostRichModel;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnTopGiftModel;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as mBiz's listener in initView, so list responses from getMostRichList arrive in
 * requestSuccess and requestFail below. Top-record responses go to the anonymous listener in
 * getData instead.
 */
public class HnRichFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    private HnRichNewAdapter mAdapter;
    private HnMostRichBiz mBiz;
    /**
     * The same list instance is handed to the adapter in initRv, so clearing or adding here
     * changes what the adapter shows once notifyDataSetChanged runs.
     */
    private List<HnMostRichModel.DBean.ListBean> mList = new ArrayList<>();
    /**
     * 1-based page index. Refresh and reload reset it to 1, load-more increments it, and a failed
     * request above page 1 rolls it back.
     */
    private int mPage = 1;

    @BindView(R.id.rvNewRank)
    RecyclerView rvNewRank;
    @BindView(R.id.llRichRank)
    RelativeLayout llRichRank;//土豪榜单
    @BindView(R.id.tvRichEmpty)
    TextView tvRichEmpty;//暂无人上榜
    @BindView(R.id.fivUserFrom)
    FrescoImageView fivUserFrom;//送礼用户
    @BindView(R.id.fivUserTo)
    FrescoImageView fivUserTo;//收礼用户
    @BindView(R.id.fivGiftSmall)
    FrescoImageView fivGiftSmall;//小礼物图标
    @BindView(R.id.tvReceiveInfo)
    TextView tvReceiveInfo;//送礼用户fivUserFrom 收礼用户fivUserTo  送礼信息tvReceiveInfo
    @BindView(R.id.tvEatWatermelon)
    TextView tvEatWatermelon;//吃瓜
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;//问号
    private HnMostRichQuestionPop mPopWindow;//问号弹窗

    /**
     * The record currently shown in the header, or null while the empty text is shown. Its
     * gift_total_coin decides whether a newer record may replace it.
     */
    private HnMostRichModel.DBean.ListBean mCurrentModel;

    /**
     * Set in updateTopData and not cleared when the header empties, so later list pages keep
     * filtering out that id.
     */
    private String mTopMsgId;//当前置顶礼物消息id

    /**
     * Created lazily on the first top-gift event and reused afterwards.
     */
    private Gson mGson;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_rich;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedIntance) {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // initView runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBiz = new HnMostRichBiz();
        mBiz.setListener(this);
        // initEmptyView must run before initRv, because initRv hands mEmptyLayout to the adapter.
        initEmptyView();
        initRefresh();
        initRv();
    }

    private View mEmptyLayout;

    private void initEmptyView() {
        // Inflated with the RecyclerView's parent only for layout params and not attached (false).
        // The adapter attaches it itself as its empty view.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, (ViewGroup) rvNewRank
                .getParent(), false);
        HnLoadingLayout loading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loading.setEmptyText("这片荒土什么也没有~");
        loading.setStatus(HnLoadingLayout.Empty);
    }

    /**
     * 取消订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRefresh() {
        // onRefreshBegin restarts from page 1, so the next list response clears mList before
        // adding.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getData();
            }
        });
        // The reload action on the loading layout also starts over from page 1.
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getData();
        });
        // Stays in the Loading state until showEmptyView runs after the first list response.
        mLoadLayout.setStatus(HnLoadingLayout.Loading);
    }

    private void initRv() {
        rvNewRank.setHasFixedSize(true);
        rvNewRank.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HnRichNewAdapter(mList);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when the user scrolls to within 6 items of the end, before reaching the
        // bottom.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);//最后自动加载条数
        // 滑到底部加载监听》》》

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; requestFail undoes this so the same
                // page is retried next time.
                mPage++;
                getData();
            }
        });
        mAdapter.setEmptyView(mEmptyLayout);
        rvNewRank.setAdapter(mAdapter);
    }

    private void getData() {
        // The top record is fetched first and the list afterwards. This means mTopMsgId is already
        // updated when the page results are filtered in requestSuccess.
        mBiz.getLastRich(new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String tag, String msg, Object obj) {
                // When the fragment is detached, this returns early, so neither the header update
                // nor the list request happens.
                if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                    return;
                }
                HnMostRichModel data = (HnMostRichModel) obj;
                updateMostRichRank(data);
                if (mActivity instanceof HnChatPublicAndRichActivity) {
                } else {
                }
                // Requests the current page; "max" is passed through to the biz unchanged.
                mBiz.getMostRichList(mPage, "max");
            }

            @Override
            public void requestFail(String requestTag, int code, String msg) {
                if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                    return;
                }
                // A failed top-record request still loads the list. The header is cleared only
                // when hosted in HnChatPublicAndRichActivity, so in other hosts it keeps its
                // previous content.
                mBiz.getMostRichList(mPage, "max");
                if (mActivity instanceof HnChatPublicAndRichActivity) {
                    updateMostRichRank(null);
                }
            }

            @Override
            public void requesting() {

            }
        });
    }

    @Override
    public void fetchData() {
        getData();
    }

    @Override
    public void requesting() {

    }

    /**
     * 结束刷新状态
     */
    protected void refreshFinish() {
        // Bound views may already be cleared, so the refresh view is checked for null before
        // stopping its animation.
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    /**
     * 加载更多结束
     */
    private void loadMoreFinish() {
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void requestSuccess(String tag, String msg, Object obj) {
        // Responses arriving after the fragment is detached or before mBiz exists are ignored.
        if (mBiz == null || getActivity() == null) {
            return;
        }
        // Only list responses are handled here; other tags from mBiz are ignored.
        if (mBiz.Most_Rich_List.equals(tag)) {
            refreshFinish();
            loadMoreFinish();

            HnMostRichModel richModel = (HnMostRichModel) obj;
            // The rules for the question popup are refreshed whenever d is present, even if its
            // list is missing.
            if (richModel != null && richModel.getD() != null) {
                setMostRichRule(richModel.getD().getRule());
            }
            // A missing list ends here, after refresh and load-more have been stopped. The empty
            // view is not updated, and mPage is not rolled back.
            if (richModel == null || richModel.getD() == null || richModel.getD().getList() == null) {
                return;
            }
            // Page 1 replaces the contents, and later pages append to them.
            if (mPage == 1) {
                mList.clear();
            }

            // 置顶记录已在顶部展示，从列表中移除
            int num = 0;
            if (!TextUtils.isEmpty(mTopMsgId)) {
                // The loop scans backwards so remove(i) does not shift unvisited items. It stops
                // after the first match, so at most one record is removed and num is at most 1.
                for (int i = richModel.getD().getList().size() - 1; i >= 0; i--) {
                    HnMostRichModel.DBean.ListBean listBean = richModel.getD().getList().get(i);
                    if (listBean != null && mTopMsgId.equals(listBean.getGift_top_msg_id())) {
                        richModel.getD().getList().remove(i);
                        num = 1;
                        break;
                    }
                }
            }

            mList.addAll(richModel.getD().getList());
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // The page size passed is 20, or 19 when the pinned record was removed above. For
            // example, a 20-item page that contained it leaves 19 items, matching the 19 passed.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20 - num, mList.size());
            if (mEmptyLayout != null && mLoadLayout != null) {
                // Picks between the list and the empty layout based on the adapter's item count
                // after the merge.
                HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
            }
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if (mBiz == null || getActivity() == null) {
            return;
        }
        if (mBiz.Most_Rich_List.equals(tag)) {
            refreshFinish();
            loadMoreFinish();

            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again. Page 1 is never lowered.
            if (mPage > 1) {
                mPage--;
            }
            HnToastUtils.showCenterToast(msg);
            if (mEmptyLayout != null && mLoadLayout != null) {
                HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            pageResume();
        } else {
            pagePause();
        }
    }

    public void pageResume() {
        // A fresh random string is made for each visible period, and pagePause passes the same
        // string so start and end pair up.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMESSAGE_MOST_RICH(), random);
    }

    public void pagePause() {
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMESSAGE_MOST_RICH(), random);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topGiftUpdate(EventBusBean bean) {
        if (bean == null) {
            return;
        }

        if (bean.getObj() == null) {
            return;
        }
        if ("gift_top_msg_change".equals(bean.getType())) {
            if (mGson == null) {
                mGson = new Gson();
            }
            // The event object is converted to a string and parsed as JSON into HnTopGiftModel.
            HnTopGiftModel topGiftModel = mGson.fromJson(bean.getObj().toString(), HnTopGiftModel.class);
            // If any of the model, data, either user or the gift is missing, the header is cleared
            // instead of updated.
            if (topGiftModel == null
                    || topGiftModel.getData() == null
                    || topGiftModel.getData().getGet_user() == null
                    || topGiftModel.getData().getSend_user() == null
                    || topGiftModel.getData().getGift() == null) {
                updateMostRichRank(null);
                return;
            }
            HnTopGiftModel.DataBean giftBean = topGiftModel.getData();
            // Only the fields set below are copied. gift_total_coin and gift_top_msg_id are left
            // at the bean's defaults.
            HnMostRichModel.DBean.ListBean model = new HnMostRichModel.DBean.ListBean();
            model.setSend_user_avatar(giftBean.getSend_user().getUser_avatar());
            model.setGet_user_avatar(giftBean.getGet_user().getUser_avatar());
            model.setSend_user_nickname(giftBean.getSend_user().getUser_nickname());
            model.setGet_user_nickname(giftBean.getGet_user().getUser_nickname());
            model.setGift_name(giftBean.getGift().getGift_name());
            model.setGift_logo(giftBean.getGift().getGift_logo());
            model.setGift_number(giftBean.getGift().getGift_number());
            model.setSend_user_id(giftBean.getSend_user().getUser_id());
            model.setGet_user_id(giftBean.getGet_user().getUser_id());
            model.setRoom_id(giftBean.getRoom_id());
            model.setSend_gift_text(giftBean.getSend_gift_text());
            List<HnMostRichModel.DBean.ListBean> list = new ArrayList<>();
            list.add(model);
            HnMostRichModel.DBean dBean = new HnMostRichModel.DBean();
            dBean.setList(list);
            HnMostRichModel hnMostRichModel = new HnMostRichModel();
            hnMostRichModel.setD(dBean);
            updateMostRichRank(hnMostRichModel);
        }
    }

    /**
     * 更新土豪榜
     *
     * @param richModel
     */
    public void updateMostRichRank(HnMostRichModel richModel) {
        // Returns early while the fragment has no activity or its views are unbound.
        if (mActivity == null) {
            return;
        }
        if (tvRichEmpty == null || llRichRank == null) {
            return;
        }
        // A null or empty model clears the header: it shows the empty text, removes click
        // listeners, blanks the text and resets mCurrentModel.
        if (richModel == null || richModel.getD() == null || richModel.getD().getList() == null || richModel.getD().getList().size() <= 0) {
            tvRichEmpty.setVisibility(View.VISIBLE);
            tvEatWatermelon.setVisibility(View.GONE);
            llRichRank.setVisibility(View.GONE);
            tvEatWatermelon.setOnClickListener(null);
            fivUserFrom.setOnClickListener(null);
            fivUserTo.setOnClickListener(null);
            tvReceiveInfo.setText("");
            mCurrentModel = null;
            return;
        }
        // Only the first record of the list is shown in the header.
        HnMostRichModel.DBean.ListBean bean = richModel.getD().getList().get(0);
        if (mCurrentModel == null) {
            updateTopData(bean);
        } else {
            // An existing header is replaced only when both coin strings are non-empty and the new
            // value is strictly larger. For example, old "500" and new "800" replace it, while
            // equal or smaller values keep it. Integer.parseInt throws NumberFormatException on
            // non-numeric text.
            if (!TextUtils.isEmpty(mCurrentModel.getGift_total_coin()) && !TextUtils.isEmpty(bean.getGift_total_coin())) {
                int oldCount = Integer.parseInt(mCurrentModel.getGift_total_coin());
                int newCount = Integer.parseInt(bean.getGift_total_coin());

                if (newCount > oldCount) {
                    updateTopData(bean);
                }
            }
        }
    }

    private void updateTopData(HnMostRichModel.DBean.ListBean bean) {
        if (bean == null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (tvRichEmpty == null) {
            return;
        }

        tvRichEmpty.setVisibility(View.GONE);
        llRichRank.setVisibility(View.VISIBLE);
        tvEatWatermelon.setVisibility(View.VISIBLE);

        // Remembered so the next list page drops the record with this id.
        mTopMsgId = bean.getGift_top_msg_id();
        FrescoExtKt.setControllerDefStatic(fivUserFrom, bean.getSend_user_avatar());
        FrescoExtKt.setControllerDefStatic(fivUserTo, bean.getGet_user_avatar());
        // Built as: sender nickname, "对", receiver nickname, send text, "，壕刷", gift name, "x",
        // count.
        tvReceiveInfo.setText(bean.getSend_user_nickname()
                + "对"
                + bean.getGet_user_nickname()
                + bean.getSend_gift_text()
                + "，"
                + "壕刷" + bean.getGift_name()
                + "x"
                + bean.getGift_number());
        FrescoExtKt.setControllerOriginal(fivGiftSmall, bean.getGift_logo());
        // These lambdas capture this bean, so clicks act on the record that was shown when they
        // were set.
        tvEatWatermelon.setOnClickListener(v -> {
            // Without a room id the click opens the sender's home page; otherwise it enters that
            // room.
            if (TextUtils.isEmpty(bean.getRoom_id())) {
                HnUserHomeActivity.luncher(getContext(), bean.getSend_user_id());
            } else {
                HnRoomEnterActivity.luncher(getContext(), bean.getRoom_id(), false, "", "");
            }
        });
        fivUserFrom.setOnClickListener(v -> {
            HnUserHomeActivity.luncher(mActivity, bean.getSend_user_id());
        });
        fivUserTo.setOnClickListener(v -> {
            HnUserHomeActivity.luncher(mActivity, bean.getGet_user_id());
        });
        // Stored last, so the next updateMostRichRank compares against the record now on screen.
        mCurrentModel = bean;
    }

    /**
     * 显示问号弹窗
     *
     * @param v
     */
    private void showQuestionWindow(View v) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The popup is created lazily and shared with setMostRichRule, so rules set earlier are
        // already in it when shown.
        if (mPopWindow == null) {
            mPopWindow = new HnMostRichQuestionPop(mActivity);
        }
        mPopWindow.showUp(v);
    }

    private void setMostRichRule(List<HnMostRichModel.DBean.RuleBean> list) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // A null rule list leaves the popup's current text unchanged.
        if (list == null) {
            return;
        }
        // The same lazy creation lets rules be stored before the popup is ever shown.
        if (mPopWindow == null) {
            mPopWindow = new HnMostRichQuestionPop(mActivity);
        }
        mPopWindow.setText(list);
    }
}
