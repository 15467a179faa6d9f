/*
 * Binds each HnRoomOrderBossModel to a row that shows its title and content.
 */
package com.bellenor.pangdaxingqiu.room.adapter.order

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seldarel.model.HnRoomOrderBossModel
import com.bellenor.pangdaxingqiu.R

class HnRoomOrderSkillDetailAdapter :
    BaseQuickAdapter<HnRoomOrderBossModel, BaseViewHolder>(R.layout.adapter_room_skill_boss_list) {
    override fun convert(holder: BaseViewHolder, item: HnRoomOrderBossModel) {
        // The title id comes from the chatui module's R class, so the row layout must define it.
        holder.setText(com.calnotix.chatui.R.id.tvTitle,item.title)
        holder.setText(R.id.tvCOntent,item.content)
    }

}
