/*
 * Binds turntable prize cells into a multi-type list that has two cell types: a normal prize cell,
 * and a progress cell that shows the draw count and a shrinking bar. The energy flag passed to the
 * constructor picks between two background sets for both types. Cells whose detail id is "-999"
 * show no prize content, and progress cells among them only start the animated image. Callers
 * change state in two ways: updatePressState moves the outlined highlight, and updateProgress
 * rewrites the progress cell at index 5. Both trigger a rebind through convert.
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

class HnTurntableLuxuryAdapter(isEnergy: Boolean) :
    BaseMultiItemQuickAdapter<HnTurntableInfoModel.DBean.RewardListBean, BaseViewHolder>(null) {
    companion object {
        //正常的item
        const val TURNTABLE_NORMAL = 0

        //进度条的item
        const val TURNTABLE_PROGRESS = 1
    }

    /**
     * Maps each itemType to the layout inflated for it, because convert looks up views that exist
     * only in the matching layout.
     */
    init {
        addItemType(TURNTABLE_NORMAL, R.layout.adapter_turntable_normal)
        addItemType(TURNTABLE_PROGRESS, R.layout.adapter_turntable_progress)
    }

    //是否是活力转盘
    private val isEnergy: Boolean = isEnergy
    private val gift_logo =
        "https://images.example/image/20190819/1566184300761832.png"

    /**
     * Index that the previous updatePressState call highlighted; -1 means none yet, and the range
     * check there skips it.
     */
    var mLastPosition = -1// 最后一个被按下的item的position

    override fun convert(helper: BaseViewHolder, item: HnTurntableInfoModel.DBean.RewardListBean) {
        // The detail id "-999" marks a placeholder: normal placeholders bind nothing and progress
        // placeholders only start the gif.
        when (item.turntable_detail_id) {
            "-999" -> {
                //转盘不显示内容
                when (item.itemType) {
                    TURNTABLE_PROGRESS -> {
                        val iVProgress = helper.getView<ImageView>(R.id.ivProgress)
                        setGlideGif(iVProgress, R.drawable.icon_gif_turntable_progress)
                    }
                }
            }
            else -> {//其他正常的item
                when (item.itemType) {
                    TURNTABLE_NORMAL -> {
                        val clRoot = helper.getView<ConstraintLayout>(R.id.clroot)
                        // A pressed cell takes the outlined background whatever the turntable
                        // kind; otherwise the energy flag chooses the plain or luxury background.
                        val bgRes =
                            when {
                                item.isPress -> R.drawable.icon_turntable_normal_bg_select//描边的背景
                                isEnergy -> R.drawable.icon_turntable_normal_bg//不带描边
                                else -> R.drawable.icon_turntable_normal_bg_luxury//不带描边
                            }
                        // The background is set on every bind because holders are recycled and may
                        // still carry another cell's outline.
                        clRoot.background = context.getResDrawable(bgRes)
                        //转盘详情ID（普通礼物=-1，包裹=-2）
                        when (item.turntable_detail_extra_id) {
                            "-1" -> setControllerDefRes(
                                helper.getView<FrescoImageView>(R.id.fivGift),
                                R.drawable.icon_turntable_fragment_gift
                            )//普通礼物
                            "-2" -> setControllerDefRes(
                                helper.getView<FrescoImageView>(R.id.fivGift),
                                R.drawable.icon_turntable_fragment_wear
                            )//包裹
                            else -> setControllerOriginal(
                                helper.getView<FrescoImageView>(R.id.fivGift),
                                item.turntable_detail_extra_icon
                            )//其他一般都有个小图标
                        }
                        // Name and count are joined by an x with no spaces, e.g. name Rose and
                        // number 5 gives "Rosex5".
                        helper.setText(
                            R.id.tvGiftName,
                            "${item.turntable_detail_extra_name}x${item.turntable_detail_extra_number}"
                        )
                    }
                    TURNTABLE_PROGRESS -> {
                        // In the progress layout the root under the same id is a RelativeLayout,
                        // not a ConstraintLayout, so each branch casts to a different type.
                        val clRoot = helper.getView<RelativeLayout>(R.id.clroot)
                        val bgRes =
                            if (isEnergy) {
                                R.drawable.icon_turntable_progress_bg//不带描边的
                            } else {
                                R.drawable.icon_turntable_progress_bg_luxury//不带描边的
                            }
                        clRoot.background = context.getResDrawable(bgRes)
                        //打印进度条的数字
                        helper.setText(
                            R.id.tvProgress,
                            "${item.currentProgress}抽/${item.maxProgress}抽"
                        )

                        val iVProgress = helper.getView<ImageView>(R.id.ivProgress)
                        setGlideGif(iVProgress, R.drawable.icon_gif_turntable_progress)
                        val ivRight = helper.getView<ImageView>(R.id.ivRight)
                        val layoutParams = ivRight.layoutParams as RelativeLayout.LayoutParams
                        // The right image covers the unfilled part of a 72dp track, with width =
                        // 72dp × (1 − current/max). For example, 3 of 10 draws gives 72 × 0.7 =
                        // 50.4dp, converted to pixels and truncated; at full progress the width is
                        // 0.
                        layoutParams.width =
                            (HnUtils.dp2px(ivRight.resources, 72f) * (1 - item.currentProgress / item.maxProgress.toFloat()))
                                .toInt()
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                        layoutParams.leftMargin = HnUtils.dp2px(ivRight.resources, 1f).toInt()
                        layoutParams.rightMargin = HnUtils.dp2px(ivRight.resources, 1f).toInt()
                        // Reassigning the params makes the view lay out again with the new width,
                        // rule and 1dp margins.
                        ivRight.layoutParams = layoutParams
                    }
                }
            }
        }

    }

    /**
     * 点击的时候更新item点击后的按压状态
     */
    fun updatePressState(pressed_position: Int) {
        //更新按下状态,最后按下的item还原
        if (pressed_position < data.size) {
            // The new cell is marked before the old one is cleared, so pressing the same position
            // twice leaves it unpressed; an index at or past data.size is skipped.
            this.data[pressed_position].isPress = true
        }
        if (mLastPosition in 0 until data.size) {
            this.data[mLastPosition].isPress = false
        }
        // The whole list is rebound because both the new cell and the old cell may have changed.
        notifyDataSetChanged()
        mLastPosition = pressed_position
    }

    //更新进度条
    fun updateProgress(newProgress: Int) {
        // Only index 5 is checked, so the progress cell has to sit at position 5 in the data;
        // otherwise the call does nothing.
        if (data.size > 5 && data[5].itemType == TURNTABLE_PROGRESS) {
            data[5].currentProgress = newProgress//当前进度
            notifyItemChanged(5)
        }
    }

    /**
     * lateinit, so reading it before setListener assigns it throws.
     */
    lateinit var mListener: (String) -> Unit

    fun setListener(listener: (String) -> Unit) {
        mListener = listener
    }

}
