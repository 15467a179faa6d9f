/*
 * Binds the turntable's reward cells, which come in two item types: normal reward cells and one
 * progress cell. Both layouts are registered in init. convert first checks for the "-999"
 * placeholder id, then branches on itemType, and isEnergy picks between the energy and luxury
 * background sets. updatePressState moves the highlight by flipping isPress on the data and
 * remembering the last index in mLastPosition. updateProgress writes a new count into the progress
 * cell, which is expected at index 5, and redraws it.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResDrawable
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.fresco.setGlideGif
import com.hn.library.utils.HnUtils
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableInfoModel

/**
 * comments : 能量转盘条目适配器
 */
class HnTurntableEnergyAdapter(private val isEnergy: Boolean) :
    BaseMultiItemQuickAdapter<HnTurntableInfoModel.DBean.RewardListBean, BaseViewHolder>() {

    companion object {
        /**
         * 普通条目
         */
        const val TURNTABLE_NORMAL = 0

        /**
         * 进度条目
         */
        const val TURNTABLE_PROGRESS = 1
    }

    /**
     * Assigned by setListener. Reading it before that throws, because it is lateinit.
     */
    lateinit var mListener: (String) -> Unit
    /**
     * Index of the currently highlighted cell, or -1 when none has been pressed yet, so the next
     * press knows which cell to clear.
     */
    var mLastPosition = -1

    /**
     * Every item's itemType must be one of these two keys, or no layout is found for it.
     */
    init {
        addItemType(TURNTABLE_NORMAL, R.layout.adapter_turntable_normal)
        addItemType(TURNTABLE_PROGRESS, R.layout.adapter_turntable_progress)
    }

    override fun convert(holder: BaseViewHolder, item: HnTurntableInfoModel.DBean.RewardListBean) {
        // Items with id "-999" are placeholder cells. Only a progress-type placeholder gets the
        // gif, and a normal-type placeholder is left as inflated.
        if ("-999" == item.turntable_detail_id) {
            //底部gif抽奖按钮
            if (item.itemType == TURNTABLE_PROGRESS) {
                holder.getView<ImageView>(R.id.ivProgress)
                    .setGlideGif(R.drawable.icon_gif_turntable_progress)
            }
        } else {
            when (item.itemType) {
                TURNTABLE_NORMAL -> {
                    // Pressed state takes priority. Otherwise isEnergy true uses the energy
                    // background and false uses the luxury one.
                    holder.getView<ConstraintLayout>(R.id.clroot).background =
                        context.getResDrawable(
                            when {
                                item.isPress -> {
                                    R.drawable.icon_turntable_normal_bg_select
                                }
                                isEnergy -> {
                                    R.drawable.icon_turntable_normal_bg
                                }
                                else -> {
                                    R.drawable.icon_turntable_normal_bg_luxury
                                }
                            }
                        )

                    // Extra id "-1" and "-2" map to fixed local drawables, and any other id loads
                    // turntable_detail_extra_icon as an image.
                    when (item.turntable_detail_extra_id) {
                        "-1" -> {
                            holder.getView<FrescoImageView>(R.id.fivGift)
                                .setControllerDefRes(R.drawable.icon_turntable_fragment_gift)
                        }
                        "-2" -> {
                            //饰品
                            holder.getView<FrescoImageView>(R.id.fivGift)
                                .setControllerDefRes(R.drawable.icon_turntable_fragment_wear)
                        }
                        else -> {
                            //礼物
                            holder.getView<FrescoImageView>(R.id.fivGift)
                                .setControllerOriginal(item.turntable_detail_extra_icon)
                        }
                    }
                    // Label is name, "x", then count, for example name "A" and number 2 give
                    // "Ax2".
                    holder.setText(
                        R.id.tvGiftName,
                        item.turntable_detail_extra_name + "x" + item.turntable_detail_extra_number
                    )
                }
                TURNTABLE_PROGRESS -> {
                    holder.getView<RelativeLayout>(R.id.clroot).background =
                        context.getResDrawable(
                            if (isEnergy) {
                                R.drawable.icon_turntable_progress_bg
                            } else {
                                R.drawable.icon_turntable_progress_bg_luxury
                            }
                        )
                    // For example, currentProgress 3 and maxProgress 10 give "3抽/10抽".
                    holder.setText(
                        R.id.tvProgress,
                        item.currentProgress.toString() + "抽/" + item.maxProgress + "抽"
                    )

                    holder.getView<ImageView>(R.id.ivProgress)
                        .setGlideGif(R.drawable.icon_gif_turntable_progress)

                    // ivRight shrinks as progress grows: with 3 of 10 its width is 72dp × 0.7 =
                    // 50.4dp in pixels, truncated to an int, and at full progress it is 0.
                    holder.getView<ImageView>(R.id.ivRight).run {
                        val layoutParams = layoutParams as RelativeLayout.LayoutParams
                        layoutParams.width = (HnUtils.dp2px(resources, 72f)
                                * (1 - item.currentProgress.toFloat() / item.maxProgress)).toInt()
                        // Centers the bar vertically and insets it by 1dp on every side.
                        // Reassigning layoutParams makes the view lay out again with the new size.
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                        val margin = HnUtils.dp2px(resources, 1f).toInt()
                        layoutParams.leftMargin = margin
                        layoutParams.rightMargin = margin
                        layoutParams.topMargin = margin
                        layoutParams.bottomMargin = margin
                        this.layoutParams = layoutParams
                    }
                }
            }
        }
    }

    /**
     * Sets the new cell first, then clears the old one. If the same position is passed twice in a
     * row, the second call sets and then clears it, leaving that cell unpressed.
     */
    fun updatePressState(pressed_position: Int) {
        if (pressed_position < data.size) {
            data[pressed_position].isPress = true
        }
        notifyItemChanged(pressed_position)

        if (mLastPosition >= 0 && mLastPosition < data.size) {
            data[mLastPosition].isPress = false
        }
        notifyItemChanged(mLastPosition)

        mLastPosition = pressed_position
    }

    /**
     * Acts only when the list has more than five items and index 5 is the progress type. Otherwise
     * the call does nothing.
     */
    fun updateProgress(newProgress: Int) {
        if (data.size > 5) {
            if (data[5].itemType == TURNTABLE_PROGRESS) {
                data[5].currentProgress = newProgress
                notifyItemChanged(5)
            }
        }
    }

    fun setListener(listener: (String) -> Unit) {
        this.mListener = listener
    }
}
