/*
 * Shows greeting entries as chat bubbles beside the current user's avatar, each either text or a
 * voice clip, and plays a clip when its entry is flagged as playing. Playback starts in convert: a
 * caller sets isPlaying on an item and rebinds it. stopVoicePlay releases the MediaManager player,
 * clears every flag and rebinds the whole list.
 */
package com.bellenor.pangdaxingqiu.ui.setting.adapter

import android.graphics.drawable.AnimationDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnUserControl
import com.hn.library.ext.getResColor
import com.hn.library.ext.getResDrawable
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.utils.HnLogUtils
import com.calnotix.chatui.util.MediaManager
import com.seldarel.model.HnSkillSayHiModel.DBean.ListBean
import com.bellenor.pangdaxingqiu.R
import android.widget.ImageView
import android.widget.TextView

class HnSayHelloEditAdapter : BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.adapter_setting_edit_say_hello_item, null) {

    init {
        // Only the status label is registered for child clicks.
        addChildClickViewIds(R.id.tvStatus)
    }

    override fun convert(holder: BaseViewHolder, item: ListBean) {

        val ivHeader = holder.getView<FrescoImageView>(com.calnotix.chatui.R.id.ivHeader)
        val userAvatar = HnUserControl.getInstance().userAvatar
        ivHeader.setControllerDefStatic(userAvatar)

        // Category "1" shows the voice row with its duration and hides the text bubble. Every
        // other category shows the text and clears the duration.
        val chatImg = "1" == item.category
        if (chatImg) {
            holder.setGone(R.id.tvContent, true)
            holder.setGone(R.id.rlVoice, false)
            holder.setText(R.id.tvVoice, "${item.voice_duration}”")
        } else {
            holder.setGone(R.id.tvContent, false)
            holder.setGone(R.id.rlVoice, true)
            holder.setText(R.id.tvVoice, "")
        }

        holder.getView<TextView>(R.id.tvContent).apply {
            text = item.content
            // Entries with id 0 get the highlighted bubble with white text, and their status label
            // is hidden. All others use the gray bubble with black text.
            background = context.getResDrawable(if (item.id == 0) R.drawable.shape_chat_right_bg else R.drawable.shape_chat_right_bg_gray)
            setTextColor(context.getResColor(if (item.id == 0) R.color.comm_text_color_white else R.color.comm_text_color_black))
        }

        holder.setGone(R.id.tvStatus, item.id == 0)

        // Status "0" maps to an under-review label and "1" maps to a delete label. Other values
        // leave the label empty.
        val statusText = when (item.status) {
            "0" -> "审核中"
            "1" -> "删除"
            else -> ""
        }
        holder.setText(R.id.tvStatus, statusText)

        val ivVoiceTint = holder.getView<ImageView>(R.id.iv_voice_tint)
        if (item.isPlaying) {
            ivVoiceTint.setImageResource(R.drawable.voice_edit_say_hi)
            val drawable = ivVoiceTint.drawable as AnimationDrawable
            drawable.start()
            // Earlier playback is paused and released before item.content is passed to playSound,
            // so a clip that is already playing is stopped first.
            MediaManager.pause()
            HnLogUtils.logMediaPlayRelease(ivVoiceTint.javaClass.simpleName)
            MediaManager.release()
            // On completion the icon returns to the static image and the player is released.
            MediaManager.playSound(item.content) { mp -> // 播放完毕的回调
                HnLogUtils.e("", "播放完成")
                ivVoiceTint.setImageResource(R.drawable.chat_yy3_black)
                MediaManager.pause()
                HnLogUtils.logMediaPlayRelease(ivVoiceTint.javaClass.simpleName)
                MediaManager.release()
            }
        } else {
            ivVoiceTint.setImageResource(R.drawable.chat_yy3_black)
        }
    }

    fun stopVoicePlay() {
        MediaManager.pause()
        HnLogUtils.logMediaPlayRelease(javaClass.simpleName)
        MediaManager.release()

        data.forEach {
            it.isPlaying = false
        }
        notifyDataSetChanged()
    }
}
