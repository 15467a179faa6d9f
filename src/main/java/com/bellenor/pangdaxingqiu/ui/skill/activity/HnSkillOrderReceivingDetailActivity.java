/*
 * Order detail screen for the receiving side. The base loads the order. onDetail hands any
 * refund-state order off to the refund detail screen and closes; otherwise it fills the shared
 * fields, the income line and the action buttons for the current status. Buttons call HnSkillBiz
 * directly, some after a reason or confirmation dialog, and the base reloads after each successful
 * action. Result submission runs on another screen, and this page reloads when the EventBus event
 * arrives. The income line switches from the order amount to the finish amount once a nonzero
 * finish amount exists.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnSkillConstans;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnOrderDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderCommentDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderReasonDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderHintDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.utils.HnUserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 接单详情（接单方）：接单、拒绝、开始服务、取消、提交或修改服务结果
 */
public class HnSkillOrderReceivingDetailActivity extends HnOrderDetailBaseActivity {

    @BindView(R.id.mTvIncome)
    TextView mTvIncome;
    @BindView(R.id.mTvRefuse)
    TextView mTvRefuse;
    @BindView(R.id.mTvTakeOrder)
    TextView mTvTakeOrder;
    @BindView(R.id.mTvToServer)
    TextView mTvToServer;
    @BindView(R.id.mTvSubmitResult)
    TextView mTvSubmitResult;
    @BindView(R.id.mTvChangeResult)
    TextView mTvChangeResult;
    @BindView(R.id.mTvHaveComm)
    TextView mTvHaveComm;
    @BindView(R.id.mLlFinishTime)
    RelativeLayout mLlFinishTime;
    @BindView(R.id.mLlStartTime)
    RelativeLayout mLlStartTime;
    @BindView(R.id.tvRefruseOrder)
    TextView tvRefruseOrder;
    @BindView(R.id.llReturn)
    LinearLayout llReturn;
    @BindView(R.id.rlDownTime)
    RelativeLayout rlDownTime;


    /**
     * 启动器；userId 为下单用户
     */
    public static void luncher(Context context, String orderId, String userId) {
        // orderId is read back by the base in onCreateNew.
        context.startActivity(new Intent(context, HnSkillOrderReceivingDetailActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("userId", userId));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_order_receiving_detail;
    }

    @Override
    int titleRes() {
        return R.string.order_receiving_detail;
    }

    /**
     * Clicks before the first detail load are ignored by the null check below.
     */
    @OnClick({R.id.mTvUserName, R.id.mIvSkillImg, R.id.mTvOrderNumber, R.id.mTvRefuse, R.id.mTvTakeOrder,
            R.id.mTvToServer, R.id.mTvSubmitResult, R.id.mTvChangeResult, R.id.mTvHaveComm, R.id.tvRefruseOrder})
    public void onViewClicked(View view) {
        if (mBean == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.mTvUserName || id == R.id.mIvSkillImg) {
            // The name and the avatar both open the ordering user's home page.
            HnUserHomeActivity.luncher(this, mBean.getUser_id());
        } else if (id == R.id.mTvOrderNumber) {
            HnUserUtil.copy(mBean.getOrder_number(), this);
        } else if (id == R.id.mTvTakeOrder) {
            // Accepting needs no dialog; the base reloads on success.
            mSkillBiz.getOrderAccept(mOrderId);
        } else if (id == R.id.mTvRefuse) {
            // 拒绝接单
            HnSkillOrderReasonDialog.newInstance("", HnSkillOrderReasonDialog.ReasonSkillCancel)
                    .setOnItemClickListener(new HnSkillOrderReasonDialog.OnItemClickListener() {
                        @Override
                        public void sureClick(String reason) {
                            // Refusing a new order and cancelling an accepted one share the same
                            // reason dialog but send different requests.
                            mSkillBiz.getOrderRefuse(mOrderId, reason);
                        }
                    })
                    .show(getSupportFragmentManager(), "");
        } else if (id == R.id.tvRefruseOrder) {
            // 已接单后取消
            HnSkillOrderReasonDialog.newInstance("", HnSkillOrderReasonDialog.ReasonSkillCancel)
                    .setOnItemClickListener(new HnSkillOrderReasonDialog.OnItemClickListener() {
                        @Override
                        public void sureClick(String reason) {
                            // Used from statuses 2 and 13, where tvRefruseOrder is shown.
                            mSkillBiz.getOrderCancel(mOrderId, reason);
                        }
                    })
                    .show(getSupportFragmentManager(), "");
        } else if (id == R.id.mTvToServer) {
            HnSkillSureOrderHintDialog.newInstance(mOrderId, R.string.skill_sure_order_start_server_hint)
                    .setOnSureClickListener(new HnSkillSureOrderHintDialog.OnSureClickListener() {
                        @Override
                        public void sureClick(String reason) {
                            // Starting service only needs a confirmation, and no reason is sent
                            // with the request.
                            mSkillBiz.getOrderSendStart(mOrderId);
                        }
                    })
                    .show(getSupportFragmentManager(), "");
        } else if (id == R.id.mTvSubmitResult || id == R.id.mTvChangeResult) {
            // Submitting and changing a result open the same screen with the current order; this
            // page reloads when an EventBus_SubmitResult event arrives.
            HnOrderSubmitResultActivity.luncher(this, mOrderId, mBean);
        } else if (id == R.id.mTvHaveComm) {
            // The comment dialog gets the order, the user and the skill from the loaded detail.
            HnSkillOrderCommentDialog.newInstance(mBean.getOrder_id(), mBean.getUser_avatar(), mBean.getUser_nickname(),
                    mBean.getSkill_name(), mBean.getSkill_id(), true)
                    .show(getSupportFragmentManager(), "");
        }
    }

    @Override
    void onDetail() {
        // 退款中的订单转到退款详情
        if (HnSkillConstans.isRefund(mBean.getOrder_status())) {
            // false marks this side as the receiver, so the refund screen shows refuse and accept;
            // finish removes this page, so going back skips it.
            HnOrderRefundDetailActivity.luncher(this, mOrderId, false);
            finish();
            return;
        }
        setMessage();
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
    }

    private void setMessage() {
        String coinName = HnAppConfigUtil.getDiamondName();
        setCommonMessage();
        // The status text is always worded for the receiving side.
        mTvState.setText(HnSkillConstans.getOrderList(mBean.getOrder_status(), false));
        // 结算后（4 及以后）按实际完成金额显示收入
        if (TextUtils.isEmpty(mBean.getOrder_finish_coin()) || "0".equals(mBean.getOrder_finish_coin())) {
            // Example: with a finish amount that is empty or "0" and an order amount of 50, this
            // shows 50 plus the coin name; a finish amount such as 48.5 is shown through
            // setTwoPoint plus the coin name.
            mTvIncome.setText(mBean.getOrder_coin() + coinName);
        } else {
            mTvIncome.setText(HnUtils.setTwoPoint(mBean.getOrder_finish_coin()) + coinName);
        }
        setOrderState(mBean.getOrder_status());
    }

    /**
     * 每次刷新先全部隐藏，再按状态显示本状态的操作
     */
    private void setOrderState(String status) {
        // The three time rows are reset to visible before the switch hides the ones that do not
        // apply, so a reload never keeps rows hidden by an earlier status.
        mTvRefuse.setVisibility(View.GONE);
        mTvTakeOrder.setVisibility(View.GONE);
        mTvToServer.setVisibility(View.GONE);
        tvRefruseOrder.setVisibility(View.GONE);
        mTvSubmitResult.setVisibility(View.GONE);
        mTvChangeResult.setVisibility(View.GONE);
        mTvHaveComm.setVisibility(View.GONE);
        llReturn.setVisibility(View.GONE);
        rlDownTime.setVisibility(View.VISIBLE);
        mLlStartTime.setVisibility(View.VISIBLE);
        mLlFinishTime.setVisibility(View.VISIBLE);
        switch (status) {
            // Statuses 0 and 1 hide the start and finish rows; only status 1 also shows refuse and
            // accept.
            case "0":
            case "1":
                mLlStartTime.setVisibility(View.GONE);
                mLlFinishTime.setVisibility(View.GONE);
                if ("1".equals(status)) {
                    mTvRefuse.setVisibility(View.VISIBLE);
                    mTvTakeOrder.setVisibility(View.VISIBLE);
                }
                break;
            // Statuses 2 and 13 allow starting service or cancelling with a reason, and the finish
            // row is hidden.
            case "2":
            case "13":
                mLlFinishTime.setVisibility(View.GONE);
                mTvToServer.setVisibility(View.VISIBLE);
                tvRefruseOrder.setVisibility(View.VISIBLE);
                break;
            // Status 3 allows submitting a result and hides the finish row.
            case "3":
                mLlFinishTime.setVisibility(View.GONE);
                mTvSubmitResult.setVisibility(View.VISIBLE);
                break;
            // Statuses 4 and 12 allow changing the submitted result, with all time rows visible.
            case "4":
            case "12":
                mTvChangeResult.setVisibility(View.VISIBLE);
                break;
            // Status 6 offers the comment dialog.
            case "6":
                mTvHaveComm.setVisibility(View.VISIBLE);
                break;
            // Status 7 hides both start and finish rows and offers no buttons; any other status
            // shows all rows and no buttons.
            case "7":
                mLlStartTime.setVisibility(View.GONE);
                mLlFinishTime.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 提交结果或聊天里改了订单状态后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeState(EventBusBean event) {
        if ("EventBus_SubmitResult".equals(event.getType())
                || "EventBus_ChatChangeState".equals(event.getType())) {
            // The base posts EventBus_ChatChangeState after each successful action and already
            // reloads itself, so this event can come from this very page; while mActivityOnResume
            // is set, the event is ignored.
            if (mActivityOnResume) {
                return;
            }
            getInitData();
        }
    }
}
