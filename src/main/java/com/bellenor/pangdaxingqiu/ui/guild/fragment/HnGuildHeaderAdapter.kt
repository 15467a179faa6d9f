/*
 * Binds each guild member in the header row to one avatar image, loading user_avatar into the
 * mIvHead view.
 */
package com.bellenor.pangdaxingqiu.ui.guild.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnGuildDetailModel
import com.bellenor.pangdaxingqiu.R

class HnGuildHeaderAdapter : BaseQuickAdapter<HnGuildDetailModel.DBean.OrganizationUserListBean, BaseViewHolder>(R.layout.adapter_guild_header) {
    override fun convert(holder: BaseViewHolder, item: HnGuildDetailModel.DBean.OrganizationUserListBean) {
        // Only the avatar is bound; the fragment supplies the rows, and it caps them at six.
        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefStatic(item.user_avatar)
    }
}
