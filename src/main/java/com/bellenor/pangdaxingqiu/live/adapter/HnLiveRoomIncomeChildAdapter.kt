/*
 * Binds one income entry as a formatted date and an amount followed directly by the configured
 * coin name.
 */
package com.bellenor.pangdaxingqiu.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.utils.DataTimeUtils
import com.seldarel.model.HnLiveRoomIncomeModel
import com.bellenor.pangdaxingqiu.R

class HnLiveRoomIncomeChildAdapter :
    BaseQuickAdapter<HnLiveRoomIncomeModel.DBean.MonthListBean, BaseViewHolder>(R.layout.adapter_live_room_income_child_item) {
    override fun convert(holder: BaseViewHolder, item: HnLiveRoomIncomeModel.DBean.MonthListBean) {
        // date_timestamp is multiplied by 1000 before formatting, so it is read as seconds and
        // passed on as milliseconds; 60 becomes 60000.
        holder.setText(R.id.tvDate, DataTimeUtils.timeStamp2Date(item.date_timestamp * 1000))
        holder.setText(R.id.tvIncome, "${item.dot}${HnAppConfigUtil.getCoinName()}")
    }
}
