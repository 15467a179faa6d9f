/*
 * Binds each media file to an upload-list row, showing its name and mirroring its selected flag on
 * the check icon.
 */
package com.bellenor.pangdaxingqiu.ui.music.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seldarel.bean.HnMediaFileInfo
import com.bellenor.pangdaxingqiu.R

class HnMusicChooseNewAdapter :
    BaseQuickAdapter<HnMediaFileInfo, BaseViewHolder>(R.layout.adapter_music_upload) {

    override fun convert(holder: BaseViewHolder, item: HnMediaFileInfo) {
        holder
            .setText(com.calnotix.chatui.R.id.tvName, item.fileName)
        // This only reads the flag, so a toggle must change item.isSelected and rebind the row.
        holder.getView<ImageView>(R.id.ivCheck).isSelected = item.isSelected
    }
}
