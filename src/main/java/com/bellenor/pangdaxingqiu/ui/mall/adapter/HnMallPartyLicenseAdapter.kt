/*
 * Binds each party-room license entry into a mall grid cell. convert paints the cell whose adapter
 * position equals pressPosition with the selected background, and every other cell with the normal
 * one. It then fills the price, icon and name. LoadMoreModule adds paging support to the list.
 */
package com.bellenor.pangdaxingqiu.ui.mall.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.ext.getResDrawable
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.fresco.FrescoImageView
import com.hn.library.view.edit.HnSkinTextView
import com.seldarel.model.HnMallPartyRoomLicenseModel
import com.bellenor.pangdaxingqiu.R

/**
 *  派对房权限
 */
class HnMallPartyLicenseAdapter : BaseQuickAdapter<HnMallPartyRoomLicenseModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_mall_party_license),
	LoadMoreModule {
	/**
	 * Starts at 0, so the first row looks selected until a caller changes it. convert reads it
	 * only when a row is bound, so a new value shows only on rows that are bound again.
	 */
	var pressPosition: Int = 0
	var lastPressPosition: Int = 0

	override fun convert(holder: BaseViewHolder, item: HnMallPartyRoomLicenseModel.DBean.ListBean) {

		val mLayoutRoot: RelativeLayout = holder.getView(R.id.hrlRootView)
		mLayoutRoot.background=
			if (holder.adapterPosition == pressPosition)
				getResDrawable(mLayoutRoot.context,R.drawable.shape_mall_item_bg_select)
			else getResDrawable(mLayoutRoot.context,R.drawable.shape_mall_item_bg)


		// Coin amount and the configured coin name are joined with no separator, e.g. 100 plus the
		// name gives "100" followed directly by the name.
		holder.getView<HnSkinTextView>(R.id.mTvPrice)
			.setText("${item.party_license_coin}${HnAppConfigUtil.getCoinName()}")
		holder.getView<FrescoImageView>(R.id.mIvImage).setControllerOriginal(item.party_license_icon)
		holder.setText(com.calnotix.chatui.R.id.tvName, item.party_license_name)
	}
}
