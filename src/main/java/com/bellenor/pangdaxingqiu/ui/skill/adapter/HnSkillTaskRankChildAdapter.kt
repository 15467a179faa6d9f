/*
 * Binds a ranking list in which the row position, not the item data, decides the rank shown. The
 * first three rows get medal images and later rows get a number label. Each row also shows the
 * user's avatar, nickname and total followed by 元. Items come from the list passed to the
 * constructor.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnSkillDotRankModel
import com.bellenor.pangdaxingqiu.R

class HnSkillTaskRankChildAdapter(mutableList: ArrayList<HnSkillDotRankModel.DBean.ListBean>):BaseQuickAdapter<HnSkillDotRankModel.DBean.ListBean,BaseViewHolder>
    (R.layout.adapter_skill_task_rank_child_item, mutableList) {
    override fun convert(holder: BaseViewHolder, item: HnSkillDotRankModel.DBean.ListBean) {

        // The number label is hidden first so the top-three branches need not touch it. Only the
        // else branch brings it back, which stops recycled holders from keeping stale labels.
        holder.setGone(R.id.tvRank, true)
        when (holder.adapterPosition) {
            0 -> {
                holder.getView<ImageView>(R.id.ivRank).let {
                    it.visible(true)
                    it.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.icon_skill_task_rank_1))
                }
            }
            1 -> {
                holder.getView<ImageView>(R.id.ivRank).let {
                    it.visible(true)
                    it.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.icon_skill_task_rank_2))
                }
            }
            2 -> {
                holder.getView<ImageView>(R.id.ivRank).let {
                    it.visible(true)
                    it.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.icon_skill_task_rank_3))
                }
            }
            else -> {
                holder.setGone(R.id.tvRank, false)
                // The medal view must be hidden again here, because a recycled holder may have
                // shown it for a top-three row.
                holder.setGone(R.id.ivRank, true)
                // Position is zero-based, so the fourth row, at position 3, shows "4".
                holder.setText(R.id.tvRank, "${holder.adapterPosition+1}")
            }
        }


        holder.getView<FrescoImageView>(R.id.ivHeader).let {
            it.setControllerDefStatic(item.user_avatar)
        }

        holder.setText(R.id.tvName,item.user_nickname)
        holder.setText(R.id.tvMoney,"${item.total_dot}元")

    }
}
