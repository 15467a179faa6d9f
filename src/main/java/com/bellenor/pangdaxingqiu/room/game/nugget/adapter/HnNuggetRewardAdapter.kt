/*
 * Binds result gifts into the same adapter_nugget_reward cell layout that the reward-log grid
 * uses. It sets only the tile background, the Fresco gift logo and a name-and-count caption. It
 * adds no top margin and no GIF overlay, unlike HnNuggetMyRewardLogChildAdapter.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.setResBackground
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetResultModel

class HnNuggetRewardAdapter: BaseQuickAdapter<HnNuggetResultModel.DBean.GiftBean, BaseViewHolder>(
        R.layout.adapter_nugget_reward
) {
    var isLuck = false
    override fun convert(holder: BaseViewHolder, item: HnNuggetResultModel.DBean.GiftBean) {
        holder.getView<View>(R.id.rlRootView).setResBackground(R.drawable.icon_nugget_dream_reward_item_bg)
        holder.getView<FrescoImageView>(R.id.fivGift).setControllerOriginal(item.gift_logo)
        holder.getView<TextView>(R.id.tvGiftName).text = "${item.gift_name}x${item.gift_number}"
    }

}
