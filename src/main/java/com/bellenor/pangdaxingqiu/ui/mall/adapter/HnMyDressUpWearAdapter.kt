/*
 * Binds each ornament ListBean to a row of the dress-up list. The constructor's mType sets the
 * image height, and text fields come straight from the item. The expiry flag and a comparison with
 * useage_id choose the styling of the day and usage labels. Tapping the usage label passes the
 * item to the lambda given through setUseListener, which must be called before any row is tapped
 * because mUseListener is lateinit.
 */
package com.bellenor.pangdaxingqiu.ui.mall.adapter

import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResColor
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.onClick
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.utils.HnUtils
import com.seldarel.model.HnMallListModel
import com.bellenor.pangdaxingqiu.R

class HnMyDressUpWearAdapter(private val mType: String) : BaseQuickAdapter<HnMallListModel.DBean.ListBean, BaseViewHolder>(
    R.layout.adapter_my_dress_up_wear_item, null),LoadMoreModule {
    /**
     * Unset until setUseListener runs; a tap before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mUseListener: (HnMallListModel.DBean.ListBean) -> Unit
     /**
      * Id of the ornament in use; rows whose ornament_id equals it show the in-use state. It is
      * only read when rows bind, so after changing it the affected rows must be rebound.
      */
     var useage_id:String = ""

    override fun convert(holder: BaseViewHolder, item: HnMallListModel.DBean.ListBean) {
        item.run {
           with(holder.getView<FrescoImageView>(R.id.mIvImage)){
               val layoutParams = layoutParams as RelativeLayout.LayoutParams
               // Only the exact type "title" gets a fixed 22dp height; any other type fills the
               // parent's height.
               layoutParams.height = if (mType == "title") HnUtils.dip2px(context, 22f) else ViewGroup.LayoutParams.MATCH_PARENT
               setLayoutParams(layoutParams)
               setControllerOriginal(ornament_static_img)
           }

            holder.setText(R.id.tvOutDate,show_time)
            holder.setText(com.calnotix.chatui.R.id.tvName,ornament_name)
            // "-1" means no time limit and shows the permanent label; any other value, e.g. "7",
            // shows as "7天".
            holder.setText(R.id.tvDay,if ("-1" == ornament_effective_day) "永久" else ornament_effective_day + "天")

            // Only "Y" counts as expired; expired rows never show the in-use state, even when the
            // id matches useage_id.
            if ("Y" == expire_flg) {
                with(holder.getView<TextView>(R.id.tvDay)){
                    background = context.getResDrawable(R.drawable.shape_my_dress_up_outdate_date_bg)
                    setTextColor(context.getResColor(R.color.comm_text_color_black_s))
                }

                with(holder.getView<TextView>(R.id.tvUsage)){
                    text = "使用"
                    setTextColor(context.getResColor(R.color.comm_text_color_white))
                    background = context.getResDrawable(R.drawable.shape_my_dress_up_out_date)
                }
            } else {

                with(holder.getView<TextView>(R.id.tvDay)){
                    background = context.getResDrawable(R.drawable.shape_my_dress_up_indate_date_bg)
                    setTextColor(context.getResColor(R.color.home_party_pk_week_2))
                }

                with(holder.getView<TextView>(R.id.tvUsage)){
                    text = if ( ornament_id == useage_id) "使用中" else "使用"
                    // A null background leaves the in-use label without a button shape.
                    background = if ( ornament_id == useage_id) null else context.getResDrawable(R.drawable.shape_main_max)
                    setTextColor(context.getResColor(if ( ornament_id == useage_id) R.color.home_party_pk_week_2 else R.color.comm_text_color_white))
                }
            }
            // Set on every bind so a recycled view calls back with its current item, not the one
            // it showed before.
            holder.getView<TextView>(com.bellenor.pangdaxingqiu.R.id.tvUsage).onClick {
                mUseListener.invoke(item)
            }
        }

    }

    /**
     * 使用的Item  监听事件
     */
    fun setUseListener(listener: (HnMallListModel.DBean.ListBean) -> Unit) {
        mUseListener = listener
    }

}
