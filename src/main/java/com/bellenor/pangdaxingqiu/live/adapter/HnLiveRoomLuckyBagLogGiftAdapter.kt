/*
 * Renders the gift entries of one lucky-bag log as either a gift cell or a divider. The multi-item
 * base adapter picks each item's layout from its type.
 */
package com.bellenor.pangdaxingqiu.live.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.seldarel.model.HnLiveRoomLuckyBagLogModel
import com.bellenor.pangdaxingqiu.R

class HnLiveRoomLuckyBagLogGiftAdapter :
    BaseMultiItemQuickAdapter<HnLiveRoomLuckyBagLogModel.UserJungleStarLogDetailDTO, BaseViewHolder>() {

    /**
     * HnLiveRoomLuckyBagLogAdapter also reads these type values to give dividers a full grid row.
     */
    companion object {
        const val ITEM_GIFT = 0
        const val ITEM_DIVIDER = 1
    }

    init {

        addItemType(ITEM_GIFT, R.layout.adapter_live_room_lucky_bag_log_gift)
        addItemType(ITEM_DIVIDER, R.layout.adapter_live_room_lucky_bag_log_gift_divider)


    }

    override fun convert(
        holder: BaseViewHolder,
        item: HnLiveRoomLuckyBagLogModel.UserJungleStarLogDetailDTO
    ) {

        holder.run {
            // Only gift rows are filled, and divider rows bind nothing. A gift named "Rose" with
            // gift_number 3 reads "Rose x3".
            when (itemViewType) {
                ITEM_GIFT -> {
                    val fivGift = getView<FrescoImageView>(R.id.fiv_gift)
                    fivGift.setControllerDefUrl(item.gift_logo)
                    setText(R.id.tv_gift_count, "${item.gift_name} x${item.gift_number}")
                }


            }
        }
    }
}
