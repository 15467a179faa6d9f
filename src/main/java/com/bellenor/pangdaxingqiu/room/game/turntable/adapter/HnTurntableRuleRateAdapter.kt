/*
 * Binds each possible turntable prize into a row of the rate table: a striped background, an icon,
 * the name with its count, the odds and the price.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResDrawable
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableInfoModel
import android.widget.RelativeLayout

class HnTurntableRuleRateAdapter :
    BaseQuickAdapter<HnTurntableInfoModel.DBean.RuleTextBean.TurntableGiftBean, BaseViewHolder>(R.layout.adapter_turntable_rule_rate_item) {
    /**
     * Extra id "-1" or "-2" selects the local gift or package drawable instead of the prize icon.
     * The name uses * rather than x, e.g. "Rose*5", and odds get a percent sign appended, e.g.
     * 12.5 shows "12.5%".
     */
    override fun convert(
        holder: BaseViewHolder,
        item: HnTurntableInfoModel.DBean.RuleTextBean.TurntableGiftBean
    ) {
        // Rows alternate backgrounds by adapter position: even positions such as 0 and 2 get the
        // single shape, and odd positions such as 1 and 3 get the double shape.
        holder.getView<RelativeLayout>(R.id.rlRootView).apply {
            val res =
                if (holder.adapterPosition % 2 != 0) R.drawable.shape_turntable_rule_double
                else R.drawable.shape_turntable_rule_single
            // The background is set on every bind because rows are recycled and may hold the other
            // stripe.
            background = context.getResDrawable(res)
        }
        //转盘详情ID（普通礼物=-1，包裹=-2）
        when (item.turntable_detail_extra_id) {
            "-1" -> setControllerDefRes(
                holder.getView<FrescoImageView>(R.id.fivGift),
                R.drawable.icon_turntable_fragment_gift
            )//普通礼物
            "-2" -> setControllerDefRes(
                holder.getView<FrescoImageView>(R.id.fivGift),
                R.drawable.icon_turntable_fragment_wear
            )//包裹
            else -> setControllerOriginal(
                holder.getView<FrescoImageView>(R.id.fivGift),
                item.turntable_detail_extra_icon
            )
        }
        //1.详情名称+数量
        holder.setText(
            R.id.tvGiftName, "${item.turntable_detail_extra_name}*${item.turntable_detail_extra_number}"
        )
        //2.几率
        holder.setText(
            R.id.tvRate, "${item.turntable_detail_odds}%"
        )
        //3.价格
        holder.setText(
            R.id.tvPrice, "${item.turntable_detail_extra_detail}"
        )
    }
}
