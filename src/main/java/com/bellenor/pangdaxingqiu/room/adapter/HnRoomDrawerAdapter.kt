/*
 * Binds each HnRoomSetBean to a drawer menu cell, showing its name on an HnSkinTextView.
 */
package com.bellenor.pangdaxingqiu.room.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.view.edit.HnSkinTextView
import com.seldarel.bean.HnRoomSetBean
import com.bellenor.pangdaxingqiu.R

class HnRoomDrawerAdapter : BaseQuickAdapter<HnRoomSetBean, BaseViewHolder>(R.layout.adapter_room_drawer_menu) {
    override fun convert(holder: BaseViewHolder, item: HnRoomSetBean) {
        val textView = holder.getView<HnSkinTextView>(R.id.mTvName)
        // imageBg is drawn above the text rather than used as the cell background.
        textView.setTopDrawable(item.imageBg)
        textView.text=item.name
    }

}
