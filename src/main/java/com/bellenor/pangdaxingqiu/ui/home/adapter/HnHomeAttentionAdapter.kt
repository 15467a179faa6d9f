/*
 * Binds the rows of the home list of followed users. Each row gets the avatar through the Fresco
 * config's GIF-capable controller, the nickname, and a status label taken from the user's
 * category. LoadMoreModule adds the adapter library's load-more paging support.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoConfig
import com.seldarel.model.HnHomeFollowOnlineModel
import com.bellenor.pangdaxingqiu.R

/**
 * @Description 首页关注列表Adapter
 */
class HnHomeAttentionAdapter(mList:ArrayList<HnHomeFollowOnlineModel.DBean.ListBean>) : BaseQuickAdapter<HnHomeFollowOnlineModel.DBean.ListBean, BaseViewHolder>(
    R.layout.adapter_item_home_attention,mList), LoadMoreModule{

    override fun convert(holder: BaseViewHolder, item: HnHomeFollowOnlineModel.DBean.ListBean) {
        FrescoConfig.getGlideGifController(context, holder.getView(com.calnotix.chatui.R.id.ivHeader),item.user_avatar)
        holder.setText(R.id.tvUserName,item.user_nickname)
        // Any category other than live, party or user gets an empty label, so a recycled row never
        // keeps an older status.
        holder.setText(R.id.tvStatus,when(item.user_category){
            "live" -> "直播中"
            "party" -> "派对中"
            "user" -> "在线"
            else -> ""
        })
    }
}
