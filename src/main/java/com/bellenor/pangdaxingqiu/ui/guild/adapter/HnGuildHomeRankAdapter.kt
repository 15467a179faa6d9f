/*
 * Binds one guild ranking row per list entry into the adpater_guild_rank layout. The rank is the
 * row's layout position plus one. Ranks 1 to 3 get badge and head-frame drawables, and later ranks
 * show the number as text. Each bind then fills the cover, name, level and optional subscript
 * labels from the item.
 */
package com.bellenor.pangdaxingqiu.ui.guild.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.seldarel.model.HnGuildRankModel
import com.bellenor.pangdaxingqiu.R

class HnGuildHomeRankAdapter :
    BaseQuickAdapter<HnGuildRankModel.DBean.ListBean, BaseViewHolder>(R.layout.adpater_guild_rank) {
    /**
     * Rows are recycled, so each branch sets both the badge images and the number text, or a row
     * rebound from rank 2 to rank 7 could keep its badge.
     */
    override fun convert(holder: BaseViewHolder, item: HnGuildRankModel.DBean.ListBean) {

        // The top three ranks show badge images instead of a number
        if (holder.layoutPosition+1 <= 3) {

            holder.setGone(R.id.ivRankNum, false)
            holder.setGone(R.id.mIvRankHead, false)

            // Example: layoutPosition 0 gives rank 1 and the first badge pair, and position 2
            // gives rank 3; the check above lets no other value reach here.
            when (holder.layoutPosition + 1) {
                1 -> {
                    holder.setImageResource(R.id.ivRankNum,R.drawable.icon_guild_home_rank_1)
                    holder.setImageResource(R.id.mIvRankHead,R.drawable.icon_guild_home_rank_head_1)
                }
                2 -> {
                    holder.setImageResource(R.id.ivRankNum,R.drawable.icon_guild_home_rank_2)
                    holder.setImageResource(R.id.mIvRankHead,R.drawable.icon_guild_home_rank_head_2)
                }
                3 -> {
                    holder.setImageResource(R.id.ivRankNum,R.drawable.icon_guild_home_rank_3)
                    holder.setImageResource(R.id.mIvRankHead,R.drawable.icon_guild_home_rank_head_3)
                }
            }

            holder.setGone(R.id.tvRankNum, true)
            holder.setText(R.id.tvRankNum, "")

        } else {
            // Clearing the drawables drops any badge left from a top-three binding before the
            // views are hidden.
            holder.setImageDrawable(R.id.ivRankNum, null)
            holder.setImageDrawable(R.id.mIvRankHead, null)
            holder.setGone(R.id.ivRankNum, true)
            holder.setGone(R.id.mIvRankHead, true)
            holder.setGone(R.id.tvRankNum, false)
            // Position 3 shows "4", the first rank drawn as text.
            holder.setText(R.id.tvRankNum, "${holder.layoutPosition + 1}")
        }

        // The font is loaded from assets on every bind and applied whether or not the number view
        // is visible.
        holder.getView<TextView>(R.id.tvRankNum)
            .typeface = Typeface.createFromAsset(context.assets, "fonts/DIN_Alternate_Bold.ttf")

        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefUrl(item.organization_cover)
        holder.setText(com.calnotix.chatui.R.id.tvName, item.organization_name)
        holder.setText(R.id.tvNameLogo, item.organization_level)
        holder.getView<FrescoImageView>(R.id.ivLogo).setControllerDefUrl(item.organization_level_icon)


        // With no subscript both labels are hidden; otherwise each label shows only when its own
        // image string is non-empty, so a row can show either, both or neither.
        if (item.subscript == null) {
            holder.setGone(R.id.mIvRankLab1, true)
            holder.setGone(R.id.mIvRankLab2, true)
        } else {
            // live_image drives mIvRankLab2 and party_image drives mIvRankLab1; TextUtils.isEmpty
            // also treats null as empty.
            if (TextUtils.isEmpty(item.subscript!!.live_image)) {
                holder.setGone(R.id.mIvRankLab2, true)
            } else {
                holder.getView<FrescoImageView>(R.id.mIvRankLab2)
                    .setControllerDefUrl(item.subscript!!.live_image, 120f)
                holder.setGone(R.id.mIvRankLab2, false)
            }

            if (TextUtils.isEmpty(item.subscript!!.party_image)) {
                holder.setGone(R.id.mIvRankLab1, true)
            } else {

                holder.getView<FrescoImageView>(R.id.mIvRankLab1)
                    .setControllerDefUrl(item.subscript!!.party_image, 120f)
                holder.setGone(R.id.mIvRankLab1, false)
            }
        }




    }

    /**
     * Returns the base count unchanged.
     */
    override fun getDefItemCount(): Int {
        return super.getDefItemCount()
    }


}
