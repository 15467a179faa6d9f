/*
 * Fills rows of the alchemy rule list from alchemy items, one row per item. Rows alternate between
 * two background drawables by position, show the gift's logo and name when the item carries a
 * gift, and always show the success rate text.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResDrawable
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalModel

/**
 * 炼金规则adapter
 */
class HnAlchemicalRuleAdapter :
    BaseQuickAdapter<HnRoomAlchemicalModel.DBean.AlchemyItemsBean, BaseViewHolder>(
        R.layout.adapter_alchemical_rule_item
    ) {

    override fun convert(holder: BaseViewHolder, item: HnRoomAlchemicalModel.DBean.AlchemyItemsBean) {
        holder.getView<RelativeLayout>(R.id.rlRootView).run {
            // Odd positions (1, 3, 5…) get the double drawable and even positions (0, 2, 4…) the
            // single one, giving striped rows.
            background = context.getResDrawable(if (holder.adapterPosition % 2 != 0) R.drawable.shape_bg_alchemical_rule_double else R.drawable.shape_bg_alchemical_rule_single)
        }
        // When the gift object is null, this block is skipped and neither the logo nor the name is
        // set.
        item.alchemy_gift_setting_gift?.run {
            holder.getView<FrescoImageView>(R.id.fivGift)
                .setControllerOriginal(gift_logo)
            holder.setText(R.id.tvGiftName, gift_name)
        }
        holder.setText(R.id.tvRate, item.success_rate)
    }
}
