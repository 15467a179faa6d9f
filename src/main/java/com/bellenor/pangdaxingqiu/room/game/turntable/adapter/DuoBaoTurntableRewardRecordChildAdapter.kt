/*
 * Renders one cell of a record's nested reward grid with a fixed accessory icon and a "name x
 * count" label.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.turntable.model.DuoBaoJiLuBean

class DuoBaoTurntableRewardRecordChildAdapter :
    BaseQuickAdapter<DuoBaoJiLuBean.D.DbList, BaseViewHolder>(R.layout.duobao_adapter_turntable_reward_record_child) {

    override fun convert(holder: BaseViewHolder, item: DuoBaoJiLuBean.D.DbList) {
        // The icon is always the same drawable, whatever item is bound.
        holder.getView<FrescoImageView>(R.id.fivGiftChild).setControllerDefRes(
            R.drawable.icon_turntable_fragment_wear
        )
        // The label joins name and number with "x", for example name "A" and number 3 give "Ax3".
        // The id comes from the chatui module's R class.
        holder.setText(
            com.calnotix.chatui.R.id.tvName,
            item.userFishpondExtraName + "x" + item.userFishpondExtraNumber
        )
    }
}
