/*
 * Binds rows of a music picker list that uses the same item model as the user's own list, showing
 * the title, uploader, size and a status icon chosen from the item's tag. It attaches no click
 * handlers and no animation, and nothing here reads or changes currentPlayPos or the playback
 * status values.
 */
package com.bellenor.pangdaxingqiu.ui.music.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.setGlideGif
import com.seldarel.model.HnMusicListUserModel
import com.bellenor.pangdaxingqiu.R

class HnMusicSheetMyChooseAdapter : BaseQuickAdapter<HnMusicListUserModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_music_sheet_my_choose) {

    val STATUS_DOWNLOADING = "1"
    val STATUS_DOWNLOAD_FINISH = "2"
    val STATUS_PLAYING = "3"
    val STATUS_PAUSE = "4"

    var PLAY_STATUS_PLAYING = 0
        private set
    val PLAY_STATUS_PAUSE = 1
    val PLAY_STATUS_STOP = 2

    var currentPlayPos = -2

    override fun convert(holder: BaseViewHolder, item: HnMusicListUserModel.DBean.ListBean) {
        holder.setText(com.calnotix.chatui.R.id.tvName, item.music_source_title)
        holder.setText(R.id.tvUploadUsername, "上传者："+item.upload_user_name)
        holder.setText(R.id.tvSIZE, "大小："+item.music_source_size)

        // Downloading loads an animated image through setGlideGif. Finished and pause share one
        // icon, and any other tag, null included, shows the download icon.
        if (item.tag == STATUS_DOWNLOADING) {
            setGlideGif(context, holder.getView<ImageView>(R.id.ivDownload), R.drawable.icon_music_sheet_downloading)
        } else if (item.tag == STATUS_DOWNLOAD_FINISH) {
            holder.setImageResource(R.id.ivDownload, R.drawable.icon_music_new_pause_child)
        } else if (item.tag == STATUS_PAUSE) {
            holder.setImageResource(R.id.ivDownload, R.drawable.icon_music_new_pause_child)
        } else if (item.tag == STATUS_PLAYING) {
            holder.setImageResource(R.id.ivDownload, R.drawable.icon_music_new_play_child)

        } else {
            holder.setImageResource(R.id.ivDownload, R.drawable.icon_music_sheet_download)
        }
    }

}
