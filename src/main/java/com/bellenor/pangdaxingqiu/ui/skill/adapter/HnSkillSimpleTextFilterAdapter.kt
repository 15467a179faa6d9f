/*
 * Renders filter options as text items. Each item's check flag becomes the name view's selected
 * state, which state-list drawables and colours in the layout can react to.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSkillSimpleTextFilterModel

class HnSkillSimpleTextFilterAdapter :
        BaseQuickAdapter<HnSkillSimpleTextFilterModel, BaseViewHolder>(R.layout.adapter_skill_simple_text_filter_item) {
    override fun convert(holder: BaseViewHolder, item: HnSkillSimpleTextFilterModel) {
        val tvName = holder.getView<TextView>(R.id.tvName)
        // This is set on every bind because a recycled row would otherwise keep the previous
        // item's selection.
        tvName.isSelected = item.isCheck
        tvName.text = item.text
    }
}
