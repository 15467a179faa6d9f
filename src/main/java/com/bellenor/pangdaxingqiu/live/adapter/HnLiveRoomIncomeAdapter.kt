/*
 * Binds one month of income. The title joins year and month with the 年 and 月 characters, then come
 * the month's total and a nested vertical list of that month's entries. ivToLeft and ivToRight are
 * registered for child clicks, so taps reach the adapter's child-click listener.
 */
package com.bellenor.pangdaxingqiu.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.recycler.HnLinearLayoutManager
import com.seldarel.model.HnLiveRoomIncomeRvModel
import com.bellenor.pangdaxingqiu.R
import androidx.recyclerview.widget.RecyclerView

class HnLiveRoomIncomeAdapter :
    BaseQuickAdapter<HnLiveRoomIncomeRvModel, BaseViewHolder>(R.layout.adapter_live_room_income_item) {
    init {
        addChildClickViewIds(com.daliwangluo.voiceapp.R.id.ivToLeft, com.daliwangluo.voiceapp.R.id.ivToRight)
    }

    override fun convert(holder: BaseViewHolder, item: HnLiveRoomIncomeRvModel) {
        holder.setText(com.daliwangluo.voiceapp.R.id.tvDateTitle, "${item.year}年${item.month}月")
        holder.setText(com.daliwangluo.voiceapp.R.id.tvTotalIncome, item.month_total_dot)
        val rvMonthList = holder.getView<RecyclerView>(com.daliwangluo.voiceapp.R.id.rvIncomeInfo)


        // A new layout manager and child adapter are created on every bind, so the nested list is
        // rebuilt each time.
        rvMonthList.apply {
            layoutManager = HnLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val adapter =HnLiveRoomIncomeChildAdapter()
            adapter.setList(item.month_list)
            this.adapter = adapter

        }
    }
}
