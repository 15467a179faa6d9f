/*
 * Binds each gift entry of a treasure reward list to one row, putting the logo into fivGift and a
 * label made of the name and the count into tvGiftName.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.gift.HnSendGiftModel

class HnMallTreasureRewardAdapter : BaseQuickAdapter<HnSendGiftModel.DBean.GiftListBean, BaseViewHolder>(R.layout.adapter_mall_treasure_reward) {
    override fun convert(holder: BaseViewHolder, item: HnSendGiftModel.DBean.GiftListBean) {
        holder.getView<FrescoImageView>(R.id.fivGift).setControllerOriginal(item.gift_logo)
        // The parts are joined with no spaces. For example, gift_name "Rose" with gift_number 3
        // gives "Rosex3".
        holder.getView<TextView>(R.id.tvGiftName).text = item.gift_name + "x" + item.gift_number
    }
}
