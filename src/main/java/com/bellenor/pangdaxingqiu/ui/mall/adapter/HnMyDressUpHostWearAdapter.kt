/*
 * Binds the user's owned ornaments, showing image, name, expiry text and duration ("永久" for "-1",
 * otherwise days). It styles the duration badge and the use button by expire_flg and by whether
 * ornament_id equals useage_id. useage_id is read only at bind time, so changing it shows up after
 * rows are rebound. Clicks on the use button are throttled and forwarded to mUseListener.
 * setUseListener has to run before the first click.
 */
package com.bellenor.pangdaxingqiu.ui.mall.adapter

import android.widget.Checkable
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.getResColor
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.setLastClickTime
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.seldarel.model.HnMallListModel
import com.bellenor.pangdaxingqiu.R

class HnMyDressUpHostWearAdapter : BaseQuickAdapter<HnMallListModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_my_dress_up_host_wear_item), LoadMoreModule {

    //当前使用的头饰id
    var useage_id = ""

    override fun convert(holder: BaseViewHolder, item: HnMallListModel.DBean.ListBean) {

        val mIvImage: FrescoImageView = holder.getView(R.id.mIvImage)
        mIvImage.setControllerOriginal(item.ornament_static_img)

        holder.setText(R.id.tvOutDate, item.show_time)
        holder.setText(com.calnotix.chatui.R.id.tvName, item.ornament_name)

        holder.setText(R.id.tvDay, if ("-1" == item.ornament_effective_day) {
            "永久"
        } else {
            item.ornament_effective_day + "天"
        })

        val mTvDay: TextView = holder.getView(R.id.tvDay)
        val mTvUsage: TextView = holder.getView(R.id.tvUsage)

        // Expired rows never check useage_id, so an expired item always shows "使用" with the
        // expired styling.
        if ("Y" == item.expire_flg) {
            //过期
            mTvDay.background = mTvDay.context.getResDrawable(R.drawable.shape_my_dress_up_outdate_date_bg)
            mTvDay.setTextColor(mTvDay.context.getResColor(R.color.comm_text_color_black_s))

            mTvUsage.text="使用"
            mTvUsage.setTextColor(mTvUsage.context.getResColor(R.color.comm_text_color_white))
            mTvUsage.background = mTvUsage.context.getResDrawable(R.drawable.shape_my_dress_up_out_date)


        } else {
            //没有过期
            mTvDay.background = mTvDay.context.getResDrawable(R.drawable.shape_my_dress_up_indate_date_bg)
            mTvDay.setTextColor(mTvDay.context.getResColor(R.color.home_party_pk_week_2))

            // An in-use row shows "使用中" with no background and accent text. Other rows show "使用"
            // in white on shape_main_max.
            mTvUsage.text = if (item.ornament_id == useage_id) "使用中" else "使用"
            mTvUsage.background = if (item.ornament_id == useage_id) null
            else mTvUsage.context.getResDrawable(R.drawable.shape_main_max)

            mTvUsage.setTextColor(mTvUsage.context.getResColor(if (item.ornament_id == useage_id) R.color.home_party_pk_week_2 else R.color.comm_text_color_white))

        }

        // The listener is replaced on every bind, so it captures the item currently shown in this
        // recycled row.
        mTvUsage.setOnClickListener {
            //防止点击事件被快速点击
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks within 1000ms of the last accepted one are dropped. Example: clicks at t=5000
            // and t=5800 give 800, which is not above 1000, so the second is ignored. A click at
            // t=6100 gives 1100 and passes. A Checkable view skips the throttle.
            if (currentTimeMillis - mTvUsage.getLastClickTime() > 1000L || mTvUsage is Checkable) {
                mTvUsage.setLastClickTime(currentTimeMillis)
                // Throws if setUseListener was never called, because mUseListener is lateinit.
                mUseListener.invoke(item)
            }
        }


    }


    lateinit var mUseListener: (HnMallListModel.DBean.ListBean) -> Unit

    fun setUseListener(listener: (bean: HnMallListModel.DBean.ListBean) -> Unit) {
        this.mUseListener = listener
    }

}
