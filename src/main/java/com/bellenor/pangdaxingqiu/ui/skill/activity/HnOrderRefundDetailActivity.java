/*
 * Refund detail screen built on the shared order detail base. After the base loads the order,
 * onDetail fills the shared fields plus the refund and refusal texts, and setRefundState then
 * picks which panels and buttons to show from the order status and mIsMy. The left and right
 * buttons carry different labels and meanings for each side and status, so onViewClicked branches
 * on mIsMy to decide what they do. Some actions call HnSkillBiz directly, after which the base
 * reloads. Others open another screen, and this page reloads when changeState receives a matching
 * event.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnSkillConstans;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnOrderDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.utils.HnUserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 退款详情：下单方（isMy）可撤销、修改申请或申诉；接单方可同意或拒绝退款
 */
public class HnOrderRefundDetailActivity extends HnOrderDetailBaseActivity {

    @BindView(R.id.mTvOrderCancel)
    TextView mTvOrderCancel;
    @BindView(R.id.mTvOrderCancelRes)
    TextView mTvOrderCancelRes;
    @BindView(R.id.mTvRight)
    TextView mTvRight;
    @BindView(R.id.mTvLeft)
    SuperTextView mTvLeft;
    @BindView(R.id.mTvPayPrice)
    TextView mTvPayPrice;
    @BindView(R.id.mTvReasonRemark)
    TextView mTvReasonRemark;
    @BindView(R.id.mRlWaitSure)
    RelativeLayout mRlWaitSure;
    @BindView(R.id.mTvUpdataTime)
    TextView mTvUpdataTime;
    @BindView(R.id.mTvCancelRefund)
    TextView mTvCancelRefund;
    @BindView(R.id.mViewLine)
    View mViewLine;
    @BindView(R.id.mRlRefuseReason)
    RelativeLayout mRlRefuseReason;
    @BindView(R.id.mTvRefuseReason)
    TextView mTvRefuseReason;
    @BindView(R.id.mTvRefuseRemark)
    TextView mTvRefuseRemark;
    @BindView(R.id.mTvHint)
    TextView mTvHint;
    @BindView(R.id.mRlAppeal)
    RelativeLayout mRlAppeal;
    @BindView(R.id.mTvAppeal)
    TextView mTvAppeal;

    /**
     * true：我是下单方；false：我是接单方
     */
    private boolean mIsMy;

    /**
     * 启动器
     */
    public static void luncher(Context context, String orderId, boolean isMy) {
        // Both extras are read back: orderId by the base and isMy in onCreateNew.
        context.startActivity(new Intent(context, HnOrderRefundDetailActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("isMy", isMy));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_refund_detail;
    }

    @Override
    int titleRes() {
        return R.string.refund_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // A missing extra defaults to true, the ordering side; the value is set before the base
        // setup runs.
        mIsMy = getIntent().getBooleanExtra("isMy", true);
        super.onCreateNew(savedInstanceState);
    }

    /**
     * The same two buttons serve both sides; setRefundState decides which labels each side sees.
     */
    @OnClick({R.id.mTvRight, R.id.mTvLeft, R.id.mTvOrderNumber, R.id.mTvCancelRefund})
    public void onViewClicked(View view) {
        // 详情未加载前的点击不处理
        if (mBean == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.mTvOrderNumber) {
            // Tapping the order number copies it.
            HnUserUtil.copy(mBean.getOrder_number(), this);
        } else if (id == R.id.mTvCancelRefund) {
            CommDialog.newInstance(this)
                    .setClickListen(new CommDialog.TwoSelDialog() {
                        @Override
                        public void rightClick() {
                            // Confirming cancels the refund request; on success the base posts the
                            // chat event and reloads.
                            mSkillBiz.getOrderCancelRefund(mOrderId);
                        }

                        @Override
                        public void leftClick() {
                        }
                    })
                    .setContent("确定撤销退款申请吗？")
                    .showDialog();
        } else if (id == R.id.mTvLeft) {
            // The left button appears for the ordering side only in status 10, as modify, and for
            // the receiving side only in status 9, as refuse.
            if (mIsMy) {
                // 退款被拒：修改后重新申请
                HnOrderRefundActivity.luncer(this, mBean, mOrderId, true);
            } else {
                // Refusal is filled in on another screen; this page reloads only when changeState
                // receives the matching event.
                HnOrderRefuseRefundActivity.luncher(this, mOrderId);
            }
        } else if (id == R.id.mTvRight) {
            // The right button means appeal for the ordering side in status 10 and accept for the
            // receiving side in status 9.
            if (mIsMy) {
                HnOrderAppealActivity.luncher(this, mOrderId);
            } else {
                CommDialog.newInstance(this)
                        .setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                // Accepting is confirmed in a dialog first; the result then goes
                                // through the base's requestSuccess.
                                mSkillBiz.getOrderAcceptRefund(mOrderId);
                            }

                            @Override
                            public void leftClick() {
                            }
                        })
                        .setContent("同意后退款金额将退回对方账户")
                        .showDialog();
            }
        }
    }

    @Override
    void onDetail() {
        // Unlike the receiving screen, no status redirects away from this page; every status is
        // shown here.
        setMessage();
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
    }

    private void setMessage() {
        setCommonMessage();
        mTvReasonRemark.setText(text(mBean.getRefund_remark()));
        mTvRefuseReason.setText(text(mBean.getRefuse_reason()));
        mTvRefuseRemark.setText(text(mBean.getRefuse_remark()));
        mTvUpdataTime.setText(time(mBean.getRefund_time()));
        // The status label goes to both mTvOrderCancel and mTvState, and its wording depends on
        // the side because getOrderList takes mIsMy.
        mTvOrderCancel.setText(HnSkillConstans.getOrderList(mBean.getOrder_status(), mIsMy));
        mTvOrderCancelRes.setText(text(mBean.getOrder_cancel_desc()));
        mTvState.setText(HnSkillConstans.getOrderList(mBean.getOrder_status(), mIsMy));
        setRefundState(mBean.getOrder_status());
    }

    /**
     * 按退款状态显示操作：9 退款中，10 退款被拒，11 申诉中，8 已退款
     */
    private void setRefundState(String status) {
        // Everything is hidden and the hint cleared first, so a reload after a status change
        // leaves no buttons from the previous status.
        mRlWaitSure.setVisibility(View.GONE);
        mTvCancelRefund.setVisibility(View.GONE);
        mRlRefuseReason.setVisibility(View.GONE);
        mRlAppeal.setVisibility(View.GONE);
        mTvLeft.setVisibility(View.GONE);
        mTvRight.setVisibility(View.GONE);
        mViewLine.setVisibility(View.GONE);
        mTvHint.setText("");
        switch (status) {
            // Status 9, waiting: the ordering side can only cancel the request, while the
            // receiving side gets refuse and accept.
            case "9":
                mRlWaitSure.setVisibility(View.VISIBLE);
                if (mIsMy) {
                    mTvHint.setText("等待对方处理退款申请");
                    mTvCancelRefund.setVisibility(View.VISIBLE);
                } else {
                    mTvHint.setText("对方申请退款，请及时处理");
                    mTvLeft.setText("拒绝退款");
                    mTvRight.setText("同意退款");
                    showButtons();
                }
                break;
            // Status 10, refused: the refusal reason is shown, and only the ordering side gets
            // buttons.
            case "10":
                mRlRefuseReason.setVisibility(View.VISIBLE);
                if (mIsMy) {
                    mTvHint.setText("对方拒绝了退款，可修改申请或申诉");
                    mTvLeft.setText("修改申请");
                    mTvRight.setText(R.string.appeal);
                    showButtons();
                } else {
                    mTvHint.setText("已拒绝退款，等待对方处理");
                }
                break;
            // Status 11, under appeal: both sides see the refusal and appeal panels with no
            // buttons, and the hint stays empty.
            case "11":
                mRlRefuseReason.setVisibility(View.VISIBLE);
                mRlAppeal.setVisibility(View.VISIBLE);
                mTvAppeal.setText("平台处理中，请耐心等待");
                break;
            // Any other status, such as 8, shows only the completed hint with no panels or
            // buttons.
            default:
                mTvHint.setText("退款已完成");
                break;
        }
    }

    /**
     * Left, right and the divider between them always appear together.
     */
    private void showButtons() {
        mTvLeft.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);
    }

    /**
     * 拒绝、修改或申诉提交后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeState(EventBusBean event) {
        // Only events for this order cause a reload; an event whose obj is another order id is
        // ignored, and a null mOrderId ignores every event.
        if ("EventBus_RefundRefuse_Apply".equals(event.getType()) && mOrderId != null
                && mOrderId.equals(event.getObj())) {
            getInitData();
        }
    }
}
