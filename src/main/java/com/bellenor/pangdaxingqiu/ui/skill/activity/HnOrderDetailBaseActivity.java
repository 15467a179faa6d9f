/*
 * Shared base for the two order detail screens. onCreateNew registers for EventBus, reads the
 * order id from the intent, wires HnSkillBiz and pull-to-refresh, and getInitData requests the
 * detail. Results come back through requestSuccess and requestFail. A detail result is stored in
 * mBean and handed to the subclass through onDetail, while any other successful request posts a
 * chat state event and reloads the detail. mLoadingLayout and mRefresh must already be bound when
 * onCreateNew runs, since it uses them without null checks.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnOrderDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;

import org.greenrobot.eventbus.EventBus;

/**
 * 退款详情与接单详情共用：加载订单详情、下拉刷新、填写两页相同的订单信息。
 * 视图字段由子类的 ButterKnife 绑定赋值（同包可见）。
 */
abstract class HnOrderDetailBaseActivity extends BaseActivity implements BaseRequestStateListener {

    HnLoadingLayout mLoadingLayout;
    SwipeRefreshLayout mRefresh;
    TextView mTvUserName;
    FrescoImageView mIvSkillImg;
    TextView mTvSkillName;
    TextView tvOrderNum;
    TextView mTvRemark;
    TextView mTvAccompanyType;
    TextView mTvAccompanyTime;
    TextView mTvOrderNumber;
    TextView mTvUnderTime;
    TextView mTvStartTime;
    TextView mTvFinishTime;
    TextView mTvRefundType;
    TextView mTvRefundPrice;
    TextView mTvRefundReason;
    TextView mTvState;

    /**
     * Created in onCreateNew with this activity as listener, so every request result arrives
     * through requestSuccess or requestFail.
     */
    HnSkillBiz mSkillBiz;
    /**
     * Starts from the "orderId" extra and is then replaced by the id in each loaded detail; all
     * action requests use it.
     */
    String mOrderId;
    /**
     * Null until the first detail loads; subclass click handlers return early while it is null.
     */
    HnOrderDetailModel.DBean mBean;

    /**
     * 标题文字资源
     */
    abstract int titleRes();

    /**
     * 详情加载完成（mBean 已更新）
     */
    abstract void onDetail();

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The guard stops a second register call, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The value is null if the extra is missing; it is still passed to the detail request.
        mOrderId = getIntent().getStringExtra("orderId");
        setShowBack(true);
        setTitle(getString(titleRes()));
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        mLoadingLayout.setEmptyText(getString(R.string.now_no_order_detail));
        // Pull-to-refresh simply repeats the detail request.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getInitData();
            }
        });
    }

    @Override
    public void getInitData() {
        mSkillBiz.getOrderDetail(mOrderId);
    }

    @Override
    public void requesting() {
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String requestTag, String extra, Object object) {
        // Results that arrive after the screen has started closing are dropped, so no views are
        // touched.
        if (isFinishing()) {
            return;
        }
        done();
        // Only the detail request is told apart by tag; every other tag is treated as a completed
        // order action.
        if (mSkillBiz.OrderDetail.equals(requestTag)) {
            refreshComplete();
            HnOrderDetailModel model = (HnOrderDetailModel) object;
            // A missing body or an empty order id shows the empty state and keeps the previous
            // mBean and mOrderId.
            if (model.getD() == null || TextUtils.isEmpty(model.getD().getOrder_id())) {
                setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
                return;
            }
            mBean = model.getD();
            mOrderId = mBean.getOrder_id();
            onDetail();
        } else {
            // 操作成功后通知聊天等页面，并刷新本页
            EventBus.getDefault().post(new EventBusBean(0, "EventBus_ChatChangeState", ""));
            // Reloading makes the status text and buttons follow the new order state.
            getInitData();
        }
    }

    @Override
    public void requestFail(String requestTag, int code, String msg) {
        if (isFinishing()) {
            return;
        }
        done();
        // Only a failed detail load switches to the empty state; a failed action keeps the current
        // page, and both show the message.
        if (mSkillBiz.OrderDetail.equals(requestTag)) {
            refreshComplete();
            setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
        }
        HnToastUtils.showToastShort(msg);
    }

    /**
     * Stops the refresh spinner; both outcomes of a detail request call it, so the spinner does
     * not stay on.
     */
    void refreshComplete() {
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }
    }

    /**
     * 时间为空或 0 时显示 "-"
     */
    static String time(String value) {
        // For example, an empty value or "0" gives "-"; any other value goes to
        // HnDateUtils.dateFormat with a year-month-day hour:minute pattern.
        if (TextUtils.isEmpty(value) || "0".equals(value)) {
            return "-";
        }
        return HnDateUtils.dateFormat(value, "yyyy-MM-dd HH:mm");
    }

    /**
     * Returns "-" for null or empty text, so blank fields still show a placeholder.
     */
    static String text(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    /**
     * 两页相同的订单信息
     */
    void setCommonMessage() {
        // Requires mBean to be set; each subclass calls it from onDetail after a successful load.
        String coinName = HnAppConfigUtil.getDiamondName();
        FrescoExtKt.setControllerDefUrl(mIvSkillImg, mBean.getUser_avatar());
        mTvUserName.setText(mBean.getUser_nickname());
        mTvSkillName.setText(mBean.getSkill_name());
        // Concatenating with an empty string makes this a CharSequence, so setText never takes the
        // value as a string resource id.
        tvOrderNum.setText(mBean.getOrder_count() + "");
        mTvRemark.setText(text(mBean.getOrder_remark()));
        mTvAccompanyType.setText(mBean.getOrder_accompany_type());
        mTvAccompanyTime.setText(mBean.getOrder_skill_unit());
        mTvOrderNumber.setText(mBean.getOrder_number());
        mTvUnderTime.setText(time(mBean.getOrder_create_time()));
        mTvStartTime.setText(time(mBean.getOrder_start_time()));
        mTvFinishTime.setText(time(mBean.getOrder_finish_time()));
        // Only the category "all" shows the full-refund label; any other value, null included,
        // shows the other label.
        mTvRefundType.setText("all".equals(mBean.getRefund_category()) ? getString(R.string.full_refund) : getString(R.string.rebates));
        // The coin name from the app config is appended as the unit, e.g. a refund of 20 shows as
        // "20" followed by that name.
        mTvRefundPrice.setText(mBean.getRefund_coin() + coinName);
        mTvRefundReason.setText(text(mBean.getRefund_reason()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateNew.
        EventBus.getDefault().unregister(this);
    }
}
