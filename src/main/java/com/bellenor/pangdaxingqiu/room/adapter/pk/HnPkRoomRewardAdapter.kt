/*
 * Binds each PK room gift to a cell that shows its name, logo and price.
 */
package com.bellenor.pangdaxingqiu.room.adapter.pk

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkRewardModel

/**
 * @Describe PK房间页面 打赏礼物adapter
 */
class HnPkRoomRewardAdapter :
    BaseQuickAdapter<HnRoomPkRewardModel.DataBean.GiftListBean, BaseViewHolder>(R.layout.adapter_pk_room_reward) {
    override fun convert(holder: BaseViewHolder, item: HnRoomPkRewardModel.DataBean.GiftListBean) {
        holder.setText(R.id.tvGiftName, item.gift_name)
        // The price is gift_coin followed directly by the app's configured coin name, with no
        // separator; for example, 50 and a coin name of Gold give "50Gold".
        holder.setText(R.id.tvGiftCoin, "${item.gift_coin}${HnAppConfigUtil.getCoinName()}")

        holder.getView<FrescoImageView>(R.id.ivGiftLogo).setControllerOriginal(item.gift_logo)

    }

}
