/*
 * Binds each DuoBaoBean reward to a list row with its first fishpond detail icon, name, money and
 * a thrown/total count mirrored in a progress bar. The row's doubao_tou_btn is registered so its
 * clicks reach the adapter's child-click listener.
 */
package com.bellenor.pangdaxingqiu.room.adapter

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.turntable.model.DuoBaoBean

class DuoBaoRvAdapter : BaseQuickAdapter<DuoBaoBean.D.Reward, BaseViewHolder>(
    R.layout.duobao_rv_item
) {
    init {
        addChildClickViewIds(R.id.doubao_tou_btn)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: DuoBaoBean.D.Reward
    ) {
        // Requires fishpondDetail to hold at least one entry; on an empty list this index throws.
        holder.getView<FrescoImageView>(R.id.doubao_tou_img).setControllerOriginal(item.fishpondDetail[0].fishpondDetailExtraIcon)
        holder.setText(R.id.doubao_tou_name, "" + item.fishpondName)
        holder.setText(R.id.doubao_tou_num, "" + item.fishpondMoney)
        holder.setText(
            R.id.doubao_tou_yt_tx,
            item.fishpondThrowNumber.toString() + "" + "/" + item.fishpondTotalNumber
        )
        // Max is set before progress so the new value is not clamped by a smaller old max; for
        // example, 3 thrown of 10 total shows "3/10" and a bar 30% full.
        holder.getView<ProgressBar>(R.id.doubao_tou_progress).setMax(item.fishpondTotalNumber.toInt())
        holder.getView<ProgressBar>(R.id.doubao_tou_progress).setProgress(item.fishpondThrowNumber)
    }
}
