/*
 * Binds room skills to list cells, showing each skill's icon and name. It also sets each cell's
 * RecyclerView margins from the cell's position in the list.
 */
package com.bellenor.pangdaxingqiu.room.adapter.order

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.utils.HnUtils
import com.seldarel.model.HnRoomSkillModel
import com.bellenor.pangdaxingqiu.R

class HnRoomOrderSkillAdapter :
    BaseQuickAdapter<HnRoomSkillModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_room_order_skill) {
    override fun convert(holder: BaseViewHolder, item: HnRoomSkillModel.DBean.ListBean) {
        val linearLayout = holder.getView<LinearLayout>(R.id.llRoot)
        val layoutParams = linearLayout.layoutParams as RecyclerView.LayoutParams
        // Only position 0 gets a 16dp left margin. Both margins are rewritten on every bind, so a
        // recycled holder never keeps a margin from its earlier position.
        layoutParams.leftMargin =
            if (holder.layoutPosition == 0) (HnUtils.dip2px(linearLayout.context, 16f)) else (0)
        // every item, including the last one, keeps a 16dp right margin
        layoutParams.rightMargin =
            HnUtils.dip2px(linearLayout.context, if (holder.layoutPosition == itemCount - 1) (16f) else (16f))
        // Assigning the params back is what makes the view apply the changed margins.
        linearLayout.layoutParams = layoutParams

        holder.getView<FrescoImageView>(R.id.mIvImg).setControllerOriginal(item.skill_icon,120f)

        holder.setText(R.id.tvSkillName,item.skill_name)
    }

}
