/*
 * Binds one ranked user per row of the rich-list ranking: fills rank, score, nickname and avatar,
 * and stripes alternate rows. Taps on the avatar view are registered as child clicks, so the host
 * screen receives them through the adapter's child-click listener.
 */
package com.bellenor.pangdaxingqiu.ui.level.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResDrawable
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnSuperRichRankModel.DBean.ListBean
import com.bellenor.pangdaxingqiu.R

/**
 * 描述:土豪榜用户排行
 */
class HnSuperRichRankChildAdapter : BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.adpater_super_rich_rank_child) {

    init {
        addChildClickViewIds(R.id.mIvHead)
    }

    override fun convert(holder: BaseViewHolder, item: ListBean) {
        val rlBottom = holder.getView<RelativeLayout>(com.daliwangluo.voiceapp.R.id.rlBottom)

        // Odd positions (1, 3, 5…) get the highlighted background. Even positions set null so a
        // recycled holder does not keep a stripe from an odd row.
        rlBottom.setBackground(if (holder.getAdapterPosition() % 2 != 0) {
            context.getResDrawable(R.drawable.shape_bg_super_rich_item_select)
        } else {
            null
        })

        // The sentinel rank "未上榜" is shown as "-"; any other rank text is shown as it is.
        holder.setText(R.id.tvRankNum, if ("未上榜" != item.rank) item.rank else "-")

        // The hint is gone for ranked users and visible only for the "未上榜" sentinel.
        holder.setGone(R.id.tvRankHint, "未上榜" != item.rank)

        holder.setText(R.id.tvRankScore, item.score)

        holder.setText(R.id.tvRankName, item.user_nickname)

        setControllerDefStatic(holder.getView<FrescoImageView>(R.id.mIvHead), item.user_avatar, 120f)
    }

}
