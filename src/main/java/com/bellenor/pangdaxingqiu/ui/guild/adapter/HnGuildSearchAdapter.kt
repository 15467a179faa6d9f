/*
 * Binds each guild search result into the adpater_guild_search layout. It fills the cover image,
 * name, level text and level icon from the same list item type the ranking adapter uses, with no
 * rank or subscript handling.
 */
package com.bellenor.pangdaxingqiu.ui.guild.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.seldarel.model.HnGuildRankModel
import com.bellenor.pangdaxingqiu.R

class HnGuildSearchAdapter :
    BaseQuickAdapter<HnGuildRankModel.DBean.ListBean, BaseViewHolder>(R.layout.adpater_guild_search){
    override fun convert(holder: BaseViewHolder, item: HnGuildRankModel.DBean.ListBean) {
        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefUrl(item.organization_cover)
        holder.setText(com.calnotix.chatui.R.id.tvName, item.organization_name)
        holder.setText(R.id.tvNameLogo, item.organization_level)
        holder.getView<FrescoImageView>(R.id.ivLogo).setControllerDefUrl(item.organization_level_icon)
    }

    /**
     * Declared public, so the base count can be read from outside the adapter; the value itself is
     * not altered.
     */
    public override fun getDefItemCount(): Int {
        return super.getDefItemCount()
    }

}
