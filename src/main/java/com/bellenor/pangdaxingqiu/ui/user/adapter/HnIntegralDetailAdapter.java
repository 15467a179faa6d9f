/*
 * Shows one points-history entry: the score followed by "积分", the remark, and the creation time.
 * When DataTimeUtils.IsToday accepts the parsed time, only the time of day is shown after a "今天"
 * prefix. Otherwise the full date and time are shown.
 */
package com.bellenor.pangdaxingqiu.ui.user.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnDateUtils;
import com.seldarel.model.HnIntegralDetailModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnIntegralDetailAdapter extends BaseQuickAdapter<HnIntegralDetailModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {



    public HnIntegralDetailAdapter(List<HnIntegralDetailModel.DBean.ListBean> data) {
        super(R.layout.adapter_integral_detail,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnIntegralDetailModel.DBean.ListBean item) {
        helper.setText(R.id.mTvIntegral, item.getScore() + "积分");
        helper.setText(R.id.mTvContent, item.getRemark());
        // This full-format value stays only when create_time is empty, because the branch below
        // overwrites it in every other case.
        helper.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        //设置时间
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            // create_time is parsed as a decimal long, so it must hold digits only; non-numeric
            // text makes parseLong throw NumberFormatException during binding.
            if (DataTimeUtils.IsToday(Long.parseLong(item.getCreate_time()))) {
                helper.setText(R.id.mTvTime, "今天" + "  " + HnDateUtils.dateFormat(item.getCreate_time(), "HH:mm:ss"));
            } else {
                helper.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
    }
}
