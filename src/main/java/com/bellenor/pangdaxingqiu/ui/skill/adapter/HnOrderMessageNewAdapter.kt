/*
 * Renders order-message rows whose layout turns on two switches: whether the order has a room
 * (room_id non-empty and not "0") and whether its category is "heartbeat_order". Room orders show
 * a status line and always hide the grab button. Orders without a room show a live countdown and a
 * grab button whose label and selection come from accept_status. Because rows are recycled, every
 * branch sets the visibility of each view it touches instead of relying on layout defaults. Taps
 * on tvGetOrder are delivered through the child-click listener.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResColor
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.utils.DateUtils
import com.seldarel.model.HnSkillOrderCenterModel
import com.bellenor.pangdaxingqiu.R

/**
 * @Description 订单消息Adapter
 */
class HnOrderMessageNewAdapter :
    BaseQuickAdapter<HnSkillOrderCenterModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_order_message_new),
    LoadMoreModule {

    init {
        addChildClickViewIds(
            com.daliwangluo.voiceapp.R.id.tvGetOrder,
        )
    }

    override fun convert(holder: BaseViewHolder, item: HnSkillOrderCenterModel.DBean.ListBean) {
        holder.getView<FrescoImageView>(com.calnotix.chatui.R.id.ivHeader).setControllerDefUrl(item.user_avatar)
        holder.setText(com.calnotix.chatui.R.id.tvName, item.user_nickname)
        holder.setText(com.daliwangluo.voiceapp.R.id.tvSkillProject, item.skill_name)
        holder.setText(com.daliwangluo.voiceapp.R.id.tvSkillPrice, item.order_coin)
        // An empty room_id and a room_id of "0" both fall to the no-room branch below.
        if (!TextUtils.isEmpty(item.room_id) && "0" != item.room_id) {
            // The expectation label and its text hide together when there is no wish description.
            if (TextUtils.isEmpty(item.wish_desc)) {
                holder.setGone(R.id.tvSkillExpectHint, true)
                holder.setGone(com.daliwangluo.voiceapp.R.id.tvSkillExpect, true)
            } else {
                holder.setGone(R.id.tvSkillExpectHint, false)
                holder.setGone(com.daliwangluo.voiceapp.R.id.tvSkillExpect, false)
                holder.setText(com.daliwangluo.voiceapp.R.id.tvSkillExpect, "${item.wish_desc}")
            }
            // For heartbeat orders the countdown view shows only when accept_status is
            // "unacceptable", and then reads as expired; any other status hides it.
            if (item.order_category == "heartbeat_order") {
                // 心动
                holder.setGone(com.daliwangluo.voiceapp.R.id.tvCountDown, item.accept_status != "unacceptable")
                holder.setText(com.daliwangluo.voiceapp.R.id.tvCountDown, "已过期")
            } else {
                holder.setGone(com.daliwangluo.voiceapp.R.id.tvCountDown, false)
                holder.getView<TextView>(com.daliwangluo.voiceapp.R.id.tvCountDown)
                    .setTextColor(context.getResColor(R.color.comm_text_color_black_s))
                // Non-heartbeat room orders show the raw status with no timer.
                holder.getView<TextView>(com.daliwangluo.voiceapp.R.id.tvCountDown).text = item.status
            }
            // 隐藏抢单按钮
            holder.getView<TextView>(com.daliwangluo.voiceapp.R.id.tvGetOrder).visible(false)
        } else {
            // Without a room, heartbeat orders hide the expectation rows and use the same
            // expired-only rule for the countdown view.
            if (item.order_category == "heartbeat_order") {
                // 心动
                holder.setGone(R.id.tvSkillExpectHint, true)
                holder.setGone(com.daliwangluo.voiceapp.R.id.tvSkillExpect, true)
                holder.setGone(com.daliwangluo.voiceapp.R.id.tvCountDown, item.accept_status != "unacceptable")
                holder.setText(com.daliwangluo.voiceapp.R.id.tvCountDown, "已过期")
            } else {
                holder.setGone(R.id.tvSkillExpectHint, false)
                holder.setGone(com.daliwangluo.voiceapp.R.id.tvSkillExpect, false)
                holder.setGone(com.daliwangluo.voiceapp.R.id.tvCountDown, false)
                holder.setText(com.daliwangluo.voiceapp.R.id.tvSkillExpect, if (TextUtils.isEmpty(item.wish_desc)) "无" else item.wish_desc)      // 默认"无"
                // 倒计时
                holder.getView<TextView>(com.daliwangluo.voiceapp.R.id.tvCountDown).apply {
                    // countdown is treated as an epoch time in seconds: if it is 125 greater than
                    // the current epoch second, remaining is 125 and the text becomes status plus
                    // secondToTime(125); at zero or below only the status shows, in
                    // comm_text_color_black_s.
                    val remaining = item.countdown - System.currentTimeMillis() / 1000
                    text = if (remaining <= 0) {
                        setTextColor(context.getResColor(R.color.comm_text_color_black_s))
                        item.status
                    } else {
                        setTextColor(context.getResColor(R.color.comm_text_color_black))
                        item.status + DateUtils.secondToTime(remaining)
                    }
                }
            }
            // 抢单按钮
            holder.getView<TextView>(com.daliwangluo.voiceapp.R.id.tvGetOrder).apply {
                if (item.order_category != "heartbeat_order") {
                    visible(item.countdown > 0)
                } else {
                    visible(true)
                }

                // 按钮文字：acceptable→"抢单"，accepted→"已抢单"，其余状态隐藏按钮
                val status = item.accept_status
                // Every branch sets visibility, so this decides the button's final state; only
                // "acceptable" and "accepted" keep it on screen, and isSelected tells the two
                // apart.
                when (status) {
                    "acceptable" -> {
                        text = "抢单"
                        isSelected = true
                        visible(true)
                    }
                    "accepted" -> {
                        text = "已抢单"
                        isSelected = false
                        visible(true)
                    }
                    else -> {
                        visible(false)
                    }
                }
            }
        }
    }
}
