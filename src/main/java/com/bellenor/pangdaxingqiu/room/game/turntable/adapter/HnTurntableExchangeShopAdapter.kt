/*
 * Binds exchange shop entries, each showing a patch logo, its name with "*1", a coin price, and a
 * needed quantity. isGift chooses which fragment icon sits to the left of the quantity.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableExchangeShopModel

/**
 * comments : 能量转盘兑换礼物/饰品条目适配器
 */
class HnTurntableExchangeShopAdapter(private val isGift: Boolean) :
    BaseQuickAdapter<HnTurntableExchangeShopModel.DBean.GiftPatchDataBean, BaseViewHolder>(R.layout.adapter_turntable_exchange_shop) {

    override fun convert(
        holder: BaseViewHolder,
        item: HnTurntableExchangeShopModel.DBean.GiftPatchDataBean
    ) {
        holder.getView<FrescoImageView>(R.id.fivGift).setControllerOriginal(item.patch_logo)
        // The name always carries the suffix "*1", for example "A" becomes "A*1".
        holder.setText(com.calnotix.chatui.R.id.tvName, item.patch_name + "*1")
        holder.setText(R.id.tvCoin, item.patch_coin)
        holder.getView<TextView>(R.id.tvNeedNum).run {
            // The chosen drawable goes on the left. The zeros leave the top, right and bottom
            // without drawables.
            setCompoundDrawablesWithIntrinsicBounds(
                if (isGift)R.drawable.icon_turntable_fragment_gift_child
                else R.drawable.icon_turntable_fragment_gift_child2, 0, 0, 0
            )
            // patch_number is assigned straight to text, so it is shown exactly as received.
            text = item.patch_number
        }
    }
}
