/*
 * Binds each user row of a paged home list (avatar, nickname, age badge, online label, signature
 * and a say-hello button) and registers that button for child-click callbacks, while
 * LoadMoreModule supplies paging.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResColor
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.utils.DateUtils
import com.seldarel.model.HnSkillGoldModel
import com.bellenor.pangdaxingqiu.R

/**
 * @Description 首页-技工Adapter
 */
class HnHomeGoldAdapter :
    BaseQuickAdapter<HnSkillGoldModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_home_gold_item),
    LoadMoreModule {

    init {
        // Registering the id lets the host's child-click listener receive taps on the say-hello
        // button.
        addChildClickViewIds(R.id.tvSayHello, )
    }

    override fun convert(holder: BaseViewHolder, item: HnSkillGoldModel.DBean.ListBean) {
        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefUrl(item.user_avatar)
        holder.setText(com.calnotix.chatui.R.id.tvName, item.user_nickname)
        holder.getView<TextView>(R.id.tvSex).apply {
            text = DateUtils.getAge(item.user_birth).toString()
            // Selected state is true for every gender value except "male", null included.
            isSelected = !("male" == item.user_gender)
        }
        // Only an explicit "N" counts as offline; null or any other value shows the online label
        // in green.
        if ("N" != item.user_online_flg) {
            holder.setText(R.id.tvOnlineFlg, "在线")
            holder.setTextColor(R.id.tvOnlineFlg, context.getResColor(R.color.room_text_color_green))
        } else {
            holder.setText(R.id.tvOnlineFlg, "离线")
            holder.setTextColor(R.id.tvOnlineFlg, context.getResColor(R.color.comm_color_offline_bg))
        }
        // The button hides only when say_hi_can_flg is "N".
        holder.setGone(R.id.tvSayHello, "N" == item.say_hi_can_flg)
        holder.setText(
            R.id.tvSign,
            if (TextUtils.isEmpty(item.user_intro)) "这个人很懒，没有签名哦～" else item.user_intro
        )
    }
}
