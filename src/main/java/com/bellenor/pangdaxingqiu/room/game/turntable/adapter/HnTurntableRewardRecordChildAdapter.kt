/*
 * Binds one prize inside the nested grid of a reward-record row. HnTurntableRewardRecordAdapter
 * fills that grid with the result list of each record, one fresh adapter per bind.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableRewardRecordModel

class HnTurntableRewardRecordChildAdapter :
    BaseQuickAdapter<HnTurntableRewardRecordModel.DBean.ListBean.TurntableStartResultBean, BaseViewHolder>(
        R.layout.adapter_turntable_reward_record_child
    ) {
    override fun convert(
        holder: BaseViewHolder,
        item: HnTurntableRewardRecordModel.DBean.ListBean.TurntableStartResultBean
    ) {
        // Extra id "-1" shows the local ordinary gift drawable, "-2" shows the local package
        // drawable, and any other id loads the prize's own icon into the child image view.
        when (item.user_turntable_extra_id) {
            "-1" -> setControllerDefRes(
                holder.getView<FrescoImageView>(R.id.fivGiftChild),
                R.drawable.icon_turntable_fragment_gift
            )//普通礼物
            "-2" -> setControllerDefRes(
                holder.getView<FrescoImageView>(R.id.fivGiftChild),
                R.drawable.icon_turntable_fragment_wear
            )//包裹
            else -> setControllerOriginal(
                holder.getView<FrescoImageView>(R.id.fivGiftChild),
                item.user_turntable_extra_icon
            )
        }
        // Name and count are joined by an x without spaces, e.g. "Ringx1"; the text id comes from
        // a different R class than the image id.
        holder.setText(
            com.calnotix.chatui.R.id.tvName,
            "${item.user_turntable_extra_name}x${item.user_turntable_extra_number}"
        )
    }
}
