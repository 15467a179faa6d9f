/*
 * Binds each prize from a draw result into a single-layout list cell that shows an icon and a
 * name-with-count label.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableResultModel

class HnTurntableRewardAdapter :
    BaseQuickAdapter<HnTurntableResultModel.DBean.RewardBean, BaseViewHolder>(R.layout.adapter_turntable_reward) {
    /**
     * Sentinel extra ids pick local drawables: "-1" shows the ordinary gift image, "-2" shows the
     * package image, and any other id shows the prize's own icon.
     */
    override fun convert(holder: BaseViewHolder, item: HnTurntableResultModel.DBean.RewardBean) {
        //转盘详情ID（普通礼物=-1，包裹=-2）
        when (item.user_turntable_extra_id) {
            "-1" -> setControllerDefRes(
                holder.getView<FrescoImageView>(R.id.fivGift),
                R.drawable.icon_turntable_fragment_gift
            )//普通礼物
            "-2" -> setControllerDefRes(
                holder.getView<FrescoImageView>(R.id.fivGift),
                R.drawable.icon_turntable_fragment_wear
            )//包裹
            else -> setControllerOriginal(
                holder.getView<FrescoImageView>(R.id.fivGift),
                item.user_turntable_extra_icon
            )
        }
        // The label is name, then "x", then count with no spaces, e.g. name Heart and number 2
        // gives "Heartx2".
        holder.getView<TextView>(R.id.tvGiftName).text =
            "${item.user_turntable_extra_name}x${item.user_turntable_extra_number}"
    }
}
