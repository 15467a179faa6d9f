/*
 * Binds each filter option into the single TextView of its row, showing the option's name and
 * driving the view's selected state from the model's status flag.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter.filter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bellenor.pangdaxingqiu.R

class HnNewUserMarketFilterAdapter: BaseQuickAdapter<HnNewUserMarketFilterModel, BaseViewHolder>(R
    .layout.adapter_skill_single_filter) {
    override fun convert(holder: BaseViewHolder, item: HnNewUserMarketFilterModel) {
        val mTv = holder.getView<TextView>(R.id.mTvPrice)
        mTv.run {
            text=item.name
            // Selection comes only from status, so a changed status shows only after the row is
            // bound again.
            isSelected=item.status
        }
    }
}
