/*
 * Binds one join-request log row: avatar, nickname with a gender icon, numeric ID, and an action
 * button styled by the request status. Only the "checking" status leaves the refuse button
 * visible. The three registered child views pass taps on to whichever click listener the owning
 * screen sets. The adapter also supports load-more through LoadMoreModule.
 */
package com.bellenor.pangdaxingqiu.ui.guild.fragment

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResColor
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnGuildJoinLogModel
import com.bellenor.pangdaxingqiu.R

class HnGuildMessageJoinAdapter : BaseQuickAdapter<HnGuildJoinLogModel.DBean.ListBean, BaseViewHolder>(
    R.layout.adapter_guild_message_join,
    null
), LoadMoreModule {

    init {
        // Only these three views trigger item-child clicks. Taps elsewhere on the row are not
        // reported as child clicks.
        addChildClickViewIds(R.id.tvPass, R.id.tvRefruse, R.id.mIvHead)
    }

    override fun convert(holder: BaseViewHolder, item: HnGuildJoinLogModel.DBean.ListBean) {
        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefStatic(item.user_avatar)

        val tvPass = holder.getView<TextView>(R.id.tvPass)
        // Recycled holders may have been hidden by the else branch, so the button is made visible
        // again on every bind.
        tvPass.visible(true)
        // Each known status sets its own label, background and text colour. For example, "pass"
        // shows the button at half strength and hides refuse. An unknown or null status hides both
        // buttons.
        when (item.status) {
            "checking" -> {
                tvPass.text = "通过"
                tvPass.background = tvPass.context.getResDrawable(R.drawable.shape_main_max)
                tvPass.setTextColor(tvPass.context.getResColor(R.color.comm_text_color_white))

                holder.setGone(R.id.tvRefruse, false)
            }
            "pass" -> {
                tvPass.text = "已通过"
                tvPass.background =
                    tvPass.context.getResDrawable(R.drawable.shape_main_max_t50)
                tvPass.setTextColor(tvPass.context.getResColor(R.color.comm_text_color_white_t50))

                holder.setGone(R.id.tvRefruse, true)
            }
            "not_pass" -> {
                tvPass.text = "已拒绝"
                tvPass.background =
                    tvPass.context.getResDrawable(R.drawable.shape_main_color_border_1_radius_max_t50)
                tvPass.setTextColor(tvPass.context.getResColor(R.color.main_color_theme_tra_50))

                holder.setGone(R.id.tvRefruse, true)
            }
            "invalid" -> {
                tvPass.text = "已失效"
                tvPass.background =
                    tvPass.context.getResDrawable(R.drawable.shape_gray_max)
                tvPass.setTextColor(tvPass.context.getResColor(R.color.comm_text_color_white))

                holder.setGone(R.id.tvRefruse, true)
            }
            else -> {
                tvPass.visible(false)
                holder.setGone(R.id.tvRefruse, true)
            }
        }


        holder.getView<TextView>(R.id.tvnae).apply {
            text = item.user_nickname
            // Any gender value other than "male", including null, gets the girl icon at the end of
            // the name.
            setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (item.user_gender == "male") R.drawable.icon_boy_single_community else R.drawable.icon_gril_single_cummunity,
                0
            )
        }

        // The number is prefixed with "ID:", and a null user_number is shown as the text null.
        holder.setText(R.id.tvID, "ID:" + item.user_number)
    }
}
