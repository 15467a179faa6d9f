/*
 * Draws one material cell of a compose card, showing the owned and needed counts, the name and the
 * icon. A cell whose owned count reaches the needed count is drawn fully opaque with a spinning
 * light behind it, and one short of it is dimmed and unlit. Entries with gift_id "-11" are the
 * padding cells and are cleared. The light's spin is started by an attach listener kept in the
 * view's tag, which each bind removes first.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.adapter

import android.view.View
import android.view.animation.Animation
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

class HnAlchemicalComposeChildAdapter : BaseQuickAdapter<HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean, BaseViewHolder>(R.layout.adapter_item_alchemical_compose_child) {
    override fun convert(holder: BaseViewHolder, item: HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean) {
        // Recycled holders still carry the last bind's listener in the tag; removing it keeps
        // listeners from piling up and stops an old cell from restarting the spin.
        holder.getView<ImageView>(R.id.ivLight).run {
            if (tag is View.OnAttachStateChangeListener) {
                removeOnAttachStateChangeListener(tag as View.OnAttachStateChangeListener)
            }
        }
        if ("-11" != item.gift_id) {
            holder.getView<TextView>(R.id.tvHave).run {
                text = "${item.own_material}/"
                // Counts are compared as integers: owning 2 of 3 takes the dimmed branch, and
                // owning 3 of 3 or more takes the lit one.
                setTextColor(getResColor(context, if (item.own_material.toInt() < item.need_numbers.toInt()) {
                    //未拥有
                    holder.getView<FrescoImageView>(R.id.fivGiftChild).imageAlpha = 125
                    holder.getView<ImageView>(R.id.ivLight).run {
                        clearAnimation()
                        visible(this, false)
                    }
                    R.color.color_alchemical_unselect
                } else {
                    //拥有
                    holder.getView<FrescoImageView>(R.id.fivGiftChild).imageAlpha = 255
                    holder.getView<ImageView>(R.id.ivLight).run {
                        visible(this, true)
                        clearAnimation()
                        // The spin starts on attach, so a cell scrolled back into view restarts
                        // it; detaching does nothing.
                        val listener = object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                //设置相对自身中心进行旋转
                                val rotateAnimation = RotateAnimation(
                                    0.0f,
                                    360.0f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f
                                )

                                //设置动画持续周期
                                rotateAnimation.duration = 5000
                                //设置重复次数
                                rotateAnimation.repeatCount = Animation.INFINITE
                                //动画执行完后是否停留在执行完的状态
                                rotateAnimation.fillAfter = true
                                //匀速
                                rotateAnimation.interpolator = LinearInterpolator()
                                startAnimation(rotateAnimation)
                            }

                            override fun onViewDetachedFromWindow(v: View) {}
                        }
                        addOnAttachStateChangeListener(listener)
                        // Stored so the next bind of this holder can find and remove it.
                        tag = listener
                    }

                    R.color.color_alchemical
                }))
            }
            holder.setText(R.id.tvNeed, "${item.need_numbers}")
            holder.setText(R.id.tvGiftName, item.gift_name)
            holder.getView<FrescoImageView>(R.id.fivGiftChild).setControllerOriginal(item.gift_logo)
        } else {
            // Placeholder cells blank every text and the icon and hide the light, so text and icon
            // from a recycled real cell do not remain.
            holder.setText(R.id.tvHave, "")
            holder.setText(R.id.tvNeed, "")
            holder.setText(R.id.tvGiftName, "")
            holder.getView<FrescoImageView>(R.id.fivGiftChild).setControllerOriginal("")
            holder.getView<ImageView>(R.id.ivLight).run {
                clearAnimation()
                visible(this, false)
            }
        }
    }
}
