/*
 * Binds one ranked anchor row with a rank badge or number, an avatar, a nickname with an icon
 * chosen by gender, and a score. The rank shown is the adapter position offset by two. The first
 * row carries the rank-2 badge, the second the rank-3 badge, and every later row a number. Each
 * bind sets the visibility of both the rank image and the rank text, because rows are recycled
 * between positions.
 */
package com.bellenor.pangdaxingqiu.live.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.utils.HnUtils
import com.seldarel.model.HnLiveAnchorRankModel
import com.bellenor.pangdaxingqiu.R

class HnLiveAnchorAdapter :
    BaseQuickAdapter<HnLiveAnchorRankModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_live_anchor_item) {



    override fun convert(helper: BaseViewHolder, item: HnLiveAnchorRankModel.DBean.ListBean) {
        //排名
        val ivRank = helper.getView<ImageView>(R.id.ivRank)
        when (helper.adapterPosition) {
            0 -> {
                //图片2
                helper.getView<TextView>(R.id.tvRank).visible(false)
                ivRank.visible(true)
                ivRank.context.let {
                    ivRank.setImageDrawable(
                        it.getResDrawable(R.drawable.icon_anchor_rank_no2)
                    )
                }
            }
            1 -> {
                //图片3
                helper.getView<TextView>(R.id.tvRank).visible(false)
                ivRank.visible(true)
                ivRank.context.let {
                    ivRank.setImageDrawable(
                        it.getResDrawable(R.drawable.icon_anchor_rank_no3)
                    )
                }
            }
            else -> {
                //数字
                helper.getView<TextView>(R.id.tvRank).visible(true)
                ivRank.visible(false)
                val tvNum = helper.getView<TextView>(R.id.tvRank)
                val lp = tvNum.layoutParams as ConstraintLayout.LayoutParams
                // The margin is recomputed on every bind. Position 7 shows "9" with 24dp and
                // position 8 shows "10" with 20dp, so two-digit ranks start further left.
                lp.leftMargin = if (helper.adapterPosition + 2 < 10) {
                    HnUtils.dip2px(tvNum.context, 24f)
                } else {
                    HnUtils.dip2px(tvNum.context, 20f)
                }
                tvNum.layoutParams = lp
                tvNum.text = "${helper.adapterPosition + 2}"
            }
        }
        // The header and name view ids come from com.calnotix.chatui.R rather than this module's
        // R.
        val header = helper.getView<FrescoImageView>(com.calnotix.chatui.R.id.ivHeader)
        item.run {
            header.setControllerDefStatic(user_avatar)
            val tvName = helper.getView<TextView>(com.calnotix.chatui.R.id.tvName)
            tvName.text = user_nickname
            // Only the exact string "female" picks the first icon; any other value, null included,
            // takes the else branch. The call fills the right-hand slot and clears the other three
            // compound drawables.
            if ("female" == user_gender) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.icon_gril_single_cummunity,
                    0
                )
            } else {
                tvName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.icon_boy_single_community,
                    0
                )
            }
            helper.setText(R.id.tvNum, item.total_score)
        }
    }

}
