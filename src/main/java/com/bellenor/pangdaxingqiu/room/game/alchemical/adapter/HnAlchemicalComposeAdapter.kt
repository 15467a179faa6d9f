/*
 * Binds one card per alchemy item and nests inside it a four-column grid of the item's required
 * materials, drawn by HnAlchemicalComposeChildAdapter. The row whose adapter position equals
 * checkPos gets the selected background and a selected consume label, and every other row gets the
 * plain ones. Clicks on viewClick are reported through the base adapter's child-click listener.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.adapter

import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.ext.getResDrawable
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalModel

class HnAlchemicalComposeAdapter : BaseQuickAdapter<HnRoomAlchemicalModel.DBean.AlchemyItemsBean, BaseViewHolder>(R.layout.adapter_alchemical_compose) {
    init {
        addChildClickViewIds(R.id.viewClick)
    }

    /**
     * Index of the highlighted row, 0 by default so the first row starts selected; a row only
     * changes its look when it is rebound.
     */
    var checkPos: Int = 0

    override fun convert(holder: BaseViewHolder, item: HnRoomAlchemicalModel.DBean.AlchemyItemsBean) {
        holder.getView<RelativeLayout>(R.id.rlRootView).run {
            background = getResDrawable(context, if (checkPos == holder.adapterPosition) {
                holder.getView<TextView>(R.id.tvAlchemicalConsume).isSelected = true
                R.drawable.icon_alchemical_compose_bg_select
            } else {
                holder.getView<TextView>(R.id.tvAlchemicalConsume).isSelected = false
                R.drawable.icon_alchemical_compose_bg
            })
        }
        // Items whose setting id is "-1" keep only the background, and their name, price, cost
        // text and material grid are not bound.
        if ("-1" != item.alchemy_gift_setting_id) {
            holder.getView<RelativeLayout>(R.id.rlGiftName).isSelected = checkPos == holder.adapterPosition
            holder.setText(R.id.tvCoinUnit, HnAppConfigUtil.getCoinName())
            val gitfInfo = item.alchemy_gift_setting_gift
            gitfInfo?.run {
                holder.getView<FrescoImageView>(R.id.fivGift).setControllerOriginal(gift_logo)
                holder.setText(R.id.tvGiftName, gift_name)
                holder.setText(R.id.tvGiftCoin, gift_coin)
            }
            // For example, a consumables count of 5 shows 合成消耗 点金石x5.
            holder.setText(R.id.tvAlchemicalConsume, "合成消耗 点金石x${item.alchemy_gift_setting_consumables_numbers}")
            holder.getView<RecyclerView>(R.id.rvComposeGift).run {
                // A new non-scrolling grid manager is set on every bind, so the nested grid lays
                // out all of its cells inside the card.
                layoutManager = object : GridLayoutManager(context, 4) {
                    override fun canScrollHorizontally(): Boolean = false
                    override fun canScrollVertically(): Boolean = false
                }

                // Pad the list with placeholder entries so the grid always shows four cells
                item.alchemy_gift_setting_content?.run {
                    if (size == 1) {
                        add(HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean("-11"))
                        add(HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean("-11"))
                        add(HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean("-11"))
                    } else if (size == 2) {
                        add(HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean("-11"))
                        add(HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean("-11"))
                    } else if (size == 3) {
                        add(HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean("-11"))
                    } else if (size == 0) {
                        add(HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean("-11"))
                        add(HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean("-11"))
                        add(HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean("-11"))
                        add(HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean("-11"))
                    }
                }

                // A new child adapter is created on each bind and fed the padded list.
                adapter = HnAlchemicalComposeChildAdapter().apply {
                    addData(item.alchemy_gift_setting_content)
                }
            }
        }
    }
}
