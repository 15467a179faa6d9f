/*
 * Renders the lucky-rate rule table: each row shows a gift logo, the gift name and its rate text
 * in one shared dream text color, and rows are shaded in alternation.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResColor
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetRuleConfigModel

class HnNuggetRuleAdapter(private val isLuck: Boolean) : BaseQuickAdapter<HnNuggetRuleConfigModel.DBean.MiningLuckyRateBean, BaseViewHolder>(R.layout.adapter_nugget_rule) {
    override fun convert(holder: BaseViewHolder, item: HnNuggetRuleConfigModel.DBean.MiningLuckyRateBean) {
        holder.getView<RelativeLayout>(R.id.rlRootView).apply {
            // Odd adapter positions (1, 3, 5…) get the translucent white background and even
            // positions get null. The null also clears a background left on a recycled holder. The
            // position is read at bind time, so shading follows the position at that moment.
            background = if (holder.adapterPosition % 2 == 1) ContextCompat.getDrawable(context, R.drawable.shape_no_transparent_white_5) else null
        }
        holder.getView<FrescoImageView>(R.id.fivGift).setControllerOriginal(item.gift_logo)
        holder.getView<TextView>(R.id.tvGiftName).apply {
            text = item.gift_name
            setTextColor(context.getResColor(R.color.color_nugget_dream_text_50))
        }
        holder.getView<TextView>(R.id.tvRate).apply {
            text = item.value
            setTextColor(context.getResColor(R.color.color_nugget_dream_text_50))
        }
    }

}
