/*
 * Displays a list of head image URLs, one image per row, with each loaded as a static image
 * through setControllerDefStatic.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.bellenor.pangdaxingqiu.R

/**
 * @Description 技工头像列表Adapter
 */
class HnSkillGoldHeadAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_skill_gold_head_item){

    override fun convert(holder: BaseViewHolder, item: String) {
        // Each item is the image URL string itself.
        holder.getView<FrescoImageView>(R.id.ivHead).setControllerDefStatic(item)
    }
}
