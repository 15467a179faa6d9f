/*
 * Binds one cell of the nested level grid: it loads the icon through Fresco, sets the title, and
 * shows tvValue as a percentage only when the value is non-empty. The WithData/Otherwise pair only
 * chooses between the hide path and the show path.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.Otherwise
import com.hn.library.ext.WithData
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnSkillLevelSuperData
import com.bellenor.pangdaxingqiu.R

class HnSkillLevelInfoChildAdapter :
    BaseQuickAdapter<HnSkillLevelSuperData.DBean.ListBean, BaseViewHolder>(R.layout.adapter_skill_level_child_item) {

    override fun convert(holder: BaseViewHolder, item: HnSkillLevelSuperData.DBean.ListBean) {
        holder.getView<FrescoImageView>(R.id.ivBgIcon)
            .setControllerDefStatic(item.icon)

        // An empty value hides tvValue at once, and the WithData branch below then does nothing
        // more.
        val ext = if (item.value == "") {
            WithData(holder.setGone(R.id.tvValue, true))
        } else {
            Otherwise
        }
        when (ext) {
            is Otherwise -> {
                // The typeface is built from the asset file again on every bind.
                holder.getView<TextView>(R.id.tvValue)
                    .setTypeface(
                        Typeface.createFromAsset(
                            context.assets,
                            "fonts/DIN_Alternate_Bold.ttf"
                        )
                    )
                // The view is un-hidden explicitly because a recycled holder may have been hidden
                // by an earlier empty value.
                holder.setGone(R.id.tvValue, false)
                // A value of "75" is shown as "75%".
                holder.setText(R.id.tvValue, item.value + "%")
            }
            is WithData -> ext.data
        }
        holder.setText(R.id.tvLevelName, item.title)
    }
}
