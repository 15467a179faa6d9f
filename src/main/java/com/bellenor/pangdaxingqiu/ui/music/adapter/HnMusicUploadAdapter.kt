/*
 * Shows one row per upload, with the file name and a status line built from uploadStatus. Each
 * state sets the text, a left drawable and, except NORMAL, the text color inside a single when
 * used as an expression. That when has no else branch, so a new HnMusicStatus value stops it
 * compiling until a branch is added.
 */
package com.bellenor.pangdaxingqiu.ui.music.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResColor
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.music.HnMusicStatus
import com.bellenor.pangdaxingqiu.ui.music.HnMusicUploadStatus

class HnMusicUploadAdapter : BaseQuickAdapter<HnMusicUploadStatus, BaseViewHolder>(R.layout.adapter_music_upload_process) {

    override fun convert(holder: BaseViewHolder, item: HnMusicUploadStatus) {
        holder.setText(com.calnotix.chatui.R.id.tvName, item.model.fileName)

        val tvResult = holder.getView<TextView>(R.id.tvResult)
        val result = when(item.uploadStatus){
            // NORMAL clears the drawable and the text but leaves whatever color this view's
            // previous binding set.
            HnMusicStatus.NORMAL -> {
                tvResult.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                ""
            }
            HnMusicStatus.UPLOADING -> {
                // Progress is shown as given, so an uploadProcess of 42 shows 上传中：42%.
                tvResult.setTextColor(tvResult.context.getResColor(R.color.comm_text_color_black_s))
                tvResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_music_upload_result_processing, 0, 0, 0)
                "上传中：${item.uploadProcess}%"
            }
            HnMusicStatus.SUCCESS -> {
                tvResult.setTextColor(tvResult.context.getResColor(R.color.comm_text_color_black_s))
                tvResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_music_upload_result_success, 0, 0, 0)
                "上传成功"
            }
            HnMusicStatus.ERROR -> {
                tvResult.setTextColor(tvResult.context.getResColor(R.color.home_party_pk_week_2))
                tvResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_music_upload_result_error, 0, 0, 0)
                "上传失败"
            }
        }
        tvResult.text = result
    }
}
