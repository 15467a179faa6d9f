/*
 * Shows one skill order's details to the user who placed it, and offers the action buttons that
 * fit the order's current status. Each request goes through HnSkillBiz, and the result comes back
 * to requestSuccess or requestFail under a string tag. A successful "OrderDetail" result stores
 * the order in mBean and calls setMessage, which fills the views and then calls setOrderState to
 * pick the visible buttons. Most actions end by calling getInitData again, so the screen always
 * redraws from fresh server data. EventBus is used both ways: the screen posts status changes and
 * reloads on certain events while it is not in the foreground.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnSkillConstans;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnOrderDetailModel;
import com.seldarel.model.HnOrderSubmitModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeDiamondActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderCommentDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderReasonDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderAgainDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderRechargeDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderStateDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.utils.HnUserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class HnSkillOrderDownDetailActivity extends BaseActivity implements BaseRequestStateListener {


    /**
     * ButterKnife injects these views after the layout from getContentViewId is inflated. Before
     * that they are null, which is why some callbacks check a view for null before using it.
     */
    @BindView(R.id.mTvSkillName)
    TextView mTvSkillName;
    @BindView(R.id.mIvSkillImg)
    FrescoImageView mIvSkillImg;
    @BindView(R.id.mTvUserName)
    TextView mTvUserName;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.mTvSure)
    TextView mTvSure;
    @BindView(R.id.mTvAgain)
    TextView mTvAgain;
    @BindView(R.id.mTvComment)
    TextView mTvComment;
    @BindView(R.id.mTvHaveComm)
    TextView mTvHaveComm;
    @BindView(R.id.mTvCancel)
    TextView mTvCancel;
    @BindView(R.id.mTvSureServer)
    TextView mTvSureServer;
    @BindView(R.id.mTvRefundAdvance)
    TextView mTvRefundAdvance;
    @BindView(R.id.mTvRefundPrice)
    TextView mTvRefundPrice;
    @BindView(R.id.mTvRefundReason)
    TextView mTvRefundReason;
    @BindView(R.id.mTvPayPrice)
    TextView mTvPayPrice;
    @BindView(R.id.mTvOrderNumber)
    TextView mTvOrderNumber;
    @BindView(R.id.mTvUnderTime)
    TextView mTvUnderTime;
    @BindView(R.id.mTvStartTime)
    TextView mTvStartTime;
    @BindView(R.id.mTvFinishTime)
    TextView mTvFinishTime;
    @BindView(R.id.mTvAccompanyType)
    TextView mTvAccompanyType;
    @BindView(R.id.mTvAccompanyTime)
    TextView mTvAccompanyTime;
    @BindView(R.id.mTvState)
    TextView mTvState;
    @BindView(R.id.mTvPay)
    TextView mTvPay;
    @BindView(R.id.mLlFinishTime)
    RelativeLayout mLlFinishTime;
    @BindView(R.id.mLlStartTime)
    RelativeLayout mLlStartTime;
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;
    @BindView(R.id.mTvRemark)
    TextView mTvRemark;
    @BindView(R.id.mRlCancelReason)
    RelativeLayout mRlCancelReason;
    @BindView(R.id.mTvOrderCancelRes)
    TextView mTvOrderCancelRes;
    @BindView(R.id.mTvAppeal)
    TextView mTvAppeal;
    @BindView(R.id.mTvStartServerHint)
    TextView mTvStartServerHint;
    @BindView(R.id.mTvRefund)
    TextView mTvRefund;
    @BindView(R.id.mTvRefundType)
    TextView mTvRefundType;
    @BindView(com.hn.library.R.id.mRefresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.llReturn)
    LinearLayout llReturn;

    /**
     * Created in onCreateNew with this activity as its listener, so every request result comes
     * back to the three BaseRequestStateListener methods below.
     */
    private HnSkillBiz mSkillBiz;
    /**
     * Starts as the "orderId" extra and is replaced by the server's order_id on each successful
     * detail load. Every action request uses this id.
     */
    private String mOrderId;
    /**
     * Stays null until the first successful detail load, so onViewClicked ignores taps until data
     * has arrived.
     */
    private HnOrderDetailModel.DBean mBean;
    /**
     * setOrderState sets this to a step number from 0 to 4 by status group. Statuses "7" and "8"
     * leave it unchanged.
     */
    private int mOrderStep = 0;
    private CountDownTimer mCountDownTimer;

    /**
     * 启动器
     */
    public static void luncher(Context mContext, String order, String userId) {
        // Puts both "orderId" and "userId" into the intent, but onCreateNew reads only "orderId".
        // If startActivity throws, the exception is printed and nothing else happens.
        try {
            mContext.startActivity(
                    new Intent(mContext, HnSkillOrderDownDetailActivity.class)
                            .putExtra("orderId", order)
                            .putExtra("userId", userId)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The guard prevents registering twice. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mOrderId = getIntent().getStringExtra("orderId");
        setShowBack(true);
        setColorStatue(R.color.main_color, true);
        setToolbarColor(R.color.main_color);
        setContentLayoutColor(R.color.main_color);
        setTitle(R.string.order_down_detail);
        // The listener must be set before any request runs, or the results would have nowhere to
        // go.
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        mLoadingLayout.setEmptyText(getString(R.string.now_no_order_detail));
        mRefresh.setColorSchemeResources(R.color.main_color_theme);
        // Pulling down reloads the order detail. refreshComplete stops the spinner when the
        // "OrderDetail" request succeeds or fails.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefresh == null) {
                    return;
                }
                getInitData();
            }
        });
    }

    @Override
    public void getInitData() {
        // The answer arrives under the tag "OrderDetail". Action handlers call this again so the
        // screen shows the status the server now holds.
        mSkillBiz.getOrderDetail(mOrderId);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_order_down_detail;
    }

    @OnClick({R.id.mTvOrderNumber, R.id.mTvSure, R.id.mTvAgain, R.id.mTvComment,
            R.id.mTvCancel, R.id.mTvPay, R.id.mTvRefundAdvance, R.id.mTvSureServer, R.id.mTvAppeal, R.id.mIvSkillImg, R.id.mTvUserName, R.id.mTvRefund, R.id.mTvHaveComm})
    public void onViewClicked(View view) {
        if (mBean == null) {
            return;
        }
        // Each action request that succeeds comes back in requestSuccess under its own tag.
        switch (view.getId()) {
            case R.id.mTvOrderNumber://复制订单
                HnUserUtil.copy(mBean.getOrder_number(), this);
                break;
            case R.id.mTvRefund://退款
                HnOrderRefundActivity.luncer(this, mBean, mOrderId);
                break;
            case R.id.mTvAppeal://申诉
                // On success ("OrderUserRejectAccounting") the detail is reloaded. On failure the
                // server message is shown as a toast.
                mSkillBiz.getOrderUserRejectAccounting(mOrderId);
                break;
            case R.id.mTvSure://确定完成
                // Only statuses "3" and "4" do anything here, and setOrderState shows this button
                // only for those two statuses.
                switch (mBean.getOrder_status()) {
                    case "3":
                        hintWaitInputResult();
                        break;
                    case "4":
                        // In status "4", the right button sends getOrderUserConfirmFinish. Its
                        // success tag "OrderUserConfirmFinish" posts a state-change event and
                        // reloads.
                        CommDialog.newInstance(this)
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void rightClick() {
                                        mSkillBiz.getOrderUserConfirmFinish(mOrderId);
                                    }

                                    @Override
                                    public void leftClick() {
                                    }
                                })
                                .setContent("您的订单对方已点击完成陪伴，请您及时确认。若Ta未提供足够的陪伴时长，请及时联系客服反馈，若您未操作，则该订单将于7天后自动确认完成")
                                .showDialog();
                        break;
                }

                break;
            case R.id.mTvAgain://再下一单
                // Opens the order screen again for the same user and technician ids, so a new
                // order can be placed.
                HnSkillSureOrderActivity.luncher(this, mBean.getUser_id(), mBean.getTechnician_id());
                break;
            case R.id.mTvComment://立即评价
                // The last argument false opens the dialog for writing a new comment. Submitting
                // reloads the detail, so the button changes to the view-comment one.
                HnSkillOrderCommentDialog.newInstance(mBean.getOrder_id(), mBean.getUser_avatar(), mBean.getUser_nickname(), mBean.getSkill_name(), mBean.getSkill_id(), false)
                        .setOnSubmitClickListener(new HnSkillOrderCommentDialog.OnSubmitClickListener() {
                            @Override
                            public void submit() {
                                getInitData();
                            }
                        })
                        .show(getSupportFragmentManager(), "");
                break;
            case R.id.mTvHaveComm:
                // Same dialog with true, used when the order already has a comment. No reload
                // follows.
                HnSkillOrderCommentDialog.newInstance(mBean.getOrder_id(), mBean.getUser_avatar(), mBean.getUser_nickname(), mBean.getSkill_name(), mBean.getSkill_id(), true)
                        .show(getSupportFragmentManager(), "");
                break;
            case R.id.mTvCancel://取消订单
                HnSkillOrderReasonDialog
                        .newInstance("", "cancel")
                        .setOnItemClickListener(new HnSkillOrderReasonDialog.OnItemClickListener() {
                            @Override
                            public void sureClick(String reason) {
                                // The third argument is true only when the status is "0", which
                                // setOrderState treats as the unpaid state that shows Pay and
                                // Cancel.
                                mSkillBiz.getOrderCancel(mOrderId, reason, "0".equals(mBean.getOrder_status()));
                            }
                        })
                        .show(getSupportFragmentManager(), "");
                break;
            case R.id.mTvPay://立即支付
                // If the coin check passes, the user must confirm in a dialog before orderPay
                // runs. Otherwise orderPay runs at once, and a shortfall is handled in
                // requestSuccess (recharge dialog) or in requestFail (error codes 10070 or 10027).
                if (HnUserControl.getInstance().userTechnicianCoinEnough(mBean.getOrder_coin())) {
                    HnSkillSureOrderAgainDialog.newInstance(mBean.getOrder_coin())
                            .setOnSureClickListener(new HnSkillSureOrderAgainDialog.OnSureClickListener() {
                                @Override
                                public void sure() {
                                    mSkillBiz.orderPay(mBean.getOrder_id(), -1);
                                }
                            })
                            .show(getSupportFragmentManager(), "");
                    return;
                }
                mSkillBiz.orderPay(mBean.getOrder_id(), -1);
                break;
            case R.id.mTvSureServer://确定开始陪伴
                // Shown only in status "13". Success (tag "OrderAcceptStart") posts a state-change
                // event and reloads.
                mSkillBiz.getOrderAcceptStart(mOrderId);
                break;
            case R.id.mTvRefundAdvance://立即退款
                // Also shown only in status "13". Success (tag "OrderRefundStart") goes through
                // the same branch as "OrderAcceptStart".
                mSkillBiz.getOrderRefundStart(mOrderId);
                break;
            case R.id.mTvUserName:
            case R.id.mIvSkillImg:
                // The name and the avatar image both open the other user's home page, using the
                // user_id from the order.
                HnUserHomeActivity.luncher(HnSkillOrderDownDetailActivity.this, mBean.getUser_id());
                break;


        }
    }

    /**
     * Confirmation used for status "3". The right button sends getOrderUserFinish, and its success
     * shows a "交易成功" tip dialog before reloading.
     */
    private void hintWaitInputResult() {
        CommDialog.newInstance(this)
                .setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void rightClick() {
                        mSkillBiz.getOrderUserFinish(mOrderId, -1);
                    }

                    @Override
                    public void leftClick() {
                    }
                })
                .setContent("确认结束后金额将打款至Ta的账户")
                .showDialog();
    }

    @Override
    public void requesting() {
        // Runs when a request starts. requestSuccess and requestFail both call done() before
        // handling the result.
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String requestTag, String extra, Object object) {
        // Results that arrive after the activity starts finishing are dropped, so views and
        // dialogs are not touched on a closing screen.
        if (isFinishing() || mSkillBiz == null) {
            return;
        }
        done();
        if ("OrderDetail".equals(requestTag)) {
            refreshComplete();
            HnOrderDetailModel mModel = (HnOrderDetailModel) object;
            // A missing body, or an empty order_id, is treated as no order and shows the empty
            // state instead of the details.
            if (mModel.getD() == null || TextUtils.isEmpty(mModel.getD().getOrder_id())) {
                setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
                return;
            }
            // The id and the bean are set before setMessage, because setMessage and later actions
            // read both.
            mOrderId = mModel.getD().getOrder_id();
            mBean = mModel.getD();
            setMessage();
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        } else if ("OrderCancel".equals(requestTag)
                || "OrderUserRejectAccounting".equals(requestTag)) {
            getInitData();
        } else if ("OrderAcceptStart".equals(requestTag)
                || "OrderRefundStart".equals(requestTag)) {
            //开始服务或退款
            changeMsgState(false, "OrderAcceptStart".equals(requestTag), "13");
            getInitData();
        } else if ("OrderUserConfirmFinish".equals(requestTag)
                || "OrderUserFinish".equals(requestTag)) {
            //确认完成
            if ("OrderUserFinish".equals(requestTag)) {
                setTipDialog("交易成功", HnTipDialog.ICON_TYPE_SUCCESS);
                changeMsgState(false, true, "3");
            } else {
                changeMsgState(false, true, "4");
            }
            getInitData();

        } else if ("OrderPay".equals(requestTag)) {
            HnOrderSubmitModel mModel = (HnOrderSubmitModel) object;
            // A returned status "1" means the payment went through: the screen reloads and a
            // success dialog offers to open a chat with the other user.
            if ("1".equals(mModel.getD().getOrder_status())) {
                getInitData();
                HnSkillSureOrderStateDialog
                        .newInstance(true, mBean.getUser_nickname())
                        .setOnSureClickListener(new HnSkillSureOrderStateDialog.OnSureClickListener() {
                            @Override
                            public void sureClick(boolean isAgin) {
                                // The check guards against mBean being null when the dialog button
                                // is tapped.
                                if (mBean != null) {
                                    HnChatActivity.luncher(HnSkillOrderDownDetailActivity.this, new HnChatFriendMsgBean(mBean.getUser_id(), mBean.getUser_avatar(), mBean.getUser_nickname()), false);
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), "");
                return;
            }
            // Any other returned status opens the recharge dialog with the submit data. After a
            // successful recharge, payment is retried with the order id the dialog passes back.
            HnSkillSureOrderRechargeDialog
                    .newInstance(mModel.getD())
                    .setOnRechargeSuccessClickListener(new HnSkillSureOrderRechargeDialog.OnRechargeSuccessClickListener() {
                        @Override
                        public void rechargeSuccess(String order) {
                            mSkillBiz.orderPay(order, -1);
                        }

                        @Override
                        public void rechargeToDetail(String order) {

                        }
                    })
                    .show(getSupportFragmentManager(), "");


        }
    }

    @Override
    public void requestFail(String requestTag, int code, String msg) {
        if (isFinishing() || mSkillBiz == null) {
            return;
        }
        done();
        // A failed detail load shows the empty state and the server message. Any details already
        // on screen are hidden behind the empty state.
        if ("OrderDetail".equals(requestTag)) {
            refreshComplete();
            setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
            HnToastUtils.showToastShort(msg);
        } else if ("OrderCancel".equals(requestTag)
                || "OrderAcceptStart".equals(requestTag)
                || "OrderUserConfirmFinish".equals(requestTag)
                || "OrderRefundStart".equals(requestTag)
                || "OrderUserRejectAccounting".equals(requestTag)) {
            HnToastUtils.showToastShort(msg);
        } else if ("OrderPay".equals(requestTag)) {
            // Only these two codes open the dialog that leads to HnRechargeDiamondActivity. Every
            // other payment failure is shown as a short toast.
            if (10070 == code || 10027 == code) {
                CommDialog
                        .newInstance(this)
                        .setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                openActivity(HnRechargeDiamondActivity.class);
                            }

                            @Override
                            public void leftClick() {
                            }
                        })
                        .setContent(String.format("%1s不足, 是否前去充值", HnAppConfigUtil.getDiamondName()))
                        .showDialog();
            } else {
                HnToastUtils.showToastShort(msg);
            }

        } else {
            // Failures with any other tag, including "OrderUserFinish", are shown as a centred
            // toast.
            HnToastUtils.showCenterToast(msg);
        }
    }

    /**
     * 刷新完成
     */
    public void refreshComplete() {
        // Called only for the detail request, so pull-to-refresh stops spinning whether the load
        // succeeded or failed.
        if (isFinishing()) {
            return;
        }
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBean != null) {
            // Each time the screen stops after data has loaded, it posts the order id and its last
            // known status under "EventBus_ChangeOrderState".
            EventBus.getDefault().post(new EventBusBean(0, "EventBus_ChangeOrderState", mOrderId, mBean.getOrder_status()));
        }
    }

    /**
     * 设置订单数据
     */
    private void setMessage() {
        if (isFinishing()) {
            return;
        }
        // If the views are not bound yet, nothing is filled in.
        if (tvOrderNum == null) {
            return;
        }
        if (mBean == null) {
            setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
        }
        // Refund statuses are shown on HnOrderRefundDetailActivity instead. This screen opens that
        // one and finishes, so none of the code below runs for those orders.
        if (HnSkillConstans.isRefund(mBean.getOrder_status())) {
            HnOrderRefundDetailActivity.luncher(this, mOrderId, true);
            finish();
            return;
        }
        // Adding "" turns the count into a String, so setText treats it as text rather than as a
        // resource id.
        tvOrderNum.setText(mBean.getOrder_count() + "");
        mTvRemark.setText(TextUtils.isEmpty(mBean.getOrder_remark()) ? "-" : mBean.getOrder_remark());
        mTvUserName.setText(mBean.getUser_nickname());
        FrescoExtKt.setControllerDefUrl(mIvSkillImg, mBean.getUser_avatar());
        mTvSkillName.setText(mBean.getSkill_name());
        // A refund category of "all" shows the full-refund label. Any other value, including null,
        // shows the partial-refund label.
        mTvRefundType.setText("all".equals(mBean.getRefund_category()) ? R.string.full_refund : R.string.rebates);
        // "%1s" is a string with a minimum width of 1, so the result is simply the amount followed
        // by the currency name, for example "30" and the name give "30" plus that name.
        mTvRefundPrice.setText(String.format("%1s%2s", mBean.getRefund_coin(), HnAppConfigUtil.getDiamondName()));
        mTvRefundReason.setText(mBean.getRefund_reason());
        // Some statuses overwrite this amount later in setOrderState. For example, status "7"
        // shows 0, and status "4" shows the two-decimal finish amount.
        mTvPayPrice.setText(mBean.getOrder_coin() + HnAppConfigUtil.getDiamondName());
        mTvOrderNumber.setText(mBean.getOrder_number());

        // An empty timestamp or "0" shows "-". Any other value is formatted as "yyyy-MM-dd HH:mm".
        // The same rule applies to the start and finish times below.
        if (TextUtils.isEmpty(mBean.getOrder_create_time())
                || "0".equals(mBean.getOrder_create_time())) {
            mTvUnderTime.setText("-");
        } else {
            mTvUnderTime.setText(HnDateUtils.dateFormat(mBean.getOrder_create_time(), "yyyy-MM-dd HH:mm"));
        }
        if (TextUtils.isEmpty(mBean.getOrder_start_time())
                || "0".equals(mBean.getOrder_start_time())) {
            mTvStartTime.setText("-");
        } else {
            mTvStartTime.setText(HnDateUtils.dateFormat(mBean.getOrder_start_time(), "yyyy-MM-dd HH:mm"));
        }
        if (TextUtils.isEmpty(mBean.getOrder_finish_time())
                || "0".equals(mBean.getOrder_finish_time())) {
            mTvFinishTime.setText("-");
        } else {
            mTvFinishTime.setText(HnDateUtils.dateFormat(mBean.getOrder_finish_time(), "yyyy-MM-dd HH:mm"));
        }
        //陪伴类型
        mTvAccompanyType.setText(mBean.getOrder_accompany_type());

        //陪伴时长
        mTvAccompanyTime.setText(mBean.getOrder_skill_unit());

        //订单状态
        mTvState.setText(HnSkillConstans.getOrderList(mBean.getOrder_status(), true));
        // This must run last, because setOrderState overwrites mTvPayPrice for some statuses and
        // would be undone if the price were set afterwards.
        setOrderState(mBean.getOrder_status());
    }

    /**
     * 设置订单状态
     */
    private void setOrderState(String orderState) {
        // Every button and optional row is hidden first, so a reload after a status change never
        // leaves the previous status's buttons on screen. The finish-time row starts visible, and
        // the start-time row starts hidden.
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        mTvStartServerHint.setVisibility(View.GONE);
        mRlCancelReason.setVisibility(View.GONE);
        mTvSure.setVisibility(View.GONE);
        mTvAgain.setVisibility(View.GONE);
        mTvComment.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.GONE);
        mTvAppeal.setVisibility(View.GONE);
        mTvSureServer.setVisibility(View.GONE);
        mTvRefundAdvance.setVisibility(View.GONE);
        mTvPay.setVisibility(View.GONE);
        mTvHaveComm.setVisibility(View.GONE);
        mLlFinishTime.setVisibility(View.VISIBLE);
        mLlStartTime.setVisibility(View.GONE);
        mRlCancelReason.setVisibility(View.GONE);
        mTvRefund.setVisibility(View.GONE);
        llReturn.setVisibility(View.GONE);
        switch (orderState) {
            // Status "0" shows Cancel and Pay and hides the finish time. Status "1" differs only
            // in having no Pay button.
            case "0":
                mLlFinishTime.setVisibility(View.GONE);
                mOrderStep = 0;
                mTvCancel.setVisibility(View.VISIBLE);
                mTvPay.setVisibility(View.VISIBLE);
                break;
            case "1":
                mLlFinishTime.setVisibility(View.GONE);
                mOrderStep = 1;
                mTvCancel.setVisibility(View.VISIBLE);
                break;
            case "2":
            // Statuses "2" and "13" share the refund button and the start-time row. "13" adds the
            // service hint, the confirm-start button and the immediate-refund button.
            case "13":
                mOrderStep = 2;
                mTvRefund.setVisibility(View.VISIBLE);
                mLlStartTime.setVisibility(View.VISIBLE);
                if ("13".equals(orderState)) {
                    mTvStartServerHint.setVisibility(View.VISIBLE);
                    mTvSureServer.setVisibility(View.VISIBLE);
                    mTvRefundAdvance.setVisibility(View.VISIBLE);
                }
                break;
            case "3":
            // Statuses "3", "12" and "4" show the refund button and the start time. "3" and "4"
            // also show the confirm-finish button, whose click handler then branches again on the
            // same status.
            case "12":
            case "4":
                mOrderStep = 3;
                mTvRefund.setVisibility(View.VISIBLE);
                mLlStartTime.setVisibility(View.VISIBLE);
                if ("3".equals(orderState)) {
                    mTvSure.setVisibility(View.VISIBLE);
                    mTvSure.setText(R.string.sure_over);
                } else if ("4".equals(orderState)) {
                    // Statuses "4" and "12" replace the paid amount with order_finish_coin
                    // formatted by HnUtils.setTwoPoint.
                    mTvPayPrice.setText(String.format("%1s%2s", HnUtils.setTwoPoint(mBean.getOrder_finish_coin()), HnAppConfigUtil.getDiamondName()));
                    mTvSure.setVisibility(View.VISIBLE);
                    mTvSure.setText(R.string.sure_over);
                } else if ("12".equals(orderState)) {
                    mTvPayPrice.setText(HnUtils.setTwoPoint(mBean.getOrder_finish_coin()) + HnAppConfigUtil.getDiamondName());
                }
                break;
            // A cancelled-style status "7" shows a price of 0 and the cancel-reason row filled
            // from order_cancel_desc.
            case "7":
                mTvPayPrice.setText(String.format("0%1s", HnAppConfigUtil.getDiamondName()));
                mRlCancelReason.setVisibility(View.VISIBLE);
                mTvOrderCancelRes.setText(mBean.getOrder_cancel_desc());
                break;
            // Status "8" shows a price of 0 and the llReturn section.
            case "8":
                mTvPayPrice.setText(String.format("0%1s", HnAppConfigUtil.getDiamondName()));
                llReturn.setVisibility(View.VISIBLE);
                break;
            // Every other status, including "5", is treated as finished: it shows the finish
            // amount, the reorder button and the start time. Status "5" shows the write-comment
            // button, and the rest show the view-comment button.
            default:
                mTvPayPrice.setText(HnUtils.setTwoPoint(mBean.getOrder_finish_coin()) + HnAppConfigUtil.getDiamondName());
                mOrderStep = 4;
                mTvAgain.setVisibility(View.VISIBLE);
                mLlStartTime.setVisibility(View.VISIBLE);
                if ("5".equals(orderState)) {
                    mTvComment.setVisibility(View.VISIBLE);
                } else {
                    mTvHaveComm.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreateNew, so the destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }

    //订单状态变化时，不在前台则刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeState(EventBusBean event) {
        // Only these two event types trigger a reload, and only while the activity is not resumed.
        // When it is resumed, requestSuccess has already reloaded after posting the event from
        // changeMsgState.
        if ("EventBus_SubmitResult".equals(event.getType())
                || "EventBus_ChatChangeState".equals(event.getType())) {
            if (mActivityOnResume) {
                return;
            }
            getInitData();
        }
    }

    private void changeMsgState(boolean isStep, boolean isOne, String state) {
        // This always posts "EventBus_ChatChangeState" with an empty payload. The arguments do not
        // change what is posted.
        EventBus.getDefault().post(new EventBusBean(0, "EventBus_ChatChangeState", ""));
    }

}
