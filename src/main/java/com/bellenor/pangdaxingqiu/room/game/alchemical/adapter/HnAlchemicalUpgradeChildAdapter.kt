/*
 * Fills one cell of the material grid inside an upgrade row. Real materials show an owned/needed
 * count. When enough is owned, the cell shows a full-opacity image and a continuously rotating
 * light. Otherwise the image is dimmed and the light is hidden. Placeholder entries with gift id
 * "-11" clear every field. The attach listener that starts the rotation is kept in the light
 * view's tag so the next bind of a recycled holder can remove it first.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.adapter

import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResColor
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalModel

/**
 * 炼金升级子adapter
 */
class HnAlchemicalUpgradeChildAdapter :
    BaseQuickAdapter<HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean, BaseViewHolder>(
        R.layout.adapter_item_alchemical_upgrade_child
    ) {
    override fun convert(holder: BaseViewHolder, item: HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean) {
        // 移除复用时残留的监听
        holder.getView<ImageView>(R.id.ivLight).run {
            // The previous bind's listener is stored in the tag. Removing it first keeps recycled
            // holders from stacking listeners that would restart the rotation on a cell that no
            // longer qualifies.
            if (tag is View.OnAttachStateChangeListener){
                (tag as? View.OnAttachStateChangeListener?)?.let {
                    removeOnAttachStateChangeListener(it)
                }
            }
        }
        if ("-11" != item.gift_id) {
            holder.getView<TextView>(R.id.tvHave).run {
                text = "${item.own_material}/"
                setTextColor(
                    context.getResColor(
                        if (item.own_material.toInt() < item.need_numbers.toInt()) {
                            // An imageAlpha of 125 out of 255 dims the material image to about
                            // half opacity.
                            holder.getView<FrescoImageView>(R.id.fivGiftChild).imageAlpha = 125
                            holder.getView<ImageView>(R.id.ivLight).run {
                                clearAnimation()
                                visible(false)
                            }
                            R.color.color_alchemical_unselect
                        } else {
                            holder.getView<FrescoImageView>(R.id.fivGiftChild).imageAlpha = 255
                            holder.getView<ImageView>(R.id.ivLight).run {
                                visible(true)
                                clearAnimation()
                                // The rotation starts only when the light view is attached to a
                                // window. The listener is saved into the tag for removal on
                                // rebind.
                                addOnAttachStateChangeListener(object :
                                    View.OnAttachStateChangeListener {
                                    override fun onViewAttachedToWindow(v: View) {
                                        startAnimation(
                                            RotateAnimation(
                                            0F,
                                            360F,
                                            RotateAnimation.RELATIVE_TO_SELF,
                                            0.5F,
                                            RotateAnimation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            // One full turn about the view's centre every 5000 ms,
                                            // repeating forever (repeatCount INFINITE) at constant
                                            // speed.
                                            duration = 5000
                                            repeatCount = RotateAnimation.INFINITE
                                            interpolator = LinearInterpolator()
                                            // fillAfter keeps the last rotation transform applied
                                            // if the animation ends.
                                            fillAfter = true
                                        })
                                    }

                                    // Detaching does nothing, so the animation is only stopped by
                                    // clearAnimation on a later bind.
                                    override fun onViewDetachedFromWindow(v: View) {
                                    }

                                }.also { tag = it })
                            }


                            R.color.color_alchemical
                        }
                    )
                )

            }.also {
                // The two views together read as owned/needed, for example "3/" followed by "5".
                holder.setText(R.id.tvNeed, "${item.need_numbers}")
            }
            holder.setText(R.id.tvGiftName, item.gift_name)
            holder.getView<FrescoImageView>(R.id.fivGiftChild).setControllerOriginal(item.gift_logo)
        } else {
            // A placeholder cell shows blank texts, an empty image URI and no light, keeping the
            // grid at four cells.
            holder.setText(R.id.tvHave, "")
            holder.setText(R.id.tvNeed, "")
            holder.setText(R.id.tvGiftName, "")
            holder.getView<FrescoImageView>(R.id.fivGiftChild).setControllerOriginal("")
            holder.getView<ImageView>(R.id.ivLight).run {
                clearAnimation()
                visible(false)
            }
        }
    }
}
