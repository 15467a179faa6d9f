/*
 * Shows history records as rows with a gift image, a name with its total count and a coin value.
 * Load-more support lets further pages of records be added to the list.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaRecordModel

class HnHuaLuoShuiJiaRecordAdapter :
    BaseQuickAdapter<HnHuaLuoShuiJiaRecordModel.RecordBean, BaseViewHolder>(
        R.layout.adapter_hualuoshuijia_record_item,
        null
    ), LoadMoreModule {
    /**
     * Binds the same view ids as the gift adapters, but inside the record item layout.
     */
    override fun convert(holder: BaseViewHolder, item: HnHuaLuoShuiJiaRecordModel.RecordBean) {
        holder.getView<FrescoImageView>(R.id.fivGift).setControllerOriginal(item.gift_logo)
        // Uses total_num, so a record for gift "Rose" with total_num 12 shows "Rosex12".
        holder.getView<TextView>(R.id.tvGiftName).text = "${item.gift_name}x${item.total_num}"
        // Uses the same unit suffix as the rank and pool rows.
        holder.getView<TextView>(R.id.tvGiftCoin).text = "${item.gift_coin}钻石"
    }

}
