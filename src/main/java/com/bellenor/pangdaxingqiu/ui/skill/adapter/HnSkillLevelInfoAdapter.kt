/*
 * Binds one level card per HnSkillLevelDataModel, each card with a fixed width passed in at
 * construction and edge-aware margins. The end icon on tvLevel is chosen by list position and user
 * gender, while the card background is chosen by the item's level. Each bind builds a fresh
 * five-column grid inside the card and fills it with a new HnSkillLevelInfoChildAdapter holding
 * item.list, so the nested list is never reused between binds.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnUserControl
import com.hn.library.ext.getResDrawable
import com.hn.library.utils.HnLevelUtil
import com.hn.library.utils.HnUtils
import com.seldarel.model.HnSkillLevelDataModel
import com.bellenor.pangdaxingqiu.R

class HnSkillLevelInfoAdapter(private val itemWidth: Int) :
    BaseQuickAdapter<HnSkillLevelDataModel, BaseViewHolder>(R.layout.adapter_skill_level_info_item) {

    override fun convert(holder: BaseViewHolder, item: HnSkillLevelDataModel) {
        val levelText = holder.getView<TextView>(R.id.tvLevel)
        // The icon key comes from the holder position, not item.level, so position 0 asks
        // HnLevelUtil for "1" and position 2 asks for "3".
        levelText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            HnLevelUtil.getSkillLevelIcon(
                HnUserControl.instance.userGender,
                (holder.adapterPosition + 1).toString()
            ), 0
        )

        val cardRoot = holder.getView<LinearLayout>(R.id.llCardRoot)
        cardRoot.background = cardRoot.context.getResDrawable(
            when (item.level) {
                1 -> R.drawable.shape_bg_card_skill_level_1
                2 -> R.drawable.shape_bg_card_skill_level_2
                3 -> R.drawable.shape_bg_card_skill_level_3
                4 -> R.drawable.shape_bg_card_skill_level_4
                else -> {
                    R.drawable.shape_bg_card_skill_level_5
                }
            }
        )

        // The cast needs llCardRoot to be the item's root view, because only the root gets
        // RecyclerView.LayoutParams from the list.
        val layoutParams = cardRoot.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = itemWidth
        // The first card gets 16dp on the left and 6dp on the right, the last gets 6dp and 16dp,
        // and the others get 6dp on both sides, so neighbours sit 12dp apart. With a single item,
        // position 0 wins and its right margin stays 6dp.
        when (holder.adapterPosition) {
            0 -> {
                layoutParams.leftMargin = HnUtils.dip2px(cardRoot.context, 16f)
                layoutParams.rightMargin = HnUtils.dip2px(cardRoot.context, 6f)
            }
            itemCount - 1 -> {
                layoutParams.leftMargin = HnUtils.dip2px(cardRoot.context, 6f)
                layoutParams.rightMargin = HnUtils.dip2px(cardRoot.context, 16f)
            }
            else -> {
                layoutParams.leftMargin = HnUtils.dip2px(cardRoot.context, 6f)
                layoutParams.rightMargin = HnUtils.dip2px(cardRoot.context, 6f)
            }
        }

        // The params are assigned back so the changed width and margins are applied to the view.
        cardRoot.layoutParams = layoutParams


        val childLevelList = holder.getView<RecyclerView>(R.id.rvChildLevel)

        // Turning off scrolling both ways makes the nested grid lay out every row inside the card
        // instead of scrolling on its own.
        childLevelList.layoutManager = object : GridLayoutManager(childLevelList.context, 5) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val adapter = HnSkillLevelInfoChildAdapter()
        adapter.setList(item.list)
        childLevelList.adapter = adapter
    }
}
