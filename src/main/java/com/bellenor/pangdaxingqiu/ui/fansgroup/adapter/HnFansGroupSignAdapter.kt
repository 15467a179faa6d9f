/*
 * Shows fans-group sign-in days, each with its gift count and a title that depends on whether the
 * day is before, equal to or after today and whether it was signed. The caller sets today and then
 * supplies or refreshes the list, because convert reads today only while binding. Today's unsigned
 * cell spins its gift background without end, and the other cases clear that animation so recycled
 * holders stop spinning.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.adapter

import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResDrawable
import com.seldarel.model.HnFansGroupInfoModel
import com.bellenor.pangdaxingqiu.R

class HnFansGroupSignAdapter : BaseMultiItemQuickAdapter<HnFansGroupInfoModel.DBean.SignInInfoBean.ListBean, BaseViewHolder>(null) {

    init {
        // Item types 1 and 2 pick between two layouts, and each ListBean reports its own type as
        // BaseMultiItemQuickAdapter requires.
        addItemType(1, R.layout.adapter_fans_group_sign_day_nomal)
        addItemType(2, R.layout.adapter_fans_group_sign_day_end)
    }

    /**
     * The current day, counted from 1. At the default of 0, every cell counts as a future day.
     */
    var today=0
    override fun convert(holder: BaseViewHolder, item: HnFansGroupInfoModel.DBean.SignInInfoBean.ListBean) {
        holder.setText(R.id.tvGiftNum,"礼物*"+item.gift_number)
        // The day number is the position plus 1. For example, with today = 3, positions 0 and 1
        // are past days, position 2 is today, and position 3 onward are future days.
        if (holder.adapterPosition+1<today){
            // The literal is compared first, so a null sign_in_flg counts as not signed.
            if ("Y"== item.sign_in_flg){
                holder.setGone(R.id.ivBlack,true)
                holder.setGone(R.id.tvSignText,true)
                holder.getView<TextView>(R.id.tvSignTitle).apply {
                    text ="已签到"
                    background = context.getResDrawable(R.drawable.shape_fans_group_sign_title_border)
                }
            }else{
                // A missed past day shows the ivBlack overlay and the tvSignText label, and every
                // other case hides them.
                holder.setGone(R.id.ivBlack,false)
                holder.setGone(R.id.tvSignText,false)
                holder.getView<TextView>(R.id.tvSignTitle).apply {
                    text ="第${holder.adapterPosition+1}天"
                    background = context.getResDrawable(R.drawable.shape_fans_group_sign_title_2)
                }
            }
            holder.getView<ImageView>(R.id.ivGiftBg).clearAnimation()
        }else if (holder.adapterPosition+1==today){
            holder.setGone(R.id.tvSignText,true)
            holder.setGone(R.id.ivBlack,true)
            if ("Y"== item.sign_in_flg){
                holder.getView<TextView>(R.id.tvSignTitle).apply {
                    text ="已签到"
                    background = context.getResDrawable(R.drawable.shape_fans_group_sign_title_border)
                }
                holder.getView<ImageView>(R.id.ivGiftBg).clearAnimation()
            }else{
                holder.getView<ImageView>(R.id.ivGiftBg).apply {
                    val rotate = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_from_self)
                    rotate.interpolator = LinearInterpolator()
                    // A repeat count of -1 repeats the rotation without end, and each linear turn
                    // takes 3000 ms.
                    rotate.repeatCount = -1
                    rotate.duration = 3000
                    startAnimation(rotate)
                }
                holder.getView<TextView>(R.id.tvSignTitle).apply {
                    text ="第${holder.adapterPosition+1}天"
                    background = context.getResDrawable(R.drawable.shape_fans_group_sign_title_2)
                }
            }
        }else if (holder.adapterPosition+1>today){
            holder.setGone(R.id.ivBlack,true)
            holder.setGone(R.id.tvSignText,true)
            holder.getView<TextView>(R.id.tvSignTitle).apply {
                text ="第${holder.adapterPosition+1}天"
                background = context.getResDrawable(R.drawable.shape_fans_group_sign_title_2)
            }
            holder.getView<ImageView>(R.id.ivGiftBg).clearAnimation()
        }

        when(holder.itemViewType){
            1->{

            }
            2->{

            }
        }
    }
}
