/*
 * Binds each skill entry to an image, a title and a slogan, and passes taps on the row to a click
 * handler registered through a small builder block. The caller calls setListener with a block that
 * calls clickFun. setListener wraps that block in a Builder and stores it as the adapter's
 * listener. Each row's click then calls the listener with that row's item. LoadMoreModule adds the
 * adapter library's paging support.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter

import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.onClick
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.seldarel.model.HnHomeSkillFunModel
import com.bellenor.pangdaxingqiu.R

class HnHomeSkillAdapter(list: ArrayList<HnHomeSkillFunModel.DBean.ListBean>) : BaseQuickAdapter<HnHomeSkillFunModel.DBean.ListBean, BaseViewHolder>(
        R.layout.adapter_home_skill, list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HnHomeSkillFunModel.DBean.ListBean) {
        holder.getView<FrescoImageView>(R.id.mIvImg).setControllerOriginal(item.icon_v2, 120F)
        // The listener is read only when a row is tapped, so setListener must have run before the
        // user can tap a row.
        holder.getView<RelativeLayout>(R.id.mRLClick).onClick {
            listener.click(item)
        }
        //标题赋值
        holder.getView<TextView>(R.id.mTvTitle).let {
            it.text = item.title_name
            // The title is selected whenever text_color is anything but "1", including null. The
            // content view below uses the same rule, so the two texts always switch together.
            it.isSelected = !("1" == item?.text_color)
        }
        //内容赋值
        holder.getView<TextView>(R.id.mTvContent).let {
            it.text = item.slogan
            it.isSelected = !("1" == item?.text_color)
        }
    }

    fun setListener(listener: Builder.() -> Unit) {
        // A new Builder replaces any earlier listener. The block must call clickFun, or a click
        // will reach an unset listenerVal.
        this.listener = Builder().also {
            listener.invoke(it)
        }
    }

    private lateinit var listener: OnSkillItemClickListener

    interface OnSkillItemClickListener {
        fun click(item: HnHomeSkillFunModel.DBean.ListBean)
    }

    inner class Builder : OnSkillItemClickListener {
        private lateinit var listenerVal: (HnHomeSkillFunModel.DBean.ListBean) -> Unit
        override fun click(item: HnHomeSkillFunModel.DBean.ListBean) {
            listenerVal.invoke(item)
        }

        fun clickFun(listener: (HnHomeSkillFunModel.DBean.ListBean) -> Unit) {
            this.listenerVal = listener
        }
    }
}
