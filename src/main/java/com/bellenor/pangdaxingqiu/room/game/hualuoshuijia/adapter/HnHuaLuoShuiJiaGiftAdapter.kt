/*
 * Binds award entries from a result model into list rows, each showing a gift image, a name with
 * its count and a coin value, using the same item layout as the pool adapter.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaResultModel

/**
 * No initial data is passed, so rows appear only once a list is set on the adapter.
 */
class HnHuaLuoShuiJiaGiftAdapter :
    BaseQuickAdapter<HnHuaLuoShuiJiaResultModel.DBean.AwardBean, BaseViewHolder>(
        R.layout.adapter_hualuoshuijia_gift_item,
        null
    ) {
    override fun convert(
        holder: BaseViewHolder,
        item: HnHuaLuoShuiJiaResultModel.DBean.AwardBean
    ) {
        holder.getView<FrescoImageView>(R.id.fivGift).setControllerOriginal(item.gift_logo)
        // For gift_name "Rose" and gift_number 3 the text reads "Rosex3", with no space before the
        // x.
        holder.getView<TextView>(R.id.tvGiftName).text = "${item.gift_name}x${item.gift_number}"
        // Shown as the bare value with no unit, unlike the pool, rank and record rows, which
        // append a unit suffix.
        holder.getView<TextView>(R.id.tvGiftCoin).text ="${item.gift_coin}"
    }

}
