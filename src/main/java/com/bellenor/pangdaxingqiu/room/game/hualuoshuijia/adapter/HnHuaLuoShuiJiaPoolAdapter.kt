/*
 * Fills rows of the shared gift item layout from the info model's gift entries, so the pool
 * contents appear with an icon, a name and a coin price.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaInfoModel

class HnHuaLuoShuiJiaPoolAdapter :
    BaseQuickAdapter<HnHuaLuoShuiJiaInfoModel.DBean.GiftBean, BaseViewHolder>(
        R.layout.adapter_hualuoshuijia_gift_item,
        null
    ) {
    /**
     * Reads the treasure_detail_* fields rather than the gift_* fields of the award adapter, while
     * binding the same view ids.
     */
    override fun convert(holder: BaseViewHolder, item: HnHuaLuoShuiJiaInfoModel.DBean.GiftBean) {
        holder.getView<FrescoImageView>(R.id.fivGift).setControllerOriginal(item.treasure_detail_extra_icon)
        // The name is shown alone, with no count appended.
        holder.getView<TextView>(R.id.tvGiftName).text = item.treasure_detail_extra_name
        // The coin value is followed by a fixed unit suffix, so 500 becomes "500钻石".
        holder.getView<TextView>(R.id.tvGiftCoin).text ="${item.treasure_detail_gift_coin}钻石"
    }

}
