/*
 * Binds one alchemy record row for a load-more list, setting a background by record kind, the
 * creation time, the gift icon and name, and the gift count.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.adapter

import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResDrawable
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.utils.DataTimeUtils
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnAlchemicalRecordModel

class HnAlchemicalRecordAdapter : BaseQuickAdapter<HnAlchemicalRecordModel.DBean.RecordBean, BaseViewHolder>(R.layout.adapter_alchemical_record_item), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HnAlchemicalRecordModel.DBean.RecordBean) {
        holder.getView<RelativeLayout>(R.id.rlRootView).run {
            // An operate type of "1" always picks the compose background; only other operate types
            // look at the record type, where "1" picks success and anything else picks failure.
            background = getResDrawable(context, if ("1" == item.alchemy_gift_synthesis_record_operate_type) {
                //合成记录
                R.drawable.icon_alchemical_record_item_bg_compose
            } else {
                if ("1" == item.alchemy_gift_synthesis_record_type) {
                    //合成成功
                    R.drawable.icon_alchemical_record_item_bg_upgrade_success
                } else {
                    //合成失败
                    R.drawable.icon_alchemical_record_item_bg_upgrade_fail
                }
            })
        }
        // The creation time is in seconds and is scaled to milliseconds, e.g. 1 becomes 1000; a
        // non-numeric value makes toLong throw.
        holder.setText(com.daliwangluo.voiceapp.R.id.tvTime, DataTimeUtils.timeStamp2DetailTime(item.alchemy_gift_synthesis_record_createtime.toLong() * 1000))
        // With no gift_info, the icon and name are not set on this bind.
        item.gift_info?.let {
            holder.getView<FrescoImageView>(R.id.fivGift).setControllerOriginal(it.gift_logo)
            holder.setText(R.id.tvGiftName, it.gift_name)
        }
        // Shown as the count prefixed with x, such as x3.
        holder.setText(R.id.tvGiftNum, "x${item.alchemy_alchemy_gift_synthesis_record_gift_number}")
    }
}
