/*
 * Binds each broadcast rule description to a row that shows its title and content.
 */
package com.bellenor.pangdaxingqiu.room.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seldarel.model.HnBroadCastConfigModel
import com.bellenor.pangdaxingqiu.R

/**
 * @Describe 全房间广播规则adapter
 */
class HnSendAllRoomRuleAdapter :
    BaseQuickAdapter<HnBroadCastConfigModel.DBean.DescBean, BaseViewHolder>(R.layout.adapter_send_all_room_rule_item) {
    override fun convert(holder: BaseViewHolder, item: HnBroadCastConfigModel.DBean.DescBean) {
        // The title view id comes from the chatui module's R class, so this layout must contain a
        // view with that id.
        holder.setText(com.calnotix.chatui.R.id.tvTitle, item.title)
        holder.setText(R.id.tvContent, item.content)
    }

}
