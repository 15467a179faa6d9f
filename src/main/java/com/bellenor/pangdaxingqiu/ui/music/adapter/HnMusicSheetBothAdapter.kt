/*
 * Binds user music list entries to rows showing title, uploader and size, with add and report
 * icons, and supports paging through LoadMoreModule. Taps on either icon are throttled per view
 * and passed with the row position to onChildClickListener. Callers set that listener through
 * setOnChildClickListener, whose Builder stores one lambda per action. It must be set before any
 * icon is tapped.
 */
package com.bellenor.pangdaxingqiu.ui.music.adapter

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.visible
import com.seldarel.model.HnMusicListUserModel
import com.bellenor.pangdaxingqiu.R

class HnMusicSheetBothAdapter :
    BaseQuickAdapter<HnMusicListUserModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_music_sheet_both),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HnMusicListUserModel.DBean.ListBean) {

        holder
            .setText(com.calnotix.chatui.R.id.tvName, item.music_source_title)
            .setText(R.id.tvUploadUsername, "上传者：" + item.upload_user_name)
            .setText(R.id.tvSIZE, "大小：" + item.music_source_size)

        val ivAdd = holder.getView<ImageView>(R.id.ivAdd)
        // The flag passed for the add icon is true unless added equals "Y".
        ivAdd.visible(item.added != "Y")
        // Ignore repeated clicks within one second
        ivAdd.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // With the 1000 ms gap, taps at 0 and 600 ms fire once and a tap at 1200 ms fires
            // again. A view that implements Checkable skips the check.
            if (currentTimeMillis - ivAdd.lastClickTime > 1000L || ivAdd is Checkable) {
                ivAdd.lastClickTime = currentTimeMillis
                // adapterPosition is read at tap time, so it follows moves after binding and can
                // be RecyclerView.NO_POSITION if the row was removed.
                onChildClickListener.onAddClick(holder.adapterPosition, item)
            }
        }

        val view2 = holder.getView<ImageView>(R.id.ivReport)
        view2.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view2.lastClickTime > 1000L || view2 is Checkable) {
                view2.lastClickTime = currentTimeMillis
                onChildClickListener.onReportClick(holder.adapterPosition, item)
            }
        }
    }

    interface OnChildClickListener {
        fun onAddClick(pos: Int, item: HnMusicListUserModel.DBean.ListBean)
        fun onReportClick(pos: Int, item: HnMusicListUserModel.DBean.ListBean)
    }

    /**
     * Because this is lateinit, a tap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onChildClickListener: OnChildClickListener

    inner class Builder : OnChildClickListener {
        private lateinit var onAddClickVal: (Int, HnMusicListUserModel.DBean.ListBean) -> Unit
        private lateinit var onReportClickVal: (Int, HnMusicListUserModel.DBean.ListBean) -> Unit

        override fun onAddClick(pos: Int, item: HnMusicListUserModel.DBean.ListBean) {
            onAddClickVal.invoke(pos, item)
        }

        override fun onReportClick(pos: Int, item: HnMusicListUserModel.DBean.ListBean) {
            onReportClickVal.invoke(pos, item)
        }

        fun onAddClickFun(listener: (Int, HnMusicListUserModel.DBean.ListBean) -> Unit) {
            onAddClickVal = listener
        }

        fun onReportClickFun(listener: (Int, HnMusicListUserModel.DBean.ListBean) -> Unit) {
            onReportClickVal = listener
        }
    }

    fun setOnChildClickListener(listener: Builder.() -> Unit) {
        // Each call builds a fresh Builder that replaces any earlier listener. An action whose
        // lambda was not given through onAddClickFun or onReportClickFun throws when its icon is
        // tapped.
        onChildClickListener = Builder().apply(listener)
    }

}
