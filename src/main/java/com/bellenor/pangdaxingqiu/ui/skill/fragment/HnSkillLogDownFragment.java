/*
 * Shows a paged list of skill orders inside a view-pager page, either for orders the user received
 * or for orders the user placed, and filtered by an order state taken from the fragment arguments.
 * HnSkillBiz makes every network call and reports back through requesting, requestSuccess and
 * requestFail, which branch on a tag string. List loads replace or extend the adapter data, while
 * replies to order actions rewrite or remove the affected row through operationResultAndCanRemove.
 * Taps on a row open a user page, a detail screen or a confirmation dialog whose confirm button
 * sends the matching order call, passing the row position so the reply can find the row again.
 * mPage is shared by pull-to-refresh, reload, load-more and resume, and every full reload resets
 * it to 1.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.config.HnSkillConstans;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnOrderListModel;
import com.seldarel.model.HnOrderSubmitModel;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeDiamondActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderRefundDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderDownDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderReceivingDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillSureOrderActivity;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillOrderLogAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderCommentDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderReasonDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderAgainDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderHintDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderRechargeDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderStateDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public class HnSkillLogDownFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    /**
     * Status layout that shows loading, empty and retry states; its reload button restarts from
     * page 1.
     */
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    /**
     * Page number sent with the list request, starting at 1; page 1 replaces the adapter data and
     * any higher page is appended to it.
     */
    private int mPage = 1;
    private HnSkillBiz mSkillBiz;
    private HnSkillOrderLogAdapter mAdapter;
    private View mEmptyLayout;
    /**
     * State filter sent with every list request; the value "-1" keeps rows in the list after an
     * action instead of removing them.
     */
    private String mOrderState;
    /**
     * True when the "id" argument equals "0"; it selects the received-orders request, the adapter
     * layout and which actions each status allows.
     */
    private boolean mIsReceivingOrder;
    private String mStateName;
    /**
     * Set when a row's detail screen is opened, so that onResume reloads the list on return.
     */
    private boolean mJoinDetail = false;

    /**
     * The returned fragment has no arguments, so the caller must attach a Bundle with "type",
     * "name" and "id" before the view is created, because initView reads getArguments() without a
     * null check.
     */
    public static HnSkillLogDownFragment newInstance() {
        return new HnSkillLogDownFragment();
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is guarded because registering the same subscriber twice with EventBus
        // throws, and initView can run again when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mOrderState = getArguments().getString("type");
        mStateName = getArguments().getString("name");
        // Only the exact string "0" selects received orders; a missing or null "id" falls to
        // placed orders.
        mIsReceivingOrder = "0".equals(getArguments().getString("id"));
        mLoadLayout.setEmptyText(HnUiUtils.getString(mIsReceivingOrder ? com.bellenor.pangdaxingqiu.R.string.now_no_order_receiving_log :
                com.bellenor.pangdaxingqiu.R.string.now_no_order_down_log));
        mSkillBiz = new HnSkillBiz(mActivity);
        // Request results come back through this fragment's BaseRequestStateListener methods, so
        // the listener must be set before any fetchData call.
        mSkillBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        // Pull-down refresh only; further pages come from the adapter's load-more module instead.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // Shows the loading state until the first list reply arrives in requestSuccess or
        // requestFail.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            fetchData();
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }
        });

        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity,
                RecyclerView.VERTICAL, false));

        mAdapter = new HnSkillOrderLogAdapter(new ArrayList<>(), mIsReceivingOrder);
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        // Inflated with the RecyclerView's parent so it gets matching layout params, but it is not
        // attached; setEmpty hands it to the adapter when the data is empty.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyText(com.bellenor.pangdaxingqiu.R.string.now_no_order_down_log);
        mLoading.setStatus(HnLoadingLayout.Empty);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Starts loading the next page once the list scrolls to within 6 items of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            fetchData();
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores clicks whose position is past the end of the adapter data, for example a
                // tap on a row that has just been removed.
                if (position >= mAdapter.getItemCount())
                    return;
                switch (view.getId()) {
                    case com.bellenor.pangdaxingqiu.R.id.mIvHead:
                        HnUserHomeActivity.luncher(getContext(), mAdapter.getItem(position).getUser_id());
                        break;
                    case com.bellenor.pangdaxingqiu.R.id.mLlClick:
                        mJoinDetail = true;
                        // Refund states open the refund detail screen in both modes; the boolean
                        // is true for placed orders and false for received ones.
                        if (HnSkillConstans.isRefund(mAdapter.getItem(position).getOrder_status())) {
                            HnOrderRefundDetailActivity.luncher(getContext(), mAdapter.getItem(position).getOrder_id(),
                                    !mIsReceivingOrder);
                        } else {
                            if (mIsReceivingOrder) {
                                HnSkillOrderReceivingDetailActivity.luncher(getContext(),
                                        mAdapter.getItem(position).getOrder_id(),
                                        mAdapter.getItem(position).getUser_id());
                            } else {
                                HnSkillOrderDownDetailActivity.luncher(getContext(),
                                        mAdapter.getItem(position).getOrder_id(),
                                        mAdapter.getItem(position).getUser_id());
                            }
                        }
                        break;
                    case com.bellenor.pangdaxingqiu.R.id.mTvLeft:
                        HnSkillSureOrderActivity.luncher(mActivity, mAdapter.getItem(position).getUser_id(),
                                mAdapter.getItem(position).getOrder_technician_id());
                        break;
                    case com.bellenor.pangdaxingqiu.R.id.mTvRight:
                        // The right-hand button does a different action for each order status and
                        // mode; statuses not listed here open a read-only comment dialog.
                        switch (mAdapter.getItem(position).getOrder_status()) {
                            case "0":
                                // When the coin check passes, the user confirms in a dialog before
                                // paying; otherwise payment is requested at once, and the reply in
                                // requestSuccess or requestFail deals with any shortfall.
                                if (HnUserControl.getInstance().userTechnicianCoinEnough(mAdapter.getItem(position).getOrder_coin()))
                                    HnSkillSureOrderAgainDialog.newInstance(mAdapter.getItem(position).getOrder_coin())
                                            .setOnSureClickListener(new HnSkillSureOrderAgainDialog.OnSureClickListener() {
                                                @Override
                                                public void sure() {
                                                    mSkillBiz.orderPay(mAdapter.getItem(position).getOrder_id(), position);
                                                }
                                            }).show(mActivity.getSupportFragmentManager(), "");
                                else
                                    mSkillBiz.orderPay(mAdapter.getItem(position).getOrder_id(), position);
                                break;
                            case "1":
                                // Status "1": the receiver accepts the order, while the buyer is
                                // asked for a reason and cancels.
                                if (mIsReceivingOrder)
                                    mSkillBiz.getOrderAccept(mAdapter.getItem(position).getOrder_id(), position);
                                else
                                    HnSkillOrderReasonDialog.newInstance("", "cancel")
                                            .setOnItemClickListener(new HnSkillOrderReasonDialog.OnItemClickListener() {
                                                @Override
                                                public void sureClick(String reason) {
                                                    mSkillBiz.getOrderCancel(mAdapter.getItem(position).getOrder_id(),
                                                            reason, false, position);
                                                }
                                            }).show(getChildFragmentManager(), "");
                                break;
                            case "2":
                            // Statuses "2" and "13": the receiver confirms the start of service;
                            // the buyer can cancel with a reason.
                            case "13":
                                if (mIsReceivingOrder)
                                    HnSkillSureOrderHintDialog.newInstance(mAdapter.getItem(position).getOrder_id(),
                                            com.bellenor.pangdaxingqiu.R.string.skill_sure_order_start_server_hint).setOnSureClickListener(new HnSkillSureOrderHintDialog.OnSureClickListener() {
                                        @Override
                                        public void sureClick(String reason) {
                                            mSkillBiz.getOrderSendStart(mAdapter.getItem(position).getOrder_id(), position);
                                        }
                                    }).show(getChildFragmentManager(), "");
                                else {
                                    HnSkillOrderReasonDialog.newInstance("", "cancel")
                                            .setOnItemClickListener(new HnSkillOrderReasonDialog.OnItemClickListener() {
                                                @Override
                                                public void sureClick(String reason) {
                                                    mSkillBiz.getOrderCancel(mAdapter.getItem(position).getOrder_id(),
                                                            reason, false, position);
                                                }
                                            }).show(getChildFragmentManager(), "");
                                }
                                break;
                            case "3":
                                // Status "3" has an action only for the receiver, who asks to
                                // finish; the buyer's tap does nothing.
                                if (mIsReceivingOrder)
                                    mSkillBiz.orderApplyFinish(mAdapter.getItem(position).getOrder_id(), position);
                                break;
                            case "12":
                            case "4":
                                // Statuses "12" and "4" have an action only for the buyer, who
                                // confirms the finish after a hint dialog.
                                if (!mIsReceivingOrder)
                                    HnSkillSureOrderHintDialog.newInstance(mAdapter.getItem(position).getOrder_id(),
                                            com.bellenor.pangdaxingqiu.R.string.skill_sure_order_finish_hint).setOnSureClickListener(new HnSkillSureOrderHintDialog.OnSureClickListener() {
                                        @Override
                                        public void sureClick(String reason) {
                                            mSkillBiz.getOrderUserConfirmFinish(mAdapter.getItem(position).getOrder_id(), position);
                                        }
                                    }).show(getChildFragmentManager(), "");

                                break;
                            case "5":
                                // Status "5": the buyer rates the order, and a submitted rating
                                // moves the row to status "6".
                                if (!mIsReceivingOrder)
                                    HnSkillOrderCommentDialog.newInstance(
                                            mAdapter.getItem(position).getOrder_id(), mAdapter.getItem(position).getUser_avatar(),
                                            mAdapter.getItem(position).getUser_nickname(), mAdapter.getItem(position).getSkill_name(),
                                            mAdapter.getItem(position).getOrder_skill_id(), false)
                                            .setOnSubmitClickListener(new HnSkillOrderCommentDialog.OnSubmitClickListener() {
                                                @Override
                                                public void submit() {
                                                    operationResultAndCanRemove(position, "6");
                                                }
                                            }).show(getChildFragmentManager(), "");
                                break;
                            default:
                                // Any other status opens the comment dialog with the last flag set
                                // to true and no submit listener, so the row is never changed from
                                // here.
                                HnSkillOrderCommentDialog.newInstance(
                                        mAdapter.getItem(position).getOrder_id(), mAdapter.getItem(position).getUser_avatar(),
                                        mAdapter.getItem(position).getUser_nickname(), mAdapter.getItem(position).getSkill_name(),
                                        mAdapter.getItem(position).getOrder_skill_id(), true)
                                        .show(getChildFragmentManager(), "");
                                break;
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void fetchData() {
        // Uses the current page, mode and state filter; the reply arrives under the tag
        // "SkillOrderLog".
        mSkillBiz.getSkillOrderLog(mPage, mIsReceivingOrder, mOrderState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 after a detail screen was opened, because the order may have changed
        // there, but only while this page is visible.
        if (mJoinDetail && isVisibleToUser) {
            mPage = 1;
            fetchData();
        }
    }

    @Override
    public void requesting() {
        // Skips the progress dialog once the fragment has no host activity.
        if (mActivity == null)
            return;
        mActivity.showDoing("", null);
    }

    @Override
    public void requestSuccess(String tag, String positionText, Object response) {
        // Replies that arrive before initView has created the biz object, or after the activity is
        // gone, are dropped.
        if (mSkillBiz == null)
            return;
        if (mActivity == null)
            return;
        mActivity.done();
        if ("SkillOrderLog".equals(tag)) {
            closeRefresh(mRefresh);
            HnOrderListModel model = (HnOrderListModel) response;
            if (model.getD() != null && model.getD().getList() != null) {
                // Example: a reply for page 1 replaces all rows, and a reply for page 3 appends to
                // them; a reply with no list leaves the rows unchanged but still closes the
                // refresh and updates the empty view.
                if (mPage == 1)
                    mAdapter.setNewInstance(model.getD().getList());
                else
                    mAdapter.addData(model.getD().getList());
                mAdapter.notifyDataSetChanged();
            }
            setEmpty();
            // Gives setRefreshMode the page, the constant 20 and the row count after the merge, so
            // the load-more state follows the rows actually shown.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getItemCount());
        } else if ("OrderAccept".equals(tag)) {
            // positionText is the row position that was passed with the action request, echoed
            // back as a string.
            int position = Integer.parseInt(positionText);
            // The chat is opened before the row is updated, because operationResultAndCanRemove
            // may remove the row and shift the item at this position.
            if (position < mAdapter.getItemCount() && position >= 0)
                HnChatActivity.luncher(mActivity, new HnChatFriendMsgBean(mAdapter.getItem(position).getUser_id(),
                        mAdapter.getItem(position).getUser_avatar(), mAdapter.getItem(position).getUser_nickname()), false);

            operationResultAndCanRemove(position, "2");
        } else if ("OrderCancel".equals(tag)) {
            // Each action reply writes a fixed new status to its row: cancel gives "7", start
            // gives "3", apply-finish gives "4" and confirm-finish gives "5".
            operationResultAndCanRemove(Integer.parseInt(positionText), "7");
        } else if ("OrderSendStart".equals(tag)) {
            operationResultAndCanRemove(Integer.parseInt(positionText), "3");
        } else if ("OrderApplyFinish".equals(tag)) {
            operationResultAndCanRemove(Integer.parseInt(positionText), "4");
        } else if ("OrderUserConfirmFinish".equals(tag)) {
            operationResultAndCanRemove(Integer.parseInt(positionText), "5");
        } else if ("OrderPay".equals(tag)) {
            HnOrderSubmitModel model = (HnOrderSubmitModel) response;
            // A returned status of "1" means the order is paid; any other status opens the
            // recharge dialog with the returned order data.
            if ("1".equals(model.getD().getOrder_status())) {
                int position = Integer.parseInt(positionText);
                // The recharge retry below sends position -1, which fails this bounds check, so
                // the row is found by matching pay_order_id against each row's order id instead.
                if (position < mAdapter.getItemCount() && position >= 0)
                    showSureOrderStateDialog(position);
                else if (!TextUtils.isEmpty(model.getD().getPay_order_id())) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (model.getD().getPay_order_id().equals(mAdapter.getItem(i).getOrder_id())) {
                            showSureOrderStateDialog(i);
                            break;
                        }
                    }
                }
            } else {
                HnSkillSureOrderRechargeDialog.newInstance(model.getD())
                        .setOnRechargeSuccessClickListener(new HnSkillSureOrderRechargeDialog.OnRechargeSuccessClickListener() {
                            @Override
                            public void rechargeSuccess(String orderId) {
                                // -1 marks that no row position is known; the OrderPay branch
                                // above then finds the row by order id.
                                mSkillBiz.orderPay(orderId, -1);
                            }

                            @Override
                            public void rechargeToDetail(String orderId) {
                                HnSkillOrderDownDetailActivity.luncher(getContext(), orderId, "");
                            }
                        }).show(mActivity.getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Callers only pass positions that are at least zero, so only the upper bound is checked here.
     */
    private void showSureOrderStateDialog(int position) {
        if (position >= mAdapter.getItemCount())
            return;
        // The row is read before operationResultAndCanRemove, which may remove it, and the
        // dialog's lambda keeps this captured bean.
        HnOrderListModel.DBean.ListBean listBean = mAdapter.getItem(position);
        operationResultAndCanRemove(position, "1");
        HnSkillSureOrderStateDialog
                .newInstance(true, listBean.getUser_nickname())
                .setOnSureClickListener(btn -> HnChatActivity.luncher(mActivity, new HnChatFriendMsgBean(listBean.getUser_id(),
                        listBean.getUser_avatar(), listBean.getUser_nickname()), false))
                .show(mActivity.getSupportFragmentManager(), "");
    }

    @Override
    public void requestFail(String tag, int responseCode, String response) {
        if (mSkillBiz == null)
            return;
        if (mActivity == null)
            return;
        mActivity.done();
        // A failed list load still closes the refresh and updates the empty view and load-more
        // state, so the spinner never stays on screen.
        if ("SkillOrderLog".equals(tag)) {
            HnUiUtils.closeRefresh(mRefresh);
            setEmpty();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
        } else if ("OrderPay".equals(tag)) {
            // These two response codes show a dialog that offers to open the recharge screen;
            // other payment errors are shown as a short toast.
            if (10070 == responseCode || 10027 == responseCode) {
                CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        mActivity.openActivity(HnRechargeDiamondActivity.class);
                    }
                }).setContent(String.format("%1s不足, 是否前去充值", HnAppConfigUtil.getDiamondName())).showDialog();
            } else {
                HnToastUtils.showToastShort(response);
            }
        } else {
            // Failures for any other tag show the server's response text as a centered toast.
            HnToastUtils.showCenterToast(response);
        }
    }

    /**
     * Applies an action's result to one row. In the "-1" tab the row keeps its place with the new
     * status. In any other tab the row is removed, because it no longer matches that tab's filter,
     * except for status "6", which is updated in place. Example: accepting in a filtered tab sets
     * "2", so the row is removed and setEmpty shows the empty view if it was the last one.
     */
    private void operationResultAndCanRemove(int position, String skillOrderState) {
        if (position >= mAdapter.getItemCount())
            return;
        if ("-1".equals(mOrderState)) {
            mAdapter.getItem(position).setOrder_status(skillOrderState);
            mAdapter.notifyItemChanged(position);
        } else {
            if ("6".equals(skillOrderState)) {
                mAdapter.getItem(position).setOrder_status(skillOrderState);
                mAdapter.notifyItemChanged(position);
            } else {
                mAdapter.removeAt(position);
                setEmpty();
            }
        }
    }

    private void setEmpty() {
        // All three must exist, because action replies can arrive before initView and initListener
        // have set them up.
        if ((mLoadLayout != null) && (mAdapter != null && mEmptyLayout != null))
            HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeOrderState(EventBusBean eventBusBean) {
        "EventBus_ChangeOrderState".equals(eventBusBean.getType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so EventBus stops holding this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
