/*
 * Lists selectable duration options from the list passed to the constructor, showing each unit
 * name, its price followed by the app's configured diamond name, and a check mark on the chosen
 * one.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnAppConfigUtil
import com.seldarel.model.HnSkillTypeConfigModel
import com.bellenor.pangdaxingqiu.R

/**
 * @Description 选择时间Adapter
 */
class HnSkillChooseTimeAdapter(beans: MutableList<HnSkillTypeConfigModel.DBean.ListBean.AccompanyDurationBean>) : BaseQuickAdapter<HnSkillTypeConfigModel.DBean.ListBean.AccompanyDurationBean, BaseViewHolder>(R.layout.adapter_skill_choose_time,beans) {
    
    override fun convert(holder: BaseViewHolder, item: HnSkillTypeConfigModel.DBean.ListBean.AccompanyDurationBean) {
        holder.setText(com.daliwangluo.voiceapp.R.id.tvTime, item.skill_unit_name)
        holder.setText(R.id.tvCoin, "${item.skill_price}${HnAppConfigUtil.getDiamondName()}")
        // The check icon shows only when selected is exactly "Y"; null or any other value hides
        // it.
        holder.setGone(R.id.ivChoose,"Y" != item.selected)
    }

}
