/*
 * Shows each recovery reward as its icon plus its effective text, with no click handling.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.seldarel.model.HnTurnBackModel
import com.bellenor.pangdaxingqiu.R

/**
 * The adapter starts with no list. HnTurnBackRewardDialog fills it through setList only when there
 * are two or more rewards.
 */
class HnTurnBackRewardAdapter : BaseQuickAdapter<HnTurnBackModel.DataBean.RewardBean, BaseViewHolder>(R.layout.adapter_turnback) {
    override fun convert(holder: BaseViewHolder, item: HnTurnBackModel.DataBean.RewardBean) {
        holder.getView<FrescoImageView>(R.id.mIvImage).setControllerOriginal(item.icon)
        holder.getView<TextView>(R.id.tvDay).text = item.effective
    }

}
