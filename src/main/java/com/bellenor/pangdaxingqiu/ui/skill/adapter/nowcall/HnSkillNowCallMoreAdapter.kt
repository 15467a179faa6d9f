/*
 * Binds rows of a generic list, filling the row's text view with a technician level name and its
 * selection only when the item is a LevelBean.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter.nowcall

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seldarel.model.HnSkillReadyReleaseOrderModel
import com.bellenor.pangdaxingqiu.R

class HnSkillNowCallMoreAdapter<T> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.adapter_skill_now_call_more_item) {
    override fun convert(holder: BaseViewHolder, item: T) {
        // Any other item type leaves the view untouched, so the row keeps whatever the layout or a
        // recycled holder last set.
        if (item is HnSkillReadyReleaseOrderModel.DBean.LevelBean){
            val mContent = holder.getView<TextView>(R.id.mTvContent)
            mContent.run {
                text=item.technician_level_name
                // Selection follows isCheck.
                isSelected=item.isCheck
            }
        }
    }

}
