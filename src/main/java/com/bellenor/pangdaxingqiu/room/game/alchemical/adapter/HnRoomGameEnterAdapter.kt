/*
 * Fills the room game entry list, showing each entry's name as its title and its icon as an image
 * resource.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomGameEnterModel

/**
 * 房间游戏入口adapter
 */
class HnRoomGameEnterAdapter : BaseQuickAdapter<HnRoomGameEnterModel, BaseViewHolder>(R.layout.adapter_room_enter_item) {
    override fun convert(holder: BaseViewHolder, item: HnRoomGameEnterModel) {
        // The title view id is taken from the com.calnotix.chatui R class rather than this app's
        // R.
        holder.getView<TextView>(com.calnotix.chatui.R.id.tvTitle).text = item.name
        // icon is used as a drawable resource id, not as a URL.
        holder.getView<ImageView>(R.id.ivImg).setImageResource(item.icon)
    }
}
