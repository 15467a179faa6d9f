/*
 * Binds shop items into selectable cards for a load-more list. A card is highlighted when its
 * adapter position equals pressPosition. convert compares against pressPosition only at bind time,
 * so the highlight moves only when rows are rebound. Each bind builds a price label from the buy
 * category, which is a score or coin amount with a duration, or "永久". It then sizes the image
 * container and image by ornament_category before loading the static image.
 */
package com.bellenor.pangdaxingqiu.ui.mall.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.invisible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.utils.HnUtils
import com.hn.library.view.edit.HnSkinTextView
import com.seldarel.model.HnMallListModel
import com.bellenor.pangdaxingqiu.R

class HnMallPersonalityTireScoreAdapter : BaseQuickAdapter<HnMallListModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_mall_personality_tire_score), LoadMoreModule {

    //当前选中的position
    var pressPosition = 0
    var lastPressPosition = 0

    override fun convert(holder: BaseViewHolder, item: HnMallListModel.DBean.ListBean) {

        val mHrlRootView: RelativeLayout = holder.getView(R.id.hrlRootView)

        // Both branches assign a background, so a recycled row never keeps the previous item's
        // highlight.
        mHrlRootView.background = if (holder.adapterPosition == pressPosition) {
            mHrlRootView.context.getResDrawable(R.drawable.shape_mall_item_bg_select)
        } else {
            mHrlRootView.context.getResDrawable(R.drawable.shape_mall_item_bg)
        }


        val mTvPrice: HnSkinTextView = holder.getView(R.id.mTvPrice)

        // Example: score 100 with effective day "30" gives "100/30天". With effective day "-1" it
        // gives "100/永久". An unknown category yields an empty label.
        val mPrice = when (item.ornament_buy_category) {
            //积分
            "score" -> {
                // Every branch sets the left drawable, so a recycled row's icon is always
                // replaced.
                mTvPrice.setLeftDrawable(R.drawable.icon_integral_small)
                if (item.ornament_effective_day == "-1") {
                    "${item.ornament_sale_score}" + "/" + "永久"
                } else {
                    "${item.ornament_sale_score}" + "/" + item.ornament_effective_day + "天"
                }
            }
            //金币
            "coin" -> {
                mTvPrice.setLeftDrawable(R.drawable.icon_coin_48)
                if (item.ornament_effective_day == "-1") {
                    "${item.ornament_sale_coin}" + "/" + "永久"
                } else {
                    "${item.ornament_sale_coin}" + "/" + item.ornament_effective_day + "天"
                }
            }
            //其他(永久)
            "-1" -> {
                mTvPrice.setLeftDrawable(0)
                "永久"
            }
            else -> {
                mTvPrice.setLeftDrawable(0)
                ""
            }
        }

        mTvPrice.text = mPrice

        //适配图片大小
        val mRelativeLayout: RelativeLayout = holder.getView(R.id.hrlIv)
        val mHrlIvLayoutParam = mRelativeLayout.layoutParams as RelativeLayout.LayoutParams
        // Container rules: entrance_effects and host_seat fill the width, and every other category
        // is 92dp wide. Height is always 92dp.
        mHrlIvLayoutParam.width = when (item.ornament_category) {
            "entrance_effects" -> RelativeLayout.LayoutParams.MATCH_PARENT
            "host_seat" -> RelativeLayout.LayoutParams.MATCH_PARENT
            else -> HnUtils.dip2px(mRelativeLayout.context, 92f)
        }
        mHrlIvLayoutParam.height = HnUtils.dip2px(mRelativeLayout.context, 92f)
        // Margins are 4dp per side for host_seat and entrance_effects, 6dp for title and 0
        // otherwise. They are reset on every bind because holders are reused.
        mHrlIvLayoutParam.leftMargin = when (item.ornament_category) {
            "host_seat" -> HnUtils.dip2px(mRelativeLayout.context, 4f)
            "title" -> HnUtils.dip2px(mRelativeLayout.context, 6f)
            "entrance_effects" -> HnUtils.dip2px(mRelativeLayout.context, 4f)
            else -> 0
        }
        mHrlIvLayoutParam.rightMargin = when (item.ornament_category) {
            "host_seat" -> HnUtils.dip2px(mRelativeLayout.context, 4f)
            "title" -> HnUtils.dip2px(mRelativeLayout.context, 6f)
            "entrance_effects" -> HnUtils.dip2px(mRelativeLayout.context, 4f)
            else -> 0
        }

        // Reassigning the params applies the changed size and margins.
        mRelativeLayout.layoutParams = mHrlIvLayoutParam

        //图片显示
        val mIvImage: FrescoImageView = holder.getView(R.id.mIvImage)
        val mIvImageLayoutParam = mIvImage.layoutParams as RelativeLayout.LayoutParams
        // title becomes a full-width strip with a fixed 24dp height. Every other category has
        // wrap-content height.
        mIvImageLayoutParam.width = when (item.ornament_category) {
            "entrance_effects" -> RelativeLayout.LayoutParams.MATCH_PARENT
            "host_seat" -> RelativeLayout.LayoutParams.MATCH_PARENT
            "title" -> RelativeLayout.LayoutParams.MATCH_PARENT
            else -> HnUtils.dip2px(mIvImage.context, 92f)
        }
        mIvImageLayoutParam.height = when (item.ornament_category) {
            "title" -> HnUtils.dip2px(mIvImage.context, 24f)
            else -> RelativeLayout.LayoutParams.WRAP_CONTENT
        }
        mIvImageLayoutParam.leftMargin = when (item.ornament_category) {
            "host_seat" -> HnUtils.dip2px(mIvImage.context, 4f)
            "title" -> HnUtils.dip2px(mIvImage.context, 6f)
            "entrance_effects" -> HnUtils.dip2px(mIvImage.context, 4f)
            else -> 0
        }
        mIvImageLayoutParam.rightMargin = when (item.ornament_category) {
            "host_seat" -> HnUtils.dip2px(mIvImage.context, 4f)
            "title" -> HnUtils.dip2px(mIvImage.context, 6f)
            "entrance_effects" -> HnUtils.dip2px(mIvImage.context, 4f)
            else -> 0
        }

        mIvImage.layoutParams = mIvImageLayoutParam


        // The ratio is set per category alongside the sizes above. For default items, ratio 1 goes
        // with the 92dp width and wrap-content height.
        when (item.ornament_category) {
            "entrance_effects" -> mIvImage.setAspectRatio(2.477F)
            "host_seat" -> mIvImage.setAspectRatio(2.477F)
            "title" -> mIvImage.setAspectRatio(0F)
            else -> mIvImage.setAspectRatio(1F)
        }

        mIvImage.setControllerOriginal(item.ornament_static_img)

        // This view id comes from the chatui module's R class, not this app's.
        holder.setText(com.calnotix.chatui.R.id.tvName, item.ornament_name)


        val mTvTag: TextView = holder.getView(R.id.tvTag)

        // The flag passed to invisible follows whether buy_category has content. The text is
        // written only when it does.
        if (item.buy_category.isNullOrEmpty()) {

            mTvTag.invisible(false)
        } else {
            mTvTag.invisible(true)
            mTvTag.text = item.buy_category
        }
    }

    /**
     * lateinit: reading it before setPreviewListener has run throws.
     */
    lateinit var mListener: (Int, HnMallListModel.DBean.ListBean) -> Unit

    fun setPreviewListener(listener: (position: Int, bean: HnMallListModel.DBean.ListBean) -> Unit) {
        this.mListener = listener
    }


}
