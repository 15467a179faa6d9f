/*
 * Renders ranking entries with the winner's avatar, nickname, the gift won with its count, and
 * that gift's coin value. LoadMoreModule lets the hosting screen page more entries into the same
 * list.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaRankModel

/**
 * Starts empty, and the caller supplies rank items later through the adapter's data methods.
 */
class HnHuaLuoShuiJiaRankAdapter :
    BaseQuickAdapter<HnHuaLuoShuiJiaRankModel.RankBean, BaseViewHolder>(
        R.layout.adapter_hualuoshuijia_rank_item,
        null
    ), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HnHuaLuoShuiJiaRankModel.RankBean) {
        holder.getView<FrescoImageView>(R.id.fivAvatar).setControllerOriginal(item.user_avatar)
        holder.getView<TextView>(R.id.tvNickname).text = item.user_nickname
        // A fixed prefix comes before the gift, so gift_name "Rose" with num 2 reads "获得 Rosex2".
        holder.getView<TextView>(R.id.tvGiftName).text = "获得 ${item.gift_name}x${item.num}"
        // Uses the same unit suffix as the pool and record rows.
        holder.getView<TextView>(R.id.tvGiftCoin).text = "${item.gift_coin}钻石"
    }

}
