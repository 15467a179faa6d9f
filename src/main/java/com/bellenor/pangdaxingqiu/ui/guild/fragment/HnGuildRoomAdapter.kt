/*
 * Binds each guild room row to its cover image, name, "ID:" plus room number, and a lock view that
 * is shown only for locked rooms.
 */
package com.bellenor.pangdaxingqiu.ui.guild.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.seldarel.model.HnGuildDetailModel.DBean.OrganizationRoomListBean
import com.bellenor.pangdaxingqiu.R

class HnGuildRoomAdapter :
    BaseQuickAdapter<OrganizationRoomListBean, BaseViewHolder>(R.layout.adapter_guild_room) {

    override fun convert(holder: BaseViewHolder, item: OrganizationRoomListBean) {
        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefUrl(item.room_cover)
        holder.setText(R.id.tvname, item.room_name)
        holder.setText(R.id.tvId, "ID:${item.room_number}")
        // mRlSuo is visible only when room_auth_flg is exactly "Y". Any other value, including
        // null, hides it.
        holder.setGone(R.id.mRlSuo, "Y" != item.room_auth_flg)
    }
}
