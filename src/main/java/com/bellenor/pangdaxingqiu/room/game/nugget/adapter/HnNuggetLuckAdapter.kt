/*
 * Renders each lucky-rate config entry as a reward tile, binding it through BaseQuickAdapter's
 * convert. Each tile gets a fixed background drawable, the gift logo loaded through Fresco, and
 * the gift name and coin value as text. An animated GIF overlay is loaded over the tile through
 * the Glide helper.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.setResBackground
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.fresco.setGlideGif
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetRuleConfigModel

class HnNuggetLuckAdapter(private val isLuck: Boolean) : BaseQuickAdapter<HnNuggetRuleConfigModel.DBean.MiningLuckyRateBean, BaseViewHolder>(
    R.layout.adapter_nugget_luck_item
) {

    /**
     * BaseQuickAdapter calls this on every bind, so every view is set again here and no leftover
     * state from a recycled holder carries over.
     */
    override fun convert(holder: BaseViewHolder, item: HnNuggetRuleConfigModel.DBean.MiningLuckyRateBean) {
        holder.getView<RelativeLayout>(R.id.hrlRootView).setResBackground(
            R.drawable.icon_nugget_reward_item_dream)
        holder.getView<FrescoImageView>(R.id.fivGift).setControllerOriginal(item.gift_logo)
        holder.setText(R.id.tvRewardName, item.gift_name)
        holder.setText(R.id.tvRewardCoin, item.gift_coin)
        context.setGlideGif(holder.getView<ImageView>(R.id.fivGif), R.drawable.icon_gif_nugget_reward)
    }

}
