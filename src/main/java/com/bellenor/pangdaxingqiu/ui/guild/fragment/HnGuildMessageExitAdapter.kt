/*
 * Binds rows for members who left a guild: avatar, nickname with a gender icon, user number and
 * exit time. Taps on the avatar reach the owner through the adapter's child-click callback, which
 * the init block enables. LoadMoreModule lets the owning screen append further pages.
 */
package com.bellenor.pangdaxingqiu.ui.guild.fragment

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.utils.HnDateUtils
import com.seldarel.model.HnGuildJoinLogModel
import com.bellenor.pangdaxingqiu.R

class HnGuildMessageExitAdapter :
    BaseQuickAdapter<HnGuildJoinLogModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_guild_message_exit),
    LoadMoreModule {
    init {
        // Without this registration, taps on the avatar would not reach an item child click
        // listener.
        addChildClickViewIds(R.id.mIvHead)
    }

    override fun convert(holder: BaseViewHolder, item: HnGuildJoinLogModel.DBean.ListBean) {
        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefStatic(item.user_avatar)
        holder.getView<TextView>(R.id.tvname).apply {
            text = item.user_nickname
            setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if ("male" == item.user_gender) {
                    R.drawable.icon_boy_single_community
                } else {
                    R.drawable.icon_gril_single_cummunity
                }, 0
            )
        }
        holder.setText(R.id.tvId, "ID:${item.user_number}")
        // The exit time is a string of seconds that is scaled to milliseconds: "60" becomes 60000.
        // A non-numeric value makes toLong throw.
        holder.setText(
            R.id.tvPass,
            HnDateUtils.getDateFormat(
                item.exit_organization_log_create_time.toLong()
                    .times(1000),
                "MM-dd HH:mm"
            ).toString()
        )
    }
}
