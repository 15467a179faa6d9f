/*
 * Binds one gift-earnings record per row: the coin total with the configured coin name, the gift
 * name and the formatted creation time. Supports load-more paging.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.utils.HnDateUtils;
import com.seldarel.model.HnRoomEarningsSearchModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnRoomEaringsDayAdapter extends BaseQuickAdapter<HnRoomEarningsSearchModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public HnRoomEaringsDayAdapter(List<HnRoomEarningsSearchModel.DBean.ListBean> data) {
        super(R.layout.adapter_exchange_coin_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnRoomEarningsSearchModel.DBean.ListBean item) {
        // The coin name is appended with no space, so a total of 100 with name X reads "100X".
        helper.setText(R.id.mTvPrice, item.getTotal_coin() + HnAppConfigUtil.getmConfihBean().getCoin_name());
        helper.setText(R.id.mTvContent, item.getGift_name());
        helper.setText(R.id.mTvTime, HnDateUtils.dateFormat(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Only delegates to the base class, so the count is the same as the base count.
     */
    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }
}
