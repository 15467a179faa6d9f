/*
 * Fills rows of a paged withdrawal history: amount and service charge with a yuan sign, request
 * time, a bank-card label with the account holder's real name, and a type label picked by
 * category. The status string decides which extra lines show: "Y" shows the check time, "N" shows
 * both the check time and the remark as the reason, and any other value hides both.
 */
package com.bellenor.pangdaxingqiu.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.utils.HnDateUtils;
import com.seldarel.model.HnWithDrawLogModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnWithdrawLogAdapter extends BaseQuickAdapter<HnWithDrawLogModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnWithdrawLogAdapter(List<HnWithDrawLogModel.DBean.ListBean> data) {
        super(R.layout.adapter_with_draw_log, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HnWithDrawLogModel.DBean.ListBean exchange) {
        // Money and service charge are printed as the model gives them, only prefixed with "¥"; no
        // rounding is applied.
        holder.setText(R.id.mTvMoney, "¥" + exchange.getMoney());
        holder.setText(R.id.mTvService, "¥" + exchange.getService_charge());
        holder.setText(R.id.mTvTime, HnDateUtils.dateFormat(exchange.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.mTvAccount, "银行卡  (" + exchange.getUser_realname() + ")");
        // Only the category "dot" gets the gift-earnings withdrawal label; any other value, null
        // included, gets the promotion-earnings label.
        if ("dot".equals(exchange.getCategory()))
            holder.setText(R.id.mTvType, "礼物收益提现");
        else
            holder.setText(R.id.mTvType, "推广收益提现");
        holder.setText(R.id.mTvState, exchange.getDetail());
        // Both lines are set in every branch so a recycled row never keeps the visibility of the
        // previous record.
        if ("Y".equals(exchange.getStatus())) {
            holder.setGone(R.id.mLlReason, true);
            holder.setGone(R.id.mLlUpdataTime, false);
        } else if ("N".equals(exchange.getStatus())) {
            holder.setGone(R.id.mLlUpdataTime, false);
            holder.setGone(R.id.mLlReason, false);
            holder.setText(R.id.mTvReason, exchange.getRemark());
        } else {
            holder.setGone(R.id.mLlReason, true);
            holder.setGone(R.id.mLlUpdataTime, true);
        }
        // The check time is formatted on every bind even when its line is hidden, so the text is
        // always in step with the current record.
        holder.setText(R.id.mTvUpdataTime, HnDateUtils.dateFormat(exchange.getCheck_time(), "yyyy-MM-dd HH:mm:ss"));
    }
}
