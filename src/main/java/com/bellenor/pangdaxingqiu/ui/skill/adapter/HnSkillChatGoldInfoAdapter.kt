/*
 * Binds visit-statistic rows, showing a formatted time taken from item.time and a description,
 * each converted to text.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.utils.DateUtils
import com.seldarel.model.HnChatSkillModel
import com.bellenor.pangdaxingqiu.R

class HnSkillChatGoldInfoAdapter :
    BaseQuickAdapter<HnChatSkillModel.DBean.VisitStatBean, BaseViewHolder>(R.layout.adapter_skill_chat_gold_info_item) {

    override fun convert(
        holder: BaseViewHolder,
        item: HnChatSkillModel.DBean.VisitStatBean
    ) {
        item.time.let {
            // The time value is converted to Long and passed to DateUtils.getStandardDate, whose
            // result is shown as a string.
            holder.setText(com.daliwangluo.voiceapp.R.id.tvTime, DateUtils.getStandardDate(it.toLong()).toString())
        }
        holder.setText(R.id.tvInfo, item.desc.toString())


    }
}
