/*
 * Binds mall ornament entries into grid cells. The constructor flags fix the layout for the whole
 * adapter: isShowPreview shows or hides the preview label, isEntranceEffects chooses a wide image
 * with margins or a 92dp square one, and mType "title" changes how the image is scaled. For each
 * row, convert sets the selected or normal background from pressPosition, then builds the price
 * label from the buy category and effective days. It also loads the static image, name and tag. A
 * preview callback is stored through setPreviewListener.
 */
package com.bellenor.pangdaxingqiu.ui.mall.adapter

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.drawable.ScalingUtils
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.invisible
import com.hn.library.ext.visible
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.fresco.FrescoImageView
import com.hn.library.utils.HnUtils
import com.hn.library.view.edit.HnSkinTextView
import com.seldarel.model.HnMallListModel
import com.bellenor.pangdaxingqiu.R

/**
 *  个性装扮
 */
class HnMallPersonalityTireNewAdapter(
	private val isShowPreview: Boolean,
	private val isEntranceEffects: Boolean,
	private val isScore: Boolean,
	private val mType :String
	) : BaseQuickAdapter<HnMallListModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_mall_personality_tire_new),
    LoadMoreModule {
    var pressPosition: Int = 0
    var lastPressPosition: Int = 0
	/**
	 * lateinit, so reading it before setPreviewListener has run throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var mListener:((pos:Int,item: HnMallListModel.DBean.ListBean)->Unit)

	override fun convert(holder: BaseViewHolder, item: HnMallListModel.DBean.ListBean) {

        val mLayoutRoot: RelativeLayout = holder.getView(R.id.hrlRootView)
        mLayoutRoot.background=
            if (holder.adapterPosition == pressPosition)
                getResDrawable(mLayoutRoot.context,R.drawable.shape_mall_item_bg_select)
            else getResDrawable(mLayoutRoot.context,R.drawable.shape_mall_item_bg)
        val mTvPreview: TextView = holder.getView(R.id.tvPreview)
        visible(mTvPreview,isShowPreview)
        // 价格
		val price: HnSkinTextView = holder.getView(R.id.mTvPrice)
		// "-1" shows only "永久" (permanent) with no icon. "coin" and "score" show their own icon
		// and amount, followed by "/永久" when the effective day is "-1", or else by the day count.
		// For example, 30 coins and day "7" give "30/7天". Any other category clears both the icon
		// and the text, so a recycled holder never keeps an earlier row's price.
		when (item.ornament_buy_category) {
			"-1" -> {
				price.setLeftDrawable(0)
				price.text = "永久"
			}
			"coin" -> {
				price.setLeftDrawable(R.drawable.icon_coin_48)
				if (item.ornament_effective_day == "-1") {
					price.text = "${item.ornament_sale_coin}/永久"
				} else {
					price.text = "${item.ornament_sale_coin}/${item.ornament_effective_day}天"
				}
			}
			"score" -> {
				price.setLeftDrawable(R.drawable.icon_integral_small)
				if (item.ornament_effective_day == "-1") {
					price.text = "${item.ornament_sale_score}/永久"
				} else {
					price.text = "${item.ornament_sale_score}/${item.ornament_effective_day}天"
				}
			}
			else -> {
				price.setLeftDrawable(0)
				price.text = ""
			}
		}

        // 图片
		val mUrlImage = holder.getView<FrescoImageView>(R.id.mIvImage)
		val hierarchy = mUrlImage.hierarchy
		// Sets the scale only when a hierarchy exists. CENTER_INSIDE keeps the whole picture
		// inside the view, while CENTER_CROP fills the view and trims the edges.
		if (hierarchy!=null){
			hierarchy.actualImageScaleType = if (mType=="title") ScalingUtils.ScaleType.CENTER_INSIDE else ScalingUtils.ScaleType.CENTER_CROP
		}

        // The cast requires mIvImage to sit in a RelativeLayout. These values depend only on the
        // constructor flags, so every cell in one adapter gets the same size: full width with 4dp
        // margins on each side, or 92dp wide with no margins.
        val layoutParams = mUrlImage.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width =
            if (isEntranceEffects) ViewGroup.LayoutParams.MATCH_PARENT else HnUtils.dip2px(mUrlImage.context,92f)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.leftMargin = if (isEntranceEffects) HnUtils.dip2px(mUrlImage.context,4f) else 0
        layoutParams.rightMargin = if (isEntranceEffects) HnUtils.dip2px(mUrlImage.context,4f) else 0
        mUrlImage.layoutParams = layoutParams

        // The ratio follows the same flag as the width: 2.477 for entrance effects, 1.0 for all
        // others.
        mUrlImage.setAspectRatio(if (isEntranceEffects) 2.477f else 1.0f)
		mUrlImage.setControllerOriginal(item.ornament_static_img)

		// 名称
		holder.setText(com.calnotix.chatui.R.id.tvName, item.ornament_name)

		// 标签
		val tvTag = holder.getView<TextView>(R.id.tvTag)
		// TextUtils.isEmpty treats null and "" alike. Either one passes false to invisible; any
		// other value passes true and shows the category as the tag text.
		if (TextUtils.isEmpty(item.buy_category)) {
			invisible(tvTag, false)
		} else {
			invisible(tvTag, true)
			tvTag.text = item.buy_category
		}
	}
	fun setPreviewListener(listener:((pos:Int,item: HnMallListModel.DBean.ListBean)->Unit)){
		mListener =listener
	}
}
