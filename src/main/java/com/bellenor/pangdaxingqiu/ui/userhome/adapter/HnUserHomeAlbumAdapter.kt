/*
 * Shows an album grid where each item is a String bound to one image view: the value "-1" shows a
 * local add-photo drawable, and any other string is loaded as an image URL.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerDefUrl
import com.bellenor.pangdaxingqiu.R

class HnUserHomeAlbumAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_user_home_album_item) {
    @SuppressLint("SetTextI18n", "StringFormatMatches")
    override fun convert(holder: BaseViewHolder, item: String) {
        // "-1" marks the add-photo slot
        if ("-1"==(item)){
            holder.getView<FrescoImageView>(R.id.mIvAlbum).setControllerDefRes(R.drawable.icon_user_home_album_add)
        }else{
            // Both branches set the same view, so a recycled cell never keeps the previous image.
            holder.getView<FrescoImageView>(R.id.mIvAlbum).setControllerDefUrl(item)
        }
    }

}
