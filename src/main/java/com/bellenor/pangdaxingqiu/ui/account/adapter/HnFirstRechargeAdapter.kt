/*
 * Binds each first-recharge entry to a grid cell. The title goes to the text view, the icon
 * resource is loaded into the Fresco view, and that same view is resized to a square whose side is
 * the caller's itemWidth, in pixels.
 */
package com.bellenor.pangdaxingqiu.ui.account.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.account.model.HnFirstRechargeModel

class HnFirstRechargeAdapter(private val itemWidth: Int, modelList: MutableList<HnFirstRechargeModel>) : BaseQuickAdapter<HnFirstRechargeModel, BaseViewHolder>(R.layout.adapter_first_recharge_child_item, modelList) {
    override fun convert(holder: BaseViewHolder, item: HnFirstRechargeModel) {
        holder.setText(R.id.tv, item.title)
        holder.getView<FrescoImageView>(R.id.ivIcon).setControllerDefRes(item.iconRes)
        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        val layoutParams = ivIcon.layoutParams
        layoutParams.height = itemWidth
        layoutParams.width = itemWidth
        // Assigning the params back makes the view lay out again, so an itemWidth of 200 gives a
        // 200 by 200 icon.
        ivIcon.layoutParams = layoutParams
    }
}
