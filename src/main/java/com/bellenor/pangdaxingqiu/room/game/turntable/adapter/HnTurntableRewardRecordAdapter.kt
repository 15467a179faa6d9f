/*
 * Binds one history row per turntable draw, showing coupons spent, the turntable kind, the draw
 * time and a nested four-column grid of the prizes won. LoadMoreModule lets the list load further
 * pages.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.utils.DataTimeUtils
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableRewardRecordModel

class HnTurntableRewardRecordAdapter :
    BaseQuickAdapter<HnTurntableRewardRecordModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_turntable_reward_record),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HnTurntableRewardRecordModel.DBean.ListBean) {
        holder.setText(R.id.tvNum, "${item.turntable_start_coupon}张抽奖券")
        // Category "S" is labelled as the energy turntable (活力); every other value, null included,
        // is labelled as the luxury one (豪华).
        holder.setText(
            R.id.tvType,
            (if ("S" == item.turntable_start_category) "活力" else "豪华") + "转盘"
        )
        // The start time is read as seconds and multiplied by 1000 before formatting, e.g.
        // 1600000000 becomes 1600000000000.
        holder.setText(
            com.daliwangluo.voiceapp.R.id.tvTime,
            DataTimeUtils.timeStamp2DetailTime(item.turntable_start_time.toLong() * 1000).toString()
        )

        // Each bind builds a fresh grid manager and child adapter, so a recycled row never shows
        // the previous record's prizes; a null result leaves the grid empty.
        val itemRv = holder.getView<RecyclerView>(R.id.rvRecordChild)
        itemRv.run {
            layoutManager = GridLayoutManager(context, 4)
            val itemAdapter = HnTurntableRewardRecordChildAdapter()
            item.turntable_start_result?.apply {
                itemAdapter.addData(this)//给子列表添加中奖结果数据
            }
            adapter = itemAdapter
        }

    }
}
