/*
 * Binds each per-day row of the room stats to the adapter_guild_room_reward layout, writing
 * stat_date into tvKey and stat_coin into tvValue; the fragment refills its data list on each
 * successful response.
 */
package com.bellenor.pangdaxingqiu.ui.guild.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seldarel.model.HnGuildRoomModel
import com.bellenor.pangdaxingqiu.R

class HnGuildRoomRewardAdapter :

    BaseQuickAdapter<HnGuildRoomModel.DBean.RoomDaysCoinListBean, BaseViewHolder>(R.layout.adapter_guild_room_reward) {
    override fun convert(holder: BaseViewHolder, item: HnGuildRoomModel.DBean.RoomDaysCoinListBean) {


        holder.setText(R.id.tvKey, item.stat_date)
        holder.setText(R.id.tvValue, item.stat_coin)
    }

}
