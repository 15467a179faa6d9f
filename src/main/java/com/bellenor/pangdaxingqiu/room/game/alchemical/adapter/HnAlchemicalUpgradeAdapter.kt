/*
 * Fills the alchemy upgrade list, where each row shows a gift and a nested two-column grid of that
 * gift's materials. A single shared checkPos marks the highlighted row: it sets both the row
 * background and the name's selected state during binding. Taps on viewClick are reported through
 * the adapter's child-click mechanism. Each bind pads the material list to four entries in place
 * and hands it to a fresh child adapter.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResDrawable
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalModel

/**
 * 炼金升级adapter
 */
class HnAlchemicalUpgradeAdapter :
    BaseQuickAdapter<HnRoomAlchemicalModel.DBean.AlchemyItemsBean, BaseViewHolder>(
        R.layout.adapter_item_alchemical_upgrade
    ) {
    /**
     * Adapter position of the highlighted row, starting at the first row. It is read only inside
     * convert, so a change shows only after the affected rows are rebound.
     */
    internal var checkPos = 0

    init {
        // Registers viewClick so that its clicks reach the adapter's item-child-click listener.
        addChildClickViewIds(R.id.viewClick)
    }

    override fun convert(holder: BaseViewHolder, item: HnRoomAlchemicalModel.DBean.AlchemyItemsBean) {
        holder.getView<RelativeLayout>(R.id.rlRootView).run {
            background = context.getResDrawable(if (checkPos == holder.adapterPosition) R.drawable.icon_alchemical_upgrade_bg_select else R.drawable.icon_alchemical_upgrade_bg)
        }
        // Items whose setting id is "-1" get only the background, with no gift views and no
        // material grid set.
        if ("-1" != item.alchemy_gift_setting_id) {
            item.alchemy_gift_setting_gift?.run {
                holder.getView<FrescoImageView>(R.id.fivGift)
                    .setControllerOriginal(gift_logo)
                holder.setText(R.id.tvGiftCoin, gift_coin)
                holder.getView<TextView>(R.id.tvGiftName).run {
                    text = gift_name
                    // Selected state lets the name's text styling follow the highlighted row.
                    isSelected = checkPos == holder.adapterPosition
                }
            }
            holder.getView<RecyclerView>(R.id.rvGiftUpgrade).run {
                // Two-column grid with both scroll directions disabled, so the nested list never
                // scrolls inside the outer row.
                layoutManager = object : GridLayoutManager(context, 2) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }

                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }
                }
                // 补齐占位项，使列表始终为4个
                item.alchemy_gift_setting_content?.run {
                    // Pads to four entries with placeholders built from "-11", for example a list
                    // of 1 gets 3 appended. Lists of 4 or more are left as they are. The model's
                    // own list is mutated, so a later rebind finds size 4 and adds nothing.
                    when (size) {
                        0 -> {
                            repeat(4) {
                                this.add(
                                    HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean(
                                        "-11"
                                    )
                                )
                            }
                        }
                        1 -> {
                            repeat(3) {
                                this.add(
                                    HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean(
                                        "-11"
                                    )
                                )
                            }
                        }
                        2 -> {
                            repeat(2) {
                                this.add(
                                    HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean(
                                        "-11"
                                    )
                                )
                            }
                        }
                        3 -> {
                            this.add(
                                HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean(
                                    "-11"
                                )
                            )
                        }
                    }
                }
                // A new child adapter is created on every bind and receives the padded list.
                adapter = HnAlchemicalUpgradeChildAdapter().also {
                    it.addData(item.alchemy_gift_setting_content)
                }
            }
        }
    }
}
